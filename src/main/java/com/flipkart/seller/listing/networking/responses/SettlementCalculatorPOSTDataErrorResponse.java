/*
 * Declares no members, so it parses exactly like BaseDynamicFormPOSTDataErrorResponse while giving
 * the settlement calculator its own response type.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.BaseDynamicFormPOSTDataErrorResponse;

public class SettlementCalculatorPOSTDataErrorResponse extends BaseDynamicFormPOSTDataErrorResponse {
}
