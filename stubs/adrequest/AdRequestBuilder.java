package adrequest;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the Nend SDK's request builder (not served by a registry): the ad spot and API key as query parameters. */
public class AdRequestBuilder {

    private final Context context;
    private final int spotId;
    private final String apiKey;

    public AdRequestBuilder(Context context, int spotId, String apiKey) {
        this.context = context;
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public String getRequestUrl(String baseUrl) {
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("spot", Integer.toString(spotId))
                .appendQueryParameter("apikey", apiKey)
                .appendQueryParameter("app", context.getPackageName())
                .build().toString();
    }
}
