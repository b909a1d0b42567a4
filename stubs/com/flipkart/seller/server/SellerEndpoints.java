// Stands in for the seller API server's endpoints: each answer is computed from the seed data and the writes applied to it.
package com.flipkart.seller.server;

import com.flipkart.seller.server.SellerServer.ApiError;
import com.flipkart.seller.server.SellerServer.Auth;
import com.flipkart.seller.server.SellerServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.flipkart.seller.server.SellerServer.array;
import static com.flipkart.seller.server.SellerServer.error;
import static com.flipkart.seller.server.SellerServer.find;
import static com.flipkart.seller.server.SellerServer.object;
import static com.flipkart.seller.server.SellerServer.ok;
import static com.flipkart.seller.server.SellerServer.scenario;
import static com.flipkart.seller.server.SellerServer.str;

/**
 * The endpoints, by the string resource of their path. Data layout: see stubs/seed.json (api_version,
 * ttls, tokens, sessions, features, webview_configs, web_dashboard, app_version, pincodes, otps,
 * devices, sellers[] with password, user_name, profile, dashboard, settings, notifications,
 * shipments, returns and what the app writes).
 */
class SellerEndpoints {

    private static final long REGISTER_WINDOW_S = 300;
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SellerServer server;
    private final JsonObject data;

    SellerEndpoints(SellerServer server) {
        this.server = server;
        this.data = server.data;
        // core
        server.route("register_url", "POST", Auth.NONE, this::register);
        server.route("url_dcs_config", "GET", Auth.SESSION, call -> object(data, "features"));
        server.route("device_register_url", "POST", Auth.TOKEN, this::registerDevice);
        server.route("url_dashboard_session", "POST", Auth.SESSION, true, this::webSession);
        server.route("url_seller_webview_config", "GET", Auth.SESSION, true, this::webConfig);
        server.route("dynamic_form_upload", "POST", Auth.SESSION, this::upload);
        // user
        server.route("user_login_url", "POST", Auth.TOKEN, this::login);
        server.route("user_logout_url", "POST", Auth.SESSION, this::logout);
        server.route("url_forgot_password", "POST", Auth.TOKEN, this::forgotPassword);
        server.route("url_resend_verify_email", "POST", Auth.SESSION, this::resendVerification);
        server.route("url_add_mobile", "POST", Auth.TOKEN, this::mobile);
        server.route("url_create_seller", "POST", Auth.TOKEN, this::createSeller);
        server.route("user_profile_url", "GET", Auth.SESSION, call -> object(call.seller, "profile"));
        server.route("url_task", "GET", Auth.SESSION, call -> object(call.seller, "profile"));
        server.route("url_pickup_address", "POST", Auth.SESSION, this::pickupAddress);
        server.route("url_verify_pin", "POST", Auth.SESSION, call -> pincode(str(call.body, "pincode")));
        server.route("url_answer_onboarding_question", "POST", Auth.SESSION, call -> append(call, "onboarding_answers"));
        // home, notifications, settings, feedback, app version
        server.route("dashboard_url", "GET", Auth.SESSION, call -> object(call.seller, "dashboard"));
        server.route("notifications_url", "GET", Auth.SESSION, this::notifications);
        server.route("notification_unread_count_url", "GET", Auth.SESSION, this::unreadCount);
        server.route("notification_mark_read", "POST", Auth.SESSION, call -> markNotifications(call, "notification_read"));
        server.route("notifications_mark_all_readurl", "POST", Auth.SESSION, this::markAllRead);
        server.route("notification_mark_dismissed_url", "POST", Auth.SESSION, call -> markNotifications(call, "dismissed"));
        server.route("notification_mark_generic", "POST", Auth.SESSION, call -> markNotifications(call, call.args.get(0)));
        server.route("feedback_url", "POST", Auth.SESSION, call -> append(call, "feedback"));
        server.route("latest_app_version_info_url", "GET", Auth.SESSION, this::latestVersion);
        server.route("available_app_update_info_url", "GET", Auth.SESSION, this::availableUpdate);
        server.route("settings_get_pref_url", "GET", Auth.SESSION, call -> object(call.seller, "settings"));
        server.route("settings_post_pref_url", "POST", Auth.SESSION, this::saveSettings);
        // orders and returns
        server.route("order_search_url", "GET", Auth.SESSION, this::orders);
        server.route("order_search_by_id_url", "GET", Auth.SESSION, this::ordersById);
        server.route("returns_url", "GET", Auth.SESSION, this::returns);
        // known to the app, not served yet: refused rather than kept as generic documents
        for (String name : new String[]{"shipment_details_url", "shipment_track_history_url", "shipment_mark_rts_url", "order_items_cancel",
                "shipment_print_label_url", "shipment_invoice_info_url", "shipment_mark_confirm_url", "shipment_get_forms_url",
                "order_tax_breakup_url", "orders_pickup_vendors_url"}) {
            for (String method : new String[]{"GET", "POST"}) {
                server.route(name, method, Auth.SESSION, call -> {
                    throw error(501, "Not served by this server yet");
                });
            }
        }
    }

    /**
     * Outside the routes: an uploaded file by its id, or a path of the generic request (the React
     * screens' own calls), kept per seller as a document: PUT sets it, POST adds to it, GET reads
     * it, DELETE removes it.
     */
    static Object unrouted(SellerServer server, Call call, String method, String path) throws ApiError {
        String root = "/" + server.version + "/";
        if (method.equals("GET") && path.startsWith("/uploads/")) {
            JsonObject upload = find(array(server.data, "uploads"), "id", path.substring(9));
            if (upload == null) {
                throw error(404, "No such upload");
            }
            return java.util.Base64.getDecoder().decode(str(upload, "content"));
        }
        if (!path.startsWith(root)) {
            throw error(404, "Unknown path " + path);
        }
        server.authorize(Auth.SESSION, call);
        JsonObject documents = object(call.seller, "documents");
        String key = path.substring(root.length());
        switch (method) {
            case "GET":
                if (!documents.has(key)) {
                    throw error(404, "Nothing at " + key);
                }
                return documents.get(key);
            case "PUT":
                documents.add(key, call.body);
                return call.body;
            case "POST":
                array(documents, key).add(call.body);
                return call.body;
            case "DELETE":
                documents.remove(key);
                return ok("deleted");
            default:
                throw error(405, "Method not allowed");
        }
    }

    // ---- core

    /** A new token for X_DEVICE_ID when X_CHECKSUM is the HMAC of the body and its timestamp is recent. */
    private Object register(Call call) throws ApiError {
        String deviceId = call.header("X_DEVICE_ID"), checksum = call.header("X_CHECKSUM");
        if (deviceId == null || checksum == null || !checksum.equals(SellerServer.hmac(call.text, deviceId))) {
            throw scenario("INVALID_CHECKSUM", "The request could not be verified");
        }
        if (!call.body.has("timestamp") || Math.abs(System.currentTimeMillis() / 1000 - call.body.get("timestamp").getAsLong()) > REGISTER_WINDOW_S) {
            throw scenario("INVALID_TIMESTAMP", "Please check the date and time of the device");
        }
        JsonArray tokens = array(data, "tokens");
        tokens.remove(find(tokens, "device_id", deviceId));
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("device_id", deviceId);
        token.addProperty("expires_at", expiry("token_ttl_seconds"));
        tokens.add(token);
        JsonObject answer = ok("registered");
        answer.add("token", token.get("token"));
        return answer;
    }

    private Object registerDevice(Call call) {
        JsonArray devices = array(data, "devices");
        devices.remove(find(devices, "device_id", call.header("X_DEVICE_ID")));
        JsonObject device = call.body.deepCopy();
        device.addProperty("device_id", call.header("X_DEVICE_ID"));
        device.addProperty("registered_at", System.currentTimeMillis());
        devices.add(device);
        return ok("device registered");
    }

    /** Cookies that carry the app's session into the web dashboard, and where that dashboard is. */
    private Object webSession(Call call) {
        JsonObject dashboard = object(data, "web_dashboard");
        String url = str(dashboard, "url"), domain = "127.0.0.1";
        if (url != null && !url.contains("://")) {
            url = server.getUrl() + "/" + url;
        }
        JsonArray cookies = new JsonArray();
        cookies.add(str(dashboard, "cookie_name") + "=" + call.header("session_id") + "; Domain=" + domain + "; Path=/");
        JsonObject answer = ok("session");
        answer.add("cookies", cookies);
        answer.addProperty("web_dashboard_url", url);
        answer.addProperty("web_dashboard_domain", domain);
        answer.addProperty("support_ticket_url", url);
        answer.addProperty("support_ticket_domain", domain);
        return answer;
    }

    private Object webConfig(Call call) throws ApiError {
        JsonObject configs = object(data, "webview_configs");
        String dcsId = call.args.get(0);
        if (!configs.has(dcsId)) {
            throw error(404, "No web configuration " + dcsId);
        }
        return configs.get(dcsId);
    }

    /** Keeps each file part of the multipart body; its id is the value and /uploads/id its preview. */
    private Object upload(Call call) throws ApiError {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw error(400, "Not a multipart body");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0];
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        JsonObject answer = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? "" : part.substring(0, split);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                JsonObject upload = new JsonObject();
                upload.addProperty("id", UUID.randomUUID().toString());
                upload.addProperty("seller_id", str(object(call.seller, "profile"), "seller_id"));
                upload.addProperty("file_name", name.group(1));
                upload.addProperty("size", content.length);
                upload.addProperty("content", java.util.Base64.getEncoder().encodeToString(content));
                array(data, "uploads").add(upload);
                answer = ok("uploaded");
                answer.add("value", upload.get("id"));
                answer.addProperty("preview_url", server.getUrl() + "/uploads/" + str(upload, "id"));
            }
        }
        if (answer == null) {
            ApiError missing = error(400, "No file in the upload");
            array(missing.body, "errors").add(ok("file missing"));
            throw missing;
        }
        return answer;
    }

    // ---- user

    /** The login form's keys are the app's own string resources login_username and login_password. */
    private Object login(Call call) throws ApiError {
        String user = call.param(server.strings.get("login_username")), password = call.param(server.strings.get("login_password"));
        for (JsonElement element : array(data, "sellers")) {
            JsonObject seller = element.getAsJsonObject(), profile = object(object(seller, "profile"), "profile");
            if (user != null && password != null && password.equals(str(seller, "password"))
                    && (user.equals(str(seller, "user_name")) || user.equalsIgnoreCase(str(profile, "email_id")) || user.equals(str(profile, "mobile_number")))) {
                return loggedIn(seller);
            }
        }
        throw scenario("INVALID_CREDENTIALS", "The user name or password is not correct");
    }

    private JsonObject loggedIn(JsonObject seller) {
        JsonObject session = new JsonObject();
        session.addProperty("session_id", UUID.randomUUID().toString());
        session.add("seller_id", object(seller, "profile").get("seller_id"));
        session.addProperty("expires_at", expiry("session_ttl_seconds"));
        array(data, "sessions").add(session);
        JsonObject answer = ok("logged in");
        answer.add("session_id", session.get("session_id"));
        answer.add("seller", object(seller, "profile"));
        answer.add("features", object(data, "features"));
        return answer;
    }

    private Object logout(Call call) {
        JsonArray sessions = array(data, "sessions");
        sessions.remove(find(sessions, "session_id", call.header("session_id")));
        return ok("logged out");
    }

    private Object forgotPassword(Call call) throws ApiError {
        String email = call.param("email_id");
        for (JsonElement element : array(data, "sellers")) {
            JsonObject seller = element.getAsJsonObject(), profile = object(object(seller, "profile"), "profile");
            if (email != null && email.equalsIgnoreCase(str(profile, "email_id"))) {
                seller.addProperty("password_reset_requested_at", System.currentTimeMillis());
                JsonObject answer = ok("A reset link has been sent");
                answer.add("email_id", profile.get("email_id"));
                answer.add("contact_no", profile.get("mobile_number"));
                answer.add("display_name", profile.get("display_name"));
                return answer;
            }
        }
        throw error(404, "No seller has this email");
    }

    private Object resendVerification(Call call) {
        JsonObject seller = call.seller;
        seller.addProperty("verification_emails_sent", (seller.has("verification_emails_sent") ? seller.get("verification_emails_sent").getAsInt() : 0) + 1);
        return ok("Verification email sent to " + str(object(object(seller, "profile"), "profile"), "email_id"));
    }

    /** Without an otp: issues one for login_phone (kept in otps); with one: checks it. */
    private Object mobile(Call call) throws ApiError {
        String phone = str(call.body, "login_phone");
        if (phone == null) {
            throw onboardingError("login_phone", "Enter a mobile number");
        }
        if (!call.body.has("otp")) {
            object(data, "otps").addProperty(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            return ok("An OTP has been sent to " + phone);
        }
        checkOtp(phone, str(call.body, "otp"));
        return ok("Mobile number verified");
    }

    private Object createSeller(Call call) throws ApiError {
        String email = str(call.body, "login_email"), phone = str(call.body, "login_phone");
        checkOtp(phone, str(call.body, "otp"));
        for (JsonElement element : array(data, "sellers")) {
            JsonObject profile = object(object(element.getAsJsonObject(), "profile"), "profile");
            if (email != null && email.equalsIgnoreCase(str(profile, "email_id"))) {
                throw onboardingError("login_email", "This email is already registered");
            }
        }
        JsonObject seller = new JsonObject(), sellerProfile = new JsonObject(), profile = new JsonObject(), state = new JsonObject();
        seller.add("password", call.body.get("password"));
        sellerProfile.addProperty("seller_id", "S" + (array(data, "sellers").size() + 1));
        profile.add("display_name", call.body.get("name"));
        profile.addProperty("email_id", email);
        profile.addProperty("mobile_number", phone);
        state.addProperty("state", "ONBOARDING");
        sellerProfile.add("profile", profile);
        sellerProfile.add("state_details", state);
        seller.add("profile", sellerProfile);
        array(data, "sellers").add(seller);
        return loggedIn(seller);
    }

    private void checkOtp(String phone, String otp) throws ApiError {
        if (phone == null || otp == null || !otp.equals(str(object(data, "otps"), phone))) {
            throw onboardingError("otp", "The OTP is not correct");
        }
        object(data, "otps").remove(phone);
    }

    private static ApiError onboardingError(String key, String message) {
        ApiError error = error(400, message);
        error.body.addProperty("key", key);
        return error;
    }

    private Object pickupAddress(Call call) throws ApiError {
        JsonObject place = pincode(str(call.body, "pincode"));
        if (!place.get("serviceable").getAsBoolean()) {
            throw error(400, "Pickup is not available at this pincode");
        }
        JsonArray addresses = array(object(call.seller, "profile"), "addresses");
        addresses.remove(find(addresses, "type", "pickup"));
        JsonObject address = call.body.deepCopy(), pickup = new JsonObject();
        address.add("city", place.get("city"));
        address.add("state", place.get("state"));
        pickup.addProperty("type", "pickup");
        pickup.add("address", address);
        addresses.add(pickup);
        return ok("Pickup address saved");
    }

    private JsonObject pincode(String pincode) {
        JsonObject known = find(array(data, "pincodes"), "pincode", pincode), answer = known == null ? new JsonObject() : known.deepCopy();
        answer.addProperty("pincode", pincode);
        answer.addProperty("serviceable", known != null && known.get("serviceable").getAsBoolean());
        return answer;
    }

    /** Keeps the posted body, with its time, in the seller's list of that name. */
    private Object append(Call call, String list) {
        JsonObject entry = call.body.deepCopy();
        entry.addProperty("received_at", System.currentTimeMillis());
        array(call.seller, list).add(entry);
        return ok("received");
    }

    // ---- notifications (newest first by created_at; dismissed ones are gone)

    private List<JsonObject> notificationsOf(Call call) {
        List<JsonObject> list = select(array(call.seller, "notifications"), n -> !flag(n, "dismissed"));
        list.sort(by("created_at").reversed());
        return list;
    }

    /** Those older than the one named by "below", at most "count" of them. */
    private Object notifications(Call call) {
        List<JsonObject> list = notificationsOf(call);
        JsonObject below = find(toArray(list), "notification_id", call.param("below"));
        if (below != null) {
            list = select(toArray(list), n -> by("created_at").compare(n, below) < 0);
        }
        int count = call.param("count") == null ? list.size() : Integer.parseInt(call.param("count"));
        JsonObject answer = ok("notifications");
        answer.addProperty("count", list.size());
        answer.add("notifications", toArray(list.subList(0, Math.min(count, list.size()))));
        return answer;
    }

    private Object unreadCount(Call call) {
        JsonObject answer = ok("unread");
        answer.addProperty("count", select(toArray(notificationsOf(call)), n -> !flag(n, "notification_read")).size());
        return answer;
    }

    /** Sets the flag on each of notification_ids. */
    private Object markNotifications(Call call, String flag) {
        int marked = 0;
        for (JsonElement id : array(call.body, "notification_ids")) {
            JsonObject notification = find(array(call.seller, "notifications"), "notification_id", id.getAsString());
            if (notification != null) {
                notification.addProperty(flag, true);
                marked++;
            }
        }
        return ok(marked + " marked " + flag);
    }

    /** Reads every notification up to and including "below". */
    private Object markAllRead(Call call) throws ApiError {
        JsonObject below = find(array(call.seller, "notifications"), "notification_id", str(call.body, "below"));
        if (below == null) {
            throw error(400, "Unknown notification " + str(call.body, "below"));
        }
        for (JsonObject notification : notificationsOf(call)) {
            if (by("created_at").compare(notification, below) <= 0) {
                notification.addProperty("notification_read", true);
            }
        }
        return ok("read");
    }

    // ---- app version and settings

    private Object latestVersion(Call call) {
        JsonObject version = object(data, "app_version"), answer = ok("app version");
        int latest = version.get("latest_app_code").getAsInt();
        answer.addProperty("latest_app_code", latest);
        answer.addProperty("is_latest", Integer.parseInt(call.header("X_APP_VERSION_CODE")) >= latest);
        answer.add("update_title", version.get("update_title"));
        answer.add("update_message", version.get("update_message"));
        return answer;
    }

    /** Immediate when the installed version is below the oldest one still supported. */
    private Object availableUpdate(Call call) {
        JsonObject answer = ok("update");
        answer.addProperty("is_immediate", Integer.parseInt(call.param("installedversion")) < object(data, "app_version").get("min_supported_code").getAsInt());
        return answer;
    }

    /** Each posted preference's data_value replaces the stored one of the same name. */
    private Object saveSettings(Call call) throws ApiError {
        JsonObject settings = object(call.seller, "settings");
        for (JsonElement posted : array(call.body, "preferences")) {
            JsonObject stored = find(array(settings, "preferences"), "name", str(posted.getAsJsonObject(), "name"));
            if (stored == null) {
                throw error(400, "Unknown preference " + str(posted.getAsJsonObject(), "name"));
            }
            stored.add("data_value", posted.getAsJsonObject().get("data_value"));
        }
        return settings;
    }

    // ---- orders and returns

    /** Shipments by status and search term, sorted, one batch (batch_no / page_id) of batch_size. */
    private Object orders(Call call) {
        String status = call.param("status"), term = lower(call.param("search_term"));
        List<JsonObject> list = select(array(call.seller, "shipments"),
                s -> (status == null || status.equals(str(s, "status"))) && (term == null || values(s).contains(term)));
        list.sort(by("DISPATCH_BY_DATE".equals(call.param("sort_by")) ? "dispatch_by_date" : "order_date"));
        JsonObject answer = ok("orders");
        answer.add("shipments", page(call, descending(call, list), answer, call.param("page_id")));
        return answer;
    }

    /** Shipments whose shipment, order or order item id is among the (comma separated) parameter values. */
    private Object ordersById(Call call) {
        List<String> ids = new ArrayList<>();
        for (String value : call.params.values()) {
            ids.addAll(List.of(value.split(",")));
        }
        List<JsonObject> list = select(array(call.seller, "shipments"), s -> {
            boolean hit = ids.contains(str(s, "shipment_id"));
            for (JsonElement order : array(s, "orders")) {
                hit |= ids.contains(str(order.getAsJsonObject(), "order_id")) || ids.contains(str(order.getAsJsonObject(), "order_item_id"));
            }
            return hit;
        });
        JsonObject answer = ok("orders");
        answer.addProperty("total_count", list.size());
        answer.addProperty("has_more", false);
        answer.add("shipments", toArray(list));
        return answer;
    }

    /** Returns by status, type and search term (in search_by's field, or anywhere), sorted, one batch. */
    private Object returns(Call call) {
        String status = call.param("return_status"), type = call.param("return_type"), term = lower(call.param("search_term")), field = call.param("search_by");
        List<JsonObject> list = select(array(call.seller, "returns"), r -> (status == null || status.equals(str(r, "status")))
                && (type == null || type.equals(str(r, "return_type")))
                && (term == null || (field == null ? values(r) : String.valueOf(lower(str(r, field)))).contains(term)));
        list.sort(by("VALUE".equals(call.param("sort_by")) ? "total_value" : "requested_date"));
        JsonObject answer = ok("returns");
        JsonArray page = page(call, descending(call, list), answer, null);
        answer.add("returns", page);
        answer.addProperty("count", page.size());
        return answer;
    }

    private static List<JsonObject> descending(Call call, List<JsonObject> list) {
        if ("DESC".equals(call.param("sort_order"))) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** Batch number (1 based) from page_id or batch_no; sets total_count, has_more and next_page_id. */
    private static JsonArray page(Call call, List<JsonObject> list, JsonObject answer, String pageId) {
        int size = call.param("batch_size") == null ? list.size() : Integer.parseInt(call.param("batch_size"));
        int batch = Integer.parseInt(pageId != null ? pageId : call.param("batch_no") != null ? call.param("batch_no") : "1");
        int from = Math.min(list.size(), (batch - 1) * size), to = Math.min(list.size(), from + size);
        answer.addProperty("total_count", list.size());
        answer.addProperty("has_more", to < list.size());
        if (to < list.size()) {
            answer.addProperty("next_page_id", String.valueOf(batch + 1));
        }
        return toArray(list.subList(from, to));
    }

    // ---- helpers

    private long expiry(String ttlKey) {
        return System.currentTimeMillis() + (data.has(ttlKey) ? data.get(ttlKey).getAsLong() : 86400) * 1000;
    }

    /** The record's values (not its keys), lower case, for a search term. */
    private static String values(JsonElement element) {
        StringBuilder text = new StringBuilder();
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> text.append(values(entry.getValue())));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> text.append(values(item)));
        } else if (!element.isJsonNull()) {
            text.append(lower(element.getAsString())).append('\n');
        }
        return text.toString();
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static String lower(String text) {
        return text == null ? null : text.trim().toLowerCase(Locale.ROOT);
    }

    private static List<JsonObject> select(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            if (test.test(element.getAsJsonObject())) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Orders by a field: numbers by value, anything else as text; missing ones first. */
    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparing(object -> object.get(key), Comparator.nullsFirst((JsonElement a, JsonElement b) ->
                a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()
                        ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString())));
    }
}
