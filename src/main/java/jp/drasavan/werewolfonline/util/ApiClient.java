/*
 * Turns a named server command and its form fields into an RxJava Single that yields the server's
 * JSON reply, and keeps the signed-in user for the rest of the app. Nothing is sent until the
 * Single is subscribed. Each subscription checks connectivity and posts a form to the protocol,
 * host and "/command/" path. It uses a cookie jar persisted in shared preferences, so cookies set
 * by earlier replies go out with later ones. The OkHttp callback then completes the Single.
 * Callers such as FriendManager and GameDataLoader subscribe on the io scheduler and read the
 * reply's "returncode" field.
 */
package jp.drasavan.werewolfonline.util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.drasavan.werewolfonline.model.UserInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public static final String TAG = "c";

    /**
     * Set only through setCurrentUser, so once set it always has a non-null id; it stays null
     * until then. GameDataLoader.getPlayerInfo and FriendManager.refreshSocialData read it.
     */
    private UserInfo currentUser;
    private static ApiClient instance;
    /**
     * Created on the first call; later calls return the same object, so the current user is shared
     * app-wide.
     */
    public static ApiClient getInstance() {
        if(instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * Each subscription sends its own request, so subscribing twice posts twice. A null params map
     * sends an empty form. For example, command "getuserinfo" with protocol P and host H posts to
     * P + H + "/command/getuserinfo".
     */
    public Single<JSONObject> sendCommand(final Context context, final String command, final HashMap<String, String> params) {

        Log.d(TAG, "GAE:" + command);
        return Single.create(new SingleOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final SingleEmitter<JSONObject> emitter) throws Exception {

                // Offline fails at once, before any request or client is built.
                if (!Util.isNetworkAvailable(context)) {
                    emitter.onError(new Exception("No Internet Connection"));
                    return;
                }
                try {
                    final String api = String.format("%s%s/command/%s", Util.getProtocol(), Util.getServerHost(), command);
                    Request.Builder builder = new Request.Builder().url(api);
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            bodyBuilder.add(param.getKey(), param.getValue());
                        }
                    }
                    builder.post(bodyBuilder.build());
                    Request request = builder.build();

                    // The jar is rebuilt on every call but reads its cookies back from shared
                    // preferences, so session cookies survive between calls and app restarts.
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
                    // Only the read timeout is raised, to 15 seconds; connect and write timeouts
                    // keep OkHttp's defaults.
                    OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder().readTimeout(15000, TimeUnit.MILLISECONDS).cookieJar(cookieJar);
                    // enqueue runs the call on OkHttp's dispatcher threads, so the emitter is
                    // completed there, not on the subscribing thread.
                    httpBuilder.build().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            e.printStackTrace();
                            // Connection failures and read timeouts arrive here.
                            emitter.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // A body that is not a JSON object, such as an HTML error page, or
                            // one cut off while read, becomes an onError.
                            try {
                                // The HTTP status code is not checked; any reply body that parses
                                // as a JSON object succeeds, so callers decide success from its
                                // "returncode" field.
                                String responseString = response.body().string();
                                JSONObject json = new JSONObject(responseString);
                                emitter.onSuccess(json);
                            } catch (JSONException | IOException e) {
                                emitter.onError(e);
                            }
                        }
                    });

                } catch (Exception e) {

                    // Catches failures while building the request, such as a URL OkHttp rejects,
                    // and reports them through the Single instead of throwing.
                    e.printStackTrace();
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * A null user or a user without an id is ignored, and the previous current user is kept.
     */
    public void setCurrentUser(UserInfo user) {
        if(user != null && user.id != null)
            currentUser = user;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

}
