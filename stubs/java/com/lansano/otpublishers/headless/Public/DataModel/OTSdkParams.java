// Stand-in for the public API of the consent (CMP) SDK, which is not on the class path. A plain
// stand-in: it shows no consent UI; startSDK succeeds at once and no banner is ever needed.
package com.lansano.otpublishers.headless.Public.DataModel;

public final class OTSdkParams {
    private final OTProfileSyncParams profileSyncParams;
    private final String createProfile;

    private OTSdkParams(OTProfileSyncParams profileSyncParams, String createProfile) {
        this.profileSyncParams = profileSyncParams;
        this.createProfile = createProfile;
    }

    public OTProfileSyncParams getProfileSyncParams() {
        return profileSyncParams;
    }

    public String getCreateProfile() {
        return createProfile;
    }

    public static final class SdkParamsBuilder {
        private OTProfileSyncParams profileSyncParams;
        private String createProfile;

        private SdkParamsBuilder() {
        }

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams params) {
            this.profileSyncParams = params;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            this.createProfile = createProfile;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(profileSyncParams, createProfile);
        }
    }
}
