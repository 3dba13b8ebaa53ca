/*
 * Checks how AdBeaconSet handles a movie ad. It must schedule impression, viewable-impression,
 * tracking and play-time beacons, its listeners must dispatch beacons and notify trackers when
 * fired, and they must report errors when no ad is loaded. movieAd builds a 20000 ms movie with
 * one play-time beacon and two tracking records. fireAll calls every scheduler's listener at play
 * time 3000. The first test loads the ad through the controller's selector callback, which fills
 * controller.beaconSet, and then idles the main looper so dispatched beacons reach
 * controller.dispatcher.sent.
 */
package com.elvovia.ad.internal.beacon;

import android.os.Looper;

import com.elvovia.ad.AdController;
import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.beacon.BeaconCategory;
import com.elvovia.ad.internal.ad.beacon.BeaconEntry;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconMode;
import com.elvovia.ad.internal.ad.beacon.BeaconRecord;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.ad.third_party.ViewabilityType;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.omid.OmidEvents;
import com.elvovia.ad.internal.omid.OmidSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdBeaconSetTest {

    private static final BeaconType IMP = new BeaconType("imp", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 0);
    private static final BeaconType VIMP = new BeaconType("vimp", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 1000);
    private static final BeaconType PLAY_5S = new BeaconType("play_5s", BeaconCategory.MOVIE, BeaconMode.SUCCESSION, 5000);

    private final AdController controller = new AdController();

    /**
     * The movie length here is the same 20000 passed to the BeaconTypes quartile factories, so the
     * types scheduled for this ad compare equal to those in the asserts.
     */
    private static AdData movieAd() {
        AdData ad = new AdData();
        ad.creativeType = CreativeType.MOVIE;
        ad.movieLength = 20000;
        ad.impressionUrl = "https://ads.test/imp";
        ad.impression = new BeaconEntry(IMP, BeaconKind.IMPRESSION);
        ad.viewableImpression = new BeaconEntry(VIMP, BeaconKind.VIMP);
        ad.beacons.add(new BeaconEntry(PLAY_5S, BeaconKind.PLAY_TIME));
        ad.trackingBeacons = Arrays.asList(new BeaconRecord(BeaconTypes.firstPlayTime(20000), "https://ads.test/q1"),
                new BeaconRecord(PLAY_5S, "https://ads.test/5s"));
        return ad;
    }

    /**
     * Each listener is called directly with 3000 and its own type, skipping whatever timing the
     * schedulers apply.
     */
    private static void fireAll(AdBeaconSet set) {
        for (BeaconScheduler s : set.beacons) {
            s.listener.onBeacon(3000, s.beaconType);
        }
    }

    @Test
    public void schedulesImpressionViewableAndQuartileBeaconsAndTheListenersSendThem() {
        AdContext context = new AdContext(movieAd());
        OmidEvents omid = new OmidEvents();
        context.omidSession = new OmidSession(ViewabilityType.viewable, omid, omid, controller);
        // The OMID session is attached before onSuccess loads the ad into the controller and
        // builds beaconSet, so quartile events have a session to reach.
        controller.selectorCallback.onSuccess(context);
        AdBeaconSet set = controller.beaconSet;

        List<BeaconType> types = new ArrayList<>();
        for (BeaconScheduler s : set.beacons) {
            types.add(s.beaconType);
        }
        // Impression and viewable impression must come first, in that order. The other seven are
        // compared as a set, so their order is free, and the size check rules out duplicates.
        assertEquals(Arrays.asList(IMP, VIMP), types.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList(BeaconTypes.ONE_PIXEL, BeaconTypes.VIEWABLE, BeaconTypes.OTHER, PLAY_5S,
                BeaconTypes.firstPlayTime(20000), BeaconTypes.secondPlayTime(20000), BeaconTypes.thirdPlayTime(20000))),
                new HashSet<>(types.subList(2, types.size())));
        assertEquals(9, types.size());

        fireAll(set);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (Beacon b : controller.dispatcher.sent) {
            sent.add(b.kind + " " + b.type.name + " " + b.timestamp);
        }
        // Only three listeners queue a Beacon, each stamped with the 3000 from fireAll. The
        // asserts below show where the tracking URLs and the quartile events went.
        assertEquals(Arrays.asList("IMPRESSION imp 3000", "VIMP vimp 3000", "PLAY_TIME play_5s 3000"), sent);
        assertEquals(Arrays.asList(BeaconTrigger.IMPRESSION, BeaconTrigger.VIEWABLE_IMPRESSION), controller.triggers);
        assertEquals(Collections.singletonList("https://ads.test/imp"), controller.dependencies.impressionTracker.urls);
        assertEquals(1, controller.dependencies.viewabilityTracker.impressions);
        assertTrue(context.lastImpressionTime > 0);
        // Both tracking records are sent as URLs, including the 5s one, even though PLAY_5S also
        // dispatched its own Beacon.
        assertEquals(new HashSet<>(Arrays.asList("https://ads.test/q1", "https://ads.test/5s")),
                new HashSet<>(controller.dependencies.urlTracker.urls));
        assertEquals(new HashSet<>(Arrays.asList("firstQuartile", "midpoint", "thirdQuartile")), new HashSet<>(omid.calls));
        assertEquals(1, context.omidSession.firedEvents);
        assertEquals(Collections.emptyList(), controller.errors);
    }

    @Test
    public void beaconsWithoutALoadedAdAreReportedAsErrors() {
        // The controller has no loaded ad, so all nine listeners report errors and nothing is
        // queued. The impression listener reports the NOT_LOADED state, and the other eight report
        // the loaded ad as unavailable.
        fireAll(new AdBeaconSet(movieAd(), controller, controller));
        // With the state forced to LOADED but a null ad context, the impression listener passes
        // the state check and instead reports the ad as unavailable, giving the tenth error.
        controller.state = FiveAdState.LOADED;
        new ImpressionBeaconListener(null, controller).onBeacon(0, IMP);
        assertEquals(Arrays.asList("AD_CONTROLLER_UNEXPECTED_STATE_ON_IMPRESSION: CurrentState: NOT_LOADED",
                "AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION"), controller.errors.subList(0, 2));
        assertEquals(Collections.nCopies(7, "AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON"),
                controller.errors.subList(2, 9));
        assertEquals("AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION", controller.errors.get(9));
        assertEquals(Collections.emptyList(), controller.dispatcher.queue);
    }

    @Test
    public void resetPlayTimeClearsPendingMovieBeaconsAndTheRunOfSuccessionOnes() {
        // Every scheduler is marked pending at 4000 before the reset, so the asserts can tell
        // which fields the reset changed.
        AdBeaconSet set = new AdBeaconSet(movieAd(), controller, controller);
        for (BeaconScheduler s : set.beacons) {
            s.pending = true;
            s.playTime = 4000;
        }
        set.resetPlayTime();
        for (BeaconScheduler s : set.beacons) {
            boolean movie = s.beaconType.category == BeaconCategory.MOVIE;
            assertEquals(!movie, s.pending);
            // MOVIE schedulers are no longer pending, and only the SUCCESSION ones among them
            // restart at 0. Non-movie schedulers keep both pending and 4000.
            assertEquals(movie && s.beaconType.mode == BeaconMode.SUCCESSION ? 0 : 4000, s.playTime);
        }
    }
}
