package jp.drasavan.werewolfonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import gameserver.GameServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the game-server stand-in: starts it, points the app at it and
 * signs a new user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected GameServer server;
    protected Context context;
    protected UserInfo me;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty(Util.SERVER_SETTING, server.url());
        context = RuntimeEnvironment.getApplication();
        me = signIn("tester-" + GameServer.newId(), "Tester");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Util.SERVER_SETTING);
    }

    /** Signs in as the server's sign-in command does and makes that user the current one. */
    protected UserInfo signIn(String account, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_token", account);
        params.put("name", name);
        assertEquals(200, send("login", params).optInt("returncode"));
        UserInfo user = Util.createGson().fromJson(send("getcurrentuserinfo", null).toString(), UserInfo.class);
        ApiClient.getInstance().setCurrentUser(user);
        return user;
    }

    protected JSONObject send(String command, HashMap<String, String> params) {
        return ApiClient.getInstance().sendCommand(context, command, params).blockingGet();
    }

    /** Lets the main looper run, with the server answering meanwhile, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The message of the dialog shown last, or null when none shows one. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("timed out", latch.await(10, TimeUnit.SECONDS));
    }
}
