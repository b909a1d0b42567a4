/*
 * Maps SUCCESS and FAILURE to the integer codes 0 and 1 and back; getEnum returns null for any
 * other code.
 */
package com.flipkart.notifications;

public enum ResponseStatus {
	SUCCESS(0), FAILURE(1);

	int val;

	ResponseStatus(int val) {
		this.val = val;
	}

	public static ResponseStatus getEnum(int s) {
		switch (s) {
		case 0:
			return SUCCESS;
		case 1:
			return FAILURE;
		default:
			break;
		}
		return null;
	}

	public int getVal() {
		return val;
	}

}
