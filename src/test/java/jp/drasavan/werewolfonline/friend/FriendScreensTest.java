/*
 * Robolectric tests of the friend screens, run against the `server` fixture inherited from
 * ScreenTest. Each test seeds users, friendships or blocks straight into the server's maps, opens
 * a screen, clicks as a user would, then checks both what the screen shows and what the server
 * recorded. Work on the server is asynchronous, so every check that depends on a reply goes
 * through `waitFor` or a latch.
 */
package jp.drasavan.werewolfonline.friend;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;

import app.databinding.BaseUserViewBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ScreenTest;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.FriendManager;
import jp.drasavan.werewolfonline.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendScreensTest extends ScreenTest {

    /**
     * Reads the UserInfo that the screen passed in the "userInfo" extra of the UserViewActivity it
     * started. It is package-private and static so other tests in this package can reuse it.
     */
    static UserInfo openedUser(Activity from) throws InterruptedException {
        return started(from, UserViewActivity.class).getParcelableExtra("userInfo");
    }

    /**
     * Builds the UserInfo from the server's getuserinfo reply, parsed with the app's own Gson, so
     * the screen starts from real server data rather than a hand-made object.
     */
    private UserViewActivity viewUser(String userId) {
        UserInfo user = Util.createGson().fromJson(send("getuserinfo", new java.util.HashMap<String, String>() {{ put("user_id", userId); }}).toString(), UserInfo.class);
        return Robolectric.buildActivity(UserViewActivity.class, new Intent(context, UserViewActivity.class).putExtra("userInfo", user)).setup().get();
    }

    /**
     * Takes one user page through request, removal, block and unblock, and checks each step on
     * both the button label and the server's sets.
     */
    @Test
    public void viewUserRequestRemoveBlockUnblock() throws Exception {
        String otherId = server.addUser("Other", 40).getString("id");
        BaseUserViewBinding view = binding(viewUser(otherId));
        // The label depends on friend state that loads asynchronously, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> view.requestButton.getText().toString().equals("Add friend"));
        assertEquals("Block", view.blockButton.getText().toString());

        view.requestButton.performClick();
        waitFor(() -> "Friend request sent.".equals(dialogMessage()));
        // The request is expected as the first activity entry in the other user's feed, carrying
        // the sender's id.
        assertEquals(me.id, server.activities.get(otherId).get(0).getString("user_id"));

        // The friendship is made only on the server, so FriendManager's list is reloaded, with the
        // latch waiting for its callback, before a new screen is opened to read it.
        server.befriend(me.id, otherId);
        CountDownLatch loaded = new CountDownLatch(1);
        FriendManager.getInstance().loadFriendList(context, me.id, ok -> loaded.countDown());
        await(loaded);
        BaseUserViewBinding friend = binding(viewUser(otherId));
        Button remove = friend.requestButton, block = friend.blockButton;
        waitFor(() -> remove.getText().toString().equals("Remove friend"));
        remove.performClick();
        // Removing a friend asks for confirmation. Unblocking, further down, is clicked without
        // one.
        clickPositive();
        waitFor(() -> remove.getText().toString().equals("Add friend"));
        assertFalse(server.friends.get(me.id).contains(otherId));

        block.performClick();
        clickPositive();
        waitFor(() -> block.getText().toString().equals("Unblock"));
        assertTrue(server.blocks.get(me.id).contains(otherId));
        block.performClick();
        waitFor(() -> block.getText().toString().equals("Block"));
        assertFalse(server.blocks.get(me.id).contains(otherId));
    }

    @Test
    public void friendsListRowOpensTheFriend() throws Exception {
        String palId = server.addUser("Pal", 0).getString("id");
        server.befriend(me.id, palId);
        server.befriend(me.id, server.addUser("Buddy", 0).getString("id"));
        FriendsListActivity screen = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Two rows, one for each friendship, appear once the list has loaded.
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        // The row at index 0 is expected to be Pal, the friend added first.
        assertEquals(palId, openedUser(screen).id);
    }

    @Test
    public void blockListRowOpensTheUserAndUnblockedLeaveTheList() throws Exception {
        String pestId = server.addUser("Pest", 0).getString("id");
        // computeIfAbsent creates the block set, because the user may have none yet.
        server.blocks.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(pestId);
        // The controller is kept so the screen can later be paused and resumed.
        org.robolectric.android.controller.ActivityController<BlockListActivity> controller = Robolectric.buildActivity(BlockListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        assertEquals("Pest", openedUser(controller.get()).name);
        // The block is cleared on the server behind the screen's back. The empty adapter after
        // resume shows that the list is fetched again on resume.
        server.blocks.get(me.id).clear();
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void findFriendById() throws Exception {
        String palId = server.addUser("Pal", 0).getString("id");
        FindFriendsActivity screen = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        app.databinding.FindFriendsBaseBinding view = binding(screen);
        assertEquals(Util.formatPlayerId(), view.yourId.getText().toString());
        view.idCopyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Util.formatPlayerId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view.findIdLabel.performClick();
        // The id is typed with digit grouping, e.g. 12345 becomes "12,345" under `%,d`, so the
        // dialog must accept separators.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(String.format("%,d", Long.parseLong(palId)));
        clickPositive();
        assertEquals("Pal", openedUser(screen).name);

        view.findIdLabel.performClick();
        // An id that no user has leads to the error dialog instead of a user page.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("999999");
        clickPositive();
        waitFor(() -> "No player with that ID.".equals(dialogMessage()));

        view.findFacebookLabel.performClick();
        // Searching through Facebook without a Facebook sign-in only shows a prompt.
        waitFor(() -> "Sign in with Facebook first.".equals(dialogMessage()));
    }
}
