/*
 * Handles the end of buffering during ad playback. It reads the current position and looks up the
 * ad controller. Only when an ad context exists, it sends a RECOVERED beacon with that position,
 * posts a RecoveredNotifyTask to the main thread handler, and reports the end of buffering to the
 * OMID session. It is the counterpart of StalledTask, but unlike that task it does nothing at all
 * without an ad context.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.AdPlayerCallbacks;
import com.elvovia.ad.internal.MainThreadHandler;
import com.elvovia.ad.internal.RecoveredNotifyTask;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.omid.OmidBridge;
import com.elvovia.ad.internal.omid.OmidSession;
import com.elvovia.ad.internal.util.Result;

/** アドの再生中にバッファリングが解消されたことを検知した場合に呼び出す */
public class RecoveredTask implements Runnable {

    public final MoviePlayer controller;

    @Override
    public void run() {
        final MoviePlayer c = this.controller;
        final AdPlayerCallbacks callbacks = (AdPlayerCallbacks) c.callbacks;

        // The position is read first so the beacon carries the point where recovery was detected.
        final int pos = c.currentPosition();
        final AdController adController = (AdController) callbacks.adController;
        final AdContext adContext = adController.getAdContext();
        if (adContext != null) {
            adController.sendBeacon(adController.createBeacon(BeaconKind.RECOVERED, pos));
            final MainThreadHandler mainThreadHandler = adController.mainThreadHandler;
            mainThreadHandler.handler.post(new RecoveredNotifyTask(mainThreadHandler));

            // OMID の計測セッションへ通知する
            final OmidSession session = adContext.omidSession;
            // If either the session or its mediaEvents is null, the OMID step is skipped without
            // error.
            if (session != null) {
                final Object mediaEvents = session.mediaEvents;
                if (mediaEvents != null) {
                    // A failed call is turned into an exception and handed to the session's error
                    // listener, so the beacon and notification already sent are not affected.
                    final Result result = OmidBridge.invoke(OmidBridge.bufferFinishMethod, void.class, mediaEvents);
                    if (!result.success) {
                        session.errorListener.onError(result.error.toException());
                    }
                }
            }
        }
    }

    public RecoveredTask(final MoviePlayer movieController) {
        this.controller = movieController;
    }
}
