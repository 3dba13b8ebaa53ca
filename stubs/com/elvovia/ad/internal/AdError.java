package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's error (not served by a registry): an error code with an optional detail. */
public class AdError {

    public final ErrorCode code;
    public final String detail;

    public AdError(ErrorCode code) {
        this(code, null);
    }

    public AdError(ErrorCode code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public String getMessage() {
        return detail == null ? code.name() : code.name() + ": " + detail;
    }

    public Exception toException() {
        return new Exception(getMessage());
    }
}
