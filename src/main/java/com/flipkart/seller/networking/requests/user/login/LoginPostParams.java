/*
 * Holds login credentials and device details, and flattens them into the form-field map that
 * APIPostLogin sends. Field names come from string resources, resolved once when the class is
 * loaded. buildMap() always writes username and password, and adds each device field only when it
 * is non-null.
 */
package com.flipkart.seller.networking.requests.user.login;

import com.flipkart.seller.R;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPostParams implements FormBody {
    private static final String TAG = "LoginParams";
    /**
     * These static keys are read from resources during class initialisation, so ResourceUtils must
     * be usable before the class is first touched.
     */
    private static final String USERNAME = ResourceUtils.getString(R.string.login_username);
    private static final String PASSWORD = ResourceUtils.getString(R.string.login_password);
    private static final String MAC_ADDRESS = ResourceUtils.getString(R.string.mac_address);
    private static final String MANUFACTURER = ResourceUtils.getString(R.string.manufacturer);
    private static final String MODEL = ResourceUtils.getString(R.string.model);
    private static final String OS_NAME = ResourceUtils.getString(R.string.os_name);
    private static final String OS_VERSION = ResourceUtils.getString(R.string.os_version);
    /**
     * Every value is final and set only by the constructor, so repeated buildMap() calls produce
     * maps with the same contents.
     */
    private final String username;
    private final String password;
    private final String macAddress;
    private final String manufacturer;
    private final String model;
    private final String osName;
    private final String osVersion;

    public LoginPostParams(String username, String password, String macAddress, String manufacturer,
                           String model, String osName, String osVersion) {
        this.username = username;
        this.password = password;
        this.macAddress = macAddress;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osName = osName;
        this.osVersion = osVersion;
    }

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> params = new HashMap<>();

        // Username and password are put even when null; HashMap accepts null values, so a null
        // here becomes a key with a null value, not a missing key.
        params.put(USERNAME, username);
        params.put(PASSWORD, password);
        // Optional device fields are skipped when null but kept when empty. For example, ("u",
        // "p", null, null, null, null, null) yields a map holding only the username and password
        // keys.
        if (null != macAddress) {
            params.put(MAC_ADDRESS, macAddress);
        }
        if (null != manufacturer) {
            params.put(MANUFACTURER, manufacturer);
        }
        if (null != model) {
            params.put(MODEL, model);
        }
        if (null != osName) {
            params.put(OS_NAME, osName);
        }
        if (null != osVersion) {
            params.put(OS_VERSION, osVersion);
        }

        return params;
    }
}
