package com.vungle.warren.error;

/** Stand-in for Vungle's error (not served by a registry; no network). Carries the error code. */
public class VungleException extends Exception {
    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
