// Stand-in for the Pangle (CSJ) ad SDK's TTAdConfig: the app id given at init.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * The app name is dropped here; the real builder keeps it for the SDK to read back.
         */
        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
