/*
 * Keeps the first VAST error met while parsing and ignores later ones. Its static sendError fills
 * the error's code into an error URL and requests that URL through TrackingLoader.
 */
package vast;

import android.content.Context;

import sdk.Logger;

import tracking.TrackingLoader;

public class VastErrorTracker {

    private VastError errorCode = VastError.NONE;

    public VastErrorTracker() {

    }

    public static void sendError(Context context, String url, VastError error) {
        // Example: "e=[ERRORCODE]" with CANNOT_FIND_MEDIAFILE becomes "e=403", and other bracketed
        // tokens are removed.
        url = VastAd.replaceMacro(VastAd.VastMacro.ERRORCODE, url, Integer.toString(error.getCode()));
        TrackingLoader trackingLoader = new TrackingLoader();
        trackingLoader.load(context, url, TrackingLoader.TrackingType.ERROR);
    }

    public void setError(VastError error) {
        // Only the first error is kept. Later calls only log at debug level, so the cause found
        // earliest stays reported.
        if (errorCode == VastError.NONE) {
            errorCode = error;
            Logger.info("VAST Error Code: " + error.getCode());
        } else {
            Logger.debug("Already set VAST Error Code.");
        }
    }

    public VastError getError() {
        return errorCode;
    }
}
