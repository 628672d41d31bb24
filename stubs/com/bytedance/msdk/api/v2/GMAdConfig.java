/* Stand-in for the GroMore ad SDK (not available here): the SDK configuration passed to initialize(). */
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private GMAdConfig() {
    }

    public static class Builder {
        /**
         * The app id is dropped in this stub, unlike the SDK, which needs it to fetch the app's ad
         * configuration.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
