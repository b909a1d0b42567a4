/*
 * JobDispatcher job that, when started with the tag "Fetch Config", requests the DCS feature state
 * over Volley and writes a successful response into FeatureManager. A failure whose MapiException
 * carries the INVALID_SESSION scenario code stops the DCS job scheduler; every other error is
 * ignored. Jobs with any other tag do nothing. onStartJob returns false before the request
 * finishes, so the dispatcher treats the job as done while the network call continues on its own.
 */
package com.flipkart.seller.core.services;

import com.android.volley.VolleyError;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.flipkart.seller.core.FeatureManager;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

public class DCSGcmService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters job) {
        // Only this tag triggers work; a job scheduled under any other tag falls through to return
        // false at once.
        if(job.getTag().equals("Fetch Config")){
            NetworkManager.getInstance().volleyRequest(BaseApiUtils.getDCSState(new ResponseListener<FeaturesResponse>() {
                                                                       @Override
                                                                       public void onResponse(FeaturesResponse response) {
                                                                           // Replaces the stored feature details with the
                                                                           // response's; the same update the polling service
                                                                           // performs.
                                                                           FeatureManager.clearAndUpdateFeatureDetails(response);
                                                                       }

                                                                       @Override
                                                                       public void onCachedResponse(FeaturesResponse response) {

                                                                       }
                                                                   }, new FkRequest.Parser<FeaturesResponse, FkResponse>() {
                                                                       @Override
                                                                       public FeaturesResponse parseResponse(String response) {
                                                                           return GsonParser.fromJson(response, FeaturesResponse.class);
                                                                       }

                                                                       @Override
                                                                       public FkResponse parseResponseError(String response) {
                                                                           return GsonParser.fromJson(response, FeaturesResponse.class);
                                                                       }
                                                                   }, new ErrorListener<FkResponse>() {
                                                                       @Override
                                                                       public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                                                                           // The null check comes first because a failure may
                                                                           // carry no MapiException; only an invalid session
                                                                           // stops scheduling, so transient errors leave the
                                                                           // periodic job in place.
                                                                           if (mapiException != null && mapiException.getScenarioCode().equals(MapiException.ScenarioCode.INVALID_SESSION)) {
                                                                               DCSJobScheduler.stopDCSJobSchedular();
                                                                           }
                                                                       }

                                                                       // Errors parsed from the response body are ignored,
                                                                       // so the next scheduled run simply tries again.
                                                                       @Override
                                                                       public void onErrorResponse(FkResponse response, VolleyError volleyError) {
                                                                       }
                                                                   }, false,
                    AnalyticsScreen.PLUMBING.getScreenName()), "DCSGcmService");
        }
        // False tells JobDispatcher no work is still pending, even though the Volley request is
        // still in flight; the job is not held open for its callbacks.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False asks JobDispatcher not to reschedule the job when it is stopped early.
        return false;
    }
}
