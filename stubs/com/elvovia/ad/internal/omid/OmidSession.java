package com.elvovia.ad.internal.omid;

import com.elvovia.ad.AdErrorListener;
import com.elvovia.ad.internal.ad.third_party.ViewabilityType;

/** Stand-in for the Five ad SDK's OMID measurement session (not served by a registry): the OMID ad session and media events objects, the verification type, and a count of fired verification events. */
public class OmidSession {

    public final Verification verification;
    public final Object omidAdSession;
    public final Object mediaEvents;
    public final AdErrorListener errorListener;
    public int firedEvents;

    public OmidSession(ViewabilityType type, Object omidAdSession, Object mediaEvents, AdErrorListener errorListener) {
        this.verification = new Verification(type);
        this.omidAdSession = omidAdSession;
        this.mediaEvents = mediaEvents;
        this.errorListener = errorListener;
    }

    public void fireEvent() {
        firedEvents++;
    }

    public static class Verification {
        public final ViewabilityType type;

        public Verification(ViewabilityType type) {
            this.type = type;
        }
    }
}
