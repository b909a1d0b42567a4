/*
 * Restores the request query parameters from saved state, an intent extra or a deep link, then
 * fetches one transaction's details over the network. The JSON is shown through a React Native
 * screen, and the toolbar takes its title from the response. updateViewState toggles the React
 * content, the full-page error view and the progress bar, and the request callbacks call it as the
 * fetch moves on. The React app is unmounted when the activity is destroyed, and the query
 * parameters are saved so that a recreated activity repeats the same request.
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
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.factory.PaymentsRequestFactory;
import com.flipkart.seller.payments.networking.requests.ApiGetTransactionDetails;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionItemResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import java.util.HashMap;

public class TransactionDetailActivity extends ReactBaseActivity {

  /**
   * View states; NORMAL and DETAILS_LOADED leave the same views visible.
   */
  private static final int STATE_NORMAL = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_DETAILS_LOADED = 2;
  private static final int STATE_ERROR = 3;

  private ApiGetTransactionDetails.QueryParams queryParams = new ApiGetTransactionDetails.QueryParams();

  private View progressBar;

  private Toolbar toolbar;

  private ReactRootView reactRootView;
  private View errorContainer;
  private TextView errorTextView;
  private Button errorButton;

  @Override
  protected String getVolleyTag() {
    return "TransactionDetailActivity";
  }

  protected String getScreenNameForAnalytics() {
    return "Transaction Detail";
  }

  /**
   * This static overload takes a Context, so the no-arg getIntent calls in onCreate still reach
   * the launching intent. The intent it returns carries no extras or data, so onCreate keeps the
   * default empty query parameters unless the caller adds some.
   */
  public static Intent getIntent(Context context) {
    return new Intent(context, TransactionDetailActivity.class);
  }


  @Override protected void onCreate(Bundle savedInstance) {

    super.onCreate(savedInstance);

    setContentView(R.layout.activity_transaction_detail);

    // Order of precedence: the saved bundle, then the "query_params" extra, then the deep link's
    // query string.
    if(savedInstance != null && savedInstance.containsKey("query_params")) {
      queryParams = savedInstance.getParcelable("query_params");
    } else {
      if(getIntent() != null) {
       if(getIntent().hasExtra("query_params")) {
         queryParams = getIntent().getParcelableExtra("query_params");
       } else if(getIntent().getData() != null) {
         Uri uri = getIntent().getData();
         // The local Set shadows the field, so the field is written through this.queryParams.
         Set<String> queryParams = uri.getQueryParameterNames();
         Map<String,String> staticQueryParams = new HashMap<>();
         if(queryParams != null) {
           Iterator<String> iter = queryParams.iterator();
           while(iter.hasNext()) {
             String key = iter.next();
             String value = uri.getQueryParameter(key);
             staticQueryParams.put(key,value);
           }

         }
         // Every query parameter name in the deep link is copied with its value into the static
         // parameters.
         this.queryParams.setStaticQueryParams(staticQueryParams);
       }
      }
    }


    sendScreenViewEvent(getScreenNameForAnalytics());
    initializeReactNative();

    reactRootView = findViewById(R.id.react_content);
    errorContainer = findViewById(R.id.container_error_fullpage);
    errorTextView = findViewById(R.id.textView_error_fullpage);
    errorButton = findViewById(R.id.button_error_fullpage);
    errorButton.setOnClickListener(new TransactionDetailRetryListener(this));
    progressBar = findViewById(R.id.progress_bar);

    toolbar = findViewById(R.id.toolbar_actionbar);
    // No title is set here; it is filled in when a response arrives.
    toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new TransactionDetailNavigationListener(this));
    updateViewState(STATE_NORMAL);
    // STATE_NORMAL set just above is replaced at once by STATE_LOADING inside the fetch.
    fetchTransactionDetails();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unmounts the React screen mounted by the last response, so it does not outlive the activity.
    reactRootView.unmountReactApplication();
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
        // The error state also dismisses the inherited progress dialog along with the inline
        // progress bar.
        hideProgressDialog();
        reactRootView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        break;
    }
  }

  final void fetchTransactionDetails() {
    // Shows the progress bar and queues the request built from queryParams under this activity's
    // volley tag. The callbacks below then decide the view state.
    Logger.info(getVolleyTag(), "Starting fetching transaction details");
    updateViewState(STATE_LOADING);
    NetworkManager.getInstance()
        .volleyRequest(PaymentsRequestFactory.getTransactionDetails(queryParams, new ResponseListener<TransactionItemResponse>() {
          // Cached data takes the same path as a fresh response, so the screen can render twice:
          // once from the cache and once from the network.
          @Override public void onCachedResponse(TransactionItemResponse response) {
            onResponse(response);
            Logger.info(getVolleyTag(), "Fetched from cache");
          }

          @Override public void onResponse(TransactionItemResponse response) {
            // A null response changes nothing, so the progress bar stays visible.
            if(response != null) {
              Logger.info(getVolleyTag(), "Fetched response "+response.toString());
              updateViewState(STATE_DETAILS_LOADED);
              // A null or empty page title falls back to "Transaction Details"; otherwise the
              // server's title is shown as-is.
              if (!TextUtils.isEmpty(response.getPageTitle())) {
                toolbar.setTitle(response.getPageTitle());
              } else {
                toolbar.setTitle("Transaction Details");
              }
              Bundle launchOptions = new Bundle();
              launchOptions.putString(getString(R.string.react_native_screen_name_key), getString(R.string.react_native_screen_name_transaction_detail));
              launchOptions.putString(getString(R.string.react_native_response_key), response.getResponseObject().toString());
              // Unmounting first lets a later response replace the React screen started by an
              // earlier one.
              reactRootView.unmountReactApplication();
              reactRootView.startReactApplication(TransactionDetailActivity.this.getMReactInstanceManager(), getString(R.string.react_native_application_name), launchOptions);
            }

          }
        }, new FkRequest.Parser<TransactionItemResponse, FkResponse>() {

          @Override public TransactionItemResponse parseResponse(String responseString) {
            Logger.info(getVolleyTag(), "Parsing response "+responseString);
            // Gson maps the raw JSON body onto TransactionItemResponse.
            return GsonParser.fromJson(responseString, TransactionItemResponse.class);
          }

          @Override public FkResponse parseResponseError(String responseString) {
            return GsonParser.fromJson(responseString, FkResponse.class);
          }
        }, new ErrorListener<FkResponse>() {
          // Shows the error view and a dialog.
          @Override public void onFkErrorResponse(MapiException mapiExceptionMessage, VolleyError volleyError) {
            if (mapiExceptionMessage != null) {
              Logger.error(getVolleyTag(), "Error received "+mapiExceptionMessage.toString());
            }
            updateViewState(STATE_ERROR);
            DialogUtils.showErrorDialog(TransactionDetailActivity.this, mapiExceptionMessage);

          }


          @Override public void onErrorResponse(FkResponse errorResponse, VolleyError error) {
            if(error != null) {
              Logger.error(getVolleyTag(), "Error received "+error.toString());
            }
            // A server-supplied message replaces the error text and hides the retry button, so
            // that message is shown with no retry.
            if (errorResponse != null && errorResponse.getMessage() != null) {
              errorTextView.setText(errorResponse.getMessage());
              errorButton.setVisibility(View.GONE);
            }
            updateViewState(STATE_ERROR);
          }
        }, true, getScreenNameForAnalytics()), getVolleyTag());
  }

}
