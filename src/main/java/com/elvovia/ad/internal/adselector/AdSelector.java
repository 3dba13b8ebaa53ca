/*
 * Holds the collaborators a selection needs and a handler bound to the main looper. Errors found
 * during selection are wrapped in ErrorNotifier runnables and posted to that handler, so
 * ErrorNotifier delivers onError on the main thread.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.AdController.AdSelectorCallbackImpl;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadabilityChecker;
import com.elvovia.ad.internal.AdLoader;
import com.elvovia.ad.internal.AdSelectorCallback;
import com.elvovia.ad.internal.context.AdValidator;
import com.elvovia.ad.internal.context.ContextManager;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.movcache.MovCache;

public class AdSelector {

    private static final String TAG = AdSelector.class.toString();

    public final AdValidator adCache;

    public final AdLoader adLoader;

    public final SelectorConfig selectorConfig;
    public final ContextManager contextManager;
    public final AdLoadabilityChecker adValidator;
    public final AuxCache auxCache;
    public final MovCache movCache;
    public final Handler handler;

    public AdSelector(ContextManager contextManager,
                      AdLoadabilityChecker adValidator,
                      AdValidator adCache,
                      AdLoader adLoader,
                      SelectorConfig selectorConfig,
                      AuxCache auxCache,
                      MovCache movCache) {

        this.contextManager = contextManager;
        this.adValidator = adValidator;
        this.adCache = adCache;
        this.adLoader = adLoader;
        this.selectorConfig = selectorConfig;
        this.auxCache = auxCache;
        this.movCache = movCache;
        // Bound to the main looper at construction, so runnables posted here, such as
        // CacheLoadTask and ErrorNotifier, run on the main thread in post order.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static counterpart of notifyError; both queue the same ErrorNotifier, so delivery waits for
     * the main looper even when the caller is already on the main thread.
     */
    public static void postError(AdSelector selector, AdError error, AdSelectorCallback callback) {
        selector.handler.post(new ErrorNotifier(selector, callback, error));
    }

    public final void notifyError(AdError error, AdSelectorCallback callback) {
        handler.post(new ErrorNotifier(this, callback, error));
    }

    public static class ErrorNotifier implements Runnable {
        public final AdSelectorCallback callback;
        public final AdError error;

        /**
         * The selector argument is not stored; only the callback and the error are kept for run.
         */
        public ErrorNotifier(AdSelector selector, AdSelectorCallback callback, AdError error) {
            this.callback = callback;
            this.error = error;
        }

        /**
         * The callback must be an AdSelectorCallbackImpl, because it is cast before onError is
         * called.
         */
        @Override
        public void run() {
            ((AdSelectorCallbackImpl) callback).onError(error);
        }
    }



}
