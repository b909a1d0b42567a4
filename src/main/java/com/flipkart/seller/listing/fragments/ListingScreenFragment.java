package com.flipkart.seller.listing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.fragments.ModifiedNetworkCallFragment;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.listing.R;

/**
 * Base of the listing-creation screens that load one thing for one subject id (draft id, FSN,
 * listing id or vertical): the id argument, a toolbar with a back arrow, and sending requests
 * under the screen's tag with a full-page error and retry when the load fails.
 */
public abstract class ListingScreenFragment extends ModifiedNetworkCallFragment<FkResponse> {

    static final String ARG_ID = "id";

    static <F extends ListingScreenFragment> F withId(F fragment, String id) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getSubjectId() {
        return getArguments().getString(ARG_ID);
    }

    protected abstract String getTitle();

    /**
     * Puts the screen under a toolbar titled getTitle(), whose arrow goes back as the back key
     * does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_listing_screen, container, false);
        root.addView(super.onCreateView(inflater, root, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return root;
    }

    protected void send(FkRequest request) {
        NetworkManager.getInstance().volleyRequest(request, getVolleyTag());
    }

    static <T, Y> FkRequest.Parser<T, Y> parser(final Class<T> type, final Class<Y> errorType) {
        return new FkRequest.Parser<T, Y>() {
            @Override
            public T parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, type);
            }

            @Override
            public Y parseResponseError(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, errorType);
            }
        };
    }

    /**
     * Success listener that treats a cached answer as a fresh one.
     */
    abstract static class Listener<T> implements ResponseListener<T> {
        @Override
        public void onCachedResponse(T response) {
            onResponse(response);
        }
    }

    /**
     * Listener of the screen's load: a failure shows the full-page error with a retry.
     */
    protected ErrorListener<FkResponse> fetchErrorListener() {
        return new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                onError(volleyError, false);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                onError(volleyError, false);
                showMapiError(mapiException);
            }
        };
    }

    protected void showMapiError(MapiException mapiException) {
        hideProgressDialog();
        if (canUiBeUpdated()) {
            DialogUtils.showErrorDialog(getActivity(), mapiException);
        }
    }

    @Override
    protected String getVolleyTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return getTitle();
    }
}
