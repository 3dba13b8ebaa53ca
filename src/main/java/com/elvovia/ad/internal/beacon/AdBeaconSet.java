/*
 * Builds every BeaconScheduler for one ad and keeps the three movie play-time beacon types. The
 * impression and viewable-impression schedulers come first, each with its own listener. After them
 * comes one scheduler per distinct type, drawn from the three viewability types, the ad's own
 * beacon types and, for movies, three play-time thresholds; each of these gets a
 * PlayTimeBeaconListener. resetPlayTime later clears pending movie schedulers.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.AdErrorListener;
import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.beacon.BeaconCategory;
import com.elvovia.ad.internal.ad.beacon.BeaconMode;
import com.elvovia.ad.internal.ad.beacon.BeaconType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdBeaconSet {

    /**
     * Index 0 is the impression scheduler and index 1 the viewable-impression one. The order after
     * that follows HashSet iteration and is unspecified.
     */
    public final List<BeaconScheduler> beacons;

    /**
     * These stay null unless the ad is a movie with a positive length. PlayTimeBeaconListener
     * compares incoming types against them to choose the OMID quartile call.
     */
    public final BeaconType beaconFirst;
    public final BeaconType beaconSecond;
    public final BeaconType beaconThird;

    public AdBeaconSet(AdData adData, AdErrorListener errorListener, AdControllerHandle controller) {
        List<BeaconScheduler> scheduledBeacons = new ArrayList<>();

        // schedule onImpression, onViewableImpression first
        scheduledBeacons.add(
                new BeaconScheduler(
                        errorListener,
                        adData.impression.type,
                        new ImpressionBeaconListener(this, controller),
                        adData.impressionUrl));

        scheduledBeacons.add(
                new BeaconScheduler(
                        errorListener,
                        adData.viewableImpression.type,
                        new ViewableImpressionBeaconListener(this, controller),
                        adData.impressionUrl));

        // every other beacon type is handled by PlayTimeBeaconListener
        Set<BeaconType> allBeaconTypes = new HashSet<>();

        // viewability beacons, added regardless of the creative type
        allBeaconTypes.add(BeaconTypes.ONE_PIXEL);
        allBeaconTypes.add(BeaconTypes.VIEWABLE);
        allBeaconTypes.add(BeaconTypes.OTHER);

        // beacon types defined by the ad
        allBeaconTypes.addAll(adData.getBeaconTypes());


        BeaconType beaconFirst = null;
        BeaconType beaconSecond = null;
        BeaconType beaconThird = null;

        // The thresholds are derived from movieLength by BeaconTypes. A non-movie, or a movie
        // whose length is zero or less, skips them entirely.
        if (adData.creativeType == CreativeType.MOVIE && adData.movieLength > 0) {
            beaconFirst = BeaconTypes.firstPlayTime(adData.movieLength);
            beaconSecond = BeaconTypes.secondPlayTime(adData.movieLength);
            beaconThird = BeaconTypes.thirdPlayTime(adData.movieLength);
            allBeaconTypes.add(beaconFirst);
            allBeaconTypes.add(beaconSecond);
            allBeaconTypes.add(beaconThird);
        }

        // The set collapses duplicates, so a type the ad lists that equals a fixed viewability or
        // play-time type gets a single scheduler, not two.
        for (BeaconType t : allBeaconTypes) {
            scheduledBeacons.add(
                    new BeaconScheduler(
                            errorListener, t, new PlayTimeBeaconListener(this, controller), adData.impressionUrl));
        }

        this.beacons = scheduledBeacons;
        this.beaconFirst = beaconFirst;
        this.beaconSecond = beaconSecond;
        this.beaconThird = beaconThird;
    }

    /**
     * Clears the pending flag of every scheduler entry that is not done, is pending and is for a
     * movie beacon. For "succession" beacons the accumulated play time is also reset to zero.
     */
    public void resetPlayTime() {
        for (BeaconScheduler s : beacons) {
            if (!s.done) {
                BeaconType t = s.beaconType;
                if (t.category == BeaconCategory.MOVIE) {
                    if (s.pending) {
                        if (t.mode == BeaconMode.SUCCESSION) {
                            // Only succession beacons lose their accumulated play time; other
                            // movie beacons keep it and just stop being pending.
                            s.playTime = 0L;
                        }
                        s.pending = false;
                    }
                }
            }
        }
    }

}
