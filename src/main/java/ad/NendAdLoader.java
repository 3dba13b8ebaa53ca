/*
 * Fetches one ad over HTTP and copies the parsed response into this controller, whose getters the
 * display code reads. load starts a request only when none is in flight, passing this loader to
 * the request task as its callback. The result listener hands the parsed response to onResponse.
 * onResponse checks the ad size against the screen, applies one of four response types, and
 * notifies a weakly held listener. Each apply method resets the content fields its type does not
 * use, so values from an earlier ad of another type do not linger.
 */
package ad;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.concurrent.Future;

import net.nend.android.NendAdView;

import adresponse.AdResponse;
import adutil.DeviceInfo;
import adutil.HttpClient;
import adutil.Logger;
import adutil.ParseUtil;

public final class NendAdLoader implements adcontract.AdController, HttpClient.RequestCallback<AdResponse> {

    private final adrequest.AdRequestBuilder requestBuilder;
    private final Context context;
    /**
     * Stays NONE until a response with a known type has been applied.
     */
    private AdResponse.ResponseType responseType = AdResponse.ResponseType.NONE;
    /**
     * Null until the first load. isDone treats null as idle.
     */
    private Future<AdResponse> pendingRequest;

    private DisplayMetrics displayMetrics;

    private final String baseUrl;
    private String description = null;
    private String clickUrl = null;
    private String webUrl = null;
    private String thirdPartyTag = null;
    /**
     * Never null: the apply methods assign either the response's tags or a new empty array, and
     * getTags hands out a clone.
     */
    private String[] tags = {};
    private String titleText = null;
    private String iconUrl;
    private String imageUrl;

    /**
     * The defaults 320x50 and 60 seconds hold until a response replaces them. The refresh interval
     * is only replaced for ADVIEW and DYNAMICRETARGETING responses.
     */
    private int adWidth = 320;
    private int adHeight = 50;
    private int refreshInterval = 60;

    /**
     * getListener returns null when no listener was set, after clearListener, or after the
     * listener has been collected.
     */
    private WeakReference<adcontract.AdListener> listener = null;
    /**
     * Reflects the validity flag of the last applied response. It is false before any response.
     */
    private boolean isAdUnit;

    public NendAdLoader(Context context, int spotId, String apiKey, DisplayMetrics displayMetrics) {
        this.context = context;
        this.displayMetrics = displayMetrics;
        requestBuilder = new adrequest.AdRequestBuilder(context, spotId, apiKey);
        baseUrl = DeviceInfo.getBaseUrl(context);
    }

    @Override
    public void cancelRequest() {
        if (this.pendingRequest != null) {
            // Once cancelled, the future reports done, so isDone lets the next load start at once.
            pendingRequest.cancel(true);
        }
    }

    @Override
    public boolean isValid() {
        return isAdUnit;
    }

    @Override
    public String[] getTags() {
        return this.tags.clone();
    }

    @Override
    public AdResponse.ResponseType getResponseType() {
        return responseType;
    }

    @Override
    public int getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getThirdPartyTag() {
        return thirdPartyTag;
    }

    @Override
    public int getAdWidth() {
        return adWidth;
    }

    @Override
    public boolean load() {
        // A call made while a request is running returns false and is not queued.
        if (this.isDone()) {
            HttpClient.RequestTask<AdResponse> task = new HttpClient.RequestTask<>(this);
            pendingRequest = HttpClient.getInstance().execute(task, new HttpClient.ResultListener<AdResponse>() {
                @Override
                public void onResult(AdResponse result, Exception exception) {
                    // The exception argument is not read. Only a null result counts as a failed
                    // request.
                    onResponse(result);
                }
            });

            return true;
        }
        return false;
    }

    public adcontract.AdListener getListener() {
        return listener != null ? listener.get() : null;
    }

    private void onResponse(AdResponse response) {
        boolean isSuccess = false;

        final adcontract.AdListener adListener = getListener();
        if (response != null) {
            // Ads larger than the screen are still applied, but reported as failed
            float screenWidth = response.getAdWidth() * displayMetrics.density;
            float screenHeight = response.getAdHeight() * displayMetrics.density;
            if ((screenWidth / 2) > displayMetrics.widthPixels || (screenHeight / 2) > displayMetrics.heightPixels
                    || screenWidth > displayMetrics.widthPixels || screenHeight > displayMetrics.heightPixels) {
                isSuccess = false;
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(NendAdView.NendError.AD_SIZE_TOO_LARGE);
                }
            } else {
                isSuccess = true;
            }
        } else {
            // A null response returns before the switch, so every field keeps the previous ad's
            // values.
            if (adListener != null) {
                adListener.onFailedToReceiveAd(NendAdView.NendError.FAILED_AD_REQUEST);
            }
            return;
        }

        switch (response.getResponseType()) {
            case ADVIEW:
                applyAdView(response);
                break;
            case WEBVIEW:
                applyWebView(response);
                break;
            case DYNAMICRETARGETING:
                applyDynamicRetargeting(response);
                break;
            case THIRD_PARTY_AD_SERVING:
                applyThirdParty(response);
                break;
            default:
                // Unknown types change no field. When the size check already failed, the listener
                // receives a second failure callback here.
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(NendAdView.NendError.INVALID_RESPONSE_TYPE);
                }
                return;
        }

        // onReceiveAd fires only when the size fit and the type was one of the four handled.
        if (adListener != null && isSuccess) {
            adListener.onReceiveAd();
        }
    }

    private void applyThirdParty(AdResponse response) {
        // The refresh interval is not touched for third-party responses and keeps its previous
        // value.
        responseType = AdResponse.ResponseType.THIRD_PARTY_AD_SERVING;

        webUrl = null;
        thirdPartyTag = response.getThirdPartyTag();
        tags = response.getTags();
        description = null;
        clickUrl = null;
        titleText = null;
        iconUrl = null;
        imageUrl = null;
        this.isAdUnit = response.isValid();
        this.adHeight = response.getAdHeight();
        this.adWidth = response.getAdWidth();
    }

    private void applyAdView(AdResponse response) {
        responseType = AdResponse.ResponseType.ADVIEW;
        // Updated here and in applyDynamicRetargeting only. WEBVIEW and THIRD_PARTY_AD_SERVING
        // keep the last value.
        refreshInterval = ParseUtil.toRefreshInterval(response.getRefreshInterval());
        description = response.getDescription();
        clickUrl = response.getClickUrl();
        titleText = response.getTitleText();
        this.adHeight = response.getAdHeight();
        this.adWidth = response.getAdWidth();
        iconUrl = response.getIconUrl();
        imageUrl = response.getImageUrl();
        this.isAdUnit = response.isValid();

        webUrl = null;
        thirdPartyTag = null;
        // A new empty array per apply, rather than null, keeps getTags and its clone call working.
        tags = new String[0];
    }

    private void applyDynamicRetargeting(AdResponse response) {
        responseType = AdResponse.ResponseType.DYNAMICRETARGETING;
        webUrl = response.getWebUrl();
        thirdPartyTag = null;
        tags = new String[0];
        description = null;
        clickUrl = null;
        titleText = null;
        iconUrl = null;
        imageUrl = null;
        this.isAdUnit = response.isValid();
        this.adHeight = response.getAdHeight();
        this.adWidth = response.getAdWidth();
        refreshInterval = ParseUtil.toRefreshInterval(response.getRefreshInterval());
    }

    private void applyWebView(AdResponse response) {
        responseType = AdResponse.ResponseType.WEBVIEW;
        webUrl = response.getWebUrl();
        thirdPartyTag = null;
        tags = new String[0];
        description = null;
        clickUrl = null;
        titleText = null;
        iconUrl = null;
        imageUrl = null;
        this.isAdUnit = response.isValid();
        this.adHeight = response.getAdHeight();
        this.adWidth = response.getAdWidth();
    }

    @Override
    public void setListener(adcontract.AdListener listener) {
        // Wraps whatever is passed, including null. In that case getListener returns null just as
        // after clearListener.
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public AdResponse makeResponse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Bytes are decoded with the platform default charset. Any parse exception is logged
            // and turned into null, the same as null input.
            return new adrequest.AdResponseParser(context).parse(new String(data, Charset.defaultCharset()));
        } catch (final Exception e) {
            Logger.error(net.nend.android.internal.utilities.LogMessage.ERR_HTTP_REQUEST, e);
            return null;
        }
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String getRequestUrl() {
        // Built from the base URL that was read once in the constructor.
        return requestBuilder.getRequestUrl(baseUrl);
    }

    @Override
    public String getTitleText() {
        return titleText;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public int getAdHeight() {
        return adHeight;
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public boolean isDone() {
        // Idle when nothing was requested yet, or when the last future has finished, failed or
        // been cancelled.
        return this.pendingRequest == null || pendingRequest.isDone();
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }
}
