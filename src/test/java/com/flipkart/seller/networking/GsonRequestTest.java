package com.flipkart.seller.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.flipkart.seller.networking.requests.GsonRequest;
import com.flipkart.seller.networking.responses.home.OnBoardingStatusResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GsonRequestTest {

    @Test
    public void getIsParsedIntoTheResponseClass() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/onboarding", exchange -> {
            byte[] body = "{\"is_seller_onboarded\":false,\"not_onboarded_reason\":\"KYC pending\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AtomicReference<OnBoardingStatusResponse> result = new AtomicReference<>();
            RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
            queue.add(new GsonRequest<>("http://127.0.0.1:" + server.getAddress().getPort() + "/onboarding",
                    OnBoardingStatusResponse.class, null, result::set, error -> { throw new AssertionError(error); },
                    GsonRequest.MethodType.GET));
            for (long end = System.currentTimeMillis() + 10_000; result.get() == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse(result.get().isOnboarded());
            assertEquals("KYC pending", result.get().getNotOnboardedReason());
        } finally {
            server.stop(0);
        }
    }
}
