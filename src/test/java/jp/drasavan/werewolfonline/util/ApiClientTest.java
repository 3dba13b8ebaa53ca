package jp.drasavan.werewolfonline.util;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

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
        assertEquals(me.id, server.lastParams.get("user_id"));
    }

    @Test
    public void aReplyThatIsNotJsonIsAnError() throws Exception {
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        System.setProperty(Util.SERVER_SETTING, "http://127.0.0.1:" + html.getAddress().getPort());
        try {
            send("getcurrentuserinfo", null);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof JSONException);
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void noNetworkIsAnErrorWithoutARequest() {
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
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
