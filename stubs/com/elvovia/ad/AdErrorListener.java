package com.elvovia.ad;

/** Stand-in for the Five ad SDK's error listener (not served by a registry): takes an error as a message or as an exception. */
public interface AdErrorListener {
    void onError(String message);

    default void onError(Exception e) {
        onError(e.getMessage());
    }
}
