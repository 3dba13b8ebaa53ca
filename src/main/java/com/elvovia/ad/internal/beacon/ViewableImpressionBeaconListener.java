/*
 * Handles the viewable-impression beacon by sending a VIMP beacon, typed from the ad's
 * viewable-impression setting, and firing the matching trigger.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.context.AdContext;

public class ViewableImpressionBeaconListener implements BeaconScheduler.BeaconListener {

    public final AdControllerHandle controller;

    public ViewableImpressionBeaconListener(AdBeaconSet set, AdControllerHandle controller) {
        this.controller = controller;
    }

    @Override
    public void onBeacon(long timestamp, BeaconType type) {
        AdController c = (AdController) controller;
        AdContext adContext = c.adContextRef.get();
        // Only a missing AdContext is checked. Unlike the impression listener there is no LOADED
        // check, no tracker call and no dispatch task, and the error carries the timestamp cast to
        // int.
        if (adContext == null) {
            c.reportError(
                    new AdError(
                            ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION),
                    (int) timestamp
            );
            return;
        }
        Beacon b = c.createBeacon(BeaconKind.VIMP, timestamp);
        b.type = adContext.adData.viewableImpression.type;
        c.sendBeacon(b);
        c.sendBeaconTrigger(BeaconTrigger.VIEWABLE_IMPRESSION);
    }
}
