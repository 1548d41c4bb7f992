// Stand-in for the public API of the consent (CMP) SDK, which is not on the class path. A plain
// stand-in: it shows no consent UI; startSDK succeeds at once and no banner is ever needed.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
