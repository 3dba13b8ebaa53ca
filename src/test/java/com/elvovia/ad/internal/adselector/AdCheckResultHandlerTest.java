/*
 * Feeds AdCheckResultHandler each kind of ad-check reply and checks what reaches the AdController:
 * an error code, or a fresh or cached ad loaded into the controller. reply builds a
 * SelectorContext for "slot" with the given cache entries. It passes the result to a new handler
 * that shares the one selector and controller, then idles the main looper so posted work has
 * finished before the asserts. Errors pile up in controller.errors across all replies in a test,
 * so each test checks the whole list once at the end.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Looper;

import com.elvovia.ad.AdController;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.AdLoadabilityChecker;
import com.elvovia.ad.internal.AdLoader;
import com.elvovia.ad.internal.CacheEntry;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.beacon.BeaconCategory;
import com.elvovia.ad.internal.ad.beacon.BeaconEntry;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconMode;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.ad_check.AdCheckResult;
import com.elvovia.ad.internal.ad_check.AdCheckShowInfo;
import com.elvovia.ad.internal.context.AdValidator;
import com.elvovia.ad.internal.context.ContextInfo;
import com.elvovia.ad.internal.context.ContextManager;
import com.elvovia.ad.internal.context.SelectorContext;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.movcache.MovCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.elvovia.ad.internal.ad_check.AdCheckResult.Type.DO_NOT_SHOW;
import static com.elvovia.ad.internal.ad_check.AdCheckResult.Type.SHOW;
import static com.elvovia.ad.internal.ad_check.AdCheckResult.Type.SUPPRESSED;
import static com.elvovia.ad.internal.ad_check.AdCheckShowInfo.Type.CACHED;
import static com.elvovia.ad.internal.ad_check.AdCheckShowInfo.Type.FRESH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCheckResultHandlerTest {

    /**
     * The selector gets these caches, and the test keeps its own references so it can read which
     * ad contexts each cache was asked to load.
     */
    private final AdController controller = new AdController();
    private final AuxCache auxCache = new AuxCache();
    private final MovCache movCache = new MovCache();
    private final AdSelector selector = new AdSelector(new ContextManager(), new AdLoadabilityChecker(),
            new AdValidator(1), new AdLoader(), new SelectorConfig(), auxCache, movCache);

    /**
     * The ad is in the W320_H180 format that reply's context asks for. One impression beacon
     * serves as both impression and viewable impression.
     */
    private static AdData ad(String id, String slotId) {
        AdData ad = new AdData();
        ad.adId = id;
        ad.slotId = slotId;
        ad.format = "W320_H180";
        ad.impression = ad.viewableImpression = new BeaconEntry(
                new BeaconType("imp", BeaconCategory.VIEW, BeaconMode.SUCCESSION, 0), BeaconKind.IMPRESSION);
        return ad;
    }

    private void reply(AdCheckResult.Type type, List<CacheEntry> cached, AdCheckShowInfo... showInfos) {
        // CACHED show infos name an ad id that is looked for among the cached entries passed here.
        SelectorContext context = new SelectorContext(new ContextInfo("slot", "W320_H180"), null, cached);
        new AdCheckResultHandler(selector, controller.selectorCallback, context)
                .onAdCheckResult(new AdCheckResult(type, Arrays.asList(showInfos)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachReplyTypeEndsInItsErrorOrAFreshOrCachedAdLoad() {
        List<CacheEntry> none = Collections.emptyList();
        // Neither reply carries show infos. Each adds one error, which become the first two
        // entries checked at the end of the test.
        reply(DO_NOT_SHOW, none);
        reply(SUPPRESSED, none);

        AdData fresh = ad("fresh", "slot");
        reply(SHOW, none, new AdCheckShowInfo(FRESH, fresh, null));
        assertEquals(FiveAdState.LOADED, controller.state);
        assertSame(fresh, controller.getAdContext().adData);
        // The fresh ad's context is handed to both the aux and movie caches for loading.
        assertEquals(Collections.singletonList(controller.getAdContext()), auxCache.loaded);
        assertEquals(Collections.singletonList(controller.getAdContext()), movCache.loaded);

        // a cached candidate that is missing is passed over for the next one
        AdData cached = ad("cached", "slot");
        // "gone" has no cache entry and is passed over, while "cached" loads. errors still holds
        // only the two entries from the start, so the skipped candidate added none.
        reply(SHOW, Collections.singletonList(new CacheEntry(cached, true)),
                new AdCheckShowInfo(CACHED, null, "gone"), new AdCheckShowInfo(CACHED, null, "cached"));
        assertSame(cached, controller.getAdContext().adData);
        assertEquals(Arrays.asList("AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD",
                "AD_CHECK_ERROR_SUPPRESSED"), controller.errors);
    }

    @Test
    public void whenNoCandidateLoadsTheLastErrorIsPassedOn() {
        List<CacheEntry> cache = Arrays.asList(new CacheEntry(ad("stale", "slot"), false),
                new CacheEntry(ad("once", "slot"), true));
        // The fresh ad belongs to "other-slot", not the context's "slot", so it is not loadable.
        reply(SHOW, cache, new AdCheckShowInfo(FRESH, ad("other", "other-slot"), null));
        // Both candidates fail, and only the last one's error, not-found, is reported for this
        // reply.
        reply(SHOW, cache, new AdCheckShowInfo(FRESH, ad("other", "other-slot"), null),
                new AdCheckShowInfo(CACHED, null, "gone"));
        // "stale" is found in the cache, but its entry was built with false, and it is rejected as
        // not loadable.
        reply(SHOW, cache, new AdCheckShowInfo(CACHED, null, "stale"));
        reply(SHOW, cache);
        // The first "once" reply loads and adds no error, and the identical second one fails with
        // the load-count error. Six replies therefore give five errors.
        reply(SHOW, cache, new AdCheckShowInfo(CACHED, null, "once"));
        reply(SHOW, cache, new AdCheckShowInfo(CACHED, null, "once"));
        assertEquals(Arrays.asList("AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE",
                "AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND",
                "AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED",
                "AD_CHECK_ERROR_WIN_AD_LIST_EMPTY",
                "AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD"), controller.errors);
    }
}
