package com.flipkart.seller.payments.screens.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.models.TransactionListState;
import com.flipkart.seller.payments.networking.requests.ApiGetTransactions;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionsResponse;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionsSummaryResponse;

import java.util.List;

/**
 * The seller's transactions, paged, under the settlement summary; the menu filters them by service
 * type and a row follows its link (a transaction's detail).
 */
public class TransactionListFragment extends FkPaginatedFragment<TransactionsResponse.TransactionListItemResponse, TransactionListState> {

    private TransactionListState state;
    private TextView summaryHeader;
    private List<NameValueAttribute> serviceTypes;

    public static TransactionListFragment newInstance(TransactionListState state, String title) {
        Bundle args = new Bundle();
        args.putParcelable("state", state);
        args.putString("title", title);
        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupState() {
        state = getArguments() != null && getArguments().getParcelable("state") != null
                ? (TransactionListState) getArguments().getParcelable("state") : new TransactionListState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        String title = getArguments() != null ? getArguments().getString("title") : null;
        if (!TextUtils.isEmpty(title) && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setActionBartitle(title);
        }
        summaryHeader = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_list_count, null);
        summaryHeader.setVisibility(View.GONE);
        setListHeaderView(summaryHeader);
    }

    @Override
    protected TransactionListState getState() {
        return state;
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.LIST_VIEW;
    }

    @Override
    protected PaginatedAdapter<TransactionsResponse.TransactionListItemResponse> setupAdapter() {
        return new TransactionAdapter(getActivity(), this);
    }

    @Override
    protected void fetchData() {
        NetworkManager.getInstance().volleyRequest(new ApiGetTransactions().makeRequest(state, new ResponseListener<TransactionsResponse>() {
            @Override
            public void onResponse(TransactionsResponse response) {
                onTransactions(response);
            }

            @Override
            public void onCachedResponse(TransactionsResponse response) {
                onTransactions(response);
            }
        }, new FkRequest.Parser<TransactionsResponse, FkResponse>() {
            @Override
            public TransactionsResponse parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, TransactionsResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, FkResponse.class);
            }
        }, new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                if (canUiBeUpdated()) onError(volleyError);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                if (canUiBeUpdated()) onError(volleyError);
            }
        }, false, getVolleyTag(), ResourceUtils.getString(R.string.payments_transactions_url)), getVolleyTag());
    }

    private void onTransactions(TransactionsResponse response) {
        if (!canUiBeUpdated()) {
            return;
        }
        state.setTotalItems(response.getCount());
        state.setNextPageId(response.getNextPageId());
        TransactionsSummaryResponse summary = response.getSummary();
        if (summary != null) {
            serviceTypes = summary.getServiceTypes();
            if (state.getServiceTypeFilter() == null) {
                state.setServiceTypeFilter(summary.getSelectedServiceType());
            }
            if (summary.getAmount() != null) {
                summaryHeader.setText("Settlement " + summary.getAmount()
                        + (TextUtils.isEmpty(summary.getDateDisplay()) ? "" : " on " + summary.getDateDisplay()));
                displayListHeaderLayout();
            }
        }
        boolean empty = response.getTransactions() == null || response.getTransactions().isEmpty();
        showView(!isListDirty() && empty ? ContentView.NO_DATA : ContentView.WITH_DATA);
        setListDirty(true);
        updateData(response.getTransactions(), response.isMoreDataAvailable());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_service_type, Menu.NONE, R.string.service_type);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_service_type) {
            return super.onOptionsItemSelected(item);
        }
        if (serviceTypes == null || serviceTypes.isEmpty()) {
            return true;
        }
        CharSequence[] names = new CharSequence[serviceTypes.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = serviceTypes.get(i).getName();
            if (serviceTypes.get(i).getValue() != null && serviceTypes.get(i).getValue().equals(state.getServiceTypeFilter())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.service_type)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        state.setServiceTypeFilter(serviceTypes.get(which).getValue());
                        state.reset();
                        setListDirty(false);
                        getAdapter().clearAll();
                        showView(ContentView.PROGRESS);
                        fetchData();
                    }
                })
                .show();
        return true;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Transactions";
    }

    @Override
    protected String getVolleyTag() {
        return "TransactionListFragment";
    }

    private static class TransactionAdapter extends PaginatedAdapter<TransactionsResponse.TransactionListItemResponse> {

        private final TransactionListFragment fragment;

        TransactionAdapter(Context context, TransactionListFragment fragment) {
            super(context, fragment);
            this.fragment = fragment;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
            final TransactionsResponse.TransactionListItemResponse transaction = getItem(position);
            ((TextView) row.findViewById(R.id.transaction_title)).setText(transaction.getTitle());
            ((TextView) row.findViewById(R.id.transaction_subtitle)).setText(transaction.getSubTitle());
            StringBuilder attributes = new StringBuilder();
            if (transaction.getAttributes() != null) {
                for (NameValueAttribute attribute : transaction.getAttributes()) {
                    attributes.append(attributes.length() > 0 ? "\n" : "").append(attribute.getName()).append(": ").append(attribute.getValue());
                }
            }
            ((TextView) row.findViewById(R.id.transaction_attributes)).setText(attributes);
            ((TextView) row.findViewById(R.id.transaction_amount)).setText((transaction.getAmount() != null ? transaction.getAmount() + " " : "")
                    + (transaction.getSettlementType() != null ? transaction.getSettlementType() : "")
                    + (transaction.getLabels() != null && !transaction.getLabels().isEmpty() ? " · " + TextUtils.join(", ", transaction.getLabels()) : ""));
            row.setOnClickListener(TextUtils.isEmpty(transaction.getActionLink()) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentHelper.resolveExternalDeepLinkIntent(context, transaction.getActionLink());
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        fragment.startActivity(intent);
                    }
                }
            });
            return row;
        }
    }
}
