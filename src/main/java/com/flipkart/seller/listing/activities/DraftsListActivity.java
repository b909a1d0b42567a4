/*
 * Shows the drafts screen from the activity_drafts layout. It sets a toolbar title and a
 * back-arrow navigation icon, and its clicks go to a BackNavigationListener built with this
 * activity. It reads no intent extras, and getIntent carries none.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;

public class DraftsListActivity extends BaseActivity {
    public static Intent getIntent(Context context){
        return new Intent(context,DraftsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
        // The layout must contain a view with id toolbar, or the calls below throw
        // NullPointerException.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.title_drafts));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
    }

    @Override
    protected String getVolleyTag() {
        return "DraftsListActivity";
    }
}
