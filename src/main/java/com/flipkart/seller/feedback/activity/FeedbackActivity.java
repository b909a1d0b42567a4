/*
 * Hosts the feedback form by setting an empty container layout and placing a FeedbackFragment in
 * it.
 */
package com.flipkart.seller.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.feedback.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    protected String getVolleyTag() {
        return "FeedbackActivity";
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FeedbackFragment feedbackFragment = FeedbackFragment.newInstance();
            // commitAllowingStateLoss commits even after state was saved, in which case the
            // transaction may be lost instead of throwing IllegalStateException.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_root, feedbackFragment, "FeedbackFragment")
                    .commitAllowingStateLoss();
        }

    }
}
