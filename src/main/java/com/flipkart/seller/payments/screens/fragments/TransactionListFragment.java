/*
 * Pages through the seller's transactions from the payments endpoint, under a header that shows
 * the settlement summary. A TransactionListState, passed whole in the arguments or created fresh,
 * is both the request body and the paging record. onPage stores the total and next page id in it,
 * and the first summary fills in the service type filter if none is set. The service types from
 * the latest summary feed the menu's single-choice dialog, and a pick there changes the filter and
 * reloads the list.
 */
package com.flipkart.seller.payments.screens.fragments;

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

import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.RequestListFragment;
import com.flipkart.seller.core.networking.FkParser;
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
public class TransactionListFragment extends RequestListFragment<TransactionsResponse.TransactionListItemResponse, TransactionListState, TransactionsResponse> {

    /**
     * Header row for the settlement amount, filled only when a summary carries an amount.
     */
    private TextView summaryHeader;
    /**
     * Service types from the latest summary; null before the first page, and then the menu item
     * does nothing.
     */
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
        // Falls back to a fresh state when there are no arguments or no parcelled state in them.
        state = getArguments() != null && getArguments().getParcelable("state") != null
                ? (TransactionListState) getArguments().getParcelable("state") : new TransactionListState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        String title = getArguments() != null ? getArguments().getString("title") : null;
        // The title argument is applied only when it is not empty and the host is a BaseActivity.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setActionBartitle(title);
        }
        summaryHeader = addHeader();
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.LIST_VIEW;
    }

    @Override
    protected PaginatedAdapter<TransactionsResponse.TransactionListItemResponse> setupAdapter() {
        return new PaginatedAdapter<TransactionsResponse.TransactionListItemResponse>(getActivity(), this) {
            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
                final TransactionsResponse.TransactionListItemResponse transaction = getItem(position);
                ((TextView) row.findViewById(R.id.transaction_title)).setText(transaction.getTitle());
                ((TextView) row.findViewById(R.id.transaction_subtitle)).setText(transaction.getSubTitle());
                // Attributes go one per line as name: value, with a newline only between entries;
                // e.g. two attributes give two lines.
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
                // Rows without a link get a null listener, which also clears the listener left on
                // a recycled row.
                row.setOnClickListener(TextUtils.isEmpty(transaction.getActionLink()) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = IntentHelper.resolveExternalDeepLinkIntent(context, transaction.getActionLink());
                        // The intent is started only when some activity can handle it, so a link
                        // with no handler does nothing when tapped.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                });
                return row;
            }
        };
    }

    @Override
    protected void fetchData() {
        // Unlike the orders list, the whole state is passed as the request model rather than
        // turned into query parameters.
        NetworkManager.getInstance().volleyRequest(new ApiGetTransactions().makeRequest(state, this, new FkParser<>(TransactionsResponse.class), this,
                false, getVolleyTag(), ResourceUtils.getString(R.string.payments_transactions_url)), getVolleyTag());
    }

    @Override
    protected void onPage(TransactionsResponse response) {
        // Total and next page id go into the state before showPage, so the next fetch asks for the
        // following page.
        state.setTotalItems(response.getCount());
        state.setNextPageId(response.getNextPageId());
        TransactionsSummaryResponse summary = response.getSummary();
        if (summary != null) {
            serviceTypes = summary.getServiceTypes();
            // The server's selected service type is adopted only while no filter is set, so later
            // pages don't overwrite a choice made in the dialog.
            if (state.getServiceTypeFilter() == null) {
                state.setServiceTypeFilter(summary.getSelectedServiceType());
            }
            if (summary.getAmount() != null) {
                // Uses the dated header when the summary has a date display, otherwise the amount
                // alone.
                summaryHeader.setText(TextUtils.isEmpty(summary.getDateDisplay())
                        ? ResourceUtils.getString(R.string.settlement_header, summary.getAmount())
                        : ResourceUtils.getString(R.string.settlement_header_on, summary.getAmount(), summary.getDateDisplay()));
                displayListHeaderLayout();
            }
        }
        showPage(response.getTransactions(), response.isMoreDataAvailable());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Added in code with the id that onOptionsItemSelected checks for.
        menu.add(Menu.NONE, R.id.action_service_type, Menu.NONE, R.string.service_type);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_service_type) {
            return super.onOptionsItemSelected(item);
        }
        // The tap is consumed without a dialog while no summary has supplied service types.
        if (serviceTypes == null || serviceTypes.isEmpty()) {
            return true;
        }
        CharSequence[] names = new CharSequence[serviceTypes.size()];
        // -1 leaves no item checked when the current filter matches no service type's value.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = serviceTypes.get(i).getName();
            // Matched by value, not by name; a null value never matches.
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
                        // The dialog is dismissed first, and the filter is stored before reload so
                        // the refetch carries it.
                        state.setServiceTypeFilter(serviceTypes.get(which).getValue());
                        reload();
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
}
