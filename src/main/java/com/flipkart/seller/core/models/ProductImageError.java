/*
 * Carries an image error's text, its WidgetError type and a list of detail strings, all
 * replaceable through setters.
 */
package com.flipkart.seller.core.models;

import com.flipkart.seller.core.dynamic2.model.WidgetError;

import java.io.Serializable;
import java.util.List;

public class ProductImageError implements Serializable{
    private String errorText;
    private WidgetError.ErrorType errorType;
    private List<String> errorList;

    /**
     * Stores the list reference as given, so later changes to that list show through getErrorList.
     * Java serialization of an instance also writes the list and the error type, so both must be
     * serializable at run time.
     */
    public ProductImageError(String errorText, WidgetError.ErrorType errorType, List<String> errorList) {
        this.errorText = errorText;
        this.errorType = errorType;
        this.errorList = errorList;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public String getErrorText() {
        return errorText;
    }

    public WidgetError.ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorList(List<String> errorList) {
        this.errorList = errorList;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorType(WidgetError.ErrorType errorType) {
        this.errorType = errorType;
    }
}
