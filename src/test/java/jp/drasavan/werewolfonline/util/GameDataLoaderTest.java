/*
 * Checks that GameDataLoader's loaders, read with blockingGet, turn the test server's village,
 * player and user records into model objects, and that a failed reply becomes an error.
 */
package jp.drasavan.werewolfonline.util;

import java.util.List;

import jp.drasavan.werewolfonline.ServerTest;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.PlayerInfo;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class GameDataLoaderTest extends ServerTest {

    @Test
    public void loadsVillagePlayersUserAndOwnPlayer() throws Exception {
        JSONObject village = server.addVillage(me.id, "Pine Village", 1);
        String villageId = village.getString("id");
        JSONObject mine = server.addPlayer(villageId, me.id, "Hunter", 5);
        // A second player under user id "0" is marked dead through the returned record, giving one
        // live and one dead player.
        server.addPlayer(villageId, "0", "Ghost", 1).put("dead", 1);

        VillageInfo info = GameDataLoader.getVillageInfo(context, villageId).blockingGet();
        assertEquals("Pine Village", info.title);
        assertEquals(Integer.valueOf(1), info.is_owner);

        // With 1 as the last argument only the live player comes back; with 0 both do.
        List<Player> alive = GameDataLoader.getPlayers(context, villageId, 1).blockingGet();
        assertEquals(1, alive.size());
        assertEquals(2, GameDataLoader.getPlayers(context, villageId, 0).blockingGet().size());

        UserInfo user = GameDataLoader.getUserInfo(context, me.id).blockingGet();
        assertEquals("Tester", user.name);

        // getPlayerInfo takes no user id and yields the player that belongs to me, the Hunter
        // record added above.
        PlayerInfo player = GameDataLoader.getPlayerInfo(context, villageId).blockingGet();
        assertEquals(mine.getString("id"), player.id);
        assertEquals("Hunter", player.name);
    }

    @Test
    public void aFailedReplyIsAnError() {
        // An unknown village id makes each loader fail, which blockingGet throws as a
        // RuntimeException.
        try {
            GameDataLoader.getVillageInfo(context, "no-such-village").blockingGet();
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            GameDataLoader.getPlayerInfo(context, "no-such-village").blockingGet();
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
