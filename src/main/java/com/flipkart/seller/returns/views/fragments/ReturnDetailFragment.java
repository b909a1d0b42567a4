/*
 * Shows one return through DetailsFragment: load uses the item passed in the arguments, or else
 * searches the returns URL with the return id as search term and takes the exact id match from the
 * answer. showReturn then adds labelled rows and, when a tracking id has text, a track action. The
 * returnItem field is filled in onCreate or by onSearchResult, and showReturn and the track click
 * read it.
 */
package com.flipkart.seller.returns.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.fragments.DetailsFragment;
import com.flipkart.seller.core.networking.AnswerListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.activities.TrackShipmentActivity;
import com.flipkart.seller.returns.R;
import com.flipkart.seller.returns.models.ReturnsState;
import com.flipkart.seller.returns.networking.requests.APIGetReturns;
import com.flipkart.seller.returns.networking.responses.ReturnItemResponse;
import com.flipkart.seller.returns.networking.responses.ReturnsResponse;

/**
 * One return: the product, the order item, the reason and the seller's refund value, with its
 * pickup tracking. Opened from a list the return comes with; from a deep link only its id does, and
 * the return is then looked up with the returns search.
 */
public class ReturnDetailFragment extends DetailsFragment {

    private String returnId;
    /**
     * Null when the screen is opened with only an id, until onSearchResult finds the matching
     * return.
     */
    private ReturnItemResponse returnItem;

    public static ReturnDetailFragment newInstance(String returnId, ReturnItemResponse returnItemDetail) {
        Bundle args = new Bundle();
        args.putString("return_id", returnId);
        args.putSerializable("return_item_detail", returnItemDetail);
        ReturnDetailFragment fragment = new ReturnDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are always set by newInstance, but the item may be null.
        returnId = getArguments().getString("return_id");
        returnItem = (ReturnItemResponse) getArguments().getSerializable("return_item_detail");
    }

    @Override
    protected void load() {
        if (returnItem != null) {
            showReturn();
            return;
        }
        // A state with no status and the id as search term, as the search screen builds; the
        // search can answer with several returns, hence the exact match below.
        ReturnsState search = new ReturnsState(null);
        search.setSearchTerm(returnId);
        NetworkManager.getInstance().volleyRequest(new APIGetReturns().makeRequest(search, new AnswerListener<ReturnsResponse>() {
            @Override
            public void onResponse(ReturnsResponse response) {
                onSearchResult(response);
            }
        }, parser(ReturnsResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.returns_url)), getVolleyTag());
    }

    private void onSearchResult(ReturnsResponse response) {
        // A null list and a list with no match both end in the error below; ids are compared
        // exactly, so return "12" does not match a search hit "123".
        if (response.getReturns() != null) {
            for (ReturnItemResponse item : response.getReturns()) {
                if (item.getId() != null && item.getId().equals(returnId)) {
                    returnItem = item;
                    showReturn();
                    return;
                }
            }
        }
        // A missing return is shown through the same error display as a failed request.
        showError(new VolleyError("Return " + returnId + " not found"));
    }

    private void showReturn() {
        if (!startDetails()) {
            return;
        }
        if (returnItem.getListing() != null) {
            addDetail(ResourceUtils.getString(R.string.label_product), returnItem.getListing().getTitle());
            addDetail(ResourceUtils.getString(R.string.label_details), returnItem.getListing().getSubTitle());
            addDetail(ResourceUtils.getString(R.string.label_sku), returnItem.getListing().getSkuId());
            addDetail(ResourceUtils.getString(R.string.label_listing_id), returnItem.getListing().getListingId());
        }
        addDetail(ResourceUtils.getString(R.string.label_return_id), returnItem.getId());
        addDetail(ResourceUtils.getString(R.string.label_return_type), returnItem.getType());
        addDetail(ResourceUtils.getString(R.string.label_request_type), returnItem.getRequestType());
        // Reason and sub-reason use the same " - " separator as the list row.
        addDetail(ResourceUtils.getString(R.string.label_reason), join(" - ", returnItem.getReason(), returnItem.getSubReason()));
        addDetail(ResourceUtils.getString(R.string.label_buyer_comments), returnItem.getUserComments());
        addDetail(ResourceUtils.getString(R.string.label_requested_on), returnItem.getRequestedDisplayDate());
        addDetail(ResourceUtils.getString(R.string.label_value), returnItem.getTotalValue());
        if (returnItem.getOrder() != null) {
            addDetail(ResourceUtils.getString(R.string.label_order_item_id), returnItem.getOrder().getOrderItemId());
            addDetail(ResourceUtils.getString(R.string.label_delivered_on), returnItem.getOrder().getDeliveredDisplayDate());
        }
        // The tracking id row is always added, but the track action only when the id has text.
        addDetail(ResourceUtils.getString(R.string.label_tracking_id), returnItem.getTrackingId());
        if (!TextUtils.isEmpty(returnItem.getTrackingId())) {
            addAction(ResourceUtils.getString(R.string.track_return), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads returnItem when clicked, so it uses whatever item is held at that
                    // moment.
                    startActivity(TrackShipmentActivity.getIntent(getActivity(), returnItem.getTrackingId()));
                }
            });
        }
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Return detail";
    }

    @Override
    protected String getVolleyTag() {
        return "ReturnDetailFragment";
    }
}
