/*
 * Lists the seller's in-app notifications page by page, keeping a paging cursor in a
 * NotificationFilter. fetchData sends the filter, and onPage moves the cursor to the last item
 * received, adds to the running count and tells the list whether more pages exist.
 * handleSwipeRefresh clears the cursor and count so the next fetch starts over. Opening a row
 * marks it read when unread and follows its link, falling back to the dashboard. The menu marks
 * all read, bounded by the first id of the first page, then reloads.
 */
package com.flipkart.seller.notifications.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.R;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.fragments.RequestListFragment;
import com.flipkart.seller.core.interfaces.PaginationState;
import com.flipkart.seller.core.interfaces.SectionAttachListener;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.requests.notifications.MarkNotificationsRequestPOJO;
import com.flipkart.seller.networking.responses.notifications.InAppNotificationItemResponse;
import com.flipkart.seller.networking.responses.notifications.InAppNotificationResponse;
import com.flipkart.seller.notifications.models.NotificationFilter;

import java.util.Collections;
import java.util.List;

/**
 * The notification centre: the seller's notifications, newest first, each page the ones below the
 * last shown. Opening one marks it read and follows its link; the menu marks them all read.
 */
public class InAppNotificationsFragment extends RequestListFragment<InAppNotificationItemResponse, PaginationState, InAppNotificationResponse> {

    /**
     * Paging goes by the id of the last notification shown, kept here; there is no state.
     */
    private final NotificationFilter filter = new NotificationFilter();
    /**
     * The id of the first item on the first page, or null until a non-empty first page arrives.
     * Mark-all-read sends it as the same "above" bound that paging uses.
     */
    private String newestId;
    /**
     * The number of items received since the last refresh, compared against the server's total to
     * decide whether another page exists.
     */
    private int shown;

    public static InAppNotificationsFragment newInstance() {
        return new InAppNotificationsFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for onCreateOptionsMenu to add the mark-all-read item.
        setHasOptionsMenu(true);
        // The screen title is set only when the host activity implements SectionAttachListener.
        if (getActivity() instanceof SectionAttachListener) {
            ((SectionAttachListener) getActivity()).onSectionAttached(AppScreen.IN_APP_NOTIFICATIONS.getTitle());
        }
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.LIST_VIEW;
    }

    @Override
    protected PaginatedAdapter<InAppNotificationItemResponse> setupAdapter() {
        return new PaginatedAdapter<InAppNotificationItemResponse>(getActivity(), this) {
            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so every view in the row is set again below.
                View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
                final InAppNotificationItemResponse notification = getItem(position);
                TextView title = (TextView) row.findViewById(R.id.notification_title);
                title.setText(notification.getTitle());
                // A null read flag counts as unread, so only a notification explicitly marked read
                // appears in normal weight.
                title.setTypeface(null, Boolean.TRUE.equals(notification.getNotificationRead()) ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) row.findViewById(R.id.notification_body)).setText(notification.getBody());
                ((TextView) row.findViewById(R.id.notification_time)).setText(notification.getCreatedAtDisplayTime());
                // The listener is replaced on each bind so that a recycled row opens the item it
                // now shows.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(notification);
                    }
                });
                return row;
            }
        };
    }

    @Override
    protected void handleSwipeRefresh() {
        // With the cursor null, the next fetch carries no "above" parameter, and onPage treats the
        // result as a first page again.
        filter.setNotificationAboveNotificationId(null);
        shown = 0;
    }

    @Override
    protected void fetchData() {
        // The filter is read when the request is built, so the cursor set by the previous onPage
        // decides which page comes back.
        NetworkManager.getInstance().volleyRequest(APIUtils.notifications(filter, this, new FkParser<>(InAppNotificationResponse.class), this,
                false, getVolleyTag()), getVolleyTag());
    }

    @Override
    protected void onPage(InAppNotificationResponse response) {
        List<InAppNotificationItemResponse> page = response.getNotifications() != null ? response.getNotifications()
                : Collections.<InAppNotificationItemResponse>emptyList();
        if (!page.isEmpty()) {
            // Only the first page, fetched with no cursor, sets newestId; later pages leave it
            // alone.
            if (filter.getNotificationAboveNotificationId() == null) {
                newestId = page.get(0).getNotificationId();
            }
            // The cursor moves to the last item received, and an empty page leaves it where it
            // was.
            filter.setNotificationAboveNotificationId(page.get(page.size() - 1).getNotificationId());
        }
        shown += page.size();
        // More pages are offered only when this page had items, the server sent a total and fewer
        // than that total have been received. With a total of 45 and pages of 20, the running
        // count goes 20, 40 and then 45, which stops paging.
        showPage(page, !page.isEmpty() && response.getCount() != null && shown < response.getCount());
    }

    private void open(InAppNotificationItemResponse notification) {
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.NOTIFICATION.getCategoryName(),
                "Notification open", notification.getAnalyticsLabel()));
        // Only unread notifications send a mark-read request for their single id, and its response
        // is ignored.
        if (!Boolean.TRUE.equals(notification.getNotificationRead())) {
            NetworkManager.getInstance().volleyRequest(APIUtils.markNotificationsRead(
                    new MarkNotificationsRequestPOJO(Collections.singleton(notification.getNotificationId())),
                    new ResponseListener<FkResponse>() {
                        @Override
                        public void onResponse(FkResponse response) {
                        }

                        @Override
                        public void onCachedResponse(FkResponse response) {
                        }
                    }, new FkParser<>(FkResponse.class), this, false, getVolleyTag()), getVolleyTag());
        }
        // Falls back to the dashboard, carrying the backup message, when the link yields no data
        // URI or no installed activity can handle it.
        Intent intent = IntentHelper.resolveExternalDeepLinkIntent(getActivity(), notification.getActionLink());
        if (intent.getData() == null || intent.resolveActivity(getActivity().getPackageManager()) == null) {
            intent = IntentHelper.getMainActivityScreenIntent(getString(R.string.deep_link_dashboard), notification.getBackupMessage());
        }
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_mark_all_read, Menu.NONE, R.string.mark_all_read);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_mark_all_read) {
            return super.onOptionsItemSelected(item);
        }
        // Nothing has been loaded to bound the request, so the click is consumed without calling
        // the server.
        if (newestId == null) {
            return true;
        }
        // A separate filter keeps the paging cursor untouched while the mark-all request is sent.
        NotificationFilter below = new NotificationFilter();
        below.setNotificationAboveNotificationId(newestId);
        NetworkManager.getInstance().volleyRequest(APIUtils.markAllNotificationsAsRead(below, new ResponseListener<FkResponse>() {
            @Override
            public void onResponse(FkResponse response) {
                // The unread badge count is reset even if the screen is gone; the list reloads
                // only while its UI can still be updated.
                PreferenceManager.getInstance().setUnreadNotificationCount(0);
                if (canUiBeUpdated()) {
                    reload();
                }
            }

            @Override
            public void onCachedResponse(FkResponse response) {
            }
        }, new FkParser<>(FkResponse.class), this, false, getVolleyTag()), getVolleyTag());
        return true;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Notifications";
    }

    @Override
    protected String getVolleyTag() {
        return "InAppNotificationsFragment";
    }
}
