/*
 * Settings screen that loads preferences from the server, shows each boolean one as a toggle
 * widget and posts every change back as a single-preference request. Replies from fetchData and
 * saveSinglePreference both go through responseCallback. It keeps the reply in settingsResponse,
 * mirrors boolean values into SettingsManager and redraws the widgets through updateLayouts. Fetch
 * failures go to fetchErrorListener, and save failures go to saveErrorListener, which redraws from
 * the last settingsResponse. A notification sound chosen in the ringtone picker is saved to the
 * server and to SettingsManager.
 */
package com.flipkart.seller.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.materialdesign.widget.MultiSwipeRefreshLayout;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.fragments.SwipeRefreshFragment;
import com.flipkart.seller.core.listeners.BackPressListener;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.customviews.BooleanPreferenceWidget;
import com.flipkart.seller.managers.SettingsManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.requests.settings.NewSettingsRequestResponse;
import com.google.android.material.appbar.AppBarLayout;

public class SettingsFragment extends SwipeRefreshFragment<NewSettingsRequestResponse> implements BackPressListener, BooleanPreferenceWidget.BooleanPreferenceWidgetListener {

	/**
	 * Assigned by the generated SettingsFragment$$ViewBinder when onCreateView calls
	 * ButterKnife.bind, and null before that.
	 */
	@Bind(R.id.toolbar_actionbar) Toolbar mToolbar;
	@Bind(R.id.swipeRefreshLayout_networkCall_refresh) MultiSwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.progress_bar) View mProgressBar;
	@Bind(R.id.appbar) AppBarLayout mAppBarLayout;
	@Bind(R.id.container_error_fullpage) View mFullPageErrorLayout;
	@Bind(R.id.button_error_fullpage) Button mFullPageErrorButton;
	@Bind(R.id.textView_error_fullpage) TextView mFullPageErrorTextView;

	@Bind(R.id.id_settings_container)
	LinearLayout mBooleanPreferenceContainer;

	/**
	 * Last reply that reached responseCallback, from a fetch or a save. It changes only there, so
	 * after a failed save it still holds the values from before the change.
	 */
	private NewSettingsRequestResponse settingsResponse;

	private View containerView;

	/**
	 * Title and URI of the chosen sound, refreshed from SettingsManager when the view is created
	 * and after each picker result.
	 */
	private String customNotificationSoundTitle;
	private String customNotificationSoundUri;

	/**
	 * Builds a request that carries only this one preference and shows a progress dialog until a
	 * listener hides it. A successful reply goes through responseCallback just like a fetch,
	 * replacing settingsResponse and redrawing every widget. A failure goes to saveErrorListener.
	 */
	private void saveSinglePreference(NewSettingsRequestResponse.SinglePreference singlePreference) {
		NewSettingsRequestResponse requestResponse = new NewSettingsRequestResponse();
		requestResponse.addPreference(singlePreference);
		showProgressDialog("Saving ...", null, false);
		NetworkManager.getInstance().volleyRequest(APIUtils.postSettings(requestResponse,
				responseCallback, settingsParser, saveErrorListener, false , "Settings"), getVolleyTag());
	}

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	private void loadCustomNotificationSound() {
		customNotificationSoundTitle = SettingsManager.getInstance().getCustomNotificationSoundTitle();
		customNotificationSoundUri = SettingsManager.getInstance().getCustomNotificationSoundUri();
	}

	/**
	 * Failures go to fetchErrorListener rather than saveErrorListener, so a failed fetch reaches
	 * onError instead of redrawing from settingsResponse.
	 */
	@Override
	protected void fetchData() {
		NetworkManager.getInstance().volleyRequest(APIUtils.getSettings(
				responseCallback, settingsParser, fetchErrorListener, false , "Settings"), getVolleyTag());
	}

	@Override
	protected AppBarLayout getAppBarLayout() {
		return mAppBarLayout;
	}

	@Override
	protected View getContainerView() {
		return containerView;
	}

	@Override
	protected View getContentView() {
		return getSwipeRefreshLayout();
	}

	@Override
	protected Button getFullPageErrorButton() {
		return mFullPageErrorButton;
	}

	@Override
	protected View getFullPageErrorLayout() {
		return mFullPageErrorLayout;
	}

	@Override
	protected TextView getFullPageErrorTextView() {
		return mFullPageErrorTextView;
	}

	@Override
	protected View getProgressBar() {
		return mProgressBar;
	}

	@Override
	protected SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// result of the ringtone picker
			case 107:
				if (resultCode == Activity.RESULT_OK) {
					// RingtoneManager puts a null URI here when the silent option was picked.
					Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					if (uri != null){
						customNotificationSoundUri = uri.toString();
						Ringtone ringtone = RingtoneManager.getRingtone(getLifecycleActivity(), uri);
						customNotificationSoundTitle = ringtone.getTitle(getLifecycleActivity());
					} else {
						customNotificationSoundUri = null;
						customNotificationSoundTitle = "None";
					}
					// The server value joins title and URI with ##. For the silent choice this
					// gives None##null, because string concatenation renders the null URI as null.
					saveSinglePreference(new NewSettingsRequestResponse.SinglePreference("SP_MOBILE_NOTIFICATION_SOUND", customNotificationSoundTitle + "##" + customNotificationSoundUri));
					SettingsManager.getInstance().saveCustomNotificationSound(customNotificationSoundUri, customNotificationSoundTitle);
					// Reads the pair back from SettingsManager so the fields hold exactly what was
					// stored.
					loadCustomNotificationSound();
				} else {
					// A cancelled picker changes nothing, neither on the server nor locally.
					Toast.makeText(getLifecycleActivity(), "No changes made", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Shared by fetch and save. settingsResponse and SettingsManager are updated even when the UI
	 * cannot be, so the next redraw still starts from the latest reply.
	 */
	ResponseListener<NewSettingsRequestResponse> responseCallback = new ResponseListener<NewSettingsRequestResponse>() {
		@Override
		public void onResponse(NewSettingsRequestResponse response) {
			hideProgressDialog();
			settingsResponse = response;
			for (NewSettingsRequestResponse.SinglePreference singlePreference : response.getPreferences()) {
				if(singlePreference.isBooleanPreference()) {
					// Keyed by preference name; non-boolean preferences are not mirrored.
					SettingsManager.getInstance().setBoolPrefForNotification(singlePreference.getName(), singlePreference.getBooleanPreferenceValue());
				}
			}
			if (canUiBeUpdated()) {
				updateLayouts(settingsResponse);
			}
			showView(ContentView.CONTENT_VIEW);
			mSwipeRefreshLayout.setRefreshing(false);
		}

		// A cached reply is handled like a fresh one, plus a snackbar saying there is no
		// connection.
		@Override
		public void onCachedResponse(NewSettingsRequestResponse response) {
			onResponse(response);
			showSnackBar(ResourceUtils.getString(R.string.error_no_connection_with_cache_msg));
		}
	};

	/**
	 * Success and error bodies are both decoded with Gson, into NewSettingsRequestResponse and
	 * FkResponse respectively.
	 */
	FkRequest.Parser<NewSettingsRequestResponse, FkResponse> settingsParser = new FkRequest.Parser<NewSettingsRequestResponse,
			FkResponse>() {

		@Override
		public NewSettingsRequestResponse parseResponse(String response) {
			return GsonParser.fromJson(response, NewSettingsRequestResponse.class);
		}

		@Override
		public FkResponse parseResponseError(String errorResponse) {
			return GsonParser.fromJson(errorResponse, FkResponse.class);
		}
	};

	/**
	 * Transport errors go to the base class onError. Server errors only show a dialog, and only
	 * when the UI can be updated. Both paths stop the refresh spinner.
	 */
	ErrorListener fetchErrorListener = new ErrorListener<FkResponse>() {
		@Override
		public void onErrorResponse(FkResponse errorResponse, VolleyError error) {
			hideProgressDialog();
			mSwipeRefreshLayout.setRefreshing(false);
			onError(error, false);
		}

		@Override
		public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
			hideProgressDialog();
			mSwipeRefreshLayout.setRefreshing(false);
			if (mapiException != null) {
				if (canUiBeUpdated()) {
					DialogUtils.showErrorDialog(getLifecycleActivity(), mapiException);
				}
			}
		}
	};

	/**
	 * Both paths redraw the widgets from settingsResponse, which still holds the pre-save values,
	 * so a toggle the server did not accept flips back.
	 */
	ErrorListener saveErrorListener = new ErrorListener<FkResponse>() {
		@Override
		public void onErrorResponse(FkResponse errorResponse, VolleyError error) {
			hideProgressDialog();
			updateLayouts(settingsResponse);
			showSnackBar("System Error. Please try again later!");
		}

		@Override
		public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
			hideProgressDialog();
			updateLayouts(settingsResponse);
			if (mapiException != null) {
				if (canUiBeUpdated()) {
					DialogUtils.showErrorDialog(getLifecycleActivity(), mapiException);
				}
			}
		}
	};

	/**
	 * Posts the new checked state for this preference. It then reports it as a Settings event with
	 * the widget's analytics label and On or Off, without waiting for the save to succeed.
	 */
	@Override
	public void onBooleanPreferenceChanged(String preferenceName, int value, boolean isChecked, String analyticsLabel) {
		saveSinglePreference(new NewSettingsRequestResponse.SinglePreference(preferenceName, isChecked));

		AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(
				"Settings",
				analyticsLabel,
				isChecked ? "On" : "Off"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		containerView = inflater.inflate(R.layout.fragment_settings, container, false);
		ButterKnife.bind(this, containerView);
		mToolbar.setTitle(ResourceUtils.getString(R.string.title_settings));
		mToolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
		// The fragment's own onBackPressed gets first refusal. It always returns false, so the
		// activity's back handling runs on every click.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!onBackPressed()) {
					getActivity().onBackPressed();
				}
			}
		});
		// Fills the sound fields from SettingsManager each time the view is created.
		loadCustomNotificationSound();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the screen-time measurement that onResume starts under the same screen name.
		AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(),
                new AnalyticsEvent("Settings", ScreenNameFormatter.formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));
	}

	@Override
	public void onResume() {
		super.onResume();
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
	}

	/**
	 * Same as newInstance() but attaches the bundle as the fragment's arguments.
	 */
	public static SettingsFragment newInstance(Bundle bundle) {
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Rebuilds the container from scratch. It is emptied, then one widget per boolean preference
	 * is added in list order, and each widget reports changes back to this fragment. A null or
	 * empty list leaves the container empty, and non-boolean preferences get no widget.
	 */
	@Override
	protected void updateLayouts(NewSettingsRequestResponse newSettingsRequestResponse) {
		mBooleanPreferenceContainer.removeAllViews();
		if (newSettingsRequestResponse.getPreferences() != null && newSettingsRequestResponse.getPreferences().size() > 0) {
			for (final NewSettingsRequestResponse.SinglePreference singlePreference : newSettingsRequestResponse.getPreferences()) {
				if(singlePreference.isBooleanPreference()) {
					BooleanPreferenceWidget widget = new BooleanPreferenceWidget(getLifecycleActivity());
					widget.setData(singlePreference.getName(),
							singlePreference.getDisplayName(),
							singlePreference.getLabel(),
							singlePreference.getBooleanPreferenceValue(),
							singlePreference.getAnalyticsLabel());
					widget.setBooleanPreferenceWidgetListener(this);
					mBooleanPreferenceContainer.addView(widget);
				}
			}
		}
	}

	@Override
	protected String getScreenNameForAnalytics() {
		return "Settings";
	}

	@Override
	protected String getVolleyTag() {
		return SettingsFragment.class.getSimpleName();
	}

	@Override
	public boolean onBackPressed() {
		// Never consumes back, so callers fall through to the default back handling.
		return false;
	}
}
