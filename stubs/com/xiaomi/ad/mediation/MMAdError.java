package com.xiaomi.ad.mediation;

/** Stand-in for the mediation ad service's error report (the service cannot be had here). */
public class MMAdError {
    /** The stand-in's code for a request without a placement id. */
    public static final int NO_PLACEMENT = -1;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
        this.errorMessage = errorMessage;
    }
}
