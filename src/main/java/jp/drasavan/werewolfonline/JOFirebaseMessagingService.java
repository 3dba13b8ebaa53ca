/*
 * Handles Firebase Cloud Messaging events. When the push token changes, it reports the new token
 * to the server as the setuserdevice command. When a data message carrying a type arrives, it
 * posts a notification; tapping it opens MainActivity with the message's fields as intent extras.
 */
package jp.drasavan.werewolfonline;

import callback.ApiCallback;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import jp.drasavan.werewolfonline.util.ApiClient;


import org.json.JSONObject;

public class JOFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * One channel id serves both the notification builder and the channel created in
   * onMessageReceived, so each notification lands in a channel that exists.
   */
  private static final String CHANNEL_ID = "messages";

  /**
   * トークン更新時に実行
   */
  @Override
  public void onNewToken(String refreshedToken) {
    sendTokenToServer(refreshedToken);
  }

  /**
   * Sends the token with device_type "1" through ApiClient, with callbacks on the main thread.
   * Every callback body is empty, so nothing follows either a success or an error.
   */
  private void sendTokenToServer(String currentToken) {
    final HashMap<String, String> params = new HashMap<>();
    params.put("fcm_token", currentToken);
    params.put("device_type", "1");
    ApiClient.getInstance().sendCommand(this, "setuserdevice", params)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<JSONObject>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(JSONObject result) {
          }

          @Override
          public void onError(Throwable e) {
          }
        });
  }


  /**
   * Drops a message with no data map or no type key before anything is built. Otherwise it builds
   * and posts a notification on every message.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Map<String, String> data = remoteMessage.getData();
    if (data == null) return;

    String type = data.get(MainActivity.KEY_TYPE);
    if (type == null) return;
    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    builder.setSmallIcon(R.drawable.appicon);
    // A data-only message has no notification part; its notification shows no title or text.
    if (remoteMessage.getNotification() != null) {
      builder.setContentTitle(remoteMessage.getNotification().getTitle());
      builder.setContentText(remoteMessage.getNotification().getBody());
    }
    builder.setDefaults(7);
    builder.setAutoCancel(true);
    Intent intent = new Intent(this, MainActivity.class);
    intent.setAction(MainActivity.KEY_FCM);
    intent.putExtra(MainActivity.KEY_TYPE, type);
    // The mode, from and village id values are copied only when their key is present. For any key
    // missing from the message, MainActivity finds no extra under that name.
    if (data.containsKey(MainActivity.KEY_MODE))
      intent.putExtra(MainActivity.KEY_MODE, data.get(MainActivity.KEY_MODE));
    if (data.containsKey(MainActivity.KEY_FROM))
      intent.putExtra(MainActivity.KEY_FROM, data.get(MainActivity.KEY_FROM));
    if (data.containsKey(MainActivity.KEY_VILLAGE_ID))
      intent.putExtra(MainActivity.KEY_VILLAGE_ID, data.get(MainActivity.KEY_VILLAGE_ID));
    // Request code 0 with the same target and action means every message reuses one PendingIntent.
    // FLAG_UPDATE_CURRENT replaces its extras with this message's values, and FLAG_IMMUTABLE stops
    // whoever fires it from changing them.
    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(contentIntent);
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
    // With the fixed id 0, each new notification replaces the one already shown rather than
    // stacking.
    // Since Android 8 a notification shows only in a channel.
    notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
        NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
    notificationManager.notify(0, builder.build());
  }
}
