/*
 * Checked exception whose toString returns only its message field, a fixed default unless the
 * message constructor replaces it.
 */
package com.flipkart.seller.core.rukmini.exceptions;

public class RukminiUrlException extends Exception {

    public RukminiUrlException (){
    }

    /**
     * The no-argument constructor keeps this default for toString, while getMessage() inherited
     * from Exception then stays null.
     */
    String message = "Incorrect rukmini url";

    @Override
    public String toString() {
        return message;
    }

    public RukminiUrlException(String message) {
        super(message);
        this.message = message;

    }
}
