package com.elvovia.ad.internal.context;

/** Stand-in for the Five ad SDK's slot context (not served by a registry): the slot id and ad format asked for. */
public class ContextInfo {

    public final String slotId;
    public final String format;

    public ContextInfo(String slotId, String format) {
        this.slotId = slotId;
        this.format = format;
    }
}
