// Stand-in for the mediation host's ad error.
package com.zero.common.bean;

public class TAdErrorCode {
    public static final TAdErrorCode ACTIVITY_CONTEXT_ERROR = new TAdErrorCode(-1, "An activity context is required");

    public final int errorCode;
    public final String errorMessage;

    public TAdErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
