package com.flipkart.seller.core.networking.responses;

/**
 * Response for device registration to GCM
 */
public class DeviceGcmRegistrationResponse extends FkResponse{
}
