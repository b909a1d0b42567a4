/*
 * Hosts SettingsFragment in an empty container layout and exposes it through the public
 * settingsFragment field. onCreate has no tag check, so each creation, including recreation after
 * a configuration change, replaces whatever fragment the container holds with a fresh instance.
 */
package com.flipkart.seller.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.settings.fragments.SettingsFragment;

public class SettingsActivity extends BaseActivity {

	public SettingsFragment settingsFragment;

	public static Intent getIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_container);

		settingsFragment = SettingsFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container_root, settingsFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected String getVolleyTag() {
		return SettingsActivity.class.getSimpleName();
	}
}
