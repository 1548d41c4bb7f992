// Stand-in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, served only by Huawei's
// repository), which the Branch SDK links against: there is no Huawei store on this device.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
