package jp.drasavan.werewolfonline;

import gameserver.GameServer;

import jp.drasavan.werewolfonline.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start on Robolectric (README): starts the game-server stand-in, points the app at
 * it and boots the Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JinrohOnlineApplication.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        System.setProperty(Util.SERVER_SETTING, server.url());
        System.out.println("Game server stand-in: " + server.url());
        System.out.println("Started: " + RuntimeEnvironment.getApplication().getClass().getName());
        server.stop();
    }
}
