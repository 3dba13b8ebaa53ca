package com.unity3d.scar.adapter.common;

/** Stand-in for Unity's SCAR ads error handler (not served by a registry). */
public interface IAdsErrorHandler {

    void handleError(GMAAdsError error);
}
