/*
 * Drives the village screens under Robolectric against the inherited test server: viewing,
 * joining, leaving, creating, administering and inviting friends. Each test opens the screen it
 * needs, fills forms found by walking the view tree in layout order, presses menu items, and waits
 * for the dialogs or list contents that asynchronous replies produce. Started screens are built
 * from the intents the previous screen recorded, and their results are handed back by hand so the
 * caller can react, such as reloading its players.
 */
package jp.drasavan.werewolfonline.village;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;

import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ServerTest;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.util.GameDataLoader;
import jp.drasavan.werewolfonline.util.IconImageView;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The village jobs, each begun from the village screen as the main screen opens it. */
public class VillageScreensTest extends ServerTest {

    /** Opens the village with the intent MainActivity.openVillageById builds and waits for its players. */
    private VillageActivity openVillage(String villageId) throws Exception {
        Intent intent = new Intent(context, VillageActivity.class);
        // The village record is fetched synchronously and put in as the parcel the screen expects
        // under "villageInfo".
        intent.putExtra("villageInfo", GameDataLoader.getVillageInfo(context, villageId).blockingGet());
        // setup runs the activity through create, start and resume so its loads begin.
        VillageActivity activity = Robolectric.buildActivity(VillageActivity.class, intent).setup().get();
        // Players arrive asynchronously, so this returns only once the list shows at least one
        // name; the village needs a player for the wait to end.
        waitFor(() -> members(activity).size() > 0);
        return activity;
    }

    private static List<String> members(Activity activity) {
        ListView list = activity.findViewById(R.id.village_detail);
        List<String> names = new ArrayList<>();
        // A list with no adapter yet yields an empty list, so waitFor simply polls again.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    /** Clicks the button of the village screen that carries the label. */
    private static void click(Activity activity, int label) {
        // The search is limited to the button bar so a matching label elsewhere on the screen is
        // not clicked.
        withText(activity.findViewById(R.id.button_bar), activity.getString(label)).performClick();
    }

    private static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The views of a type under the root, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first with the root before its children, so index 0 is the first matching view in
        // the tree.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static MenuItem adminItem(Activity activity) {
        // findItem gives null when the toolbar menu has no admin entry, which the viewing test
        // relies on.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_admin);
    }

    private static AdminVillageActivity administer(VillageActivity activity) {
        MenuItem item = adminItem(activity);
        assertNotNull(item);
        // The handler is called directly instead of clicking, then next builds the screen it
        // started.
        activity.onOptionsItemSelected(item);
        return next(activity, AdminVillageActivity.class);
    }

    /** Picks the time the picker shows, into a cleared text. */
    private static void pick(TextView text) {
        // Emptying the text first lets the last check prove the picker wrote a value.
        text.setText("");
        text.performClick();
        ok(ShadowDialog.getLatestDialog());
        assertFalse(text.getText().toString().isEmpty());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the next started intent removes it, so a later call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the dialog showing the message and returns it. */
    private static AlertDialog dialog(String message) throws Exception {
        // Dialogs come from asynchronous replies, so this polls until the inherited dialogMessage
        // contains the text.
        waitFor(() -> dialogMessage() != null && dialogMessage().contains(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        // button1 is the dialog's positive button; idling the main looper runs the work the click
        // posted before the test goes on.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns the result the screen finished with to the screen that started it. */
    private static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // The caller's pending request intent, plus the screen's result code and data, are
        // delivered to the caller as its activity result.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void viewVillageAndPlayers() throws Exception {
        // The first preloaded village has a single player, Alice, and the admin item is absent for
        // me.
        JSONObject village = server.villages.values().iterator().next();
        VillageActivity activity = openVillage(village.getString("id"));

        assertEquals(List.of("Alice"), members(activity));
        assertNull(adminItem(activity));
        TextView status = activity.findViewById(R.id.village_status);
        // The status line must include the msg114 text followed by " 1".
        assertTrue(status.getText().toString().contains(activity.getString(R.string.msg114) + " 1"));
        List<TextView> texts = views(activity.findViewById(R.id.content), TextView.class);
        // The first TextView in layout order holds the village title.
        assertEquals("Moonlit Village", texts.get(0).getText().toString());
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().equals("Beginners welcome.")));

        click(activity, R.string.timeline);
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
        // The timeline gets the same village, passed as a parcel.
        assertEquals(village.getString("id"), ((VillageInfo) timeline.getParcelableExtra("villageInfo")).id);
    }

    @Test
    public void joinChecksNameAndAccessCodeThenReloads() throws Exception {
        // Owned by the first user and needing access code 1234; the host player lets openVillage's
        // wait end.
        JSONObject village = server.addVillage(server.users.keySet().iterator().next(), "Locked", 0);
        village.put("need_accesscode", 1).put("access_code", "1234");
        server.addPlayer(village.getString("id"), village.getString("owner_userid"), "Host", 1);
        VillageActivity activity = openVillage(village.getString("id"));
        click(activity, R.string.join);
        JoinVillageActivity join = next(activity, JoinVillageActivity.class);
        List<EditText> fields = views(join.findViewById(R.id.content), EditText.class);

        // Sending the empty form is refused with the msg057 dialog.
        shadowOf(join).clickMenuItem(R.id.menu_join);
        ok(dialog(join.getString(R.string.msg057)));

        fields.get(0).setText("Newbie");
        fields.get(1).setText("Hello all");
        // A wrong access code brings the msg063 dialog; the right one then brings msg059.
        fields.get(2).setText("9999");
        shadowOf(join).clickMenuItem(R.id.menu_join);
        ok(dialog(join.getString(R.string.msg063)));

        fields.get(2).setText("1234");
        shadowOf(join).clickMenuItem(R.id.menu_join);
        ok(dialog(join.getString(R.string.msg059)));
        // Handing the join result back makes the village screen reload its players, which now
        // include Newbie as the second entry.
        back(activity, join);
        waitFor(() -> members(activity).contains("Newbie"));
        assertEquals("Hello all", server.players.get(village.getString("id")).get(1).getString("comment"));
    }

    @Test
    public void leaveDropsThePlayer() throws Exception {
        String villageId = server.villages.keySet().iterator().next();
        server.addPlayer(villageId, me.id, "Tester", 1);
        VillageActivity activity = openVillage(villageId);
        assertTrue(members(activity).contains("Tester"));

        click(activity, R.string.leave);
        waitFor(() -> !members(activity).contains("Tester"));
        // Only the preloaded player stays after mine is dropped.
        assertEquals(1, server.players.get(villageId).size());
    }

    @Test
    public void createRejectsShortDayThenSendsTheForm() throws Exception {
        // Creation begins from the main screen's create menu item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_create);
        CreateVillageActivity create = next(main, CreateVillageActivity.class);
        View form = create.findViewById(R.id.content);
        List<EditText> fields = views(form, EditText.class);
        List<CompoundButton> switches = views(form, CompoundButton.class);
        fields.get(0).setText("Full Moon");
        fields.get(1).setText("Moonrise");
        fields.get(2).setText("Bring a lantern");
        // The first clickable text opens a picker whose shown value is accepted as is.
        views(form, TextView.class).stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        ok(ShadowDialog.getLatestDialog());
        // Fields 3 and 4 hold the hours and minutes of a game day: 0 h 10 min is too short and
        // brings the msg013 dialog.
        fields.get(3).setText("0");
        fields.get(4).setText("10");

        shadowOf(create).clickMenuItem(R.id.menu_create);
        ok(dialog(create.getString(R.string.msg013)));

        // 2 h 5 min gives the game_interval of 125 minutes checked below.
        fields.get(3).setText("2");
        fields.get(4).setText("5");
        // Index 3 of the first spinner is expected to send max_player 8.
        views(form, Spinner.class).get(0).setSelection(3);
        // Every switch is inverted from its default; the flag values expected below follow from
        // those defaults.
        for (CompoundButton button : switches) {
            button.setChecked(!button.isChecked());
        }
        fields.get(5).setText("40");
        shadowOf(create).clickMenuItem(R.id.menu_create);
        // The success dialog's message view is kept so the generated access code can be looked for
        // after the dialog closes.
        TextView shown = dialog(create.getString(R.string.msg014)).findViewById(android.R.id.message);
        ok(ShadowDialog.getLatestDialog());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The new village's id comes back in the result's "village_id" extra.
        JSONObject made = server.villages.get(shadowOf(create).getResultIntent().getStringExtra("village_id"));
        assertTrue(shown.getText().toString().contains(made.getString("access_code")));
        String[] keys = {"title", "village_name", "comment", "game_interval", "max_player", "need_accesscode",
                "need_minvaluation", "min_valuation", "beginner", "accessonlyplayer"};
        String[] values = {"Full Moon", "Moonrise", "Bring a lantern", "125", "8", "1", "0", "40", "1", "1"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], made.optString(keys[i]));
        }
        // start_schedule must not be after the current minute in GameServer.minutes form.
        assertTrue(made.getString("start_schedule").compareTo(GameServer.minutes(new Date())) <= 0);

        back(main, create);
        // Given the result, the main screen opens the new village, whose title is the village
        // name.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Moonrise", next(main, VillageActivity.class).getTitle().toString());
    }

    @Test
    public void ownerAdministersAndSaves() throws Exception {
        JSONObject village = server.addVillage(me.id, "Mine", 0);
        village.put("access_code", "5678");
        server.addPlayer(village.getString("id"), me.id, "Tester", 1);
        VillageActivity activity = openVillage(village.getString("id"));
        AdminVillageActivity admin = administer(activity);
        View form = admin.findViewById(R.id.content);
        List<EditText> fields = views(form, EditText.class);
        assertEquals("Mine", fields.get(0).getText().toString());

        // The copy button puts the village's access code on the clipboard.
        withText(form, admin.getString(R.string.copy)).performClick();
        ClipboardManager clipboard = (ClipboardManager) admin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The second TextView of the start-time row holds the time the picker fills in.
        pick(views(admin.findViewById(R.id.start_time_view), TextView.class).get(1));

        fields.get(0).setText("Mine, renamed");
        // The access-code field is found by its hint rather than by position.
        fields.stream().filter(f -> admin.getString(R.string.access_code).equals(String.valueOf(f.getHint()))).findFirst().get().setText("4321");
        shadowOf(admin).clickMenuItem(R.id.menu_save);
        ok(dialog(admin.getString(R.string.msg082)));
        // After the msg082 dialog the server has run setvillageinfo with the new code and a
        // start_schedule field.
        assertEquals("setvillageinfo", server.lastCommand);
        assertEquals("4321", village.getString("access_code"));
        assertTrue(server.lastParams.containsKey("start_schedule"));
        // max_player is sent as 15 though the form never touched it.
        assertEquals("15", server.lastParams.get("max_player"));
        back(activity, admin);
        // After the result is handed back, the window title stays "Mine" while the first content
        // text shows the new name.
        waitFor(() -> activity.getTitle().toString().equals("Mine") && views(activity.findViewById(R.id.content), TextView.class)
                .get(0).getText().toString().equals("Mine, renamed"));
    }

    @Test
    public void runningVillageSendsItsUpdateTimes() throws Exception {
        // With 1 as the last argument the admin screen offers three update-time rows, and the save
        // sends no start time.
        JSONObject village = server.addVillage(me.id, "Busy", 1);
        server.addPlayer(village.getString("id"), me.id, "Tester", 1);
        AdminVillageActivity admin = administer(openVillage(village.getString("id")));
        for (int row : new int[]{R.id.update_time1_view, R.id.update_time2_view, R.id.update_time3_view}) {
            pick(views(admin.findViewById(row), TextView.class).get(1));
        }
        shadowOf(admin).clickMenuItem(R.id.menu_save);
        ok(dialog(admin.getString(R.string.msg082)));
        for (int i = 1; i <= 3; i++) {
            assertTrue(server.lastParams.containsKey("update_schedule" + i));
        }
        assertFalse(server.lastParams.containsKey("start_schedule"));
        // 1440 minutes is 24 h, the interval sent for this village.
        assertEquals("1440", server.lastParams.get("game_interval"));
    }

    @Test
    public void inviteTwoFriends() throws Exception {
        String villageId = server.villages.keySet().iterator().next();
        // The first three users become my friends and are offered on the select screen.
        List<String> ids = new ArrayList<>(server.users.keySet()).subList(0, 3);
        for (String id : ids) {
            server.befriend(me.id, id);
        }
        VillageActivity activity = openVillage(villageId);
        click(activity, R.string.invite_friends);
        SelectFriendsActivity select = next(activity, SelectFriendsActivity.class);
        ListView list = select.findViewById(R.id.users_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // populateItems creates the row views, so their CheckBoxes can be found.
        shadowOf(list).populateItems();
        for (CheckBox box : views(list, CheckBox.class)) {
            // Checking all three rows puts three entries in the picked strip.
            box.performClick();
        }
        RecyclerView picked = select.findViewById(R.id.select_list);
        assertEquals(3, picked.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView makes it create child views that can be
        // clicked.
        picked.measure(0, 0);
        picked.layout(0, 0, 1000, 200);
        // Clicking the third picked entry removes it and unchecks its box in the list.
        picked.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picked.getAdapter().getItemCount());
        shadowOf(list).populateItems();
        assertFalse(views(list, CheckBox.class).get(2).isChecked());

        // Tapping the first row's icon opens that user's profile with a UserInfo parcel.
        views(list, IconImageView.class).get(0).performClick();
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent profile = shadowOf(select).getNextStartedActivity();
        assertEquals(UserViewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(server.users.get(ids.get(0)).getString("name"), ((UserInfo) profile.getParcelableExtra("userInfo")).name);

        shadowOf(select).clickMenuItem(R.id.menu_send);
        ok(dialog(select.getString(R.string.invitations_sent)));
        assertTrue(select.isFinishing());
        for (int i = 0; i < 3; i++) {
            List<JSONObject> got = server.activities.get(ids.get(i));
            // Only the two friends still picked get an activity record for this village; the third
            // gets none, or one for another village.
            assertEquals(i < 2, got != null && got.get(0).getString("village_id").equals(villageId));
        }
    }
}
