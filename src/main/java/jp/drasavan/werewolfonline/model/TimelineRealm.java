/*
 * Downloads a village's posts with the getpost command into the Realm database, following the
 * server cursor page after page, and records progress in the TweetDB for that village and mode.
 * initTimeline only picks the village and mode and starts a new generation. loadAllTimeline,
 * loadDeadmansTweets and updateTimeline each reset the cursor and start a chain in loadAllData. A
 * chain that finishes in the current generation posts one EventBus event: TimelineInitEvent after
 * a full load, or TimelineUpdateEvent carrying fNeedToLoadDead after an update.
 */
package jp.drasavan.werewolfonline.model;

import io.reactivex.SingleObserver;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import event.TimelineInitEvent;
import event.TimelineUpdateEvent;

import io.realm.Realm;

import java.util.Date;
import java.util.HashMap;

import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.GameDataLoader;
import jp.drasavan.werewolfonline.util.Util;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimelineRealm {

    public static final String TAG = "TimelineRealm";

    /**
     * Page size sent with update requests, and also the length below which an update page counts
     * as the last one.
     */
    private final static int max_load = 20;

    public String mVillageId;
    private int mTimelineMode;
    public boolean isLoading;
    private String mCursor;
    /**
     * Set during an update when the server's excludeDead differs from the value stored before it;
     * reported in the update event.
     */
    boolean fNeedToLoadDead;
    /** Counts initTimeline calls; a page chain started before the last one is dropped. */
    private int mGeneration;

    /**
     * fFirst marks a chain's first page, fUpdate picks the paging rule and the event type, and
     * dateUpdate and onlyDead narrow the request. Full loads send no num and follow the cursor
     * until an empty page, a non-200 code or an error. Updates also stop at the first page shorter
     * than max_load.
     */
    private void loadAllData(final Context context, final boolean fFirst, final boolean fUpdate, final Date dateUpdate, final boolean onlyDead)
    {
        // isLoading blocks only a chain's first call; later pages call in with fFirst false while
        // the flag is still set.
        if ( isLoading && fFirst ) return;

        isLoading = true;

        boolean only_with_you = (mTimelineMode == 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("village_id", mVillageId);
        params.put("mode", String.valueOf(only_with_you ? 1: 0));

        if ( mCursor != null ) {
            params.put("cursor", mCursor);
        }

        if ( fUpdate ) {
            params.put("num", String.valueOf(max_load));
        }

        if ( onlyDead ) {
            params.put("onlyDead", String.valueOf(1));
        }

        if ( dateUpdate != null ) {
            String strDate = Util.formatDateMillis(dateUpdate);
            params.put("date", strDate);
        }

        // Stays 1 unless an update finds a TweetDB, and a stored null counts as 0. For example, a
        // stored null followed by a server excludeDead of 1 sets fNeedToLoadDead.
        int storedExcludeDead = 1;

        if ( fUpdate ) {
            // Realm is opened and closed here on the caller's thread only to read the stored value
            // before the request.
            Realm realm = Realm.getDefaultInstance();

            TweetDB tweetDB = GameDataLoader.findTweetDB(realm, mVillageId, mTimelineMode);
            if ( tweetDB != null ) {
                storedExcludeDead = (tweetDB.excludeDead == null) ? 0 : tweetDB.excludeDead;
            }

            realm.close();
        }

        final int prevExcludeDead = storedExcludeDead;
        // Captured so that replies from a chain started before a newer initTimeline are ignored
        // and post no event.
        final int generation = mGeneration;

        ApiClient.getInstance().sendCommand(context, "getpost", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != mGeneration) {
                            return;
                        }
                        postCompleted(fUpdate);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (generation != mGeneration) {
                            return;
                        }
                        Realm realm = null;
                        try {
                            int returncode = response.getInt("returncode");
                            if ( returncode == 200 ) {
                                JSONArray tweetJsonArray = response.getJSONArray("tweet");
                                int status = response.getInt("status");
                                int excludeDead = response.getInt("excludeDead");

                                // An empty page ends the chain; for a full load this is the normal
                                // way to stop.
                                if ( tweetJsonArray == null || tweetJsonArray.length() == 0 ) {
                                    postCompleted(fUpdate);
                                } else {
                                    // Realm is opened on the thread that delivers this reply and
                                    // closed again after this page.
                                    realm = Realm.getDefaultInstance();
                                    TweetDB tweetDb = GameDataLoader.getOrCreateTweetDB(realm, mVillageId, mTimelineMode);

                                    realm.beginTransaction();
                                    Gson gson = Util.createGson();

                                    int count = 0;

                                    String new_id = null;
                                    Date new_date = null;

                                    for( int index = 0; index < tweetJsonArray.length(); index ++, ++count ) {
                                        JSONObject jsonTweet = tweetJsonArray.getJSONObject(index);
                                        Tweet tweet = gson.fromJson(jsonTweet.toString(), Tweet.class);

                                        // copyToRealmOrUpdate returns the managed copy, so setting
                                        // village_id on it inside the transaction stores the
                                        // value.
                                        Tweet realmTweet = realm.copyToRealmOrUpdate(tweet);

                                        // Only the first tweet of a chain's first page records the
                                        // newest id and date; on later pages both are still null
                                        // when passed to tweetDb.update.
                                        if ( fFirst && count == 0 ) {
                                            new_id = realmTweet.id;
                                            new_date = realmTweet.date_full;
                                        }

                                        realmTweet.village_id = mVillageId;
                                    }

                                    realm.commitTransaction();

                                    mCursor = response.getString("cursor");

                                    // count equals the number of tweets on this page, for example
                                    // 20 for a full page.
                                    tweetDb.update(realm, count, new_id, new_date, status, excludeDead);

                                    realm.close();

                                    boolean fLoadComplted = false;
                                    if (fUpdate) {
                                        if ( prevExcludeDead != excludeDead ) {
                                            fNeedToLoadDead = true;
                                        }
                                        // For example, an update page of 20 tweets fetches the
                                        // next page, while a page of 7 ends the chain.
                                        if ( tweetJsonArray.length() < max_load ) {
                                            fLoadComplted = true;
                                        }
                                    }

                                    if (fLoadComplted) {
                                        postCompleted(fUpdate);
                                    } else {
                                        // fetch the next page from the returned cursor
                                        loadAllData(context, false, fUpdate, dateUpdate, onlyDead);
                                    }
                                }
                            } else {
                                // A non-200 code ends the chain without storing anything from this
                                // reply.
                                postCompleted(fUpdate);
                            }

                        } catch (Exception e) {
                            Log.d(TAG, e.getLocalizedMessage());
                            // A page that fails mid-way leaves neither its transaction nor the
                            // Realm open.
                            if (realm != null && realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            if (realm != null && !realm.isClosed()) {
                                realm.close();
                            }

                            // The chain still ends with an event, so listeners are not left
                            // waiting.
                            postCompleted(fUpdate);
                        }
                    }
                });
    }

    /**
     * Clears isLoading before posting, so a listener can start the next load.
     */
    private void postCompleted(boolean fUpdate)
    {
        isLoading = false;

        if ( fUpdate ) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TimelineUpdateEvent(fNeedToLoadDead));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TimelineInitEvent());
        }
    }

    /**
     * Only selects the village and mode; loadAllTimeline or updateTimeline must follow to fetch
     * anything.
     */
    public void initTimeline(Context context, int timeline_mode, String village_id)
    {
        mTimelineMode = timeline_mode;
        mVillageId = village_id;
        // Clears isLoading so that a chain left over from a previous village cannot block the
        // first load; that chain's replies are then dropped.
        isLoading = false;
        mGeneration++;
    }

    /**
     * Loads every page from the start of the list and ends with a TimelineInitEvent.
     */
    public void loadAllTimeline(Context context)
    {
        mCursor = null;
        fNeedToLoadDead = false;
        loadAllData(context, true, false, null, false);
    }

    /**
     * Sets the village and mode itself and runs a full load restricted by the onlyDead flag;
     * unlike initTimeline, it leaves mGeneration unchanged.
     */
    public void loadDeadmansTweets(Context context, int timeline_mode, String village_id)
    {
        mTimelineMode = timeline_mode;
        mVillageId = village_id;
        mCursor = null;
        fNeedToLoadDead = false;
        loadAllData(context, true, false, null, true);
    }



    /**
     * Updates from the start of the list, sending update as the date parameter, where null leaves
     * it out. It pages in steps of max_load until a short page, then posts a TimelineUpdateEvent.
     */
    public void updateTimeline(Context context, Date update)
    {
        mCursor = null;
        fNeedToLoadDead = false;
        loadAllData(context, true, true, update, false);
    }
}
