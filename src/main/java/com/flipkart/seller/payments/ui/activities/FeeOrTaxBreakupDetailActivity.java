/*
 * Works out a fee key, a title and the request query parameters from the launching intent, a deep
 * link or saved state. It then fetches the fee or tax breakup over the network and hands the JSON
 * to a React Native screen shown in a ReactRootView. updateViewState switches between the React
 * content, a full-page error view and a progress bar, and the request callbacks drive those
 * switches. The query parameters are written to the saved-state bundle, so a recreated activity
 * requests the same data.
 */
package com.flipkart.seller.payments.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.facebook.react.ReactRootView;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.factory.PaymentsRequestFactory;
import com.flipkart.seller.payments.networking.requests.ApiGetFeeOrTaxBreakup;
import com.flipkart.seller.payments.networking.responses.FeeOrTaxBreakupResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import java.util.HashMap;

public class FeeOrTaxBreakupDetailActivity extends ReactBaseActivity {

  /**
   * View states for updateViewState; NORMAL and DETAILS_LOADED leave the same views visible.
   */
  private static final int STATE_NORMAL = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_DETAILS_LOADED = 2;
  private static final int STATE_ERROR = 3;

  private ApiGetFeeOrTaxBreakup.QueryParams queryParams = new ApiGetFeeOrTaxBreakup.QueryParams();

  /**
   * Sent as the request's fee key and passed to the React screen. It stays null if neither the
   * extra nor the deep link supplies it.
   */
  private String feeKey;
  private String title;

  private View progressBar;

  private Toolbar toolbar;

  private ReactRootView reactRootView;
  private View errorContainer;
  private TextView errorTextView;
  private Button errorButton;

  @Override
  protected String getVolleyTag() {
    return "FeeOrTaxBreakupDetailActivity";
  }

  protected String getScreenNameForAnalytics() {
    return title;
  }

  /**
   * An empty fee key is left out of the intent, which makes onCreate fall back to the deep link's
   * query parameter. The title extra is always put, even when null.
   */
  public static Intent getFeeOrTaxBreakupDetailIntent(Context context, String feeKey, String title) {
    Intent intent = new Intent(context, FeeOrTaxBreakupDetailActivity.class);
    if (!TextUtils.isEmpty(feeKey))
      intent.putExtra("fee_key", feeKey);
    intent.putExtra("key_title",title);
    return intent;
  }


  @Override protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.layout_payment_breakup_detail);
    if(getIntent() != null) {
      // An explicit "fee_key" extra wins over the deep link's query parameter.
      if(getIntent().hasExtra("fee_key"))
        this.feeKey = getIntent().getStringExtra("fee_key");
      else if(getIntent().getData() != null) {
        feeKey = getIntent().getData().getQueryParameter(getString(R.string.query_param_fee_key));
      }
      this.title = getIntent().getStringExtra("key_title");
    }
    // Saved state comes first, then an explicit parcel extra, and only then the deep link, so a
    // recreated screen keeps the parameters it loaded with instead of parsing the intent again.
    if(savedInstance != null && savedInstance.containsKey("query_params")) {
      queryParams = savedInstance.getParcelable("query_params");
    } else {
      if(getIntent() != null) {
        if(getIntent().hasExtra("query_params")) {
          queryParams = getIntent().getParcelableExtra("query_params");
        } else if (getIntent().getData() != null) {
          Uri uri = getIntent().getData();
          // This local Set shadows the queryParams field, which is why the field is reached as
          // this.queryParams below.
          Set<String> queryParams = uri.getQueryParameterNames();
          // Every query parameter of the deep link is copied as-is, including the one already read
          // as the fee key.
          Map<String, String> staticQueryParams = new HashMap<>();
          if (queryParams != null) {
            Iterator<String> iter = queryParams.iterator();
            while (iter.hasNext()) {
              String key = iter.next();
              String value = uri.getQueryParameter(key);
              staticQueryParams.put(key, value);
            }

          }
          this.queryParams.setStaticQueryParams(staticQueryParams);
        }
      }
    }


    sendScreenViewEvent(getScreenNameForAnalytics());
    initializeReactNative();

    // The views are looked up before updateViewState and the fetch run, because both use these
    // fields.
    reactRootView = findViewById(R.id.react_content);
    errorContainer = findViewById(R.id.container_error_fullpage);
    errorTextView = findViewById(R.id.textView_error_fullpage);
    errorButton = findViewById(R.id.button_error_fullpage);
    errorButton.setOnClickListener(new FeeOrTaxRetryListener(this));
    progressBar = findViewById(R.id.progress_bar);

    toolbar = findViewById(R.id.toolbar_actionbar);
    toolbar.setTitle(title);
    toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new FeeOrTaxNavigationListener(this));
    // STATE_NORMAL is replaced straight away by STATE_LOADING inside fetchBreakupDetails.
    updateViewState(STATE_NORMAL);
    fetchBreakupDetails();
  }

  @Override public void onSaveInstanceState(Bundle outstate) {
    super.onSaveInstanceState(outstate);
    outstate.putParcelable("query_params", queryParams);
  }

  private void updateViewState(int state) {
    switch (state) {
      case STATE_NORMAL:
        reactRootView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        break;
      case STATE_LOADING:
        reactRootView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        break;
      case STATE_DETAILS_LOADED:
        reactRootView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        break;
      case STATE_ERROR:
        // The error state also dismisses the inherited progress dialog, not just the inline
        // progress bar.
        hideProgressDialog();
        reactRootView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        break;
    }
  }

  /*
    Fetch the breakup details
   */
  final void fetchBreakupDetails() {
    // Shows the progress bar, then queues the request built by PaymentsRequestFactory from the fee
    // key and query parameters. The callbacks below move the view state on, and the request is
    // queued under the screen title.
    Logger.info("FeeOrTaxBreakupDetailActivity", "Starting fetching payment breakup details:");
    updateViewState(STATE_LOADING);
    NetworkManager.getInstance().volleyRequest(PaymentsRequestFactory.getFeeOrTaxBreakup(feeKey, queryParams, new ResponseListener<FeeOrTaxBreakupResponse>() {
      // Cached data takes the same path as a fresh response, so the screen can render once from
      // the cache and again when the network answers.
      @Override public void onCachedResponse(FeeOrTaxBreakupResponse response) {
        onResponse(response);
        Logger.info("FeeOrTaxBreakupDetailActivity", "Fetched from cache");
      }

      @Override public void onResponse(FeeOrTaxBreakupResponse response) {
        // A null response changes nothing, so the progress bar stays visible.
        if (response != null) {
          Logger.info("FeeOrTaxBreakupDetailActivity", "Fetched response " + response.toString());
          updateViewState(STATE_DETAILS_LOADED);
          Bundle launchOptions = new Bundle();
          launchOptions.putString(getString(R.string.react_native_screen_name_key), getString(R.string.react_native_screen_name_payment_breakup));
          launchOptions.putString(getString(R.string.react_native_transaction_fee_key), feeKey);
          // Without a response object, the React screen starts with only its screen name and the
          // fee key.
          if(response.getResponseObject() != null)
            launchOptions.putString(ResourceUtils.getString(R.string.react_native_response_key), response.getResponseObject().toString());
          // Unmounting first lets a later response, such as the network one after a cached one,
          // replace the screen started earlier.
          reactRootView.unmountReactApplication();
          reactRootView.startReactApplication(FeeOrTaxBreakupDetailActivity.this.getMReactInstanceManager(), ResourceUtils.getString(R.string.react_native_application_name), launchOptions);

        }

      }
    }, new FkRequest.Parser<FeeOrTaxBreakupResponse, FkResponse>() {

      @Override public FeeOrTaxBreakupResponse parseResponse(String responseString) {
        Logger.info("FeeOrTaxBreakupDetailActivity", "Parsing response " + responseString);
        // Gson maps the raw JSON body onto FeeOrTaxBreakupResponse.
        return GsonParser.fromJson(responseString, FeeOrTaxBreakupResponse.class);
      }

      @Override public FkResponse parseResponseError(String responseString) {
        return GsonParser.fromJson(responseString, FkResponse.class);
      }
    }, new ErrorListener<FkResponse>() {
      @Override public void onFkErrorResponse(MapiException mapiExceptionMessage, VolleyError volleyError) {
        if (mapiExceptionMessage != null) {
          Logger.error("FeeOrTaxBreakupDetailActivity", "Error received " + mapiExceptionMessage.toString());
        }
        // This path switches to the error state and also shows a dialog.
        updateViewState(STATE_ERROR);
        DialogUtils.showErrorDialog(FeeOrTaxBreakupDetailActivity.this, mapiExceptionMessage);

      }


      @Override public void onErrorResponse(FkResponse errorResponse, VolleyError error) {
        if(error != null) {
          Logger.error("FeeOrTaxBreakupDetailActivity", "Error received " + error.toString());
        }
        // When the server sends a message, it replaces the error text and the retry button is
        // hidden, so the user sees that message with no retry.
        if (errorResponse != null && errorResponse.getMessage() != null) {
          errorTextView.setText(errorResponse.getMessage());
          errorButton.setVisibility(View.GONE);
        }
        updateViewState(STATE_ERROR);
      }
    }, true, getScreenNameForAnalytics()), title);
  }
}
