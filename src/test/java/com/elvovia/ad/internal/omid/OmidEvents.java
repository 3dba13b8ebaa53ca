package com.elvovia.ad.internal.omid;

import java.util.ArrayList;
import java.util.List;

/** Test double for the OMID ad session and media events objects: records the events called on it. */
public class OmidEvents {
    /**
     * Calls are kept in order, so tests can check sequence as well as presence.
     */
    public final List<String> calls = new ArrayList<>();

    public void firstQuartile() { calls.add("firstQuartile"); }
    public void midpoint() { calls.add("midpoint"); }
    public void thirdQuartile() { calls.add("thirdQuartile"); }
    public void bufferStart() { calls.add("bufferStart"); }
    public void bufferFinish() { calls.add("bufferFinish"); }
}
