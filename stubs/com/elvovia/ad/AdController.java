package com.elvovia.ad;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdSelectorCallback;
import com.elvovia.ad.internal.BeaconDispatcher;
import com.elvovia.ad.internal.MainThreadHandler;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;
import com.elvovia.ad.internal.beacon.AdBeaconSet;
import com.elvovia.ad.internal.beacon.AdControllerHandle;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.context.AdContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Five ad SDK's ad controller (not served by a registry): takes the ad the selector
 * loads and builds its beacon set, queues beacons on its dispatcher and records triggers, tracked URLs
 * and errors; no network.
 */
public class AdController implements AdControllerHandle, AdErrorListener {

    public final Object lock = new Object();
    public FiveAdState state = FiveAdState.NOT_LOADED;
    public final AtomicReference<AdContext> adContextRef = new AtomicReference<>();
    public AdBeaconSet beaconSet;
    public final Dependencies dependencies = new Dependencies();
    public final BeaconDispatcher dispatcher = new BeaconDispatcher();
    public final MainThreadHandler mainThreadHandler = new MainThreadHandler();
    public final PlaybackMonitor playbackMonitor = new PlaybackMonitor();
    public final AdSelectorCallbackImpl selectorCallback = new AdSelectorCallbackImpl();
    public final List<BeaconTrigger> triggers = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();

    public AdContext getAdContext() {
        return adContextRef.get();
    }

    public Beacon createBeacon(BeaconKind kind, long timestamp) {
        return new Beacon(kind, timestamp);
    }

    public void sendBeacon(Beacon beacon) {
        dispatcher.queue.add(beacon);
    }

    public void sendBeaconTrigger(BeaconTrigger trigger) {
        triggers.add(trigger);
    }

    public void reportError(AdError error, int position) {
        errors.add(error.getMessage());
    }

    @Override
    public void onError(String message) {
        errors.add(message);
    }

    /** Receives what the ad selector chose: the loaded ad context, or the error. */
    public class AdSelectorCallbackImpl implements AdSelectorCallback {
        public void onError(AdError error) {
            reportError(error, 0);
        }

        public void onSuccess(AdContext adContext) {
            synchronized (lock) {
                adContextRef.set(adContext);
                beaconSet = new AdBeaconSet(adContext.adData, AdController.this, AdController.this);
                state = FiveAdState.LOADED;
            }
        }
    }

    public static class Dependencies {
        public final UrlTracker impressionTracker = new UrlTracker();
        public final UrlTracker urlTracker = new UrlTracker();
        public final ViewabilityTracker viewabilityTracker = new ViewabilityTracker();
    }

    public static class UrlTracker {
        public final List<String> urls = new ArrayList<>();

        public void track(String url) {
            urls.add(url);
        }

        public void track(List<String> list) {
            urls.addAll(list);
        }
    }

    public static class ViewabilityTracker {
        public int impressions;

        public void onImpression() {
            impressions++;
        }
    }

    public static class PlaybackMonitor {
        public int stalls;

        public void onStalled() {
            stalls++;
        }
    }
}
