package adutil;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Nend SDK's HTTP client (not served by a registry): a GET of the callback's URL on
 * a worker thread; the body of a 200 reply goes to makeResponse, and the result (null on any
 * failure) reaches the listener on the main thread once the Future is done; a cancelled request
 * reports nothing.
 */
public class HttpClient {

    public interface RequestCallback<T> {
        String getRequestUrl();

        T makeResponse(byte[] data);
    }

    public interface ResultListener<T> {
        void onResult(T result, Exception exception);
    }

    public static class RequestTask<T> implements Callable<T> {
        private final RequestCallback<T> callback;

        public RequestTask(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public T call() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(callback.getRequestUrl()).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return callback.makeResponse(body.toByteArray());
            } finally {
                connection.disconnect();
            }
        }
    }

    private static final HttpClient INSTANCE = new HttpClient();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public <T> Future<T> execute(RequestTask<T> task, final ResultListener<T> listener) {
        FutureTask<T> future = new FutureTask<T>(task) {
            @Override
            protected void done() {
                if (isCancelled()) {
                    return;
                }
                T result = null;
                Exception error = null;
                try {
                    result = get();
                } catch (ExecutionException e) {
                    error = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                } catch (InterruptedException e) {
                    error = e;
                }
                final T response = result;
                final Exception exception = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response, exception);
                    }
                });
            }
        };
        executor.execute(future);
        return future;
    }
}
