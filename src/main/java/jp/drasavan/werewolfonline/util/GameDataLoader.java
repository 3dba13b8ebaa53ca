/*
 * Static helpers for village game data: local Realm storage of tweet records, and server lookups
 * of a player, the player list, a user and a village. Each server lookup wraps
 * ApiClient.sendCommand in its own Single, so a request goes out each time it is subscribed. The
 * reply's returncode then decides the result: 200 yields the model parsed by Gson, any other code
 * yields an error carrying "error". The inner request finishes on OkHttp's thread, so the outer
 * Single completes there as well. The Realm helpers take the caller's Realm, except deleteTweets,
 * which opens and closes the default instance.
 */
package jp.drasavan.werewolfonline.util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.PlayerInfo;
import jp.drasavan.werewolfonline.model.Tweet;
import jp.drasavan.werewolfonline.model.TweetDB;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDataLoader {

    /**
     * Removes both Tweet rows and TweetDB rows for the village in one transaction, so the two are
     * cleared together. It uses its own default Realm instance and closes it before returning.
     */
    public static void deleteTweets(String villageId) {
        Realm realmDB = Realm.getDefaultInstance();

        realmDB.beginTransaction();
        RealmResults<Tweet> tweets = realmDB.where(Tweet.class).equalTo("village_id", villageId).findAll();
        // A village with no rows gives empty results, and nothing is deleted.
        if(tweets != null)
            tweets.deleteAllFromRealm();
        RealmResults<TweetDB> tweetsDb = realmDB.where(TweetDB.class).equalTo("village_id", villageId).findAll();
        if(tweetsDb != null)
            tweetsDb.deleteAllFromRealm();
        // One commit for both deletions, so other Realm readers never see only one kind removed.
        realmDB.commitTransaction();

        realmDB.close();
    }

    /**
     * Returns the TweetDB for the village and mode, creating and storing one if none exists.
     * Creation opens its own transaction, so the caller must not already be in a write transaction
     * on this Realm. Realm does not allow nested transactions.
     */
    public static TweetDB getOrCreateTweetDB(final Realm realm, String villageId, int mode) {

        TweetDB tweetDB = findTweetDB(realm, villageId, mode);
        if(tweetDB == null) {

            tweetDB = new TweetDB(villageId, mode);
            realm.beginTransaction();
            // The copy returned here is the managed object, so later edits to it need a write
            // transaction.
            tweetDB = realm.copyToRealmOrUpdate(tweetDB);
            realm.commitTransaction();
        }

        return tweetDB;
    }

    /**
     * Looks up by both village_id and mode; the same village can have one row per mode.
     */
    public static TweetDB findTweetDB(final Realm realm, String villageId, int mode) {

        TweetDB tweetDB = null;
        try {
            RealmQuery<TweetDB> query = realm.where(TweetDB.class);
            query.equalTo("village_id", villageId);
            query.equalTo("mode", mode);
            // findFirst gives null when nothing matches.
            tweetDB = query.findFirst();
        } catch (Exception e) {

            // Any exception from building or running the query is treated as not found.
            tweetDB = null;
        }
        return tweetDB;
    }

    /**
     * Gets the current user's player in a village. It fails with "error" when ApiClient has no
     * current user, and no request is made then.
     */
    public static Single<PlayerInfo> getPlayerInfo(final Context context, final String villageId) {

        return Single.create(new SingleOnSubscribe<PlayerInfo>() {
            @Override
            public void subscribe(final SingleEmitter<PlayerInfo> emitter) throws Exception {

                final UserInfo user = ApiClient.getInstance().getCurrentUser();
                if(user == null) {

                    emitter.onError(new Throwable("error"));
                } else {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("village_id", villageId);
                    // The user's id is sent with the village id, so the server returns this user's
                    // player there.
                    params.put("user_id", user.id);
                    ApiClient.getInstance().sendCommand(context, "getplayerfromuser", params)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject value) {
                                    try {
                                        if (value.getInt("returncode") == 200) {
                                            // The whole reply object is parsed, so the player
                                            // fields sit at the top level beside returncode.
                                            PlayerInfo player = Util.createGson().fromJson(value.toString(), PlayerInfo.class);
                                            emitter.onSuccess(player);
                                        } else {
                                            emitter.onError(new Throwable("error"));
                                        }
                                    } catch (JSONException e) {
                                        emitter.onError(e);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    emitter.onError(e);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Fetches the players of a village for one mode. mode goes as its decimal text, e.g. 2 becomes
     * "2".
     */
    public static Single<List<Player>> getPlayers(final Context context, final String villageId, final int mode) {

        return Single.create(new SingleOnSubscribe<List<Player>>() {
            @Override
            public void subscribe(final SingleEmitter<List<Player>> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("village_id", villageId);
                params.put("mode", String.valueOf(mode));
                ApiClient.getInstance().sendCommand(context, "getplayers", params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject value) {
                                try {
                                    if (value.getInt("returncode") == 200) {
                                        JSONArray arr = value.getJSONArray("players");
                                        // The list is a fixed-size view of the parsed array; add
                                        // or remove on it throws UnsupportedOperationException.
                                        List<Player> players = Arrays.asList(Util.createGson().fromJson(arr.toString(), Player[].class));

                                        emitter.onSuccess(players);
                                    } else {
                                        emitter.onError(new Throwable("error"));
                                    }
                                } catch (JSONException e) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        });
    }

    /**
     * Fetches one user by id. Like getPlayerInfo, it parses the whole reply object into the model.
     */
    public static Single<UserInfo> getUserInfo(final Context context, final String userId) {

        return Single.create(new SingleOnSubscribe<UserInfo>() {
            @Override
            public void subscribe(final SingleEmitter<UserInfo> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                ApiClient.getInstance().sendCommand(context, "getuserinfo", params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject value) {
                                try {
                                    if (value.getInt("returncode") == 200) {
                                        // Fields of the reply that UserInfo does not declare,
                                        // returncode among them, are ignored by Gson.
                                        UserInfo user = Util.createGson().fromJson(value.toString(), UserInfo.class);

                                        emitter.onSuccess(user);
                                    } else {
                                        emitter.onError(new Throwable("error"));
                                    }
                                } catch (JSONException e) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        });
    }

    /**
     * Fetches one village by id. This catch takes any Exception, so a Gson parse failure also ends
     * in onError. The other loaders catch only JSONException.
     */
    public static Single<VillageInfo> getVillageInfo(final Context context, final String villageId) {

        return Single.create(new SingleOnSubscribe<VillageInfo>() {
            @Override
            public void subscribe(final SingleEmitter<VillageInfo> emitter) throws Exception {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("village_id", villageId);
                ApiClient.getInstance().sendCommand(context, "getvillageinfo", params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject value) {
                                try {
                                    if (value.getInt("returncode") == 200) {
                                        // Parsed from the whole reply, as in getUserInfo.
                                        VillageInfo info = Util.createGson().fromJson(value.toString(), VillageInfo.class);

                                        emitter.onSuccess(info);
                                    } else {
                                        emitter.onError(new Throwable("error"));
                                    }
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        });
    }
}
