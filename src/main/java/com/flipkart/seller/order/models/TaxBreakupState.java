/*
 * Carries an order item id, quantity and tax rate for a tax breakup request. Only quantity and tax
 * rate go into the request parameters; the item id is read through its getter.
 */
package com.flipkart.seller.order.models;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.FormBody;

import java.util.Map;

public class TaxBreakupState implements FormBody {
    private static final String QUANTITY = "quantity";
    private static final String TAX_RATE = "tax_rate";

    private String mOrderItemId;
    private int mQuantity;
    private double mTaxRate;


    public TaxBreakupState(String orderItemId, int quantity, double taxRate) {
        this.mOrderItemId = orderItemId;
        this.mQuantity = quantity;
        this.mTaxRate = taxRate;
    }

    /**
     * Values are rendered with String.valueOf, so quantity 2 and rate 18.0 give quantity=2 and
     * tax_rate=18.0. A whole-number rate keeps its ".0".
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(QUANTITY, String.valueOf(mQuantity));
        requestParams.put(TAX_RATE, String.valueOf(mTaxRate));
        return requestParams;
    }

    public String getOrderItemId() {
        return mOrderItemId;
    }
}
