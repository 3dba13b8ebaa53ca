package jp.drasavan.werewolfonline;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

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
        assertEquals("1", server.lastParams.get("device_type"));
    }

    @Test
    public void aMessageNotifiesAndItsTapOpensTheVillage() throws Exception {
        JSONObject village = server.addVillage(me.id, "Invited Village", 0);
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Invitation");
        message.putString("gcm.n.body", "Alice invites you");
        message.putString(MainActivity.KEY_TYPE, MainActivity.TYPE_INVITATION);
        message.putString(MainActivity.KEY_VILLAGE_ID, village.getString("id"));
        JOFirebaseMessagingService service = Robolectric.buildService(JOFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Invitation", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.KEY_FCM, tap.getAction());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("Invited Village", opened.<jp.drasavan.werewolfonline.model.VillageInfo>getParcelableExtra("villageInfo").title);
    }
}
