/*
 * Handles the impression beacon for the controller's loaded ad. It checks that the controller is
 * LOADED and still holds an AdContext, then records the impression time. It then sends the
 * impression beacon and trigger, notifies the impression and viewability trackers, and queues a
 * BeaconDispatchTask.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.AdController;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.BeaconDispatchTask;
import com.elvovia.ad.internal.BeaconDispatcher;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.context.AdContext;

import java.util.Collections;

public class ImpressionBeaconListener implements BeaconScheduler.BeaconListener {

    public final AdControllerHandle controller;

    public ImpressionBeaconListener(AdBeaconSet set, AdControllerHandle controller) {
        this.controller = controller;
    }

    @Override
    public void onBeacon(long timestamp, BeaconType type) {
        AdController c = (AdController) controller;
        synchronized (c.lock) {
            // The state is read under the controller lock. Any state other than LOADED is reported
            // with code 0, and no beacon is sent.
            if (c.state != FiveAdState.LOADED) {
                c.reportError(new AdError(ErrorCode.AD_CONTROLLER_UNEXPECTED_STATE_ON_IMPRESSION,
                        "CurrentState: " + c.state.name()), 0);
                return;
            }
        }
        AdContext adContext = c.adContextRef.get();
        if (adContext == null) {
            c.reportError(
                    new AdError(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION), 0);
            return;
        }

        // The stored time is the wall-clock time when the beacon is handled, not the timestamp
        // argument; the beacon itself still carries the timestamp.
        long now = System.currentTimeMillis();
        synchronized (adContext) {
            adContext.lastImpressionTime = now;
        }

        Beacon b = c.createBeacon(BeaconKind.IMPRESSION, timestamp);
        b.type = adContext.adData.impression.type;
        c.sendBeacon(b);
        c.sendBeaconTrigger(BeaconTrigger.IMPRESSION);
        c.dependencies.impressionTracker
                .track(Collections.singletonList(adContext.adData.impressionUrl));
        c.dependencies.viewabilityTracker.onImpression();
        BeaconDispatcher dispatcher = c.dispatcher;
        // Posted after sendBeacon and sendBeaconTrigger, so the dispatch task is queued only once
        // both have been called.
        dispatcher.handler.post(new BeaconDispatchTask(dispatcher));
    }
}
