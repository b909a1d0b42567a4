// Stands in for the seller API server: the JDK's HttpServer on 127.0.0.1, answering the app's endpoints from a JSON seed and the app's writes.
package com.flipkart.seller.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The HTTP side: routes named by the app's string resources (their values are the paths, under
 * "/" + api_version), the token and session checks as FkRequestBuilder sends them, and the answer
 * or the error as JSON. The endpoints themselves are in {@link SellerEndpoints}.
 */
public class SellerServer {

    enum Auth { NONE, TOKEN, SESSION }

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** An answer other than 2xx: the status and the body. */
    static class ApiError extends Exception {
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** One request: its headers, path arguments, parameters and body, and the seller of its session. */
    static class Call {
        HttpExchange exchange;
        List<String> args = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        byte[] raw;
        String text;
        JsonObject body = new JsonObject();
        JsonObject seller;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return name == null ? null : params.get(name);
        }
    }

    private static class Route {
        final String method;
        final Auth auth;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Auth auth, Pattern pattern, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final JsonObject data;
    final Map<String, String> strings;
    final String version;

    private SellerServer(JsonObject data, Map<String, String> strings, int port) throws IOException {
        this.data = data;
        this.strings = strings;
        this.version = data.get("api_version").getAsString();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        new SellerEndpoints(this);
    }

    /**
     * Starts on 127.0.0.1 (port 0: any free port) with the seller data of the seed file and the API
     * paths of the app's resources (res/values/*.xml).
     */
    public static SellerServer start(File seed, File res, int port) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        SellerServer server = new SellerServer(data, readStrings(new File(res, "values")), port);
        server.http.start();
        return server;
    }

    /** Usage: SellerServer [seed.json] [port]; prints the URL and the API version to set in the app. */
    public static void main(String[] args) throws IOException {
        SellerServer server = start(new File(args.length > 0 ? args[0] : "stubs/seed.json"), new File("src/main/res"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("app_url=" + server.getUrl() + " api_version=" + server.getApiVersion());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String getApiVersion() {
        return version;
    }

    /** The live data; read it under synchronized (server). */
    public JsonObject getData() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String name, String method, Auth auth, Handler handler) {
        route(name, method, auth, false, handler);
    }

    /**
     * The path of string resource {@code name}; each %s of it is an argument, and an open route
     * also takes whatever the request class appends to it.
     */
    void route(String name, String method, Auth auth, boolean open, Handler handler) {
        String path = strings.get(name);
        if (path == null) {
            System.err.println("SellerServer: no string resource " + name + ", endpoint left out");
            return;
        }
        StringBuilder regex = new StringBuilder(Pattern.quote("/" + version + "/"));
        Matcher format = Pattern.compile("%(\\d+\\$)?[sd]").matcher(path);
        int last = 0;
        while (format.find()) {
            regex.append(Pattern.quote(path.substring(last, format.start()))).append("([^/]+)");
            last = format.end();
        }
        regex.append(Pattern.quote(path.substring(last))).append(open ? "(.*)" : "");
        routes.add(new Route(method, auth, Pattern.compile(regex.toString()), handler));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                answer = dispatch(exchange);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = e.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = error(500, String.valueOf(e)).body;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange) throws IOException, ApiError {
        Call call = read(exchange);
        String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    call.args.add(matcher.group(i));
                }
                authorize(route.auth, call);
                return route.handler.handle(call);
            }
        }
        return SellerEndpoints.unrouted(this, call, method, path);
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.exchange = exchange;
        call.raw = exchange.getRequestBody().readAllBytes();
        call.text = new String(call.raw, StandardCharsets.UTF_8);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // a JSON body is read as JSON whatever type it is sent under (requests that set none go as a form)
        if (call.text.trim().startsWith("{")) {
            call.body = JsonParser.parseString(call.text).getAsJsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(call.text, call.params);
        }
        return call;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * X_TOKEN must be a token the register call gave to this X_DEVICE_ID and not expired;
     * session_id must be a live session of X_SELLER_ID. Else 471 INVALID_TOKEN / INVALID_SESSION.
     */
    void authorize(Auth auth, Call call) throws ApiError {
        if (auth == Auth.NONE) {
            return;
        }
        JsonObject token = find(array(data, "tokens"), "token", call.header("X_TOKEN"));
        if (token == null || expired(token) || !Objects.equals(str(token, "device_id"), call.header("X_DEVICE_ID"))) {
            throw scenario("INVALID_TOKEN", "The app's token is not valid");
        }
        if (auth == Auth.SESSION) {
            JsonObject session = find(array(data, "sessions"), "session_id", call.header("session_id"));
            if (session == null || expired(session) || !Objects.equals(str(session, "seller_id"), call.header("X_SELLER_ID"))) {
                throw scenario("INVALID_SESSION", "Your session has ended, please log in again");
            }
            call.seller = seller(str(session, "seller_id"));
        }
    }

    JsonObject seller(String sellerId) {
        for (JsonElement seller : array(data, "sellers")) {
            if (sellerId != null && sellerId.equals(str(object(seller.getAsJsonObject(), "profile"), "seller_id"))) {
                return seller.getAsJsonObject();
            }
        }
        return null;
    }

    /** The checksum of JniUtils' native stand-in: hex HMAC-SHA256 of data with key. */
    static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean expired(JsonObject record) {
        return record.has("expires_at") && record.get("expires_at").getAsLong() < System.currentTimeMillis();
    }

    static ApiError scenario(String scenario, String message) {
        ApiError error = error(471, message);
        error.body.addProperty("scenario", scenario);
        error.body.addProperty("message_place", "SNACK_BAR");
        return error;
    }

    static ApiError error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new ApiError(status, body);
    }

    static JsonObject ok(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("message", message);
        return body;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonArray array(JsonObject object, String key) {
        if (!(object.get(key) instanceof JsonArray)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject object, String key) {
        if (!(object.get(key) instanceof JsonObject)) {
            object.add(key, new JsonObject());
        }
        return object.getAsJsonObject(key);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> readStrings(File values) throws IOException {
        Map<String, String> strings = new HashMap<>();
        File[] files = values.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) {
            throw new IOException("No resources in " + values);
        }
        try {
            for (File file : files) {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element string = (Element) nodes.item(i);
                    strings.put(string.getAttribute("name"), string.getTextContent());
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        return strings;
    }
}
