package tracking;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the VAST library's tracking-URL loader (its own internal, not served by a registry):
 * fires the URL with an HTTP GET on a background thread; the reply is not read.
 */
public class TrackingLoader {

    public enum TrackingType {
        ERROR
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void load(Context context, final String url, final TrackingType type) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    Log.d("VAST", type + " tracking " + connection.getResponseCode() + " " + url);
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("VAST", type + " tracking failed: " + url, e);
                }
            }
        });
    }
}
