/*
 * Drives the callback-based FriendManager singleton against the inherited test server, turning
 * each call into a blocking boolean with a latch. A friend request is sent from one account and
 * accepted from the other after a sign-in switch. Each isFriend or isBlocked check follows a fresh
 * load of the matching list, and repeating a consumed request must report false.
 */
package jp.drasavan.werewolfonline.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.drasavan.werewolfonline.ServerTest;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendManagerTest extends ServerTest {

    /**
     * The instance from getInstance is used for every call here, so the lists it loads persist
     * between steps of a test.
     */
    private final FriendManager friends = FriendManager.getInstance();

    /** Runs one FriendManager call and returns what its callback got. */
    private boolean call(java.util.function.Consumer<FriendManager.BooleanCallback> action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean result = new AtomicBoolean();
        // The callback stores the result before counting down, so the value is visible once await
        // returns.
        action.accept(success -> {
            result.set(success);
            done.countDown();
        });
        await(done);
        return result.get();
    }

    @Test
    public void requestAcceptPagedListAndRemove() throws Exception {
        String otherId = server.addUser("Other", 0).getString("id");
        assertTrue(call(cb -> friends.sendFriendRequest(context, new ArrayList<>(Collections.singletonList(otherId)), cb)));

        // Links the other user to a sign-in account so signIn switches the session to them; the
        // accept then runs as the request's recipient.
        server.accounts.put("other-account", otherId);
        signIn("other-account", "Other");
        assertTrue(call(cb -> friends.acceptFriendRequest(context, me.id, cb)));
        // The request is already used up, so a second accept reports false.
        assertFalse(call(cb -> friends.acceptFriendRequest(context, me.id, cb)));

        // Twenty-five new friends of the other user plus me give the 26 entries expected below.
        for (int i = 0; i < 25; i++) {
            server.befriend(otherId, server.addUser("Pal " + i, 0).getString("id"));
        }
        assertTrue(call(cb -> friends.loadFriendList(context, otherId, cb)));
        assertEquals(26, friends.friends.size());
        assertTrue(friends.isFriend(me.id));

        assertTrue(call(cb -> friends.removeFriend(context, me.id, cb)));
        assertTrue(call(cb -> friends.loadFriendList(context, otherId, cb)));
        assertEquals(25, friends.friends.size());
        assertFalse(friends.isFriend(me.id));
    }

    @Test
    public void denyBlockAndUnblock() throws Exception {
        JSONObject stranger = server.addUser("Stranger", 0);
        String strangerId = stranger.getString("id");
        // Seeds a server activity tying me to the stranger, which the first deny consumes; the
        // second deny then has nothing to act on and returns false.
        server.addActivity(me.id, strangerId, 1, null);
        assertTrue(call(cb -> friends.denyFriendRequest(context, strangerId, cb)));
        assertFalse(call(cb -> friends.denyFriendRequest(context, strangerId, cb)));

        assertTrue(call(cb -> friends.blockUser(context, strangerId, cb)));
        assertTrue(call(cb -> friends.loadBlockList(context, me.id, cb)));
        assertTrue(friends.isBlocked(strangerId));

        assertTrue(call(cb -> friends.unblockUser(context, strangerId, cb)));
        assertTrue(call(cb -> friends.loadBlockList(context, me.id, cb)));
        assertFalse(friends.isBlocked(strangerId));
    }
}
