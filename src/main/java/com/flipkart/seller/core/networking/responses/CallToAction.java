/*
 * Gson model of a call to action with a link, a label and an icon URL, plus a hand-written
 * toString in Lombok's shape.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class CallToAction {
	@Getter
	@SerializedName("action_link")
	private String actionLink;

	@Getter
	@SerializedName("action_text")
	private String actionText;

	@Getter
	@SerializedName("icon_url")
	private String iconUrl;

	@Override
	public String toString() {
		return "CallToAction(iconUrl=" + getIconUrl() + ", actionLink=" + getActionLink()
				+ ", actionText=" + getActionText() + ")";
	}
}
