/*
 * Hosts ApprovalFormFragment for a vertical, or for a vertical and a brand. The inputs come from
 * the query parameters of a deep link and from intent extras. Extras are read after the link, so
 * they override it when both are present. The source is inferred from the link, or read from the
 * "source" extra that each getIntent overload sets. The fragment is added only on first creation,
 * and the activity finishes when no source or vertical name was found.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.ApprovalFormFragment;

public class ApprovalFormActivity extends BaseActivity {
    /**
     * Passed as a Serializable extra, which Java enums support.
     */
    public enum Source{BRAND,VERTICAL}
    private String verticalName;
    private String brandName;
    private Source source;

    /**
     * Builds a VERTICAL-source intent with no brand extra.
     */
    public static Intent getIntent(Context context,String verticalName){
        Intent intent = new Intent(context, ApprovalFormActivity.class);
        intent.putExtra("vertical", verticalName);
        intent.putExtra("source",Source.VERTICAL);
        return intent;
    }

    /**
     * Builds a BRAND-source intent carrying both the vertical and the brand.
     */
    public static Intent getIntent(Context context,String verticalName,String brandName){
        Intent intent = new Intent(context, ApprovalFormActivity.class);
        intent.putExtra("vertical", verticalName);
        intent.putExtra("brand",brandName);
        intent.putExtra("source",Source.BRAND);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        // On recreation the fragment manager restores the existing fragment, so nothing is added
        // again.
        if(savedInstanceState == null) {
            Intent intent = getIntent();
            if(intent != null){
                // The link decides the source: vertical and brand give BRAND, vertical alone gives
                // VERTICAL, and a brand without a vertical leaves the source null.
                if(intent.getData() != null){
                    verticalName = intent.getData().getQueryParameter(getString(R.string.query_param_vertical));
                    brandName = intent.getData().getQueryParameter(getString(R.string.query_param_brand));
                    if(verticalName != null){
                        if(brandName != null)
                            source = Source.BRAND;
                        else
                            source = Source.VERTICAL;
                    }
                }

                // Read after the link so extras win; for example a link with vertical A plus a
                // "vertical" extra B uses B.
                if(intent.hasExtra("vertical")) {
                    verticalName = intent.getStringExtra("vertical");
                }
                if(intent.hasExtra("brand")){
                    brandName = intent.getStringExtra("brand");
                }
                if(intent.hasExtra("source"))
                    source = (Source)intent.getSerializableExtra("source");
            }

            // Both values are required; a link carrying only a brand leaves verticalName null and
            // falls to finish.
            if(source != null && verticalName != null){
                Fragment fragment;
                if(brandName != null){
                    fragment = ApprovalFormFragment.newInstance(source,verticalName,brandName);
                } else{
                    fragment = ApprovalFormFragment.newInstance(source,verticalName);
                }
                // commitAllowingStateLoss lets the transaction go through even if the activity
                // state has already been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container_root,fragment,"ApprovalFormFragment")
                        .commitAllowingStateLoss();
            } else
                finish();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ApprovalFormActivity";
    }
}
