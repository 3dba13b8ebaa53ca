/*
 * Checks the push service: a new token is registered with the server, and a delivered message
 * becomes a notification whose tap leads MainActivity to the screen named in the message data.
 * notifyAndTap builds the message, passes it to the service, checks the notification's title and
 * tap intent, then launches MainActivity with that intent and returns the activity it starts.
 */
package jp.drasavan.werewolfonline;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServerTest {

    @Test
    public void aNewTokenIsSentToTheServer() throws Exception {
        JOFirebaseMessagingService service = Robolectric.buildService(JOFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        waitFor(() -> "token-1".equals(server.devices.get(me.id)));
        // The server records the token under the signed-in user, and the request carries
        // device_type 1.
        assertEquals("1", server.lastParams.get("device_type"));
    }

    /**
     * Delivers a message as FCM does (data only when the title is null), then taps its notification
     * and returns what MainActivity opens.
     */
    private Intent notifyAndTap(String title, String... data) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // The notification keys are added only with a title; without them the message is data
        // only, and the service must still post a notification, expected with a null title.
        if (title != null) {
            message.addData("gcm.n.e", "1").addData("gcm.n.title", title).addData("gcm.n.body", "Tap to see");
        }
        // data holds key and value pairs in turn, so its length must be even.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        JOFirebaseMessagingService service = Robolectric.buildService(JOFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message.build());

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The first notification posted; each test posts one.
        Notification notification = shadowOf(manager).getNotification(0);
        // Objects.toString keeps a null title as null, so a data-only message must show no title.
        assertEquals(title, Objects.toString(shadowOf(notification).getContentTitle(), null));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.KEY_FCM, tap.getAction());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aDataOnlyInvitationsTapOpensTheVillage() throws Exception {
        JSONObject village = server.addVillage(me.id, "Invited Village", 0);
        Intent opened = notifyAndTap(null, MainActivity.KEY_TYPE, MainActivity.TYPE_INVITATION,
                MainActivity.KEY_VILLAGE_ID, village.getString("id"));
        // An invitation opens the village screen with that village's info.
        assertEquals("Invited Village", opened.<VillageInfo>getParcelableExtra("villageInfo").title);
    }

    @Test
    public void aFriendRequestsTapOpensTheSender() throws Exception {
        String sender = server.addUser("Alice", 3).getString("id");
        Intent opened = notifyAndTap("Friend request", MainActivity.KEY_TYPE, MainActivity.TYPE_FRIEND_REQUEST,
                MainActivity.KEY_FROM, sender);
        assertEquals(UserViewActivity.class.getName(), opened.getComponent().getClassName());
        // A friend request opens the sender's user screen with the sender's id.
        assertEquals(sender, opened.<UserInfo>getParcelableExtra("userInfo").id);
    }
}
