// Stand-in for the public API of the consent (CMP) SDK, which is not on the class path. A plain
// stand-in: it shows no consent UI; startSDK succeeds at once and no banner is ever needed.
package com.lansano.otpublishers.headless.Public.DataModel;

public final class OTProfileSyncParams {
    private OTProfileSyncParams() {
    }

    public static final class OTProfileSyncParamsBuilder {
        private OTProfileSyncParamsBuilder() {
        }

        public static OTProfileSyncParamsBuilder newInstance() {
            return new OTProfileSyncParamsBuilder();
        }

        public OTProfileSyncParams build() {
            return new OTProfileSyncParams();
        }
    }
}
