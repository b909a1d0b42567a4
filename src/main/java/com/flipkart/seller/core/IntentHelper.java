package com.flipkart.seller.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.flipkart.seller.R;
import com.flipkart.seller.activities.MainActivity;
import com.flipkart.seller.core.utils.ResourceUtils;

/**
 * Intents for the app's links. An external link (http or https on the app's host, as the launcher
 * receives it) becomes the app's own link (app scheme, same host, path and query), which the
 * screens declare in the manifest; MainActivity shows the screen a link's path names.
 */
public class IntentHelper {

    /**
     * A start without a link is a plain launch (ACTION_MAIN); a link is resolved as below.
     */
    public static Intent resolveExternalDeepLinkIntent(Context context, Intent intent) {
        if (intent.getData() == null) {
            return new Intent(Intent.ACTION_MAIN);
        }
        return resolveExternalDeepLinkIntent(context, intent.getDataString());
    }

    /**
     * A VIEW intent for the link, kept to this app; without a link it carries no data and nothing
     * resolves it.
     */
    public static Intent resolveExternalDeepLinkIntent(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(context.getPackageName());
        if (TextUtils.isEmpty(link)) {
            return intent;
        }
        Uri uri = Uri.parse(link);
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && ResourceUtils.getString(R.string.app_host).equals(uri.getHost())) {
            uri = uri.buildUpon().scheme(ResourceUtils.getString(R.string.intent_implicit_app_scheme)).build();
        }
        return intent.setData(uri);
    }

    public static Intent getMainActivityScreenIntent(String deepLinkPath) {
        return getMainActivityScreenIntent(deepLinkPath, null);
    }

    /**
     * MainActivity on the screen of the path, showing the backup message when one is given.
     */
    public static Intent getMainActivityScreenIntent(String deepLinkPath, String backupMessage) {
        Uri.Builder link = Uri.parse(ResourceUtils.getString(R.string.intent_implicit_app_scheme)
                + ResourceUtils.getString(R.string.colon_slash) + ResourceUtils.getString(R.string.app_host) + deepLinkPath).buildUpon();
        if (!TextUtils.isEmpty(backupMessage)) {
            link.appendQueryParameter(ResourceUtils.getString(R.string.query_param_backup_message), backupMessage)
                    .appendQueryParameter(ResourceUtils.getString(R.string.query_param_show_backup_message), "true");
        }
        return new Intent(AppContextProvider.getAppContext(), MainActivity.class).setData(link.build());
    }

    public static Intent getDefaultIntentForExternalLink() {
        return getDefaultIntentForExternalLink(null);
    }

    /**
     * MainActivity in a task of its own (it may be started from the application context), on the
     * screen the link's path names, else on the home screen.
     */
    public static Intent getDefaultIntentForExternalLink(Uri link) {
        return new Intent(AppContextProvider.getAppContext(), MainActivity.class).setData(link)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
