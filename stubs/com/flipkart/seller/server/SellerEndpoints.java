// Stands in for the seller API server's endpoints: each answer is computed from the seed data and the writes applied to it.
package com.flipkart.seller.server;

import com.flipkart.seller.server.SellerServer.ApiError;
import com.flipkart.seller.server.SellerServer.Auth;
import com.flipkart.seller.server.SellerServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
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
 * devices, uploads, last_id, invoice, cancellation_reasons, pickup_vendors, catalog, sellers[] with
 * password, user_name, profile, dashboard, settings, notifications, listings, drafts, approvals,
 * payments, shipments, returns and what the app writes; analytics_events from the app's batches).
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
        server.route("order_tax_breakup_url", "GET", Auth.SESSION, this::taxBreakup);
        server.route("order_items_cancel", "POST", Auth.SESSION, this::cancel);
        server.route("orders_pickup_vendors_url", "GET", Auth.SESSION, this::pickupVendors);
        server.route("shipment_details_url", "GET", Auth.SESSION, this::shipmentDetails);
        server.route("shipment_invoice_info_url", "GET", Auth.SESSION, this::invoiceInfo);
        server.route("shipment_mark_confirm_url", "POST", Auth.SESSION, this::confirm);
        server.route("shipment_print_label_url", "GET", Auth.SESSION, this::label);
        server.route("shipment_mark_rts_url", "POST", Auth.SESSION, this::readyToDispatch);
        server.route("shipment_get_forms_url", "GET", Auth.SESSION, call -> okWith("form_details", pendingForms(shipment(call))));
        server.route("shipment_get_forms_url", "POST", Auth.SESSION, this::fillForms);
        server.route("shipment_track_history_url", "GET", Auth.SESSION, this::tracking);
        // analytics
        server.route("bigfoot_event_ingestion_url", "POST", Auth.NONE, this::events);
        // payments
        server.route("payments_transactions_url", "GET", Auth.SESSION, this::transactions);
        server.route("payments_transaction_details_url", "GET", Auth.SESSION, this::transaction);
        server.route("payments_breakup_details", "GET", Auth.SESSION, true, this::breakup);
        server.route("payments_settlements", "GET", Auth.SESSION, this::settlements);
        server.route("payments_overview", "GET", Auth.SESSION, this::paymentsOverview);
        // listings: each attribute step is one form of the catalogue's, kept per draft or listing
        for (String[] step : new String[][]{{"product_mandatory_attributes_url", "mandatory"}, {"product_listing_attributes_url", "listing"},
                {"product_identifier_attributes_url", "identifiers"}}) {
            server.route(step[0], "GET", Auth.SESSION, call -> attributes(call, step[1]));
            server.route(step[0], "POST", Auth.SESSION, call -> saveAttributes(call, step[1]));
        }
        server.route("listings_details", "GET", Auth.SESSION, call -> summary(call, subject(call)));
        server.route("create_listings_draft_url", "PUT", Auth.SESSION, this::createDraft);
        server.route("listings_drafts_list", "GET", Auth.SESSION, this::drafts);
        server.route("listing_draft_submit", "POST", Auth.SESSION, this::submitDraft);
        server.route("listing_draft_delete", "DELETE", Auth.SESSION, this::deleteDraft);
        server.route("listing_images_url", "GET", Auth.SESSION, call -> images(call, subject(call)));
        server.route("listing_images_url", "PUT", Auth.SESSION, this::uploadImage);
        server.route("listing_images_url", "POST", Auth.SESSION, this::saveImages);
        server.route("listing_vertical_search", "POST", Auth.SESSION, this::searchVerticals);
        server.route("get_list_of_products_in_vertical", "GET", Auth.SESSION, this::productsOfVertical);
        server.route("product_variants_url", "GET", Auth.SESSION, this::variants);
        server.route("commission_attributes", "GET", Auth.SESSION, this::commissionForm);
        server.route("commission_calculator", "POST", Auth.SESSION, this::commission);
        server.route("get_product_approval_eligibility_state_url", "GET", Auth.SESSION,
                call -> okWith("seller_eligibility", eligibility(call, call.param("vertical"), call.param("brand"))));
        server.route("product_approval_questionnaire_url", "GET", Auth.SESSION, this::questionnaire);
        server.route("product_approval_questionnaire_url", "POST", Auth.SESSION, this::applyForApproval);
        server.route("listings_url", "POST", Auth.SESSION, this::listings);
        server.route("listings_filter_url", "POST", Auth.SESSION, this::listingFilters);
    }

    /**
     * Outside the routes: an uploaded file by its id, or a path of the generic request (the React
     * screens' own calls), kept per seller as a document: PUT sets it, POST adds to it, GET reads
     * it, DELETE removes it.
     */
    static Object unrouted(SellerServer server, Call call, String method, String path) throws ApiError {
        String root = "/" + server.version + "/";
        // an upload also at the app's image path (url_rukmini_image): image/{width}/{height}/[uploads/]id
        if (method.equals("GET") && path.matches("/uploads/.+|" + root + "image/\\d+/\\d+/(uploads/)?[^/]+")) {
            JsonObject upload = find(array(server.data, "uploads"), "id", path.substring(path.lastIndexOf('/') + 1));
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
        JsonObject upload = storeUploads(call), answer = ok("uploaded");
        answer.add("value", upload.get("id"));
        answer.addProperty("preview_url", server.getUrl() + "/uploads/" + str(upload, "id"));
        return answer;
    }

    /** Keeps each file part of the multipart body among the uploads; answers the last one. */
    private JsonObject storeUploads(Call call) throws ApiError {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw error(400, "Not a multipart body");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0];
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        JsonObject upload = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? "" : part.substring(0, split);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                upload = new JsonObject();
                upload.addProperty("id", UUID.randomUUID().toString());
                upload.addProperty("seller_id", str(object(call.seller, "profile"), "seller_id"));
                upload.addProperty("file_name", name.group(1));
                upload.addProperty("size", content.length);
                upload.addProperty("content", java.util.Base64.getEncoder().encodeToString(content));
                array(data, "uploads").add(upload);
            }
        }
        if (upload == null) {
            ApiError missing = error(400, "No file in the upload");
            array(missing.body, "errors").add(ok("file missing"));
            throw missing;
        }
        return upload;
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

    // ---- one shipment: details, invoice, label, forms and tracking; its label takes it from PENDING
    // to TO_SHIP, dispatch or the cancellation of all its orders to COMPLETED

    /** The shipment of the path's id (or tracking id). */
    private JsonObject shipment(Call call) throws ApiError {
        for (JsonObject shipment : select(array(call.seller, "shipments"),
                s -> call.args.get(0).equals(str(s, "shipment_id")) || call.args.get(0).equals(str(s, "shipment_tracking_id")))) {
            return shipment;
        }
        throw error(404, "No shipment " + call.args.get(0));
    }

    private static List<JsonObject> liveOrders(JsonObject shipment) {
        return select(array(shipment, "orders"), o -> !flag(o, "cancelled"));
    }

    /** The forms the shipment needs that have no acknowledgement number yet. */
    private static JsonArray pendingForms(JsonObject shipment) {
        return toArray(select(array(shipment, "forms_required"), f -> !object(shipment, "forms_submitted").has(str(f, "name"))));
    }

    /** What the seller may do with the shipment in its state. */
    private static JsonArray actions(JsonObject shipment) {
        JsonArray actions = new JsonArray();
        String status = str(shipment, "status");
        if ("PENDING".equals(status)) {
            actions.add("create_label");
        } else if ("TO_SHIP".equals(status)) {
            if (pendingForms(shipment).size() > 0) {
                actions.add("fill_forms");
            }
            actions.add("print_label");
            actions.add("dispatch");
        }
        if (!select(array(shipment, "orders"), o -> flag(o, "cancellable")).isEmpty()) {
            actions.add("cancel");
        }
        if (str(shipment, "shipment_tracking_id") != null && !"PENDING".equals(status)) {
            actions.add("track_shipment");
        }
        return actions;
    }

    private Object shipmentDetails(Call call) throws ApiError {
        JsonObject shipment = shipment(call), answer = shipment.deepCopy(), vendor = find(array(data, "pickup_vendors"), "vendor_code", str(shipment, "vendor_code"));
        double shipping = 0;
        for (JsonElement order : array(shipment, "orders")) {
            shipping += num(order.getAsJsonObject(), "shipping_charge");
        }
        answer.addProperty("code", 200);
        answer.addProperty("total_orders_count", array(shipment, "orders").size());
        answer.addProperty("shipping_charge", shipping);
        answer.add("forms_required_details", pendingForms(shipment));
        answer.add("shipment_actions", actions(shipment));
        answer.add("cancellation_reasons", array(data, "cancellation_reasons"));
        answer.addProperty("vendor_name", str(vendor, "vendor_name"));
        return answer;
    }

    /** The rate of the listing's tax code (GST_18: 18), else the default one. */
    private double taxRate(Call call, JsonObject order) {
        JsonObject listing = find(array(call.seller, "listings"), "listing_id", str(object(order, "listing"), "listing_id"));
        String code = listing == null ? null : value(listing, "identifiers", "tax_code");
        return code != null ? Double.parseDouble(code.replaceAll("\\D", "")) : num(object(data, "invoice"), "default_tax_rate");
    }

    /** The tax within a tax-inclusive amount. */
    private static double tax(double amount, double rate) {
        return round(amount * rate / (100 + rate));
    }

    /** Per live order its amount and tax (CGST and SGST halves), between the order date and the dispatch date. */
    private Object invoiceInfo(Call call) throws ApiError {
        JsonObject shipment = shipment(call), limits = object(data, "invoice"), answer = ok("invoice");
        answer.add("invoice_date_lower_limit", shipment.get("order_date"));
        answer.add("invoice_date_upper_limit", shipment.get("dispatch_by_date"));
        answer.addProperty("need_invoice_number", true);
        JsonArray orders = new JsonArray();
        for (JsonObject order : liveOrders(shipment)) {
            double amount = num(order, "total_price"), rate = taxRate(call, order), tax = tax(amount, rate);
            JsonObject info = new JsonObject(), item = new JsonObject();
            JsonArray taxes = new JsonArray();
            taxes.add(nameValue("CGST", round(tax / 2)));
            taxes.add(nameValue("SGST", round(tax - round(tax / 2))));
            info.addProperty("invoice_amount", amount);
            info.addProperty("tax_rate", rate);
            info.addProperty("tax_amount", tax);
            info.add("tax_rate_lower_limit", limits.get("tax_rate_lower_limit"));
            info.add("tax_rate_upper_limit", limits.get("tax_rate_upper_limit"));
            info.add("tax_info", taxes);
            info.addProperty("gst", true);
            item.add("order_item_id", order.get("order_item_id"));
            item.add("quantity", order.get("quantity"));
            item.addProperty("serial_number_count", 0);
            item.add("listing", order.get("listing"));
            info.add("primary_item", item);
            info.add("freebies", new JsonArray());
            orders.add(info);
        }
        answer.add("orders_invoicing_info", orders);
        return answer;
    }

    /** The tax at tax_rate within quantity units of the order item's price. */
    private Object taxBreakup(Call call) throws ApiError {
        for (JsonElement shipment : array(call.seller, "shipments")) {
            JsonObject order = find(array(shipment.getAsJsonObject(), "orders"), "order_item_id", call.args.get(0));
            if (order != null) {
                double quantity = call.param("quantity") != null ? Double.parseDouble(call.param("quantity")) : num(order, "quantity");
                double rate = call.param("tax_rate") != null ? Double.parseDouble(call.param("tax_rate")) : taxRate(call, order);
                JsonObject answer = ok("tax");
                answer.addProperty("tax_rate", rate);
                answer.addProperty("tax_amount", tax(num(order, "total_price") / num(order, "quantity") * quantity, rate));
                return answer;
            }
        }
        throw error(404, "No order item " + call.args.get(0));
    }

    private static ApiError invoiceError(String message) {
        ApiError error = error(400, message);
        array(object(error.body, "dynamic_widgets"), "errors").add(widgetError("ERROR", message));
        return error;
    }

    /** Creates the label: the invoice (a number not used before, a tax rate within limits per order) is kept and the shipment is to ship. */
    private Object confirm(Call call) throws ApiError {
        JsonObject shipment = shipment(call), limits = object(data, "invoice");
        String number = str(call.body, "invoice_number");
        if (!"PENDING".equals(str(shipment, "status"))) {
            throw invoiceError("The label of this shipment can't be created now");
        }
        if (number == null || number.trim().isEmpty()) {
            throw invoiceError("Enter the invoice number");
        }
        for (JsonObject other : select(array(call.seller, "shipments"), s -> s.get("invoice") instanceof JsonObject
                && number.equals(str(s.getAsJsonObject("invoice"), "invoice_number")))) {
            throw invoiceError("Invoice number " + number + " is already used by shipment " + str(other, "shipment_id"));
        }
        JsonArray confirmed = new JsonArray();
        for (JsonElement element : array(call.body, "order_confirm_requests")) {
            JsonObject request = element.getAsJsonObject().deepCopy();
            double amount = num(request, "amount"), rate = num(request, "tax_rate");
            if (amount <= 0 || rate < num(limits, "tax_rate_lower_limit") || rate > num(limits, "tax_rate_upper_limit")) {
                throw invoiceError("Enter an amount and a tax rate from " + fmt(num(limits, "tax_rate_lower_limit")) + " to " + fmt(num(limits, "tax_rate_upper_limit")));
            }
            for (JsonElement item : array(request, "order_item_confirm_requests")) {
                if (find(toArray(liveOrders(shipment)), "order_item_id", str(item.getAsJsonObject(), "order_item_id")) == null) {
                    throw invoiceError("Order item " + str(item.getAsJsonObject(), "order_item_id") + " is not in this shipment");
                }
            }
            request.addProperty("tax_amount", tax(amount, rate));
            confirmed.add(request);
        }
        if (confirmed.size() != liveOrders(shipment).size()) {
            throw invoiceError("Confirm each order of the shipment");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_number", number);
        invoice.add("invoice_date", call.body.get("invoice_date"));
        invoice.add("orders", confirmed);
        shipment.add("invoice", invoice);
        shipment.addProperty("status", "TO_SHIP");
        if (str(shipment, "shipment_tracking_id") == null) {
            shipment.addProperty("shipment_tracking_id", nextId("TRK"));
        }
        if (!shipment.has("vendor_code") && array(data, "pickup_vendors").size() > 0) {
            shipment.add("vendor_code", array(data, "pickup_vendors").get(0).getAsJsonObject().get("vendor_code"));
        }
        moved(call, shipment, "Label created", "Label created with invoice " + number);
        return ok("Label created");
    }

    /** The shipping label, as a text document, once the label is created. */
    private Object label(Call call) throws ApiError {
        JsonObject shipment = shipment(call), profile = object(object(call.seller, "profile"), "profile");
        if (!shipment.has("invoice")) {
            throw error(400, "Create the label of this shipment first");
        }
        StringBuilder label = new StringBuilder("Shipment " + str(shipment, "shipment_id") + "\nTracking ID " + str(shipment, "shipment_tracking_id")
                + "\nInvoice " + str(object(shipment, "invoice"), "invoice_number") + "\nFrom " + str(profile, "business_name") + ", " + str(profile, "city")
                + "\nTo " + str(shipment, "customer_name") + ", " + str(shipment, "address_display"));
        for (JsonObject order : liveOrders(shipment)) {
            label.append("\n").append(str(order, "quantity")).append(" x ").append(str(object(order, "listing"), "title"));
        }
        shipment.addProperty("label_printed_at", System.currentTimeMillis());
        return label.toString().getBytes(StandardCharsets.UTF_8);
    }

    private Object readyToDispatch(Call call) throws ApiError {
        JsonObject shipment = shipment(call);
        if (!"TO_SHIP".equals(str(shipment, "status"))) {
            throw error(400, "Create the label before dispatching this shipment");
        }
        if (pendingForms(shipment).size() > 0) {
            throw error(400, "Fill the forms of this shipment first");
        }
        shipment.addProperty("status", "COMPLETED");
        for (JsonObject order : liveOrders(shipment)) {
            order.addProperty("cancellable", false);
        }
        moved(call, shipment, "Ready to dispatch", "Ready to dispatch, waiting for the pickup");
        return ok("Marked ready to dispatch");
    }

    /** Cancels the order's items of group_ids (all of them without) for one of the known reasons. */
    private Object cancel(Call call) throws ApiError {
        JsonObject reason = find(array(data, "cancellation_reasons"), "reason", str(call.body, "cancel_reason"));
        if (reason == null) {
            throw error(400, "Choose a reason for the cancellation");
        }
        JsonArray groups = array(call.body, "group_ids");
        for (JsonElement element : array(call.seller, "shipments")) {
            JsonObject shipment = element.getAsJsonObject();
            List<JsonObject> orders = select(toArray(liveOrders(shipment)), o -> call.args.get(0).equals(str(o, "order_id"))
                    && (groups.size() == 0 || groups.contains(o.get("group_id"))));
            if (!orders.isEmpty()) {
                for (JsonObject order : orders) {
                    if (!flag(order, "cancellable")) {
                        throw error(400, "Order item " + str(order, "order_item_id") + " can't be cancelled");
                    }
                }
                for (JsonObject order : orders) {
                    order.addProperty("cancelled", true);
                    order.addProperty("cancellable", false);
                    order.addProperty("order_state_display", "Cancelled");
                    order.add("order_state_reason_display", reason.get("label"));
                }
                if (liveOrders(shipment).isEmpty()) {
                    shipment.addProperty("status", "COMPLETED");
                    moved(call, shipment, "Cancelled", "Cancelled by the seller: " + str(reason, "label"));
                }
                return ok(orders.size() + " order items cancelled");
            }
        }
        throw error(404, "No order " + call.args.get(0) + " to cancel");
    }

    /** The live orders' new state, and the event in the shipment's tracking history. */
    private void moved(Call call, JsonObject shipment, String state, String description) {
        for (JsonObject order : liveOrders(shipment)) {
            order.addProperty("order_state_display", state);
        }
        JsonObject event = new JsonObject();
        event.addProperty("date_display", DateTimeFormatter.ofPattern("d MMM, h:mm a", Locale.US).format(LocalDateTime.now()));
        event.addProperty("description", description);
        event.add("city", object(object(call.seller, "profile"), "profile").get("city"));
        event.addProperty("status", state);
        JsonArray events = array(shipment, "events");
        JsonArray newest = new JsonArray();
        newest.add(event);
        newest.addAll(events);
        shipment.add("events", newest);
    }

    /** Keeps the acknowledgement number of each of the shipment's forms. */
    private Object fillForms(Call call) throws ApiError {
        JsonObject shipment = shipment(call);
        for (JsonElement element : array(call.body, "forms")) {
            JsonObject form = element.getAsJsonObject();
            if (find(array(shipment, "forms_required"), "name", str(form, "name")) == null || str(form, "ack_number") == null || str(form, "ack_number").trim().isEmpty()) {
                throw error(400, "Enter the acknowledgement number of each form of this shipment");
            }
            object(shipment, "forms_submitted").add(str(form, "name"), form.get("ack_number"));
        }
        return ok("Acknowledgement numbers saved");
    }

    /** A shipment's tracking or, by its tracking id, a return's on its way back to the seller. */
    private Object tracking(Call call) throws ApiError {
        JsonObject returned = find(array(call.seller, "returns"), "tracking_id", call.args.get(0));
        if (returned != null) {
            JsonObject answer = ok("tracking");
            answer.add("tracking_id", returned.get("tracking_id"));
            answer.add("destination", object(object(call.seller, "profile"), "profile").get("city"));
            answer.add("tracking_histories", array(returned, "events"));
            return answer;
        }
        JsonObject shipment = shipment(call), answer = ok("tracking");
        if (str(shipment, "shipment_tracking_id") == null) {
            throw error(404, "This shipment has no tracking yet");
        }
        answer.add("tracking_id", shipment.get("shipment_tracking_id"));
        answer.add("destination", shipment.get("city"));
        answer.add("delivery_date", shipment.get("delivered_date_display"));
        answer.add("tracking_histories", array(shipment, "events"));
        return answer;
    }

    /** The shipments waiting for their pickup (to ship), by courier and shipment type. */
    private Object pickupVendors(Call call) {
        JsonArray vendors = new JsonArray();
        for (JsonObject shipment : select(array(call.seller, "shipments"), s -> "TO_SHIP".equals(str(s, "status")))) {
            JsonObject vendor = find(array(data, "pickup_vendors"), "vendor_code", str(shipment, "vendor_code")), detail = null;
            for (JsonObject known : select(vendors, d -> d.get("pick_up_vendor").equals(vendor) && d.get("shipment_type").equals(shipment.get("shipment_type_display")))) {
                detail = known;
            }
            if (detail == null) {
                detail = new JsonObject();
                detail.add("shipment_type", shipment.get("shipment_type_display"));
                detail.addProperty("order_count", 0);
                detail.add("pick_up_vendor", vendor);
                detail.add("pick_up_slot_display", vendor == null ? null : vendor.get("pick_up_slot_display"));
                vendors.add(detail);
            }
            detail.addProperty("order_count", detail.get("order_count").getAsInt() + liveOrders(shipment).size());
        }
        JsonObject answer = okWith("vendors", vendors);
        answer.addProperty("count", vendors.size());
        return answer;
    }

    // ---- analytics

    /** Keeps each event of the batch with the device that sent it, in analytics_events. */
    private Object events(Call call) throws ApiError {
        if (call.header("X_DEVICE_ID") == null || !(call.body.get("events") instanceof JsonArray)) {
            throw error(400, "A batch needs the device id and its events");
        }
        for (JsonElement event : call.body.getAsJsonArray("events")) {
            JsonObject kept = event.getAsJsonObject().deepCopy();
            kept.addProperty("device_id", call.header("X_DEVICE_ID"));
            kept.addProperty("received_at", System.currentTimeMillis());
            array(data, "analytics_events").add(kept);
        }
        return ok(call.body.getAsJsonArray("events").size() + " events received");
    }

    // ---- payments: a transaction's amount is its sale amount plus its (negative) fees, a
    // settlement's the sum of its transactions

    private static JsonObject payments(Call call) {
        return object(call.seller, "payments");
    }

    private static double amount(JsonObject transaction) {
        double amount = num(transaction, "sale_amount");
        for (JsonElement fee : array(transaction, "fees")) {
            amount += num(fee.getAsJsonObject(), "amount");
        }
        return round(amount);
    }

    private static double sum(List<JsonObject> transactions) {
        double sum = 0;
        for (JsonObject transaction : transactions) {
            sum += amount(transaction);
        }
        return round(sum);
    }

    /** A link into the app: its scheme and host (string resources), then the path and query. */
    private String link(String pathAndQuery) {
        return server.strings.get("intent_implicit_app_scheme") + "://" + server.strings.get("app_host") + pathAndQuery;
    }

    /** Each parameter but the skipped ones that names a field of the record has its value. */
    private static boolean matches(Call call, JsonObject record, String... skipped) {
        for (java.util.Map.Entry<String, String> param : call.params.entrySet()) {
            if (!List.of(skipped).contains(param.getKey()) && record.has(param.getKey()) && !param.getValue().equals(str(record, param.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** Transactions of service_type (the first of service_types: any) matching the other parameters, newest first, one batch, with their sum. */
    private Object transactions(Call call) {
        JsonObject payments = payments(call), summary = new JsonObject(), answer = ok("transactions");
        JsonObject settled = find(array(payments, "settlements"), "settlement_id", call.param("settlement_id"));
        String any = array(payments, "service_types").size() == 0 ? null : str(array(payments, "service_types").get(0).getAsJsonObject(), "value");
        String type = call.param("service_type");
        List<JsonObject> list = select(array(payments, "transactions"), t -> (type == null || type.equals(any) || type.equals(str(t, "service_type")))
                && matches(call, t, "batch_no", "batch_size", "page_id", "service_type"));
        list.sort(by("date").reversed());
        summary.addProperty("settlement_amount", sum(list));
        summary.add("settlement_date_display", settled == null ? null : settled.get("payment_date_display"));
        summary.add("service_types", array(payments, "service_types"));
        summary.addProperty("default_service_type", any);
        answer.add("payments_summary", summary);
        JsonArray items = new JsonArray();
        for (JsonElement transaction : page(call, list, answer, call.param("page_id"))) {
            JsonObject t = transaction.getAsJsonObject(), item = new JsonObject(), settlement = find(array(payments, "settlements"), "settlement_id", str(t, "settlement_id"));
            JsonArray attributes = new JsonArray();
            attributes.add(nameValue("Sale amount", num(t, "sale_amount")));
            for (JsonElement fee : array(t, "fees")) {
                attributes.add(nameValue(str(fee.getAsJsonObject(), "name"), num(fee.getAsJsonObject(), "amount")));
            }
            for (String key : new String[]{"title", "sub_title", "label"}) {
                item.add(key, t.get(key));
            }
            item.addProperty("image_url", absolute(str(t, "image_url")));
            item.add("attributes", attributes);
            item.addProperty("amount", amount(t));
            item.addProperty("settlement_type", settlement == null ? "Upcoming" : str(settlement, "settlement_type"));
            item.addProperty("action_link", link("/payments/transaction?transaction_id=" + str(t, "transaction_id")));
            items.add(item);
        }
        answer.addProperty("count", list.size());
        answer.add("transactions", items);
        return answer;
    }

    /** The transaction matching the parameters, with its fees (each linking to its breakup) and its settlement. */
    private Object transaction(Call call) throws ApiError {
        for (JsonObject t : select(array(payments(call), "transactions"), t -> !call.params.isEmpty() && matches(call, t))) {
            JsonObject answer = ok("transaction"), response = t.deepCopy();
            for (JsonElement fee : array(response, "fees")) {
                fee.getAsJsonObject().addProperty("action_link", link("/payments/breakup?fee_key=" + str(fee.getAsJsonObject(), "fee_key") + "&transaction_id=" + str(t, "transaction_id")));
            }
            response.addProperty("amount", amount(t));
            response.addProperty("image_url", absolute(str(t, "image_url")));
            response.add("settlement", find(array(payments(call), "settlements"), "settlement_id", str(t, "settlement_id")));
            response.addProperty("status", response.get("settlement").isJsonNull() ? "Upcoming" : "Settled");
            answer.addProperty("page_title", str(t, "title"));
            answer.add("response", response);
            return answer;
        }
        throw error(404, "No such transaction");
    }

    /** A fee (path's key) across the transactions matching the parameters: per transaction its amount, base and tax (tax_percent of the base). */
    private Object breakup(Call call) throws ApiError {
        String key = call.args.get(0).isEmpty() ? call.param("fee_key") : call.args.get(0).substring(1);
        JsonObject response = new JsonObject();
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject t : select(array(payments(call), "transactions"), t -> matches(call, t, "fee_key"))) {
            JsonObject fee = find(array(t, "fees"), "fee_key", key), item = new JsonObject();
            if (fee != null) {
                double amount = num(fee, "amount"), base = round(amount / (1 + num(fee, "tax_percent") / 100));
                response.add("name", fee.get("name"));
                item.add("transaction_id", t.get("transaction_id"));
                item.add("title", t.get("title"));
                item.addProperty("amount", amount);
                item.addProperty("base_amount", base);
                item.addProperty("tax_amount", round(amount - base));
                items.add(item);
                total += amount;
            }
        }
        if (items.size() == 0) {
            throw error(404, "No " + key + " fee here");
        }
        response.addProperty("fee_key", key);
        response.addProperty("total", round(total));
        response.add("items", items);
        return okWith("response", response);
    }

    /** Settlements paid from start_date to end_date (yyyy-MM-dd), newest first, one batch, with the months that have any. */
    private Object settlements(Call call) {
        String from = call.param("start_date"), to = call.param("end_date");
        List<JsonObject> list = select(array(payments(call), "settlements"), s -> (from == null || str(s, "payment_date").compareTo(from) >= 0)
                && (to == null || str(s, "payment_date").compareTo(to) <= 0));
        list.sort(by("payment_date").reversed());
        JsonObject answer = ok("settlements");
        JsonArray items = new JsonArray(), months = new JsonArray();
        for (JsonElement settlement : page(call, list, answer, call.param("page_id"))) {
            JsonObject s = settlement.getAsJsonObject(), item = new JsonObject();
            item.add("settlement_id", s.get("settlement_id"));
            item.add("payment_date_display", s.get("payment_date_display"));
            item.add("settlement_type", s.get("settlement_type"));
            item.addProperty("amount", sum(select(array(payments(call), "transactions"), t -> s.get("settlement_id").equals(t.get("settlement_id")))));
            item.addProperty("action_link", link("/payments/transactions?settlement_id=" + str(s, "settlement_id")));
            items.add(item);
        }
        for (JsonElement s : array(payments(call), "settlements")) {
            JsonPrimitive month = new JsonPrimitive(str(s.getAsJsonObject(), "payment_date").substring(0, 8) + "01");
            if (!months.contains(month)) {
                months.add(month);
            }
        }
        answer.add("settlements", items);
        answer.add("available_dates", months);
        answer.addProperty("current_start_date", from != null ? from : list.isEmpty() ? null : str(list.get(list.size() - 1), "payment_date"));
        answer.addProperty("current_end_date", to != null ? to : list.isEmpty() ? null : str(list.get(0), "payment_date"));
        return answer;
    }

    /** What is still to be paid (unsettled transactions), the last settlement and the total paid. */
    private Object paymentsOverview(Call call) {
        JsonObject payments = payments(call), response = new JsonObject(), last = null;
        List<JsonObject> outstanding = select(array(payments, "transactions"), t -> str(t, "settlement_id") == null);
        for (JsonObject settlement : select(array(payments, "settlements"), s -> true)) {
            last = last == null || by("payment_date").compare(settlement, last) > 0 ? settlement : last;
        }
        response.addProperty("outstanding_amount", sum(outstanding));
        response.addProperty("outstanding_count", outstanding.size());
        response.addProperty("total_settled", sum(select(array(payments, "transactions"), t -> str(t, "settlement_id") != null)));
        if (last != null) {
            JsonObject settlement = last.deepCopy(), of = last;
            settlement.addProperty("amount", sum(select(array(payments, "transactions"), t -> of.get("settlement_id").equals(t.get("settlement_id")))));
            response.add("last_settlement", settlement);
        }
        return okWith("response", response);
    }

    // ---- listings. The catalogue (catalog) holds the verticals, the products, the forms of the
    // attribute steps (forms: mandatory, listing, identifiers) and the image slots; a seller's
    // draft or listing keeps its answers per step (values) and its image URLs per slot (images).

    private static final String[][] STEPS = {{"mandatory", "mandatory_attributes"}, {"listing", "stock_and_pricing"}, {"identifiers", "product_identifiers"}};

    private JsonObject catalog() {
        return object(data, "catalog");
    }

    private JsonObject vertical(String name) {
        return find(array(catalog(), "verticals"), "vertical", name);
    }

    private JsonArray widgetsOf(String form) {
        return array(object(object(catalog(), "forms"), form), "widgets");
    }

    /**
     * The draft (draft_id) or listing (listing_id) of the request or, for a catalogue product (fsn),
     * the seller's listing of it, else the seller's draft of it, else a new draft of it that is
     * kept once something is saved (keep).
     */
    private JsonObject subject(Call call) throws ApiError {
        String fsn = call.param("fsn");
        JsonObject record = call.param("draft_id") != null ? find(array(call.seller, "drafts"), "draft_id", call.param("draft_id"))
                : call.param("listing_id") != null ? find(array(call.seller, "listings"), "listing_id", call.param("listing_id")) : null;
        if (fsn != null) {
            JsonObject product = find(array(catalog(), "products"), "fsn", fsn);
            if (product == null) {
                throw error(404, "No product " + fsn);
            }
            record = find(array(call.seller, "listings"), "fsn", fsn);
            record = record != null ? record : find(array(call.seller, "drafts"), "fsn", fsn);
            if (record == null) {
                record = new JsonObject();
                for (String key : new String[]{"fsn", "vertical", "values", "images"}) {
                    record.add(key, product.has(key) ? product.get(key).deepCopy() : null);
                }
                record.addProperty("state", "DRAFT");
            }
        }
        if (record == null) {
            throw error(404, "No such draft or listing");
        }
        return record;
    }

    /** A submitted draft can't be changed. */
    private static JsonObject editable(JsonObject record) throws ApiError {
        if (record.has("state") && !"DRAFT".equals(str(record, "state"))) {
            throw error(400, "This draft has been submitted and can't be changed");
        }
        return record;
    }

    /** Keeps a new draft of a catalogue product among the seller's drafts; notes the change. */
    private JsonObject keep(Call call, JsonObject record) {
        if (!record.has("draft_id") && !record.has("listing_id")) {
            record.addProperty("draft_id", nextId("D"));
            record.addProperty("created_at", System.currentTimeMillis());
            array(call.seller, "drafts").add(record);
        }
        record.addProperty("updated_at", System.currentTimeMillis());
        return record;
    }

    /** The draft becomes a listing of the status; a draft of a catalogue product is used up by it. */
    private void promote(Call call, JsonObject draft, String status) {
        JsonObject listing = draft.deepCopy();
        listing.remove("state");
        listing.addProperty("listing_id", nextId("L"));
        listing.addProperty("status", status);
        if (draft.has("fsn")) {
            array(call.seller, "drafts").remove(draft);
            listing.remove("draft_id");
        }
        array(call.seller, "listings").add(listing);
    }

    private static JsonObject values(JsonObject record, String step) {
        return object(object(record, "values"), step);
    }

    /** A stored answer: a list of {value, qualifier} (the seed may give a plain value). */
    private static JsonArray answer(JsonObject values, String key) {
        JsonElement stored = values.get(key);
        if (stored == null || stored.isJsonNull() || stored.isJsonArray()) {
            return stored == null || stored.isJsonNull() ? null : stored.getAsJsonArray();
        }
        JsonObject value = new JsonObject();
        value.add("value", stored);
        JsonArray list = new JsonArray();
        list.add(value);
        return list;
    }

    private static String value(JsonObject record, String step, String key) {
        return first(answer(values(record, step), key));
    }

    private static String first(JsonArray answer) {
        return answer == null || answer.size() == 0 ? null : str(answer.get(0).getAsJsonObject(), "value");
    }

    /** A value as the widget shows it: a choice by its name, a yes or no. */
    private static String shown(JsonObject def, String value) {
        JsonElement choices = def.get("allowed_values");
        return choices instanceof JsonObject && ((JsonObject) choices).has(value) ? str((JsonObject) choices, value)
                : "BOOLEAN".equals(str(def, "data_type")) ? (Boolean.parseBoolean(value) ? "Yes" : "No") : value;
    }

    /** The form's widgets with the stored answers as their default values, editable unless they say otherwise. */
    private static JsonArray widgets(JsonArray defs, JsonObject values) {
        JsonArray widgets = new JsonArray();
        for (JsonElement def : defs) {
            JsonObject widget = def.getAsJsonObject().deepCopy();
            if (!widget.has("is_editable")) {
                widget.addProperty("is_editable", true);
            }
            widget.add("default_value", answer(values, str(widget, "key")));
            widgets.add(widget);
        }
        return widgets;
    }

    private static JsonObject widgetError(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("message", message);
        return error;
    }

    /**
     * The widgets whose answers break the form's rules, each with its errors: a mandatory answer
     * missing, a value not allowed, not matching its pattern, not a number or out of its range, or
     * above the answer it may not exceed (not_above) is an error; above warn_above a warning.
     */
    private static JsonArray problems(JsonArray defs, JsonObject values, boolean ignoreWarnings) {
        JsonArray failed = new JsonArray();
        for (JsonElement element : defs) {
            JsonObject def = element.getAsJsonObject(), widget = new JsonObject();
            String key = str(def, "key"), title = str(def, "title"), type = String.valueOf(str(def, "data_type"));
            String value = first(answer(values, key)), limit = def.has("not_above") ? first(answer(values, str(def, "not_above"))) : null;
            JsonArray errors = new JsonArray();
            Double number = null;
            try {
                number = value == null || value.trim().isEmpty() || !type.matches("DECIMAL|INT") ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                errors.add(widgetError("ERROR", title + " must be a number"));
            }
            if (value == null || value.trim().isEmpty()) {
                if (flag(def, "is_mandatory")) {
                    errors.add(widgetError("ERROR", title + " is required"));
                }
            } else if (def.has("allowed_values") && !def.getAsJsonObject("allowed_values").has(value)) {
                errors.add(widgetError("ERROR", value + " is not a choice of " + title));
            } else if (def.has("pattern") && !value.matches(str(def, "pattern"))) {
                errors.add(widgetError("ERROR", title + " is not valid"));
            } else if (number != null && ("INT".equals(type) && number % 1 != 0 || def.has("min_value") && number < num(def, "min_value")
                    || def.has("max_value") && number > num(def, "max_value"))) {
                errors.add(widgetError("ERROR", title + " must be a " + ("INT".equals(type) ? "whole " : "") + "number"
                        + (def.has("min_value") ? " from " + fmt(num(def, "min_value")) : "") + (def.has("max_value") ? " up to " + fmt(num(def, "max_value")) : "")));
            } else if (number != null && limit != null && limit.matches("[0-9.]+") && number > Double.parseDouble(limit)) {
                errors.add(widgetError("ERROR", title + " can't be more than " + limit));
            } else if (number != null && def.has("warn_above") && number > num(def, "warn_above") && !ignoreWarnings) {
                errors.add(widgetError("WARNING", title + " is more than " + fmt(num(def, "warn_above")) + ", please check it"));
            }
            if (errors.size() > 0) {
                widget.addProperty("key", key);
                widget.add("errors", errors);
                failed.add(widget);
            }
        }
        return failed;
    }

    /**
     * The stored answers with the posted ones (the body's list of {key, data}) put in, for the
     * form's widgets; when the rules are broken, 400 with the widgets and their errors under
     * listKey, as the app's form error bodies have them (warnings only unless ignore_warnings).
     */
    private static JsonObject check(JsonArray defs, JsonObject stored, Call call, String postedKey, String listKey) throws ApiError {
        JsonObject values = stored.deepCopy();
        for (JsonElement posted : array(call.body, postedKey)) {
            JsonObject answer = posted.getAsJsonObject();
            if (find(defs, "key", str(answer, "key")) != null) {
                values.add(str(answer, "key"), answer.has("data") ? answer.get("data") : new JsonArray());
            }
        }
        JsonArray failed = problems(defs, values, call.body.has("ignore_warnings") && call.body.get("ignore_warnings").getAsBoolean());
        if (failed.size() > 0) {
            ApiError error = error(400, failed.toString().contains("\"ERROR\"") ? "Please correct the marked answers" : "Please check the warnings");
            error.body.add(listKey, failed);
            error.body.add("errors", new JsonArray());
            error.body.add("server_data", call.body.get("server_data"));
            throw error;
        }
        return values;
    }

    /** The errors of a step of the record (all its rules but the warnings). */
    private JsonArray stepErrors(JsonObject record, String step) {
        JsonArray errors = new JsonArray();
        for (JsonElement widget : problems(widgetsOf(step), values(record, step), true)) {
            errors.addAll(widget.getAsJsonObject().getAsJsonArray("errors"));
        }
        return errors;
    }

    /** An error per mandatory image slot without an image. */
    private JsonArray imageErrors(JsonObject record) {
        JsonArray errors = new JsonArray();
        for (JsonElement slot : array(object(catalog(), "image_slots"), "mandatory")) {
            if (!object(record, "images").has(str(slot.getAsJsonObject(), "order"))) {
                errors.add(widgetError("ERROR", str(slot.getAsJsonObject(), "title") + " image is required"));
            }
        }
        return errors;
    }

    /** How many of the four sections (three steps and the images) are complete. */
    private int completed(JsonObject record) {
        int done = imageErrors(record).size() == 0 ? 1 : 0;
        for (String[] step : STEPS) {
            done += stepErrors(record, step[0]).size() == 0 ? 1 : 0;
        }
        return done;
    }

    /** The catalogue product's title, else the brand and model name, else the vertical's name. */
    private String title(JsonObject record) {
        JsonObject product = find(array(catalog(), "products"), "fsn", str(record, "fsn"));
        String brand = value(record, "mandatory", "brand"), model = value(record, "mandatory", "model_name");
        return product != null ? str(product, "title") : brand != null || model != null ? (brand + " " + model).replace("null", "").trim()
                : str(vertical(str(record, "vertical")), "display_name");
    }

    /** The first image, as a URL the app can load. */
    private String firstImage(JsonObject record) {
        for (java.util.Map.Entry<String, JsonElement> image : object(record, "images").entrySet()) {
            return absolute(image.getValue().getAsString());
        }
        return null;
    }

    /** A path of this server (uploads/...) made into its URL; other values (image names, URLs) as the seed gives them. */
    private String absolute(String url) {
        return url != null && url.startsWith("uploads/") ? server.getUrl() + "/" + url : url;
    }

    /** The products of the record's variant group but itself. */
    private List<JsonObject> variantsOf(JsonObject product) {
        return select(array(catalog(), "products"), p -> product != null && product.has("variant_group")
                && product.get("variant_group").equals(p.get("variant_group")) && !product.get("fsn").equals(p.get("fsn")));
    }

    /** A section's card: its values as shown (choices by their names), errors, completeness. */
    private Object summary(Call call, JsonObject record) {
        JsonObject answer = ok("summary"), title = new JsonObject(), images = new JsonObject();
        JsonObject product = find(array(catalog(), "products"), "fsn", str(record, "fsn"));
        boolean editable = !record.has("state") || "DRAFT".equals(str(record, "state"));
        title.addProperty("title", title(record));
        title.add("sub_title", product != null ? product.get("sub_title") : vertical(str(record, "vertical")).get("display_name"));
        answer.add("product_title", title);
        for (String key : new String[]{"fsn", "listing_id", "vertical"}) {
            answer.add(key, record.get(key));
        }
        answer.addProperty("brand", value(record, "mandatory", "brand"));
        for (String[] step : STEPS) {
            JsonObject card = new JsonObject();
            JsonArray attributes = new JsonArray(), errors = stepErrors(record, step[0]);
            for (JsonElement element : widgetsOf(step[0])) {
                JsonObject def = element.getAsJsonObject();
                String value = value(record, step[0], str(def, "key"));
                if (value != null && !value.isEmpty()) {
                    JsonObject attribute = new JsonObject();
                    attribute.add("key", def.get("title"));
                    attribute.addProperty("value", shown(def, value));
                    attributes.add(attribute);
                }
            }
            card.add("title", object(object(catalog(), "forms"), step[0]).get("title"));
            card.addProperty("editable", editable);
            card.addProperty("completed", errors.size() == 0);
            card.add("attributes", attributes);
            card.add("errors", errors);
            answer.add(step[1], card);
        }
        JsonArray urls = new JsonArray();
        object(record, "images").entrySet().forEach(image -> urls.add(absolute(image.getValue().getAsString())));
        images.add("title", object(catalog(), "image_slots").get("title"));
        images.addProperty("editable", editable);
        images.addProperty("completed", imageErrors(record).size() == 0);
        images.add("image_urls", urls);
        images.add("errors", imageErrors(record));
        answer.add("product_images", images);
        answer.addProperty("variants_count", variantsOf(product).size());
        answer.addProperty("already_selling", record.has("fsn") && find(array(call.seller, "listings"), "fsn", str(record, "fsn")) != null);
        if (!record.has("listing_id")) {
            JsonObject draft = new JsonObject(), serverData = new JsonObject();
            int done = completed(record);
            serverData.add("draft_id", record.get("draft_id"));
            draft.add("id", record.get("draft_id"));
            draft.addProperty("state", editable ? "DRAFT" : "PENDING");
            draft.add("server_data", serverData);
            draft.add("errors", new JsonArray());
            draft.addProperty("show_progress_bar", true);
            draft.addProperty("progress", done * 100 / 4);
            draft.addProperty("delete_allowed", editable && record.has("draft_id"));
            draft.addProperty("submit_allowed", editable && record.has("draft_id") && !record.has("fsn") && done == 4);
            answer.add("draft_data", draft);
        }
        return answer;
    }

    private Object attributes(Call call, String step) throws ApiError {
        JsonObject record = subject(call), answer = ok(step);
        answer.add("draft_id", record.get("draft_id"));
        answer.add("attributes", widgets(widgetsOf(step), values(record, step)));
        answer.add("server_data", SellerServer.GSON.toJsonTree(call.params));
        return answer;
    }

    /** Saves a step's answers; stock and pricing saved for a catalogue product make the seller's listing of it. */
    private Object saveAttributes(Call call, String step) throws ApiError {
        JsonObject record = editable(subject(call));
        object(record, "values").add(step, check(widgetsOf(step), values(record, step), call, "attributes_response", "attributes"));
        keep(call, record);
        if ("listing".equals(step) && record.has("fsn") && record.has("draft_id")) {
            promote(call, record, "ACTIVE");
        }
        JsonObject answer = ok("saved");
        answer.add("draft_id", record.get("draft_id"));
        return answer;
    }

    /** A draft of a new product in a vertical and brand the seller may sell. */
    private Object createDraft(Call call) throws ApiError {
        String vertical = str(call.body, "vertical"), brand = str(call.body, "brand");
        if (vertical(vertical) == null) {
            throw error(400, "Unknown category " + vertical);
        }
        if ((brand == null || brand.trim().isEmpty()) && flag(vertical(vertical), "needs_brand")) {
            throw error(400, "Enter the brand");
        }
        if (!"APPROVED".equals(eligibility(call, vertical, brand))) {
            throw error(400, "You need an approval to sell " + (brand != null ? brand : str(vertical(vertical), "display_name")));
        }
        JsonObject record = new JsonObject();
        record.addProperty("vertical", vertical);
        record.addProperty("state", "DRAFT");
        values(record, "mandatory").addProperty("brand", brand);
        return summary(call, keep(call, record));
    }

    /** Drafts of the statuses (comma separated), last changed first, one batch. */
    private Object drafts(Call call) {
        List<String> statuses = call.param("statuses") == null ? null : List.of(call.param("statuses").split(","));
        List<JsonObject> list = select(array(call.seller, "drafts"), d -> statuses == null || statuses.contains(str(d, "state")));
        list.sort(by("updated_at").reversed());
        JsonObject answer = ok("drafts");
        JsonArray items = new JsonArray();
        for (JsonElement element : page(call, list, answer, null)) {
            JsonObject draft = element.getAsJsonObject(), item = new JsonObject();
            item.add("draft_id", draft.get("draft_id"));
            item.addProperty("title", title(draft));
            item.addProperty("reason_label", "DRAFT".equals(str(draft, "state")) ? completed(draft) * 100 / 4 + "% complete" : "Submitted for review");
            item.addProperty("image_url", firstImage(draft));
            items.add(item);
        }
        answer.add("drafts", items);
        return answer;
    }

    /**
     * A complete draft goes for review, as a listing awaiting quality checks, unless the catalogue
     * has its product (same vertical, brand and model): then 409 names it. An incomplete one is
     * answered with submit_success false.
     */
    private Object submitDraft(Call call) throws ApiError {
        JsonObject draft = find(array(call.seller, "drafts"), "draft_id", call.args.get(0));
        if (draft == null) {
            throw error(404, "No draft " + call.args.get(0));
        }
        boolean complete = completed(editable(draft)) == 4;
        if (complete) {
            for (JsonObject product : select(array(catalog(), "products"), p -> p.get("vertical").equals(draft.get("vertical"))
                    && String.valueOf(value(p, "mandatory", "brand")).equalsIgnoreCase(value(draft, "mandatory", "brand"))
                    && String.valueOf(value(p, "mandatory", "model_name")).equalsIgnoreCase(value(draft, "mandatory", "model_name")))) {
                ApiError exists = error(409, "This product is already in the catalogue");
                exists.body.add("title", product.get("title"));
                exists.body.add("fsn", product.get("fsn"));
                throw exists;
            }
            draft.addProperty("state", "SUBMITTED");
            keep(call, draft);
            promote(call, draft, "QC_PENDING");
        }
        JsonObject answer = (JsonObject) summary(call, draft), draftData = answer.getAsJsonObject("draft_data");
        draftData.addProperty("submit_success", complete);
        if (!complete) {
            draftData.getAsJsonArray("errors").add(widgetError("ERROR", "Complete each section before submitting"));
        }
        return answer;
    }

    private Object deleteDraft(Call call) throws ApiError {
        JsonObject draft = find(array(call.seller, "drafts"), "draft_id", call.args.get(0));
        if (draft == null) {
            throw error(404, "No draft " + call.args.get(0));
        }
        array(call.seller, "drafts").remove(editable(draft));
        return ok("Draft deleted");
    }

    /** The catalogue's image slots with the record's images. */
    private Object images(Call call, JsonObject record) {
        JsonObject answer = ok("images");
        answer.add("draft_id", record.get("draft_id"));
        answer.add("vertical", record.get("vertical"));
        for (String kind : new String[]{"mandatory", "optional"}) {
            JsonArray slots = new JsonArray();
            for (JsonElement element : array(object(catalog(), "image_slots"), kind)) {
                JsonObject slot = element.getAsJsonObject().deepCopy();
                slot.addProperty("sample_image_url", absolute(str(slot, "sample_image_url")));
                slot.addProperty("url", absolute(str(object(record, "images"), str(slot, "order"))));
                slot.add("errors", new JsonArray());
                slots.add(slot);
            }
            answer.add(kind + "_images", slots);
        }
        answer.add("server_data", SellerServer.GSON.toJsonTree(call.params));
        return answer;
    }

    /** The uploaded image's URL, for the slot the app then saves it in. */
    private Object uploadImage(Call call) throws ApiError {
        subject(call);
        JsonObject upload = storeUploads(call), answer = ok("uploaded");
        answer.addProperty("url", server.getUrl() + "/uploads/" + str(upload, "id"));
        answer.add("file_name", upload.get("file_name"));
        return answer;
    }

    /** Sets each posted slot's image (order, image_url), or clears it without a URL. */
    private Object saveImages(Call call) throws ApiError {
        JsonObject record = editable(subject(call)), slots = object(catalog(), "image_slots");
        for (JsonElement element : array(call.body, "images")) {
            String order = str(element.getAsJsonObject(), "order"), url = str(element.getAsJsonObject(), "image_url");
            if (find(array(slots, "mandatory"), "order", order) == null && find(array(slots, "optional"), "order", order) == null) {
                ApiError error = new ApiError(400, (JsonObject) images(call, record));
                error.body.addProperty("code", 400);
                error.body.addProperty("message", "There is no image " + order);
                array(error.body, "errors").add(widgetError("ERROR", "There is no image " + order));
                throw error;
            }
            if (url == null || url.isEmpty()) {
                object(record, "images").remove(order);
            } else {
                object(record, "images").addProperty(order, url);
            }
        }
        keep(call, record);
        JsonObject answer = ok("images saved");
        answer.add("draft_id", record.get("draft_id"));
        answer.add("vertical", record.get("vertical"));
        answer.add("server_data", call.body.get("server_data"));
        return answer;
    }

    /** Copies the body's paging fields to the parameters page() reads. */
    private static void bodyPaging(Call call) {
        for (String key : new String[]{"batch_no", "batch_size"}) {
            if (str(call.body, key) != null) {
                call.params.put(key, str(call.body, key));
            }
        }
    }

    private JsonObject verticalItem(JsonObject vertical, String imageKey) {
        JsonObject item = new JsonObject();
        item.add("vertical", vertical.get("vertical"));
        item.add("vertical_display_name", vertical.get("display_name"));
        item.addProperty(imageKey, absolute(str(vertical, "image_url")));
        item.addProperty("vertical_path", str(vertical, "super_category") + " > " + str(vertical, "category") + " > " + str(vertical, "display_name"));
        return item;
    }

    /** Verticals whose names, categories or products have the search term, among the asked ones, one batch, and their tree. */
    private Object searchVerticals(Call call) {
        bodyPaging(call);
        String term = lower(str(call.body, "search_term"));
        JsonArray only = array(call.body, "verticals");
        List<JsonObject> list = select(array(catalog(), "verticals"), v -> (only.size() == 0 || only.contains(v.get("vertical")))
                && (term == null || lower(str(v, "display_name") + " " + str(v, "category") + " " + str(v, "super_category")).contains(term)
                || !select(array(catalog(), "products"), p -> p.get("vertical").equals(v.get("vertical")) && values(p).contains(term)).isEmpty()));
        JsonObject answer = ok("verticals");
        JsonArray results = new JsonArray(), tree = new JsonArray();
        for (JsonElement vertical : page(call, list, answer, null)) {
            results.add(verticalItem(vertical.getAsJsonObject(), "image_url"));
        }
        for (JsonObject vertical : list) {
            JsonObject top = find(tree, "super_category_name", str(vertical, "super_category"));
            if (top == null) {
                top = new JsonObject();
                top.add("super_category_name", vertical.get("super_category"));
                tree.add(top);
            }
            JsonObject category = find(array(top, "categories"), "category_name", str(vertical, "category"));
            if (category == null) {
                category = new JsonObject();
                category.add("category_name", vertical.get("category"));
                array(top, "categories").add(category);
            }
            array(category, "verticals").add(verticalItem(vertical, "primary_image_url"));
        }
        answer.add("search_results", results);
        answer.add("vertical_tree", tree);
        return answer;
    }

    /** A catalogue product as the lists show it: its product details, and the seller's draft of it. */
    private JsonObject productItem(Call call, JsonObject product) {
        JsonObject item = new JsonObject(), draft = find(array(call.seller, "drafts"), "fsn", str(product, "fsn"));
        JsonArray attributes = new JsonArray();
        for (JsonElement def : widgetsOf("mandatory")) {
            String value = value(product, "mandatory", str(def.getAsJsonObject(), "key"));
            if (value != null) {
                attributes.add(nameValue(str(def.getAsJsonObject(), "title"), shown(def.getAsJsonObject(), value)));
            }
        }
        for (String key : new String[]{"fsn", "title", "sub_title", "vertical", "minimum_selling_price"}) {
            item.add(key, product.get(key));
        }
        item.add("attributes", attributes);
        item.addProperty("image_url", firstImage(product));
        item.add("draft_id", draft == null ? null : draft.get("draft_id"));
        item.add("errors", new JsonArray());
        return item;
    }

    private Object productsOfVertical(Call call) throws ApiError {
        JsonObject vertical = vertical(call.args.get(0)), answer = ok("products");
        String term = lower(call.param("search_term"));
        if (vertical == null) {
            throw error(404, "Unknown category " + call.args.get(0));
        }
        JsonArray items = new JsonArray();
        for (JsonElement product : page(call, select(array(catalog(), "products"), p -> p.get("vertical").equals(vertical.get("vertical"))
                && (term == null || values(p).contains(term))), answer, null)) {
            items.add(productItem(call, product.getAsJsonObject()));
        }
        answer.add("search_results", items);
        answer.addProperty("vertical_needs_brand", flag(vertical, "needs_brand"));
        answer.addProperty("seller_eligibility", eligibility(call, str(vertical, "vertical"), null));
        return answer;
    }

    private Object variants(Call call) throws ApiError {
        JsonObject product = find(array(catalog(), "products"), "fsn", call.param("fsn")), answer = ok("variants");
        if (product == null) {
            throw error(404, "No product " + call.param("fsn"));
        }
        JsonArray items = new JsonArray();
        for (JsonElement variant : page(call, variantsOf(product), answer, null)) {
            items.add(productItem(call, variant.getAsJsonObject()));
        }
        answer.add("product", productItem(call, product));
        answer.add("variation_products", items);
        answer.addProperty("count", items.size());
        return answer;
    }

    /** The calculator's form, filled with the price and weight of the listing (or the product's least price). */
    private Object commissionForm(Call call) throws ApiError {
        JsonObject record = subject(call), values = values(record, "listing").deepCopy(), answer = ok("commission");
        JsonObject product = find(array(catalog(), "products"), "fsn", str(record, "fsn"));
        if (!values.has("selling_price") && product != null) {
            values.add("selling_price", product.get("minimum_selling_price"));
        }
        answer.add("attributes", widgets(array(object(catalog(), "commission"), "widgets"), values));
        answer.add("server_data", SellerServer.GSON.toJsonTree(call.params));
        return answer;
    }

    private static double fee(JsonArray fields, String name, String displayName, double value) {
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        field.addProperty("display_name", displayName);
        field.addProperty("value", round(value));
        field.addProperty("is_breakup_available", false);
        fields.add(field);
        return round(value);
    }

    /**
     * Per shipping type, what the seller gets of the price: less the vertical's commission, the
     * fixed and collection fees, shipping by weight slab and zone, pick and pack, and GST on them.
     */
    private Object commission(Call call) throws ApiError {
        JsonObject record = subject(call), rules = object(catalog(), "commission"), answer = ok("commission");
        JsonObject values = check(array(rules, "widgets"), new JsonObject(), call, "attributes_response", "attributes");
        double price = Double.parseDouble(first(answer(values, "selling_price"))), percent = num(vertical(str(record, "vertical")), "commission_percent");
        double shipping = num(object(rules, "shipping_rates"), first(answer(values, "shipping_zone")))
                * Math.ceil(Double.parseDouble(first(answer(values, "package_weight"))) / num(rules, "weight_slab_kg"));
        JsonArray types = new JsonArray();
        for (JsonElement element : array(rules, "shipping_types")) {
            JsonObject type = element.getAsJsonObject(), out = new JsonObject();
            JsonArray fields = new JsonArray();
            double fees = fee(fields, "commission", "Commission (" + fmt(percent) + "%)", price * percent / 100)
                    + fee(fields, "fixed_fee", "Fixed fee", num(rules, "fixed_fee"))
                    + fee(fields, "collection_fee", "Collection fee", price * num(rules, "collection_percent") / 100)
                    + fee(fields, "shipping_fee", "Shipping fee", shipping * num(type, "shipping_factor"))
                    + fee(fields, "pick_and_pack_fee", "Pick and pack fee", num(type, "pick_and_pack_fee"));
            fees += fee(fields, "gst", "GST on fees", fees * num(rules, "gst_percent") / 100);
            out.add("display_name", type.get("display_name"));
            out.add("description", type.get("description"));
            out.addProperty("settlement_value", round(price - fees));
            out.add("fields", fields);
            out.add("missing_fields", new JsonArray());
            types.add(out);
        }
        answer.add("commissions", types);
        return answer;
    }

    /**
     * APPROVED, or, where the vertical (approval_required) or the brand (restricted_brands) needs
     * an approval, the state of the seller's request (APPROVAL_REQD without one).
     */
    private String eligibility(Call call, String vertical, String brand) {
        JsonObject known = vertical(vertical);
        if (known == null) {
            return "UNKNOWN";
        }
        String state = flag(known, "approval_required") ? approval(call, vertical, null) : "APPROVED";
        for (JsonElement restricted : array(known, "restricted_brands")) {
            state = "APPROVED".equals(state) && restricted.getAsString().equalsIgnoreCase(brand) ? approval(call, vertical, brand) : state;
        }
        return state;
    }

    /** The seller's approval requests for the vertical and brand (none: the vertical's own). */
    private static List<JsonObject> approvals(Call call, String vertical, String brand) {
        return select(array(call.seller, "approvals"), a -> vertical.equals(str(a, "vertical")) && Objects.equals(lower(brand), lower(str(a, "brand"))));
    }

    private static String approval(Call call, String vertical, String brand) {
        return approvals(call, vertical, brand).isEmpty() ? "APPROVAL_REQD" : str(approvals(call, vertical, brand).get(0), "state");
    }

    private Object questionnaire(Call call) throws ApiError {
        if (vertical(call.param("vertical")) == null) {
            throw error(404, "Unknown category " + call.param("vertical"));
        }
        JsonObject answer = ok("questionnaire");
        answer.add("questions", widgets(array(catalog(), "approval_questions"), new JsonObject()));
        answer.add("server_data", SellerServer.GSON.toJsonTree(call.params));
        return answer;
    }

    /** The answers become the seller's approval request for the vertical (and brand) of the form's server data. */
    private Object applyForApproval(Call call) throws ApiError {
        JsonObject about = object(call.body, "server_data"), request = new JsonObject();
        String vertical = str(about, "vertical"), brand = str(about, "brand");
        if (vertical(vertical) == null) {
            throw error(400, "Unknown category " + vertical);
        }
        if ("APPROVED".equals(eligibility(call, vertical, brand))) {
            throw error(400, "You may sell " + (brand != null ? brand : vertical) + " already");
        }
        request.addProperty("vertical", vertical);
        request.addProperty("brand", brand);
        request.addProperty("state", "APPROVAL_PENDING");
        request.add("answers", check(array(catalog(), "approval_questions"), new JsonObject(), call, "questionnaire_response", "questions"));
        request.addProperty("requested_at", System.currentTimeMillis());
        approvals(call, vertical, brand).forEach(array(call.seller, "approvals")::remove);
        array(call.seller, "approvals").add(request);
        return ok("Your request has been sent for approval");
    }

    /**
     * The seller's listings as the list shows them, with their status (a listing switched off by
     * its listing_active answer is INACTIVE) and stock range against stock_x, passing the body's
     * search term and filters (but the one ignored).
     */
    private List<JsonObject> listingItems(Call call, String ignored) {
        JsonObject filters = object(call.body, "filters");
        String term = lower(str(call.body, "search_term"));
        int stockX = call.body.has("stock_x") && call.body.get("stock_x").getAsInt() > 0 ? call.body.get("stock_x").getAsInt() : 5;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : array(call.seller, "listings")) {
            JsonObject listing = element.getAsJsonObject(), item = new JsonObject();
            String status = str(listing, "status"), stock = value(listing, "listing", "stock_count");
            int count = stock == null ? 0 : (int) Double.parseDouble(stock);
            status = "ACTIVE".equals(status) && "false".equals(value(listing, "listing", "listing_active")) ? "INACTIVE" : status;
            for (String key : new String[]{"listing_id", "draft_id", "vertical", "created_at", "updated_at"}) {
                item.add(key, listing.get(key));
            }
            item.addProperty("sku_id", value(listing, "listing", "sku_id"));
            item.addProperty("title", title(listing));
            item.addProperty("stock_count", count);
            for (String key : new String[]{"selling_price", "mrp"}) {
                if (value(listing, "listing", key) != null) {
                    item.addProperty(key, Math.round(Double.parseDouble(value(listing, "listing", key))));
                }
            }
            item.addProperty("status", status);
            item.addProperty("stock_range", count == 0 ? "OOS" : count < stockX ? "LESS_X" : "GREATER_OR_EQUAL_X");
            item.addProperty("reason_label", listing.has("reason_label") ? str(listing, "reason_label") : "ACTIVE".equals(status) ? null : status);
            item.addProperty("image_url", firstImage(listing));
            if ((term == null || values(item).contains(term)) && allowed(filters, "listing_statuses", item.get("status"), ignored)
                    && allowed(filters, "stock_ranges", item.get("stock_range"), ignored) && allowed(filters, "verticals", item.get("vertical"), ignored)) {
                items.add(item);
            }
        }
        return items;
    }

    private static boolean allowed(JsonObject filters, String key, JsonElement value, String ignored) {
        return key.equals(ignored) || array(filters, key).size() == 0 || array(filters, key).contains(value);
    }

    /** One batch of the filtered listings in the order of the body's sort_bys (LAST_MODIFIED first). */
    private Object listings(Call call) {
        bodyPaging(call);
        JsonObject sort = array(call.body, "sort_bys").size() > 0 ? array(call.body, "sort_bys").get(0).getAsJsonObject() : new JsonObject();
        List<JsonObject> list = listingItems(call, null);
        String by = String.valueOf(str(sort, "name"));
        list.sort(by(by.equals("SELLING_PRICE") || by.equals("STOCK_COUNT") || by.equals("MRP") ? lower(by) : by.equals("CREATED_DATE") ? "created_at" : "updated_at"));
        if (!"ASC".equals(str(sort, "order"))) {
            java.util.Collections.reverse(list);
        }
        JsonObject answer = ok("listings");
        answer.add("listings", page(call, list, answer, null));
        answer.add("scroll_id", answer.get("next_page_id"));
        return answer;
    }

    /** Counts of the listings per status, stock range and vertical (grouped by category), each under the other filters. */
    private Object listingFilters(Call call) {
        JsonObject answer = ok("filters"), statuses = new JsonObject(), stock = new JsonObject();
        JsonArray groups = new JsonArray();
        for (JsonObject item : listingItems(call, "listing_statuses")) {
            statuses.addProperty(str(item, "status"), statuses.has(str(item, "status")) ? statuses.get(str(item, "status")).getAsInt() + 1 : 1);
        }
        for (JsonObject item : listingItems(call, "stock_ranges")) {
            stock.addProperty(str(item, "stock_range"), stock.has(str(item, "stock_range")) ? stock.get(str(item, "stock_range")).getAsInt() + 1 : 1);
        }
        for (JsonObject item : listingItems(call, "verticals")) {
            JsonObject vertical = vertical(str(item, "vertical")), group = find(groups, "group_name", str(vertical, "category"));
            if (group == null) {
                group = new JsonObject();
                group.add("super_category", vertical.get("super_category"));
                group.add("group_name", vertical.get("category"));
                group.addProperty("count", 0);
                groups.add(group);
            }
            JsonObject node = find(array(group, "verticals"), "name", str(vertical, "vertical"));
            if (node == null) {
                node = new JsonObject();
                node.add("name", vertical.get("vertical"));
                node.add("display_name", vertical.get("display_name"));
                node.addProperty("count", 0);
                array(group, "verticals").add(node);
            }
            node.addProperty("count", node.get("count").getAsInt() + 1);
            group.addProperty("count", group.get("count").getAsInt() + 1);
        }
        answer.add("status_filter", statuses);
        answer.add("stock_filter", stock);
        answer.add("group_filter", groups);
        answer.addProperty("total", listingItems(call, null).size());
        answer.add("stock_x", call.body.get("stock_x"));
        return answer;
    }

    // ---- helpers

    /** A 200 answer with one field more. */
    private static JsonObject okWith(String key, Object value) {
        JsonObject answer = ok(key);
        answer.add(key, SellerServer.GSON.toJsonTree(value));
        return answer;
    }

    private static JsonObject nameValue(String name, Object value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("value", value instanceof Double ? fmt((Double) value) : String.valueOf(value));
        return pair;
    }

    /** A number field (or a number in text); 0 when missing. */
    private static double num(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String fmt(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A new id: the prefix and the next number of the data's counter. */
    private String nextId(String prefix) {
        data.addProperty("last_id", (data.has("last_id") ? data.get("last_id").getAsLong() : 1000) + 1);
        return prefix + data.get("last_id").getAsLong();
    }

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
        return Comparator.comparing(object -> object.get(key) == null || object.get(key).isJsonNull() ? null : object.get(key), Comparator.nullsFirst((JsonElement a, JsonElement b) ->
                a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()
                        ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString())));
    }
}
