/*
 * Base for timeline screens that holds the village, player and tweet list and turns tweet rows
 * into display text. Subclasses set itemLayout before calling initAdapter, which builds the
 * adapter over the tweets list, and they implement bindMessage. The text getters return an empty
 * string instead of throwing, and onDestroy releases the shared state.
 */
package jp.drasavan.werewolfonline.timeline;

import adapter.TweetAdapter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.model.PlayerInfo;
import jp.drasavan.werewolfonline.model.Tweet;
import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.RegexUtils;
import jp.drasavan.werewolfonline.util.Replacer;
import jp.drasavan.werewolfonline.util.Util;

/**
 * タイムラインを表示する共通の Activity のベースです。
 */
public abstract class BaseTimelineActivity extends BaseActivity {

	/* メンバー */
	public VillageInfo village;
	public PlayerInfo player;
	public ArrayList<TweetMessage> tweets;
	public int itemLayout;
	protected TweetAdapter adapter;

	/* メッセージテキストを取得します */
	public String getMessageText(Tweet row) {
		// Any exception in here, such as a null row or one thrown by the date conversion, gives an
		// empty string, so a bad row still renders.
		try {
			String str = row.message;
			// 日本語以外でgmmesが1の場合、/#-...#/ で囲まれた部分を変換する
			if (!Util.isJapanese() && row.gmmes == 1) {
				str = RegexUtils.replaceAll(str, Pattern.compile("/#-(.+?)#/"), new Replacer() {
					@Override
					public String replace(String source, List<String> matchedTexts, String pattern, Pattern compiledPattern, MatchResult result) {
						// メッセージ内の日付文字列を表示用の形式に変換
						return Util.formatLocalTime(Util.parseDate(matchedTexts.get(1)));
					}
				});
			}
			return str;
		} catch (Exception e) {
			return "";
		}
	}

	/* メッセージを設定します */
	public abstract void bindMessage(TweetMessage tweet);

	/* 日時テキストを取得します */
	public String getDateText(Tweet row) {
		try {
			// A null row or a failing format gives an empty string instead of an exception.
			return Util.formatLocalTime(row.date);
		} catch (Exception e) {
			return "";
		}
	}

	/* プレイヤー名を取得します */
	public String getPlayerName(Tweet row) {
		try {
			// The name is looked up through the village, so if village is still null or the lookup
			// throws, the name is empty.
			return this.village.getPlayer(row.player_id).name;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * itemLayout is read here, so it must be set before this call; the adapter is handed the same
	 * list object held in the tweets field.
	 */
	protected void initAdapter() {
		tweets = new ArrayList<>();
		adapter = new TweetAdapter(tweets, itemLayout);
	}

	@Override
	public void onDestroy() {
		// The list is cleared before it is dropped, then the other references are released before
		// the superclass teardown.
		if (tweets != null) {
			tweets.clear();
			tweets = null;
		}
		player = null;
		village = null;
		adapter = null;
		super.onDestroy();
	}

}
