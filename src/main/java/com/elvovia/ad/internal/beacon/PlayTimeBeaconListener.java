/*
 * Handles every beacon type scheduled after the two impression ones: viewability markers, the ad's
 * own beacon types and movie play-time thresholds. For each type it forwards a matching event to
 * the ad's OMID session when one exists. It then sends the ad-defined beacon for that type and
 * tracks each tracking URL recorded for the type. Unlike the impression listener it makes no
 * controller state check; only a missing AdContext stops it.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.AdController;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.beacon.BeaconEntry;
import com.elvovia.ad.internal.ad.beacon.BeaconRecord;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.ad.third_party.ViewabilityType;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.omid.OmidBridge;
import com.elvovia.ad.internal.omid.OmidSession;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayTimeBeaconListener implements BeaconScheduler.BeaconListener {

    public final AdControllerHandle controller;

    public PlayTimeBeaconListener(AdBeaconSet set, AdControllerHandle controller) {
        this.controller = controller;
    }

    @Override
    public void onBeacon(long timestamp, BeaconType type) {
        AdController c = (AdController) controller;
        AdContext adContext = c.adContextRef.get();
        if (adContext == null) {
            // The error carries the timestamp cast to int, where the impression listener passes 0.
            c.reportError(
                    new AdError(
                            ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON),
                    (int) timestamp);
            return;
        }

        // The branches are exclusive, so a type triggers at most one OMID call, tried in the order
        // written.
        if (adContext.omidSession != null) {
            // Forward the measurement-related beacons to the OMID session.
            if (type.equals(BeaconTypes.ONE_PIXEL)) {
                OmidSession s = adContext.omidSession;
                // A viewability marker fires only when the session's verification type matches it,
                // so at most one of the three markers reaches a given session.
                if (s.verification.type == ViewabilityType.onePixel) {
                    s.fireEvent();
                }
            } else if (type.equals(BeaconTypes.VIEWABLE)) {
                OmidSession s = adContext.omidSession;
                if (s.verification.type == ViewabilityType.viewable) {
                    s.fireEvent();
                }
            } else if (type.equals(BeaconTypes.OTHER)) {
                OmidSession s = adContext.omidSession;
                if (s.verification.type == ViewabilityType.other) {
                    s.fireEvent();
                }
            } else if (type.equals(c.beaconSet.beaconFirst)) {
                // beaconFirst, beaconSecond and beaconThird map to the first-quartile, midpoint
                // and third-quartile OMID calls.
                OmidSession s = adContext.omidSession;
                if (s.omidAdSession != null) {
                    Result res = OmidBridge.callMethod(
                            OmidBridge.FIRST_QUARTILE, Void.TYPE, s.omidAdSession);
                    // An OMID call failure goes to the session's error listener by message only.
                    // It does not stop the beacon and tracking URLs below.
                    if (!res.succeeded) {
                        s.errorListener.onError(res.error.getMessage());
                    }
                }
            } else if (type.equals(c.beaconSet.beaconSecond)) {
                OmidSession s = adContext.omidSession;
                if (s.omidAdSession != null) {
                    Result res = OmidBridge.callMethod(
                            OmidBridge.MIDPOINT, Void.TYPE, s.omidAdSession);
                    if (!res.succeeded) {
                        s.errorListener.onError(res.error.getMessage());
                    }
                }
            } else if (type.equals(c.beaconSet.beaconThird)) {
                OmidSession s = adContext.omidSession;
                if (s.omidAdSession != null) {
                    Result res = OmidBridge.callMethod(
                            OmidBridge.THIRD_QUARTILE, Void.TYPE, s.omidAdSession);
                    if (!res.succeeded) {
                        s.errorListener.onError(res.error.getMessage());
                    }
                }
            }
        }

        // Send the beacon if the ad defines one for this type.
        BeaconEntry en = adContext.adData.findBeacon(type);
        // The beacon's kind comes from the ad's entry, but its type is the one that fired. Nothing
        // is sent when the ad defines no entry for the type.
        if (en != null) {
            Beacon b = c.createBeacon(en.kind, timestamp);
            b.type = type;
            c.sendBeacon(b);
        }
        // Fire the tracking URLs registered for this type.
        AdData adData = adContext.adData;
        List<BeaconRecord> records;
        // A null trackingBeacons list counts as empty. Otherwise every record whose type equals
        // the fired type is kept, so two records with the same URL track it twice.
        if (adData.trackingBeacons == null) {
            records = Collections.emptyList();
        } else {
            List<BeaconRecord> matching = new ArrayList<>();
            for (BeaconRecord record : adData.trackingBeacons) {
                if (type.equals(record.type)) {
                    matching.add(record);
                }
            }
            records = matching;
        }
        for (BeaconRecord b : records) {
            c.dependencies.urlTracker.track(b.url);
        }
    }
}
