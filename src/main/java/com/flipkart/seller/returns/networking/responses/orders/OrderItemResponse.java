/*
 * Read-only holder that Gson fills from the order_item_id and delivered_date_display JSON keys.
 * Because it is Serializable, it can be stored in a Bundle or an Intent extra.
 */
package com.flipkart.seller.returns.networking.responses.orders;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItemResponse extends FkResponse implements Serializable {

	@SerializedName("order_item_id") private String orderItemId;
	@SerializedName("delivered_date_display") private String deliveredDisplayDate;


	public String getDeliveredDisplayDate() {
		return deliveredDisplayDate;
	}

	public String getOrderItemId()
	{
		return orderItemId;
	}
}
