/*
 * Caches the signed-in user's friends and blocked users, and wraps the server's friend, block and
 * invitation commands. Every command method puts its fields into a map and calls
 * ApiClient.sendCommand on the io scheduler. It then reduces the reply to a callback: true only
 * when the JSON "returncode" is 200, and false for other codes, a missing code or a transport
 * error. The list loaders page through the server with a cursor, gather the pages into a new list
 * and put it into the public field only after every page succeeds. refreshSocialData loads
 * friends, then the block list, and its loading flag stops overlapping runs. Callbacks fire on
 * OkHttp's background threads, so UI code must switch threads itself.
 */
package jp.drasavan.werewolfonline.util;

import io.reactivex.SingleObserver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.google.gson.GsonBuilder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.model.UserInfo;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendManager {

    /**
     * Set true only after refreshSocialData has loaded both lists in one run.
     */
    private boolean loaded = false;
    private boolean loading = false;
    /**
     * Replaced as a whole by loadFriendList after a full load; isFriend scans it. Callers that add
     * or remove friends must reload to see the change here.
     */
    public ArrayList<UserDataMin> friends = new ArrayList<UserDataMin>();
    /**
     * Replaced as a whole by loadBlockList after a full load; isBlocked scans it.
     */
    public ArrayList<UserDataMin> blockedUsers = new ArrayList<UserDataMin>();

    public static final String TAG = "b";
    private static FriendManager instance;

    public static FriendManager getInstance() {
        if (instance == null)
            instance = new FriendManager();
        return instance;
    }


    /**
     * userId is the user who sent the request, passed as "from_user". The command name string is
     * sent exactly as written.
     */
    public void acceptFriendRequest(Context context, String userId, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from_user", userId);
        // subscribeOn only moves the subscription; the callbacks below still run on OkHttp's
        // thread.
        ApiClient.getInstance().sendCommand(context, "accceptfriendrequest", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            // getInt throws JSONException when "returncode" is missing or not a
                            // number; the catch below turns that into false.
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    // The Disposable is not kept, so these calls cannot be cancelled once started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * The target goes as "to_user". The cached blockedUsers list is not updated; a later
     * loadBlockList picks up the change.
     */
    public void blockUser(Context context, String userId, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("to_user", userId);
        ApiClient.getInstance().sendCommand(context, "blockuser", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Mirrors acceptFriendRequest, with the requester in "from_user", but sends the deny command.
     */
    public void denyFriendRequest(Context context, String userId, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from_user", userId);
        ApiClient.getInstance().sendCommand(context, "denyfriendrequest", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Gets one page of blocked users, adds it to the given list and recurses with the server's
     * cursor until done. Example: page one returns 3 users and cursor "k", so 3 are added and the
     * next request carries "k". Page two returns 0 users, which ends the loop and reports true
     * with 3 in the list. A failure on a later page reports false, and the list keeps the pages
     * added so far.
     */
    public void fetchBlockList(final Context context, final String userId, final String cursor, final ArrayList<UserDataMin> blockedUsers, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // The first page goes without a cursor.
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        ApiClient.getInstance().sendCommand(context, "getblocklist", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                JSONArray arr = value.getJSONArray("blockusers");
                                // Arrays.asList gives a fixed-size view of the parsed array; it is
                                // only read and copied into the accumulating list.
                                List<UserDataMin> l = Arrays.asList(Util.createGson().fromJson(arr.toString(), UserDataMin[].class));
                                String c = null;
                                // A reply without "cursor" leaves c null, which marks the last
                                // page.
                                if (value.has("cursor")) {
                                    c = value.getString("cursor");
                                }
                                // The page is added before the stop check, so the last page is
                                // kept too.
                                blockedUsers.addAll(l);

                                // Paging goes on only if the page had users and the cursor is
                                // non-empty. An empty page stops the loop even if the server still
                                // sends a cursor.
                                if (l.size() > 0 && c != null && !c.isEmpty())
                                    fetchBlockList(context, userId, c, blockedUsers, callback);
                                else
                                    callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Loads every page into a new list and, on success, swaps it into blockedUsers.
     */
    public void loadBlockList(final Context context, final String userId, final BooleanCallback callback) {

        // A null userId returns at once, and the callback is never called.
        if (userId == null)
            return;
        // Pages gather into this local list, so a failed or half-done load never changes the
        // public field; readers keep the old list until the swap.
        final ArrayList<UserDataMin> blockedUsers = new ArrayList<UserDataMin>();
        fetchBlockList(context, userId, null, blockedUsers, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {

                if (!success) {
                    callback.onResult(false);
                } else {
                    // The swap happens only after every page has succeeded.
                    FriendManager.this.blockedUsers = blockedUsers;
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Works in two steps. A Graph API request lists the Facebook friend ids, then the server maps
     * those ids to app users. The callback gets null for any failure: no token, a failed Graph
     * call, a bad entry, a non-200 code or a transport error. An empty list means the call worked
     * but found no matches.
     */
    public void loadFacebookFriends(final Context context, final FriendListCallback callback) {

        // With no logged-in Facebook session the callback gets null at once, and no request is
        // made.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            callback.onResult(null);
            return;
        }

        GraphRequest request = GraphRequest.newMyFriendsRequest(
                accessToken,
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                        // The Graph SDK passes a null array when the request fails.
                        if (jsonArray != null) {
                            try {
                                ArrayList<String> fbIds = new ArrayList<String>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // One entry without an "id" throws JSONException, which drops
                                    // the whole result to null.
                                    fbIds.add(jsonArray.getJSONObject(i).getString("id"));
                                }

                                HashMap<String, String> params = new HashMap<String, String>();
                                // All ids go in one field as a JSON array string; for example ids
                                // 11 and 12 become ["11","12"].
                                params.put("facebook_ids", new GsonBuilder().create().toJson(fbIds));
                                ApiClient.getInstance().sendCommand(context, "getfacebookfriends", params)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new SingleObserver<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject value) {
                                                try {
                                                    // This server call is nested inside the Graph
                                                    // callback, so it only starts after the Graph reply.
                                                    if (value.getInt("returncode") == 200) {
                                                        JSONArray arr = value.getJSONArray("friends");
                                                        // The same fixed-size list from Arrays.asList goes
                                                        // straight to the caller, so add or remove on it
                                                        // throws UnsupportedOperationException.
                                                        final List<UserDataMin> l = Arrays.asList(Util.createGson().fromJson(arr.toString(), UserDataMin[].class));
                                                        callback.onResult(l);
                                                    } else {
                                                        callback.onResult(null);
                                                    }
                                                } catch (JSONException e) {
                                                    Log.d(TAG, e.getLocalizedMessage());
                                                    callback.onResult(null);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                callback.onResult(null);
                                            }

                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }
                                        });

                            } catch (JSONException e) {
                                Log.d(TAG, e.getLocalizedMessage());
                                callback.onResult(null);
                            }

                        } else {
                            callback.onResult(null);
                        }
                    }
                });
        // Asks Graph only for the id field. The parameters must be set before executeAsync sends
        // the request.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id");
        request.setParameters(parameters);
        // Returns at once; the callback above runs when the Graph reply comes back.
        request.executeAsync();
    }

    /**
     * Same cursor paging as fetchBlockList, but it sends "getfriendlist" and reads the "friends"
     * array. Example: pages of 2, then 1, then 0 users leave 3 in the list and report true.
     */
    public void fetchFriendList(final Context context, final String userId, final String cursor, final ArrayList<UserDataMin> friends, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // Without a cursor the server returns the first page.
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        ApiClient.getInstance().sendCommand(context, "getfriendlist", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                JSONArray arr = value.getJSONArray("friends");
                                List<UserDataMin> l = Arrays.asList(Util.createGson().fromJson(arr.toString(), UserDataMin[].class));
                                String c = null;
                                if (value.has("cursor")) {
                                    c = value.getString("cursor");
                                }
                                // Added before the stop check, so the last non-empty page is kept.
                                friends.addAll(l);

                                // Stops on an empty page or a missing or empty cursor, so a cursor
                                // that never runs out still ends once the pages come back empty.
                                if (l.size() > 0 && c != null && !c.isEmpty())
                                    fetchFriendList(context, userId, c, friends, callback);
                                else
                                    callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same contract as loadBlockList: a null userId means the callback is never called. friends
     * changes only after every page succeeds.
     */
    public void loadFriendList(final Context context, final String userId, final BooleanCallback callback) {

        if (userId == null)
            return;
        // A fresh list, so a failed load leaves the cached friends untouched.
        final ArrayList<UserDataMin> friends = new ArrayList<UserDataMin>();
        fetchFriendList(context, userId, null, friends, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {

                if (!success) {
                    callback.onResult(false);
                } else {
                    // The swap is the only place friends is replaced during a load.
                    FriendManager.this.friends = friends;
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Refreshes both cached lists, friends first, and expects ApiClient to already hold a current
     * user. It reports to no caller; loaded turns true only if both loads succeed. loading is
     * cleared on every completion path that reaches a callback.
     */
    public void refreshSocialData(final Context context) {

        // A call made while a refresh is running returns at once; it is not queued for later.
        if (loading)
            return;
        loading = true;
        // The same user object serves both loads, so both lists belong to one account even if the
        // current user changes meanwhile.
        final UserInfo user = ApiClient.getInstance().getCurrentUser();
        loadFriendList(context, user.id, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {

                if (!success) {
                    loading = false;
                } else {
                    // The block list starts only after the friend list has succeeded, so a
                    // friend-list failure skips it entirely.
                    loadBlockList(context, user.id, new BooleanCallback() {
                        @Override
                        public void onResult(boolean success) {

                            if (!success) {
                                // loaded keeps its previous value on failure, so an earlier full
                                // refresh still counts.
                                loading = false;
                            } else {
                                // Both flags are written in the success callback, after
                                // blockedUsers has been swapped in by loadBlockList.
                                loading = false;
                                loaded = true;

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Invites several users to one village in a single request.
     */
    public void sendInvitation(Context context, String vid, ArrayList<String> users, final BooleanCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("village_id", vid);
        // The user ids are sent as one JSON array string.
        params.put("users", new GsonBuilder().create().toJson(users));

        ApiClient.getInstance().sendCommand(context, "sendinvitation", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Linear, case-sensitive match against the cached list, so the answer reflects only the last
     * successful loadBlockList.
     */
    public boolean isBlocked(String userId) {

        for (UserDataMin user : blockedUsers) {
            // contentEquals compares characters only, so any String with the same text matches.
            if (user.user_id.contentEquals(userId))
                return true;
        }
        return false;
    }

    /**
     * Same scan over the cached friends, current only as of the last successful loadFriendList.
     */
    public boolean isFriend(String userId) {

        for (UserDataMin user : friends) {
            if (user.user_id.contentEquals(userId))
                return true;
        }
        return false;
    }

    /**
     * The target goes as "to_user". The cached friends list stays as it is until the next
     * loadFriendList.
     */
    public void removeFriend(Context context, String userId, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("to_user", userId);
        ApiClient.getInstance().sendCommand(context, "removefriend", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Sends requests to several users in one call. The callback gets one boolean for the whole
     * batch, not one per user.
     */
    public void sendFriendRequest(Context context, ArrayList<String> userIds, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The ids are sent as a JSON array string, e.g. ["a","b"].
        params.put("users", new GsonBuilder().create().toJson(userIds));
        ApiClient.getInstance().sendCommand(context, "sendfriendrequest", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Mirrors blockUser with "to_user" but sends the unblock command; blockedUsers is not updated
     * here.
     */
    public void unblockUser(Context context, String userId, final BooleanCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("to_user", userId);
        ApiClient.getInstance().sendCommand(context, "unblockuser", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject value) {
                        try {
                            if (value.getInt("returncode") == 200) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * A null list means failure, which is different from an empty list of matches.
     */
    public interface FriendListCallback {
        void onResult(List<UserDataMin> friends);
    }

    /**
     * Used by every command and loader here; true only when the server answered with returncode
     * 200.
     */
    public interface BooleanCallback {
        void onResult(boolean success);
    }
}
