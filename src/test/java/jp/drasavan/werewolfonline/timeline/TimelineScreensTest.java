/*
 * Tests of the screens reached from TimelineActivity, against a server seeded before each test
 * with a village in which the test user plays Mika and another user plays Wolf, who has posted one
 * line. Each test moves from screen to screen by taking the intent the previous screen started,
 * checking its target and rebuilding it through a Parcel, so extras must survive parceling.
 * Dialogs are answered and reset between steps so each wait sees only the next message.
 * Controllers are collected and torn down after each test.
 */
package jp.drasavan.werewolfonline.timeline;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ServerTest;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.timeline.ui.JOEditText;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.GameDataLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-village screens, from the timeline VillageActivity opens, as a player of a running village. */
public class TimelineScreensTest extends ServerTest {

    /**
     * Every controller `open` builds, so `close` can pause, stop and destroy each of them after
     * the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String villageId;
    private JSONObject mine;
    private JSONObject wolf;
    private String wolfUserId;

    @Before
    public void seed() throws Exception {
        wolfUserId = server.addUser("Dana", 10).getString("id");
        // The village is owned by the other user, Dana. The test user only joins it as a player.
        villageId = server.addVillage(wolfUserId, "Night Village", 1).getString("id");
        mine = server.addPlayer(villageId, me.id, "Mika", 1);
        wolf = server.addPlayer(villageId, wolfUserId, "Wolf", 2);
        // The single seeded post, by Wolf's player. `openTimeline` waits for it before any test
        // starts.
        server.addPost(villageId, wolf.getString("id"), "Good evening.");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            try {
                // Screens that throw on teardown are skipped, so one of them does not stop the
                // rest from closing.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
    }

    /** Opens a screen with the intent as the system hands it over, through a parcel. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so it is read from the start, as it was written.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Parcelable extras such as VillageInfo and UserInfo need a class loader that can find
        // them when they are read back.
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        ActivityController<T> controller = Robolectric.buildActivity(screen, delivered).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The timeline as VillageActivity starts it, once it shows the first post. */
    private TimelineActivity openTimeline() throws InterruptedException {
        // Loads the village info as the app does, through GameDataLoader, and blocks until it
        // arrives.
        VillageInfo info = GameDataLoader.getVillageInfo(context, villageId).blockingGet();
        TimelineActivity timeline = open(TimelineActivity.class, new Intent(context, TimelineActivity.class).putExtra("villageInfo", info));
        // Waits for both the post and `timeline.player`, so tests start only once the player
        // record is loaded.
        waitFor(() -> shows(timeline, "Good evening.") && timeline.player != null);
        return timeline;
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the started screen is not the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static boolean shows(Activity activity, String text) {
        return String.join("\n", screenTexts(activity)).contains(text);
    }

    /** A child by index; a negative index counts from the end. */
    private static View child(Object parent, int index) {
        ViewGroup group = (ViewGroup) parent;
        // For example, index -1 with 3 children gives 3 + (-1) = 2, the last child.
        return group.getChildAt(index < 0 ? group.getChildCount() + index : index);
    }

    private static boolean bold(TextView text) {
        // Only a plain BOLD style counts, so BOLD_ITALIC would read as not bold.
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
    }

    /** Waits for a dialog with the message and answers OK. */
    private static void answerDialog(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's work runs, then resets the dialogs so the next
        // `dialogMessage` does not see this one.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    @Test
    public void timelineShowsPostsThenAnUpdate() throws Exception {
        TimelineActivity timeline = openTimeline();
        assertTrue(shows(timeline, "Wolf"));
        waitFor(() -> shows(timeline, "Please vote!"));

        // The pause gives the new post a later time, so the reload finds it as new and shows "1
        // new posts".
        Thread.sleep(5);
        server.addPost(villageId, "0", "Night falls.");
        shadowOf(timeline).clickMenuItem(R.id.menu_reload);
        waitFor(() -> shows(timeline, "Night falls."));
        assertTrue(shows(timeline, "1 new posts"));
    }

    @Test
    @Config(qualifiers = "en")
    public void gameMasterDateMarkersShowInTheDeviceZone() throws Exception {
        // Markers between /# and #/ are rewritten into local time. In Asia/Tokyo (UTC+9), 07:08
        // becomes 16:08 and 19:30 becomes 04:30 on the next day, so the marker times are read as
        // UTC.
        server.addPost(villageId, "0", "Day 1 begins. Voting closes at /#-2030/05/06 07:08#/, night at /#-2030/05/06 19:30#/.");
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            TimelineActivity timeline = openTimeline();
            assertTrue(shows(timeline, "Day 1 begins. Voting closes at 2030/05/06 16:08, night at 2030/05/07 04:30."));
        } finally {
            // The default zone belongs to the whole JVM, so it is restored even if the check
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void postingAddsTheServersPostAndTheBarRefusesEmptyText() throws Exception {
        TimelineActivity timeline = openTimeline();
        JOEditText field = timeline.findViewById(R.id.post_text);
        View ad = timeline.findViewById(R.id.input_bar).findViewById(R.id.ad_view);
        // The send button is the field's sibling at index 1.
        View sendButton = child(field.getParent(), 1);

        // With empty text, send is disabled and the click does nothing. While the field has focus
        // the ad view is disabled, a letter key is not consumed before the IME, and Back is
        // consumed and enables the ad view again.
        assertFalse(sendButton.isEnabled());
        sendButton.performClick();
        field.requestFocus();
        assertFalse(ad.isEnabled());
        assertFalse(field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ad.isEnabled());

        field.setText("Hello village");
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        waitFor(() -> field.getText().length() == 0);
        assertTrue(shows(timeline, "Hello village"));
        // Two posts: the seeded one and the new one, which is at index 0 and carries Mika's player
        // id.
        assertEquals(2, server.posts.get(villageId).size());
        assertEquals(mine.getString("id"), server.posts.get(villageId).get(0).getString("player_id"));
    }

    /**
     * Goes from the timeline to the players list, then to the second row, Wolf. It returns the
     * detail screen once it shows Wolf's post and user name.
     */
    private PlayerDetailActivity openWolfDetail() throws InterruptedException {
        TimelineActivity timeline = openTimeline();
        shadowOf(timeline).clickMenuItem(R.id.menu_players);
        PlayersListActivity players = next(timeline, PlayersListActivity.class);
        ListView list = players.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(shows(players, "Mika") && shows(players, "Wolf"));
        // Row 1 is expected to be Wolf, after Mika.
        list.getChildAt(1).performClick();
        PlayerDetailActivity detail = next(players, PlayerDetailActivity.class);
        waitFor(() -> shows(detail, "Good evening.") && shows(detail, "Dana"));
        return detail;
    }

    @Test
    public void playersListOpensThePlayerAndTheirUser() throws Exception {
        PlayerDetailActivity detail = openWolfDetail();
        assertTrue(shows(detail, "Wolf"));
        ((View) detail.findViewById(R.id.name).getParent()).performClick();
        UserViewActivity user = next(detail, UserViewActivity.class);
        UserInfo shown = user.getIntent().getParcelableExtra("userInfo");
        // The user page opens with Wolf's owning user, not the player.
        assertEquals(wolfUserId, shown.id);
    }

    @Test
    public void penaltyNeedsAReasonThenReportsThePlayer() throws Exception {
        PlayerDetailActivity detail = openWolfDetail();
        shadowOf(detail).clickMenuItem(R.id.menu_penalty);
        PenaltyActivity penalty = next(detail, PenaltyActivity.class);

        // Sending without a reason only shows a prompt, and the server receives nothing.
        shadowOf(penalty).clickMenuItem(R.id.menu_send);
        answerDialog("Enter a reason.");
        assertTrue(server.penalties.isEmpty());

        ((TextView) child(penalty.findViewById(R.id.content), 0)).setText("Spamming");
        // The reason field is the first child of the content view.
        shadowOf(penalty).clickMenuItem(R.id.menu_send);
        answerDialog("Your report was sent.");
        assertEquals(Activity.RESULT_OK, shadowOf(penalty).getResultCode());
        assertEquals("Spamming", server.penalties.get(0).getString("reason"));
        // The report names Wolf's player id, not the user id.
        assertEquals(wolf.getString("id"), server.penalties.get(0).getString("player_id"));
    }

    @Test
    public void ownPlayerIsEdited() throws Exception {
        TimelineActivity timeline = openTimeline();
        shadowOf(timeline).clickMenuItem(R.id.menu_player_admin);
        PlayerAdminActivity admin = next(timeline, PlayerAdminActivity.class);
        waitFor(() -> shows(admin, "Mika"));

        // A new icon: the picker opens once storage may be read, and the picked image is shown.
        shadowOf(admin.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) admin.findViewById(R.id.avater_setting)).getChildAt(1).performClick();
        // Permission is granted beforehand, so the tap starts the picker directly.
        Intent picker = shadowOf(admin).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 image, so a width of 8 later shows that the picked image is the one displayed.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://images/icon.png");
        shadowOf(admin.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(admin).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        ImageView avatar = admin.findViewById(R.id.avatar_image);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);

        ((TextView) child(admin.findViewById(R.id.content), 1)).setText("Moon");
        ((TextView) child(admin.findViewById(R.id.content), 2)).setText("Quiet one");
        // The name and comment fields are children 1 and 2 of the content view.
        shadowOf(admin).clickMenuItem(R.id.menu_save);
        answerDialog("Your changes were saved.");
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        // `mine` is read again after the save, and the assertions expect the server to have
        // updated that same object.
        assertEquals("Moon", mine.getString("name"));
        assertEquals("Quiet one", mine.getString("comment"));
        assertTrue(server.photos.containsKey(mine.getString("id")));
    }

    @Test
    public void voteNeedsAChoiceThenIsSent() throws Exception {
        TimelineActivity timeline = openTimeline();
        waitFor(() -> shows(timeline, "Please vote!"));
        shadowOf(timeline).clickMenuItem(R.id.menu_vote);
        VoteActivity vote = next(timeline, VoteActivity.class);
        Spinner hang = vote.findViewById(R.id.hang_spinner);
        // The submit button is the last child of the content view.
        View submit = child(vote.findViewById(R.id.content), -1);
        waitFor(() -> hang.getAdapter() != null);

        submit.performClick();
        // Submitting with no choice shows a prompt instead of sending.
        answerDialog("Choose who to hang.");

        // Index 1 is expected to be Wolf, as the vote_id check below shows.
        hang.setSelection(1);
        submit.performClick();
        answerDialog("Your vote was sent.");
        waitFor(vote::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
        // Votes are stored under the village id and player id joined by ":".
        JSONObject sent = server.votes.get(villageId + ":" + mine.getString("id"));
        assertEquals(wolf.getString("id"), sent.getString("vote_id"));
        assertEquals("1", sent.getString("vote_day"));

        // Hands the vote's result back to the timeline, which then shows that the vote was cast.
        shadowOf(timeline).receiveResult(vote.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> shows(timeline, "You have voted."));
    }

    @Test
    public void characterVoteNeedsTwoChoicesThenIsSent() throws Exception {
        // With status 2 and charavote 1, the vote menu opens CharaVoteActivity instead of
        // VoteActivity.
        server.villages.get(villageId).put("status", 2).put("charavote", 1);
        TimelineActivity timeline = openTimeline();
        shadowOf(timeline).clickMenuItem(R.id.menu_vote);
        CharaVoteActivity vote = next(timeline, CharaVoteActivity.class);
        View submit = child(vote.findViewById(R.id.content), -1);

        // Sent before the players arrive, or with the hints still shown.
        submit.performClick();
        answerDialog("Choose two players.");

        Spinner first = vote.findViewById(R.id.first_spinner);
        waitFor(() -> first.getAdapter() != null);
        // First choice index 1 (Wolf), second index 0 (Mika), matching vote_id1 and vote_id2
        // below.
        first.setSelection(1);
        ((Spinner) vote.findViewById(R.id.second_spinner)).setSelection(0);
        submit.performClick();
        answerDialog("Your vote was sent.");
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
        // Character votes use the same key with ":chara" appended, so they don't overwrite the
        // daily vote.
        JSONObject sent = server.votes.get(villageId + ":" + mine.getString("id") + ":chara");
        assertEquals(wolf.getString("id"), sent.getString("vote_id1"));
        assertEquals(mine.getString("id"), sent.getString("vote_id2"));
    }

    @Test
    public void mailIsMarkedReadAndShownWithItsRole() throws Exception {
        // The role mail starts unread. The welcome mail is set to status 1 and so reads as already
        // read.
        JSONObject role = server.addMail(mine.getString("id"), "Your role", "You are a werewolf.", 1, 2);
        server.addMail(mine.getString("id"), "Welcome", "Hello.", 0, 0).put("status", 1);
        TimelineActivity timeline = openTimeline();
        shadowOf(timeline).clickMenuItem(R.id.menu_mail);
        MailListActivity mails = next(timeline, MailListActivity.class);
        ListView list = mails.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        // The row's first child is the title, shown in bold while the mail is unread.
        TextView unread = (TextView) child(list.getChildAt(0), 0);
        assertEquals("Your role", unread.getText().toString());
        assertTrue(bold(unread));
        assertFalse(bold((TextView) child(list.getChildAt(1), 0)));

        list.getChildAt(0).performClick();
        MailDetailActivity detail = next(mails, MailDetailActivity.class);
        // Opening the mail sets its status to 1 on the server and removes the bold from its row.
        waitFor(() -> role.optInt("status") == 1 && !bold((TextView) child(list.getChildAt(0), 0)));

        assertTrue(shows(detail, "You are a werewolf."));
        assertEquals("Your role", detail.getTitle().toString());
        View icon = detail.findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The role mail shows a visible icon with an image.
        assertNotNull(((ImageView) icon).getDrawable());
    }
}
