/*
 * Handles the start of buffering during ad playback. It reads the current position and always
 * tells the playback monitor that playback stalled. Only when an ad context exists, it sends a
 * STALLED beacon with that position, posts a StalledNotifyTask to the main thread handler, and
 * reports the start of buffering to the OMID session. It is the counterpart of RecoveredTask.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdController;
import com.elvovia.ad.AdPlayerCallbacks;
import com.elvovia.ad.internal.MainThreadHandler;
import com.elvovia.ad.internal.StalledNotifyTask;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.omid.OmidBridge;
import com.elvovia.ad.internal.omid.OmidSession;
import com.elvovia.ad.internal.util.Result;

/** アドの再生中にバッファリングを検知した場合に呼び出す */
public class StalledTask implements Runnable {

    public final MoviePlayer controller;

    @Override
    public void run() {
        final MoviePlayer c = this.controller;
        final AdPlayerCallbacks callbacks = (AdPlayerCallbacks) c.callbacks;

        final int pos = c.currentPosition();
        final AdController adController = (AdController) callbacks.adController;
        // The monitor is told before the ad context check, so the stall is recorded even when no
        // beacon or OMID event is sent.
        adController.playbackMonitor.onStalled();
        final AdContext adContext = adController.getAdContext();
        if (adContext != null) {
            adController.sendBeacon(adController.createBeacon(BeaconKind.STALLED, pos));
            final MainThreadHandler mainThreadHandler = adController.mainThreadHandler;
            mainThreadHandler.handler.post(new StalledNotifyTask(mainThreadHandler));

            // OMID の計測セッションへ通知する
            final OmidSession session = adContext.omidSession;
            // If either the session or its mediaEvents is null, the OMID step is skipped.
            if (session != null) {
                final Object mediaEvents = session.mediaEvents;
                if (mediaEvents != null) {
                    // A failed call is reported through the session's error listener instead of
                    // stopping the task, so the beacon and notification already sent stand.
                    final Result result = OmidBridge.invoke(OmidBridge.bufferStartMethod, void.class, mediaEvents);
                    if (!result.success) {
                        session.errorListener.onError(result.error.toException());
                    }
                }
            }
        }
    }

    public StalledTask(final MoviePlayer movieController) {
        this.controller = movieController;
    }
}
