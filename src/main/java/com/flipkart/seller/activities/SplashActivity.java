/*
 * Checks the app's integrity at launch, then works out the device year class on a background
 * thread and, when that finishes, forwards to the right screen and finishes itself. If the check
 * fails, a dialog is shown and no routing happens. Routing starts the next activity only while the
 * splash is visible, as tracked by onStart and onStop, and the splash is finished either way.
 */
package com.flipkart.seller.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.device.yearclass.YearClass;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.activities.SplashBaseActivity;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.device.AppValidator;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.user.login.activities.LoginScreen;

public class SplashActivity extends SplashBaseActivity {

	/**
	 * True between onStart and onStop; routeToNextScreen reads it to decide whether to start
	 * anything.
	 */
	private boolean visible = true;
	public static final int DEFAULT_VALUE = 0;

  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppValidator.validateApp(this)) {
			DialogUtils.showAppTamperedDialog(this);
		} else {
			new DeviceYearClassTask().execute();
		}
	}

  @Override
  protected String getVolleyTag() {
        return "SplashActivity";
    }

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}

	private class DeviceYearClassTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... voids) {
			int yearClass = PreferenceManager.getInstance().getDeviceYearClass();
			// -1 marks a year class not yet computed; the computed value is stored, so later
			// launches skip the lookup.
			if (yearClass == -1) {
				yearClass = YearClass.get(getApplicationContext());
				PreferenceManager.getInstance().setDeviceYearClass(yearClass);
			}
			return yearClass;
		}

		@Override
		protected void onPostExecute(Integer yearClass) {
			Logger.info("SplashActivity", "Device year Class :" + yearClass);
			routeToNextScreen(SplashActivity.this);
		}
	}

	/**
	 * A splash stopped before the task finished starts nothing, but it is still finished below.
	 */
	static void routeToNextScreen(SplashActivity splashActivity) {
		Intent nextIntent = IntentHelper.resolveExternalDeepLinkIntent(splashActivity, splashActivity.getIntent());
		if (splashActivity.visible) {
			// A plain launch picks MainActivity only for a logged-in seller whose onboarding is
			// complete, otherwise LoginScreen; a hyperlocal seller goes to the orders deep link
			// whatever the login state.
			if (Intent.ACTION_MAIN.equals(nextIntent.getAction())) {
                Class<?> nextScreen = SellerSessionManager.getInstance().isLoggedIn() && !BasePreferenceManager.getInstance().isOnboardingIncomplete()
                        ? MainActivity.class
                        : LoginScreen.class;
				if (SellerSessionManager.getInstance().isHyperLocalSeller()) {
					nextIntent = IntentHelper.getMainActivityScreenIntent(ResourceUtils.getString(R.string.deep_link_orders));
				} else {
					nextIntent = new Intent(splashActivity, nextScreen);
				}
				splashActivity.startActivity(nextIntent);
			} else if (nextIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
				splashActivity.startActivity(nextIntent);
			} else {
				nextIntent = IntentHelper.getDefaultIntentForExternalLink(nextIntent.getData());
				splashActivity.startActivity(nextIntent);
			}
		}
		splashActivity.finish();
	}
}
