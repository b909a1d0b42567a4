/*
 * Drives real request builders from APIUtils and BaseApiUtils through NetworkManager against a
 * SellerServer started from stubs/seed.json, and records which listener callback each request ends
 * in. Every test runs after logIn, which performs the app's login call and stores the returned
 * session, so later requests carry a valid session unless a test overwrites it. The send helper
 * enqueues a request and blocks until the Answer records a callback, so each assertion reads a
 * settled result. Each test then changes one input: the session, the secure token, the server's
 * token lifetime, an error body, or a stopped server.
 */
package com.flipkart.seller.core.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.networking.responses.SellerWebConfigResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.requests.user.login.LoginPostParams;
import com.flipkart.seller.networking.responses.notifications.InAppUnreadNotifiactionsCountResponse;
import com.flipkart.seller.server.SellerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The request path APIUtils → FkRequestBuilder → FkRequest → NetworkManager → parser → listeners, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {

    /**
     * Passed both as the request tag to NetworkManager and to the APIUtils builders.
     */
    private static final String TAG = "NetworkPathTest";
    private SellerServer server;

    /** What reached the listeners. */
    static class Answer<T> implements ResponseListener<T>, ErrorListener<FkResponse> {
        /**
         * response and cached are kept apart so a test can tell a network answer from one served
         * from cache; every callback sets done, so done only says that at least one of them ran.
         */
        T response, cached;
        FkResponse error;
        MapiException fkError;
        boolean done;

        public void onResponse(T r) { response = r; done = true; }
        public void onCachedResponse(T r) { cached = r; done = true; }
        public void onErrorResponse(FkResponse e, VolleyError v) { error = e; done = true; }
        public void onFkErrorResponse(MapiException e, VolleyError v) { fkError = e; done = true; }
    }

    /**
     * One parser serves both directions: a success body is read as the requested type and an error
     * body always as FkResponse, which is where the tests find the HTTP code and message.
     */
    static <T> FkRequest.Parser<T, FkResponse> parser(Class<T> type) {
        return new FkRequest.Parser<T, FkResponse>() {
            public T parseResponse(String json) { return GsonParser.fromJson(json, type); }
            public FkResponse parseResponseError(String json) { return GsonParser.fromJson(json, FkResponse.class); }
        };
    }

    /**
     * Enqueues the request and waits up to 15000 for any callback, so a request that never answers
     * fails here instead of at a later null field.
     */
    static <T> Answer<T> send(FkRequest request, Answer<T> answer) throws InterruptedException {
        NetworkManager.getInstance().volleyRequest(request, TAG);
        assertTrue("no answer", ServerSetup.loopUntil(() -> answer.done, 15000));
        return answer;
    }

    /**
     * The answer object is passed twice because it is both the success and the error listener;
     * cache is handed straight to the builder, and networkFailureServesTheCachedCopy shows that
     * with true a later failed call still gets the earlier result.
     */
    static Answer<InAppUnreadNotifiactionsCountResponse> unreadCount(boolean cache) throws InterruptedException {
        Answer<InAppUnreadNotifiactionsCountResponse> a = new Answer<>();
        return send(APIUtils.getUnreadNotificationsCount(a, parser(InAppUnreadNotifiactionsCountResponse.class), a, cache, TAG), a);
    }

    /** Logs in through the app's login call and stores the session as LoginFragment's LoginTask does. */
    @Before
    public void logIn() throws Exception {
        // Each test gets a fresh server from the same seed, so data changed by one test does not
        // carry into the next.
        server = ServerSetup.start("stubs/seed.json");
        Answer<LoginResponse> a = new Answer<>();
        send(APIUtils.login(new LoginPostParams("demo_seller", "seller@123", null, null, null, null, null),
                a, parser(LoginResponse.class), a, TAG), a);
        // validateLogin must accept the response before its seller profile is read below.
        assertTrue(LoginResponse.validateLogin(a.response));
        SellerProfileResponse.Profile p = a.response.getSellerProfile().getProfile();
        // From here on every request in the test is sent with this seller and session.
        SellerSessionManager.getInstance().onLogin(a.response.getSellerProfile().getSellerId(), a.response.getSessionId(),
                p.getUserName(), p.getMarketplaceDomain(), p.getMarketplaceContext());
    }

    @After
    public void stop() {
        // Stops the server started in logIn; networkFailureServesTheCachedCopy has already stopped
        // it once by then.
        server.stop();
    }

    @Test
    public void parsedResponseArrivesAtResponseListener() throws Exception {
        Answer<InAppUnreadNotifiactionsCountResponse> a = unreadCount(false);
        assertEquals(Integer.valueOf(2), a.response.getCount()); // n2, n3 of the seed are unread
        assertNull(a.error);
    }

    @Test
    public void errorStatusArrivesAtErrorListenerWithParsedBody() throws Exception {
        Answer<SellerWebConfigResponse> a = new Answer<>();
        // Asks for web configuration 42, which the seed does not hold; the 404 body goes through
        // the parser's error side into FkResponse, which carries the code and message.
        send(BaseApiUtils.getSellerWebConfig("42", a, parser(SellerWebConfigResponse.class), a, false, TAG), a);
        assertNull(a.response);
        assertEquals(404, a.error.getCode());
        assertEquals("No web configuration 42", a.error.getMessage());
    }

    @Test
    public void invalidSessionLogsTheSellerOut() throws Exception {
        // Replaces the valid session from logIn with one the server rejects; the 471 answer must
        // arrive as an INVALID_SESSION MapiException on onFkErrorResponse and must also log the
        // seller out.
        SellerSessionManager.getInstance().onLogin("S1", "expired-session", null, null, null);
        Answer<InAppUnreadNotifiactionsCountResponse> a = unreadCount(false);
        assertEquals(MapiException.ScenarioCode.INVALID_SESSION, a.fkError.getScenarioCode());
        assertEquals(471, a.fkError.getCode());
        assertFalse(SellerSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void invalidTokenIsRenewedAndTheRequestSentAgain() throws Exception {
        // Only the stored secure token is replaced and the session stays valid, so the request is
        // refused for the token alone, and the path has to fetch a new token and send the request
        // again.
        BasePreferenceManager.getInstance().setSecureToken("expired-token");
        Answer<InAppUnreadNotifiactionsCountResponse> a = unreadCount(false);
        assertEquals(Integer.valueOf(2), a.response.getCount());
        // The new token must be stored locally and must also be one the server issued, as recorded
        // in the tokens array of its data.
        String token = BasePreferenceManager.getInstance().getSecureToken();
        assertNotNull(token);
        assertNotEquals("expired-token", token);
        // Locks on the server while reading its data, as the tests here do wherever they inspect
        // server state.
        synchronized (server) {
            assertTrue(server.getData().getAsJsonArray("tokens").toString().contains(token));
        }
    }

    @Test
    public void tokenRefusedAgainReachesTheErrorListener() throws Exception {
        synchronized (server) {
            // With a lifetime of -1 second the renewal still returns a token, but the server
            // refuses it at once, so the resend fails too.
            server.getData().addProperty("token_ttl_seconds", -1); // each new token has expired already
        }
        BasePreferenceManager.getInstance().setSecureToken("expired-token");
        Answer<InAppUnreadNotifiactionsCountResponse> a = unreadCount(false);
        // send only returns once done is set, so the request ended in a callback that left both of
        // these fields null: onFkErrorResponse, or onErrorResponse with a null body.
        assertNull(a.response);
        assertNull(a.error);
    }

    @Test
    public void errorBodiesThatAreNotJsonReachTheErrorListener() throws Exception {
        // 471 is the status the session check uses and 502 is a plain gateway failure, so an HTML
        // body reaches both the session branch and the ordinary error branch.
        for (int status : new int[] {471, 502}) {
            Answer<InAppUnreadNotifiactionsCountResponse> a = new Answer<>();
            FkRequest request = APIUtils.getUnreadNotificationsCount(a, parser(InAppUnreadNotifiactionsCountResponse.class), a, false, TAG);
            // deliverError is called directly, without the network, so the listeners run before it
            // returns and done can be checked at once.
            request.deliverError(new ServerError(new NetworkResponse(status, "<html>Bad gateway</html>".getBytes(), false, 0, Collections.emptyList())));
            assertTrue(a.done);
            // A listener ran, yet neither a parsed error nor a MapiException was recorded: an HTML
            // body is turned into neither.
            assertNull(a.error);
            assertNull(a.fkError);
        }
    }

    @Test
    public void networkFailureServesTheCachedCopy() throws Exception {
        // The first call, with cache true, goes to the server and leaves a copy with count 2
        // behind.
        assertEquals(Integer.valueOf(2), unreadCount(true).response.getCount());
        server.stop();
        // With the server stopped the network call fails, and only onCachedResponse delivers,
        // still with the count 2 from before.
        Answer<InAppUnreadNotifiactionsCountResponse> a = unreadCount(true);
        assertNull(a.response);
        assertNull(a.error);
        assertEquals(Integer.valueOf(2), a.cached.getCount());
    }
}
