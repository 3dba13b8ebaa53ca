/*
 * Exercises ApiClient.sendCommand through the inherited send helper and the test server from
 * ServerTest, then against a throwaway JDK HttpServer that returns broken replies, and finally
 * with no active network. Each failure is read from the cause of the RuntimeException that
 * blockingGet throws.
 */
package jp.drasavan.werewolfonline.util;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import jp.drasavan.werewolfonline.ServerTest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ApiClientTest extends ServerTest {

    @Test
    public void sendsFormFieldsAndKeepsTheSessionCookie() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", me.id);
        JSONObject reply = send("getuserinfo", params);
        assertEquals(200, reply.optInt("returncode"));
        assertEquals("Tester", reply.optString("name"));
        // The test server records the form fields of the last request, so this proves user_id went
        // out as a field.
        assertEquals(me.id, server.lastParams.get("user_id"));
    }

    /** An HTML page, and a reply whose connection drops before the announced length, are errors. */
    @Test
    public void aReplyThatIsNotJsonOrIsCutOffIsAnError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // address setting is built.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            boolean cut = exchange.getRequestURI().getPath().endsWith("getuserinfo");
            // getuserinfo announces 1000 bytes but writes only the short page and closes, so the
            // body ends early and surfaces as an IOException; any other path gets a 503 with the
            // whole page, which fails to parse as JSON.
            exchange.sendResponseHeaders(cut ? 200 : 503, cut ? 1000 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        // Sets the server address setting to the local server so both commands below reach it.
        System.setProperty(Util.SERVER_SETTING, "http://127.0.0.1:" + html.getAddress().getPort());
        try {
            Object[][] cases = {{"getcurrentuserinfo", JSONException.class}, {"getuserinfo", IOException.class}};
            for (Object[] each : cases) {
                try {
                    // The timeout keeps a hung read from stalling the test; blockingGet rethrows
                    // the failure wrapped in a RuntimeException, so the real error is its cause.
                    ApiClient.getInstance().sendCommand(context, (String) each[0], null).timeout(10, TimeUnit.SECONDS).blockingGet();
                    fail();
                } catch (RuntimeException e) {
                    assertTrue(String.valueOf(e.getCause()), ((Class<?>) each[1]).isInstance(e.getCause()));
                }
            }
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void noNetworkIsAnErrorWithoutARequest() {
        // Clearing the active network through the Robolectric shadow makes the device look
        // offline.
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Cleared first so the final check proves no request reached the server.
        server.lastCommand = null;
        try {
            send("getcurrentuserinfo", null);
            fail();
        } catch (RuntimeException e) {
            assertEquals("No Internet Connection", e.getCause().getMessage());
        }
        assertEquals(null, server.lastCommand);
    }
}
