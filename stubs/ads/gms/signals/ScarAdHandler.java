package ads.gms.signals;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import query.AdResponse;

/** Stand-in for Unity's SCAR signal collector (not served by a registry): asks Google's ads SDK for a placement's query info and stores it. */
public class ScarAdHandler {

    private final AdUnitIdFactory storage;

    public ScarAdHandler(AdUnitIdFactory storage) {
        this.storage = storage;
    }

    public void collect(Context context, AdFormat format, final String placementId) {
        QueryInfo.generate(context, format, new AdRequest.Builder().build(), new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(QueryInfo queryInfo) {
                storage.put(placementId, new AdResponse(queryInfo));
            }

            @Override
            public void onFailure(String message) {
                Log.w("SCAR", "No signal for " + placementId + ": " + message);
            }
        });
    }
}
