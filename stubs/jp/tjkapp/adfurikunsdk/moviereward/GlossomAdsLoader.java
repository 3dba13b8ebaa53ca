package jp.tjkapp.adfurikunsdk.moviereward;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's HTTP loader base (the SDK core is not in the tree): on an executor it
 * opens the URL, sends the body of a POST (gzip when bodyCompression is 1), lets the subclass read
 * the reply in task(), and hands the filled response to the listener.
 */
public abstract class GlossomAdsLoader {
    public enum HttpMethod { GET, POST }

    public interface OnLoaderFinishListener {
        void finishLoad(GlossomAdsResponse response);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private OnLoaderFinishListener mListener;
    private String mUrl;
    private HttpMethod mHttpMethod = HttpMethod.GET;
    private int mReadTimeout;
    private int mConnectionTimeout;
    private int mBodyCompression;
    private String mParamsString;
    private Map<String, String> mParams;
    private JSONObject mJsonObject;
    private Future<?> future;

    public void setMListener(OnLoaderFinishListener listener) { mListener = listener; }
    public void setMUrl(String url) { mUrl = url; }
    public void setMHttpMethod(HttpMethod method) { mHttpMethod = method; }
    public void setMReadTimeout(int timeout) { mReadTimeout = timeout; }
    public void setMConnectionTimeout(int timeout) { mConnectionTimeout = timeout; }
    public void setMBodyCompression(int compression) { mBodyCompression = compression; }
    public void setMParamsString(String params) { mParamsString = params; }
    public void setMParams(Map<String, String> params) { mParams = params; }
    public void setMJsonObject(JSONObject json) { mJsonObject = json; }

    public static boolean executeOnExecutor(GlossomAdsLoader loader) {
        try {
            loader.future = EXECUTOR.submit(loader::run);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    public void cancel() {
        if (future != null) {
            future.cancel(true);
        }
    }

    public abstract void prepare(GlossomAdsResponse response);

    public abstract void task(HttpURLConnection connection, GlossomAdsResponse response, String paramString) throws IOException;

    private String body() throws IOException {
        if (mParamsString != null) {
            return mParamsString;
        }
        if (mJsonObject != null) {
            return mJsonObject.toString();
        }
        if (mParams == null) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private void run() {
        GlossomAdsResponse response = new GlossomAdsResponse();
        response.setRequestUrl(mUrl);
        prepare(response);
        HttpURLConnection connection = null;
        try {
            String body = body();
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new GlossomAdsTLSSocketFactory());
            }
            connection.setRequestMethod(mHttpMethod.name());
            connection.setReadTimeout(mReadTimeout);
            connection.setConnectTimeout(mConnectionTimeout);
            if (mHttpMethod == HttpMethod.POST && body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                if (mBodyCompression == 1) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                try (OutputStream out = mBodyCompression == 1
                        ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            task(connection, response, body);
        } catch (SocketTimeoutException e) {
            response.setTimeout(true);
            response.setErrorMessage(e.toString());
        } catch (Exception e) {
            response.setErrorMessage(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (mListener != null) {
            mListener.finishLoad(response);
        }
    }
}
