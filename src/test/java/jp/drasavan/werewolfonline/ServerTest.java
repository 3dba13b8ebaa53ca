package jp.drasavan.werewolfonline;

import android.content.Context;
import android.os.Looper;


import gameserver.GameServer;

import java.util.HashMap;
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

    protected static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("timed out", latch.await(10, TimeUnit.SECONDS));
    }

    /** Idles the main looper until the condition holds: screens get their replies on OkHttp threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
