package com.elvovia.ad.internal.handler;

/** Stand-in for the Five ad SDK's player message handler type (not served by a registry). */
public interface MessageHandler {
    void handle(Object obj);
}
