/*
 * Fetches a village's posts page by page with the getpost command, keeps the latest page in
 * mTweetArray and announces each result on EventBus. initTimeline and initTimelineWithPlayer reset
 * the cursor and the end flag and load the first page, which ends in a TimelineInitEvent.
 * loadMoreTimeline continues from the stored cursor and ends in a TimelineUpdateEvent with the
 * number of tweets received. isLoading lets only one request run at a time, and mDataEnd stops
 * further paging once the server returns no tweets or a non-200 code.
 */
package jp.drasavan.werewolfonline.model;

import io.reactivex.SingleObserver;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import event.TimelineInitEvent;
import event.TimelineUpdateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

public class Timeline {
    public static final String TAG = "Timeline";

    public String mVillageId;
    public String mPlayerId;
    /**
     * Replaced by a new list at the start of every load, so after an event it holds only the last
     * page received.
     */
    public ArrayList<Tweet> mTweetArray;

    private boolean mDataEnd;
    private int mTimelineMode;
    public boolean isLoading;
    /**
     * Server-supplied position of the next page; null asks for the first page.
     */
    private String mCursor;

    private void loadData(Context context, final boolean first)
    {
        // A call made while a request is pending is dropped and posts no event.
        if ( isLoading ) return;

        isLoading = true;

        // Only timeline mode 1 sends mode=1; every other value sends 0.
        boolean only_with_you = (mTimelineMode == 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("village_id", mVillageId);
        params.put("mode", String.valueOf(only_with_you ? 1 : 0));
        params.put("num", String.valueOf(20));

        // With a player id set, the request also carries the playeronly flag.
        if ( mPlayerId != null ) {
            params.put("player_id", mPlayerId);
            params.put("playeronly", String.valueOf(1));
        }

        if ( mCursor != null ) {
            params.put("cursor", mCursor);
        }

        mTweetArray = new ArrayList<>();

        // The request runs on an io thread, so the callbacks, and the events they post, come from
        // that thread.
        ApiClient.getInstance().sendCommand(context, "getpost", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure still posts an event so listeners stop waiting. The end flag
                        // is left as it was, so a later loadMoreTimeline can retry.
                        if (first) {
                            postInitCompleted();
                        } else {
                            postUpdateCompleted(0);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int returncode = response.getInt("returncode");
                            if ( returncode == 200 ) {
                                JSONArray tweetJsonArray = response.getJSONArray("tweet");

                                Gson gson = Util.createGson();

                                List<Tweet> tweetArray = Arrays.asList(gson.fromJson(tweetJsonArray.toString(), Tweet[].class));

                                // An empty page marks the end, and its event reports 0.
                                if (tweetArray.size() == 0) {
                                    mDataEnd = true;

                                    if (first) {
                                        postInitCompleted();
                                    } else {
                                        postUpdateCompleted(0);
                                    }

                                    isLoading = false;
                                    return;
                                }

                                for(Tweet tweet : tweetArray) {
                                    // Each tweet is tagged with the village it was fetched for.
                                    tweet.village_id = mVillageId;
                                    mTweetArray.add(tweet);
                                }

                                // The cursor is stored only after a non-empty page, so an empty
                                // page leaves it where it was.
                                mCursor = response.getString("cursor");

                                if (first) {
                                    postInitCompleted();
                                } else {
                                    // For example, a page of 20 tweets posts
                                    // TimelineUpdateEvent(20).
                                    postUpdateCompleted(tweetArray.size());
                                }
                            } else {
                                mDataEnd = true;

                                if (first) {
                                    postInitCompleted();
                                } else {
                                    postUpdateCompleted(0);
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure posts the same event as an error but does not set
                            // mDataEnd.
                            Log.d(TAG, e.getLocalizedMessage());

                            if (first) {
                                postInitCompleted();
                            } else {
                                postUpdateCompleted(0);
                            }
                        }

                        isLoading = false;
                    }
                });
    }

    /**
     * Resets paging for the village in the given mode with no player filter, then loads the first
     * page.
     */
    public void initTimeline(Context context, int timeline_mode, String village_id)
    {
        mTimelineMode = timeline_mode;
        mVillageId = village_id;
        mDataEnd = false;
        mPlayerId = null;
        mCursor = null;
        loadData(context, true);
    }

    /**
     * Works like initTimeline but is limited to one player's posts and always uses mode 0.
     */
    public void initTimelineWithPlayer(Context context, String player_id, String village_id)
    {
        mTimelineMode = 0;
        mVillageId = village_id;
        mDataEnd = false;
        mPlayerId = player_id;
        mCursor = null;
        loadData(context, true);
    }

    public void loadMoreTimeline(Context context)
    {
        // Ignored once the end is reached, and also while a load is pending, through the guard in
        // loadData.
        if ( mDataEnd ) return;

        loadData(context, false);
    }

    private void postInitCompleted()
    {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TimelineInitEvent());
    }

    private void postUpdateCompleted(int count)
    {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TimelineUpdateEvent(count));
    }
}
