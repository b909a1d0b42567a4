/*
 * Hosts the return detail fragment in an empty container layout. The return id and the optional
 * return item detail come from the launch intent, or from saved state when the intent lacks them.
 * onSaveInstanceState writes both back under the same keys so they survive recreation. The
 * fragment is built from them only when no fragment with its tag is attached yet, and the static
 * getIntent overloads build the launch intent with those keys.
 */
package com.flipkart.seller.returns.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.returns.R;
import com.flipkart.seller.returns.views.fragments.ReturnDetailFragment;
import com.flipkart.seller.returns.networking.responses.ReturnItemResponse;

public class ReturnDetailActivity extends BaseActivity {

	private String returnId;
	private ReturnItemResponse returnItemDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_container);

		// Intent extras win over saved state. A recreated activity receives the same intent, so
		// the saved copy is used only when the intent never carried the key.
		if (getIntent() != null && getIntent().hasExtra("return_id")) {
			returnId = getIntent().getStringExtra("return_id");
		} else if (savedInstanceState != null && savedInstanceState.containsKey("return_id")) {
			returnId = savedInstanceState.getString("return_id");
		}

		if (getIntent() != null && getIntent().hasExtra("return_item_detail")) {
			returnItemDetail = (ReturnItemResponse) getIntent().getSerializableExtra("return_item_detail");
		} else if (savedInstanceState != null && savedInstanceState.containsKey("return_item_detail")) {
			returnItemDetail = (ReturnItemResponse) savedInstanceState.getSerializable("return_item_detail");
		}

		// After recreation the fragment manager restores the tagged fragment itself, so skipping
		// creation here avoids stacking a second copy.
		if (getSupportFragmentManager()
				.findFragmentByTag("ReturnDetailFragment") == null) {
			Fragment fragment = ReturnDetailFragment.newInstance(returnId, returnItemDetail);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container_root, fragment, "ReturnDetailFragment")
					.commitAllowingStateLoss();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("return_id", returnId);
		outState.putSerializable("return_item_detail", returnItemDetail);
		super.onSaveInstanceState(outState);
	}

	public static Intent getIntent(Context context, String returnId) {
		return getIntent(context, returnId, null);
	}

	public static Intent getIntent(Context context, String returnId, ReturnItemResponse returnItemDetail) {
		Intent intent = new Intent(context, ReturnDetailActivity.class);
		intent.putExtra("return_id", returnId);
		// Left out when null, so the activity's hasExtra check fails and it falls back to saved
		// state.
		if (returnItemDetail != null)
			intent.putExtra("return_item_detail", returnItemDetail);
		return intent;
	}

	@Override
	protected String getVolleyTag() {
		return ReturnDetailActivity.class.getSimpleName();
	}
}
