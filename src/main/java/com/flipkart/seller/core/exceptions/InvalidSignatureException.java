/*
 * Checked exception whose fixed message reports an invalid app signature plus the device make and
 * model.
 */
package com.flipkart.seller.core.exceptions;

import com.flipkart.seller.core.utils.DeviceUtils;

public class InvalidSignatureException extends Exception {
    public InvalidSignatureException() {
        super("Invalid App Signature | " + DeviceUtils.getMakeAndModel());
    }
}
