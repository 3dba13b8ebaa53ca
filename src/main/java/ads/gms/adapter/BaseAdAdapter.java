/*
 * Common load path for ad adapters: load() combines the stored query response with the config's ad
 * string into an AdInfo. It wraps that in an AdRequest and hands it to the subclass's
 * loadAdInternal. Without a response it reports a query-not-found error instead.
 */
package ads.gms.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

import ads.AdEventListener;
import query.AdResponse;

public abstract class BaseAdAdapter implements ads.AdAdapter {
    protected Context context;
    protected ads.AdUnitConfig adConfig;
    protected IAdsErrorHandler errorHandler;
    protected AdResponse adResponse;

    public BaseAdAdapter(Context context, ads.AdUnitConfig config, AdResponse response, IAdsErrorHandler errorHandler) {
        this.context = context;
        this.adConfig = config;
        this.adResponse = response;
        this.errorHandler = errorHandler;
    }

    public void load(final AdEventListener callback) {
        if (adResponse != null) {
            AdInfo adInfo = new AdInfo(adResponse.getQuery(), adConfig.getAdString());

            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            loadAdInternal(callback, adRequest);
        } else {
           errorHandler.handleError(com.unity3d.scar.adapter.common.GMAAdsError.QueryNotFoundError(adConfig));
        }
    }

    /**
     * Subclasses attach their listeners and start the real load here; it is only reached once a
     * non-null response has produced the request.
     */
    protected abstract void loadAdInternal(AdEventListener callback, AdRequest adRequest);
}
