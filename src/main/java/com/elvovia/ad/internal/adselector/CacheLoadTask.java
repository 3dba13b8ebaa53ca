/*
 * Runs on the selector's handler to turn a cached ad context into a loaded AdContext and report
 * it. The ContextManager is asked to load the context. On failure the error goes straight to the
 * callback. On success, auxiliary and movie cache loads are queued on their own handlers before
 * onSuccess is called.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.AdController.AdSelectorCallbackImpl;
import com.elvovia.ad.internal.AdSelectorCallback;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.CachedAdContext;
import com.elvovia.ad.internal.context.SelectorContext;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.auxcache.AuxCacheLoadTask;
import com.elvovia.ad.internal.http.movcache.MovCache;
import com.elvovia.ad.internal.http.movcache.MovCacheLoadTask;
import com.elvovia.ad.internal.util.Result;

public class CacheLoadTask implements Runnable {
    public final AdSelector selector;
    public final CachedAdContext adContext;
    public final SelectorContext cacheContext;
    public final AdSelectorCallback callback;

    public CacheLoadTask(AdSelector selector,
                         CachedAdContext adContext,
                         SelectorContext cacheContext,
                         AdSelectorCallback callback) {

        this.selector = selector;
        this.adContext = adContext;
        this.cacheContext = cacheContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result loadAdContextResult = selector.contextManager.loadAdContext(
                adContext, cacheContext, true);

        // This task is already on the selector's handler, so the error is delivered inline rather
        // than through ErrorNotifier.
        if (!loadAdContextResult.succeeded) {
            ((AdSelectorCallbackImpl) callback).onError(loadAdContextResult.error);
            return;
        }

        AdContext adContext = (AdContext) loadAdContextResult.value;
        AuxCache auxCache = selector.auxCache;
        // The aux and movie loads are only queued here. onSuccess below fires before either has
        // run, so a success does not mean those assets are cached yet.
        auxCache.handler.post(new AuxCacheLoadTask(auxCache, adContext));
        MovCache movCache = selector.movCache;
        movCache.handler.post(new MovCacheLoadTask(movCache, adContext));
        ((AdSelectorCallbackImpl) callback).onSuccess(adContext);
    }
}
