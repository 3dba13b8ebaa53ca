package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.AdError;

/** Stand-in for the Five ad SDK's result (not served by a registry): a value or an error; succeeded and success say the same. */
public class Result {

    public final boolean succeeded;
    public final boolean success;
    public final Object value;
    public final AdError error;

    private Result(Object value, AdError error) {
        this.succeeded = this.success = error == null;
        this.value = value;
        this.error = error;
    }

    public static Result success(Object value) {
        return new Result(value, null);
    }

    public static Result failure(AdError error) {
        return new Result(null, error);
    }
}
