/*
 * Shared base of the shipment details screens. withShipment stores the id under "shipment_id" in a
 * new Bundle that replaces any earlier arguments, and onCreate reads it back into shipmentId for
 * subclasses to use once super.onCreate has run.
 */
package com.flipkart.seller.order.fragments;

import android.os.Bundle;

import com.flipkart.seller.core.fragments.DetailsFragment;

/**
 * A details screen of one shipment, whose id comes in the arguments.
 */
abstract class ShipmentFragment extends DetailsFragment {

    protected String shipmentId;

    static <F extends ShipmentFragment> F withShipment(F fragment, String shipmentId) {
        Bundle args = new Bundle();
        args.putString("shipment_id", shipmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shipmentId = getArguments().getString("shipment_id");
    }
}
