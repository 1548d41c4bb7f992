// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdError.
package com.google.ads.interactivemedia.v3.api;

/** An ad loading or playing failure. */
public final class AdError extends Exception {

    public enum AdErrorType { LOAD, PLAY }

    public enum AdErrorCode {
        INTERNAL_ERROR,
        VAST_EMPTY_RESPONSE,
        VAST_LOAD_TIMEOUT,
        VIDEO_PLAY_ERROR,
        UNKNOWN_ERROR
    }

    private final AdErrorType errorType;
    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorCodeNumber() {
        // Gives the enum's position here (VAST_EMPTY_RESPONSE gives 1), unlike the IMA SDK, which
        // returns each code's own fixed error number.
        return errorCode.ordinal();
    }
}
