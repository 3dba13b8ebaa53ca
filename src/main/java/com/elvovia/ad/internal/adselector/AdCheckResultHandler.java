/*
 * Turns the server's ad-check answer into one outcome for an AdSelectorCallback: either an error,
 * or a CacheLoadTask for the first usable winning ad. The two refusing result types post an error
 * at once. Otherwise the listed candidates are walked in order: a fresh ad is checked with the
 * selector's loadability checker, and a cached ad is found by id in the SelectorContext's cached
 * entries. Outcomes reach the callback by being posted to the selector's main-thread handler, not
 * by direct calls.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdSelectorCallback;
import com.elvovia.ad.internal.CacheEntry;
import com.elvovia.ad.internal.CacheExpiry;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad_check.AdCheckListener;
import com.elvovia.ad.internal.ad_check.AdCheckResult;
import com.elvovia.ad.internal.ad_check.AdCheckShowInfo;
import com.elvovia.ad.internal.context.CachedAdContext;
import com.elvovia.ad.internal.context.ContextInfo;
import com.elvovia.ad.internal.context.SelectorContext;
import com.elvovia.ad.internal.util.Result;

import java.util.Iterator;

public class AdCheckResultHandler implements AdCheckListener {

    public final AdSelector selector;
    public final AdSelectorCallback callback;
    public final SelectorContext cacheContext;

    public AdCheckResultHandler(AdSelector selector, AdSelectorCallback callback, SelectorContext cacheContext) {
        this.selector = selector;
        this.callback = callback;
        this.cacheContext = cacheContext;
    }

    @Override
    public void onAdCheckResult(AdCheckResult checkResult) {
        // 0: server says not to show an ad, 1: suppressed, 2: pick one of the listed ads
        switch (checkResult.type.ordinal()) {
            case 0:
                AdSelector.postError(selector, new AdError(ErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD), callback);
                break;
            case 1:
                AdSelector.postError(selector, new AdError(ErrorCode.AD_CHECK_ERROR_SUPPRESSED), callback);
                break;
            case 2: {
                // Holds the error from the latest failed candidate. Every loop pass either returns
                // or overwrites it, so after the loop it is null only when showInfos is empty.
                AdError lastError = null;
                for (AdCheckShowInfo showInfo : checkResult.showInfos) {
                    Result result;
                    int showType = showInfo.type.ordinal();
                    if (showType == 0) {
                        // Freshly delivered ad: usable only if it can be loaded right now.
                        AdData adData = showInfo.adData;
                        ContextInfo contextInfo = cacheContext.contextInfo;
                        // The expiry passed is NEVER, and the slot, format and load config come
                        // from the selector context, so a fresh ad is judged against this
                        // context's slot and format.
                        if (selector.adValidator.canLoad(adData, contextInfo.slotId, contextInfo.format,
                                CacheExpiry.NEVER, cacheContext.loadConfig)) {
                            result = Result.success(showInfo.adData);
                        } else {
                            result = Result.failure(new AdError(ErrorCode.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE));
                        }
                    } else if (showType == 1) {
                        // Previously cached ad: look it up by id.
                        String adId = showInfo.adId;
                        Iterator<CacheEntry> iterator = cacheContext.cachedAds.iterator();
                        CacheEntry found = null;
                        // Linear scan that stops at the first entry whose ad id matches, so later
                        // entries with the same id are never used.
                        while (iterator.hasNext()) {
                            CacheEntry entry = iterator.next();
                            if (adId.equals(entry.adData.adId)) {
                                found = entry;
                                break;
                            }
                        }
                        if (found == null) {
                            result = Result.failure(new AdError(ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND));
                        } else if (found.loadable) {
                            result = Result.success(found.adData);
                        } else {
                            result = Result.failure(new AdError(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED));
                        }
                    } else {
                        // A show type other than the two handled aborts the whole check with an
                        // exception, and no callback is posted.
                        throw new RuntimeException("Unknown ShowInformationType!");
                    }

                    // A failed candidate does not end the search; the next show info is tried.
                    if (!result.succeeded) {
                        lastError = result.error;
                        continue;
                    }
                    // getCachedAdContext can still reject a candidate that passed the checks
                    // above. A null here is recorded as exceeding the maximum load count, and the
                    // loop moves on.
                    CachedAdContext cachedAdContext = selector.adCache.getCachedAdContext((AdData) result.value);
                    if (cachedAdContext != null) {
                        selector.handler.post(new CacheLoadTask(selector, cachedAdContext, cacheContext, callback));
                        // The first candidate that yields a context wins; the remaining show infos
                        // are skipped and no error is posted.
                        return;
                    }
                    lastError = new AdError(ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD);
                }
                // Only the last failure is reported. For example, a cached ad that is not found
                // followed by a fresh ad that cannot load gives the callback the not-loadable
                // error.
                if (lastError != null) {
                    selector.handler.post(new AdSelector.ErrorNotifier(selector, callback, lastError));
                } else {
                    AdError emptyError = new AdError(ErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY);
                    selector.handler.post(new AdSelector.ErrorNotifier(selector, callback, emptyError));
                }
                break;
            }
        }
    }

    /**
     * A failure of the check itself skips candidate handling and goes straight to the main-thread
     * error path.
     */
    @Override
    public void onError(AdError error) {
        AdSelector.postError(selector, error, callback);
    }
}
