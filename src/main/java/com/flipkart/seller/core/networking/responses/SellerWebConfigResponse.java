/*
 * Gson model of a web bundle config reply that holds a latest version, a polling time and a
 * Config. The Config carries a version, a hash, a public path and a list of assets. Each asset
 * names a file, its hash and its app.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

public class SellerWebConfigResponse {

    @Getter
    @SerializedName("latestVersion")
    private String latestVersion;

    @Getter
    @SerializedName("config")
    private Config config;

    public Long getPollingInterval() {
        return pollingInterval;
    }

    /**
     * Read from the pollingTime key; it is a boxed Long, so it is null when the key is absent.
     */
    @Getter
    @SerializedName("pollingTime")
    private Long pollingInterval;

    public class Config {
        @Getter
        @SerializedName("version")
        private String version;

        @Getter
        @SerializedName("assets")
        private List<Assets> assets;
        @Getter
        @SerializedName("hash")
        private String hash;

        @Getter
        @SerializedName("publicPath")
        private String publicPath;

        public class Assets {
            @Getter
            @SerializedName("hash")
            private String hash;

            @Getter
            @SerializedName("fileName")
            private String fileName;

            @Getter
            @SerializedName("appName")
            private String appName;
        }
    }
}
