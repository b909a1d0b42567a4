/*
 * Hosts the forgot-password flow in a single fragment container. It takes an optional email from
 * an intent extra or a deep-link query parameter and passes it to
 * ForgotPasswordFragment.newInstance. The fragment is added only on first creation; when
 * savedInstanceState is non-null, no new fragment is added.
 */
package com.flipkart.seller.user.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.user.R;

public class ForgotPasswordActivity extends BaseActivity {

    private String email;

    public static Intent getIntent(Context context) {
        return getIntent(context, null);
    }

    public static Intent getIntent(Context context, String email) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // A null email adds no extra, so onCreate can fall back to the URI query parameter.
        if (email != null) intent.putExtra("email", email);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty_container);

        if (savedInstanceState == null) {

            Intent intent = getIntent();

            if (intent != null) {
                // The extra takes priority over the deep link. If neither is present, email stays
                // null and the fragment is created with null.
                if (intent.hasExtra("email")) {
                    email = intent.getStringExtra("email");
                } else if (intent.getData() != null) {
                    email = intent.getData().getQueryParameter(getString(R.string.query_param_email));
                }
            }

            ForgotPasswordFragment fragment = ForgotPasswordFragment.newInstance(email);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_root, fragment, "ForgotPasswordFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected String getVolleyTag() {
        return ForgotPasswordActivity.class.getSimpleName();
    }
}
