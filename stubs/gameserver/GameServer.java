package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the game server, which is not available here: an HTTP server on 127.0.0.1 that
 * answers POST /command/&lt;name&gt; with JSON from in-memory state that the commands change
 * (users, sessions, villages, players, posts, votes, mails, friends, blocks, requests,
 * invitations, ranking). It keeps no game rules. A session cookie names the signed-in user; the
 * upload URL that getblobuploadurl hands out takes the multipart profile form.
 * Dates are sent as "yyyy/MM/dd HH:mm" (date_full with ":ss:SSS") in UTC.
 */
public class GameServer {

    public static final String SESSION = "session";
    public static final int NOT_SIGNED_IN = 401;

    private final HttpServer http;
    private static int nextId = 1000;

    /** Users by id: id, name, comment, imgurl, playcount, wincount, valuation, point, currentvillage. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Signed-in user ids by session cookie value, and user ids by sign-in account. */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, String> accounts = new HashMap<>();
    /** Villages by id, each with the VillageInfo keys. */
    public final Map<String, JSONObject> villages = new LinkedHashMap<>();
    /** Players by village id: id, user_id, name, imgurl, comment, chara_score, dead, chara_voted, role. */
    public final Map<String, List<JSONObject>> players = new HashMap<>();
    /** Posts by village id, newest first. */
    public final Map<String, List<JSONObject>> posts = new HashMap<>();
    /** Mails by player id, and votes by village id and player id. */
    public final Map<String, List<JSONObject>> mails = new HashMap<>();
    public final Map<String, JSONObject> votes = new HashMap<>();
    /** Friends, blocked users, devices and activities (invitations, friend requests) by user id. */
    public final Map<String, Set<String>> friends = new HashMap<>();
    public final Map<String, Set<String>> blocks = new HashMap<>();
    public final Map<String, String> devices = new HashMap<>();
    public final Map<String, List<JSONObject>> activities = new HashMap<>();
    /** Penalty reports: village_id, player_id, reason and the reporting user (from_user). */
    public final List<JSONObject> penalties = new ArrayList<>();
    /** Upload tokens handed out by getblobuploadurl, and the photos sent to them. */
    private final Set<String> uploadTokens = new LinkedHashSet<>();
    public final Map<String, byte[]> photos = new HashMap<>();
    /** The commands received, in order, and the last one with its form fields. */
    public final List<String> commands = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile String lastCommand;
    public volatile Map<String, String> lastParams;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/command/", this::command);
        http.createContext("/upload/", this::upload);
    }

    /** Starts a server on a free port of 127.0.0.1 with a small seeded world. */
    public static GameServer start() throws IOException {
        GameServer server = new GameServer();
        server.seed();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- state helpers, also used to seed tests ----

    public static synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public synchronized JSONObject addUser(String name, int point) {
        JSONObject user = new JSONObject();
        put(user, "id", newId(), "name", name, "comment", "", "imgurl", "", "playcount", 0,
                "wincount", 0, "valuation", 0, "point", point, "currentvillage", "");
        users.put(user.optString("id"), user);
        return user;
    }

    /** A village in status 0 (recruiting), 1 (running) or 2 (finished), owned by the given user. */
    public synchronized JSONObject addVillage(String ownerId, String title, int status) {
        JSONObject village = new JSONObject();
        Date now = new Date();
        put(village, "id", newId(), "title", title, "village_name", title, "comment", "",
                "owner_userid", ownerId, "owner_id", ownerId, "status", status, "player_count", 0,
                "max_player", 15, "min_valuation", 0, "need_accesscode", 0, "need_minvaluation", 0,
                "beginner", 0, "battle_mode", 0, "accessonlyplayer", 0, "game_interval", 1440,
                "charavote", 0, "day_count", status == 0 ? 0 : 1, "access_code", "",
                "create_date", minutes(now), "start_schedule", minutes(new Date(now.getTime() + 86400000L)),
                "start_date", minutes(now), "close_date", minutes(now), "update_schedule1", minutes(now),
                "update_schedule2", minutes(now), "update_schedule3", minutes(now),
                "next_update", minutes(new Date(now.getTime() + 3600000L)));
        villages.put(village.optString("id"), village);
        players.put(village.optString("id"), new ArrayList<>());
        posts.put(village.optString("id"), new ArrayList<>());
        return village;
    }

    public synchronized JSONObject addPlayer(String villageId, String userId, String name, int role) {
        JSONObject player = new JSONObject();
        put(player, "id", newId(), "user_id", userId, "name", name, "comment", "", "imgurl", "",
                "chara_score", 0, "dead", 0, "chara_voted", 0, "role", role, "removed", 0);
        players.get(villageId).add(player);
        JSONObject village = villages.get(villageId);
        put(village, "player_count", players.get(villageId).size());
        return player;
    }

    /** A post by a player ("0" for the game master), newest first. */
    public synchronized JSONObject addPost(String villageId, String playerId, String message) {
        JSONObject post = new JSONObject();
        Date now = new Date();
        put(post, "id", newId(), "date", minutes(now), "date_full", millis(now),
                "gmmes", "0".equals(playerId) ? 1 : 0, "message", message, "mode", 0,
                "player_id", playerId, "player_status", 0, "village_id", villageId);
        posts.get(villageId).add(0, post);
        return post;
    }

    public synchronized JSONObject addMail(String playerId, String title, String message, int kind, int value) {
        JSONObject mail = new JSONObject();
        put(mail, "id", newId(), "player_id", playerId, "title", title, "message", message,
                "date", minutes(new Date()), "status", 0, "kind", kind, "value", value);
        mails.computeIfAbsent(playerId, k -> new ArrayList<>()).add(mail);
        return mail;
    }

    /** An activity for a user: kind 0 invites to a village, kind 1 asks for friendship. */
    public synchronized JSONObject addActivity(String toUserId, String fromUserId, int kind, String villageId) {
        JSONObject from = users.get(fromUserId);
        JSONObject activity = new JSONObject();
        put(activity, "id", newId(), "user_id", fromUserId, "name", from.optString("name"),
                "imgurl", from.optString("imgurl"), "date", minutes(new Date()), "kind", kind,
                "village_id", villageId == null ? "" : villageId,
                "village_title", villageId == null ? "" : villages.get(villageId).optString("title"));
        activities.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(0, activity);
        return activity;
    }

    public synchronized void befriend(String userId, String otherId) {
        friends.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(otherId);
        friends.computeIfAbsent(otherId, k -> new LinkedHashSet<>()).add(userId);
    }

    /** The user that a sign-in account maps to, made on its first sign-in. */
    public synchronized JSONObject userForAccount(String account, String name) {
        String id = accounts.get(account);
        if (id == null) {
            id = addUser(name, 0).optString("id");
            accounts.put(account, id);
        }
        return users.get(id);
    }

    private void seed() {
        JSONObject alice = addUser("Alice", 320);
        JSONObject bob = addUser("Bob", 150);
        addUser("Carol", 90);
        JSONObject recruiting = addVillage(alice.optString("id"), "Moonlit Village", 0);
        put(recruiting, "comment", "Beginners welcome.");
        addPlayer(recruiting.optString("id"), alice.optString("id"), "Alice", 1);
        JSONObject running = addVillage(bob.optString("id"), "Foggy Hamlet", 1);
        addPlayer(running.optString("id"), bob.optString("id"), "Bob", 2);
        addPlayer(running.optString("id"), alice.optString("id"), "Alice", 3);
        addPost(running.optString("id"), "0", "Day 1 has begun.");
        addVillage(alice.optString("id"), "Old Mill", 2);
    }

    // ---- HTTP ----

    private void command(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String name = exchange.getRequestURI().getPath().substring("/command/".length());
            Map<String, String> params = form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            lastCommand = name;
            lastParams = params;
            commands.add(name);
            synchronized (this) {
                reply = handle(exchange, name, params, currentUser(exchange));
            }
        } catch (Exception e) {
            reply = new JSONObject();
            put(reply, "returncode", 500, "error", String.valueOf(e));
        }
        send(exchange, reply);
    }

    private JSONObject handle(HttpExchange exchange, String name, Map<String, String> p, JSONObject me) throws JSONException {
        if (name.equals("login")) {
            return login(exchange, p);
        }
        if (me == null) {
            return code(NOT_SIGNED_IN);
        }
        String myId = me.optString("id");
        switch (name) {
            case "getcurrentuserinfo":
                return ok(me);
            case "getuserinfo":
                return users.containsKey(p.get("user_id")) ? ok(users.get(p.get("user_id"))) : code(404);
            case "setuserinfo":
                put(me, "name", p.get("name"), "comment", p.get("comment"));
                return code(200);
            case "setuserdevice":
                devices.put(myId, p.get("fcm_token"));
                return code(200);
            case "getblobuploadurl": {
                String token = UUID.randomUUID().toString();
                uploadTokens.add(token);
                return code(200).put("url", url() + "/upload/" + token);
            }
            case "getvillageinfo":
                return villages.containsKey(p.get("village_id")) ? ok(villageFor(p.get("village_id"), myId)) : code(404);
            case "getvillagelist": // home tabs: type 0 recruiting, 1 running, 3 finished
                return villagePage(villagesWithStatus("3".equals(p.get("type")) ? 2 : Integer.parseInt(p.get("type")), null), p, myId);
            case "getadminvillages": {
                List<JSONObject> owned = new ArrayList<>();
                for (JSONObject v : villages.values()) {
                    if (v.optString("owner_userid").equals(myId)) {
                        owned.add(v);
                    }
                }
                return villagePage(owned, p, myId);
            }
            case "getuserplayedvillages":
                return villagePage(villagesWithStatus("0".equals(p.get("status")) ? 1 : 2, p.get("user_id")), p, myId);
            case "createvillage":
                return createVillage(p, myId);
            case "setvillageinfo":
                return setVillageInfo(p, myId);
            case "joinvillage":
                return joinVillage(p, me);
            case "leavevillage": {
                JSONObject player = playerOf(p.get("village_id"), myId);
                if (player == null) {
                    return code(404);
                }
                players.get(p.get("village_id")).remove(player);
                put(villages.get(p.get("village_id")), "player_count", players.get(p.get("village_id")).size());
                return code(200);
            }
            case "getplayers": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject player : players.getOrDefault(p.get("village_id"), new ArrayList<>())) {
                    if ("0".equals(p.get("mode")) || player.optInt("dead") == 0) {
                        list.add(player);
                    }
                }
                return code(200).put("players", new JSONArray(list));
            }
            case "getplayerfromuser": {
                JSONObject player = playerOf(p.get("village_id"), p.get("user_id"));
                return player == null ? code(404) : ok(player);
            }
            case "getpost":
                return getPost(p);
            case "postmessage": {
                JSONObject player = playerOf(p.get("village_id"), myId);
                if (player == null) {
                    return code(404);
                }
                return code(200).put("tweet", addPost(p.get("village_id"), player.optString("id"), p.get("message")));
            }
            case "setplayerinfo": {
                JSONObject player = playerOf(p.get("village_id"), myId);
                if (player == null || !player.optString("id").equals(p.get("player_id"))) {
                    return code(403);
                }
                put(player, "name", p.get("name"), "comment", p.get("comment"));
                if (p.containsKey("photo")) {
                    photos.put(player.optString("id"), Base64.getDecoder().decode(p.get("photo")));
                    put(player, "imgurl", url() + "/photo/" + player.optString("id"));
                }
                return code(200);
            }
            case "sendpenalty":
                penalties.add(new JSONObject(p).put("from_user", myId));
                return code(200);
            case "getvotedata": {
                JSONObject player = playerOf(p.get("village_id"), myId);
                JSONObject vote = player == null ? null : votes.get(p.get("village_id") + ":" + player.optString("id"));
                JSONObject reply = code(200);
                for (String key : new String[]{"vote_id", "vote_attack", "vote_divine", "vote_guard"}) {
                    reply.put(key, vote == null ? "" : vote.optString(key));
                }
                return reply;
            }
            case "vote":
            case "charavote": {
                JSONObject player = playerOf(p.get("village_id"), myId);
                if (player == null) {
                    return code(404);
                }
                votes.put(p.get("village_id") + ":" + player.optString("id") + (name.equals("vote") ? "" : ":chara"), new JSONObject(p));
                return code(200);
            }
            case "getmessage":
                return code(200).put("message", new JSONArray(mails.getOrDefault(p.get("player_id"), new ArrayList<>())));
            case "setmessageread":
                for (JSONObject mail : mails.getOrDefault(p.get("player_id"), new ArrayList<>())) {
                    if (mail.optString("id").equals(p.get("mail_id"))) {
                        mail.put("status", 1);
                    }
                }
                return code(200);
            case "getranking":
                return ranking(p);
            case "getactivitylist":
                return page(activities.getOrDefault(myId, new ArrayList<>()), p.get("cursor"), 20, "activities", code(200), false);
            case "getfriendlist":
                return page(userList(friends.get(p.get("user_id"))), p.get("cursor"), 20, "friends", code(200), false);
            case "getblocklist":
                return page(userList(blocks.get(p.get("user_id"))), p.get("cursor"), 20, "blockusers", code(200), false);
            case "getfacebookfriends":
                return code(200).put("friends", new JSONArray());
            case "sendfriendrequest": {
                JSONArray ids = new JSONArray(p.get("users"));
                for (int i = 0; i < ids.length(); i++) {
                    if (users.containsKey(ids.getString(i))) {
                        addActivity(ids.getString(i), myId, 1, null);
                    }
                }
                return code(200);
            }
            case "accceptfriendrequest":
            case "denyfriendrequest": {
                JSONObject request = activityFrom(myId, p.get("from_user"), 1);
                if (request == null) {
                    return code(404);
                }
                activities.get(myId).remove(request);
                if (name.equals("accceptfriendrequest")) {
                    befriend(myId, p.get("from_user"));
                }
                return code(200);
            }
            case "removefriend":
                friends.getOrDefault(myId, new LinkedHashSet<>()).remove(p.get("to_user"));
                friends.getOrDefault(p.get("to_user"), new LinkedHashSet<>()).remove(myId);
                return code(200);
            case "blockuser":
                blocks.computeIfAbsent(myId, k -> new LinkedHashSet<>()).add(p.get("to_user"));
                return code(200);
            case "unblockuser":
                blocks.getOrDefault(myId, new LinkedHashSet<>()).remove(p.get("to_user"));
                return code(200);
            case "sendinvitation": {
                JSONArray ids = new JSONArray(p.get("users"));
                for (int i = 0; i < ids.length(); i++) {
                    addActivity(ids.getString(i), myId, 0, p.get("village_id"));
                }
                return code(200);
            }
            default:
                return code(404);
        }
    }

    /** Signs in with the account of the sign-in service; a user is made on the first sign-in. */
    private JSONObject login(HttpExchange exchange, Map<String, String> p) {
        String account = p.get("id_token");
        if (account == null || account.isEmpty()) {
            return code(NOT_SIGNED_IN);
        }
        JSONObject user = userForAccount(account, p.getOrDefault("name", "Player"));
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.optString("id"));
        exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Max-Age=31536000; Path=/");
        return code(200);
    }

    private JSONObject createVillage(Map<String, String> p, String myId) throws JSONException {
        if (p.get("title") == null || p.get("title").isEmpty()) {
            return code(304);
        }
        JSONObject village = addVillage(myId, p.get("title"), 0);
        copyVillageFields(village, p);
        JSONObject reply = code(200).put("village_id", village.optString("id"));
        if ("1".equals(p.get("need_accesscode"))) {
            village.put("access_code", String.valueOf(1000 + Math.abs(village.optString("id").hashCode()) % 9000));
            reply.put("access_code", village.optString("access_code"));
        }
        return reply;
    }

    private JSONObject setVillageInfo(Map<String, String> p, String myId) throws JSONException {
        JSONObject village = villages.get(p.get("village_id"));
        if (village == null || !village.optString("owner_userid").equals(myId)) {
            return code(403);
        }
        copyVillageFields(village, p);
        return code(200);
    }

    private void copyVillageFields(JSONObject village, Map<String, String> p) throws JSONException {
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (!field.getKey().equals("village_id")) {
                village.put(field.getKey(), field.getValue().matches("-?\\d{1,9}") ? Integer.parseInt(field.getValue()) : field.getValue());
            }
        }
    }

    /** Codes: 303 no such village, 304 full, 305 wrong access code, 307 started, 308 name taken. */
    private JSONObject joinVillage(Map<String, String> p, JSONObject me) throws JSONException {
        String villageId = p.get("village_id");
        JSONObject village = villages.get(villageId);
        if (village == null) {
            return code(303);
        }
        if (village.optInt("status") != 0) {
            return code(307);
        }
        if (village.optInt("player_count") >= village.optInt("max_player")) {
            return code(304);
        }
        if (village.optInt("need_accesscode") == 1 && !village.optString("access_code").equals(p.get("accesscode"))) {
            return code(305);
        }
        for (JSONObject player : players.get(villageId)) {
            if (player.optString("name").equals(p.get("name"))) {
                return code(308);
            }
        }
        JSONObject player = addPlayer(villageId, me.optString("id"), p.get("name"), 1);
        player.put("comment", p.get("comment"));
        player.put("imgurl", me.optString("imgurl"));
        return code(200);
    }

    private JSONObject getPost(Map<String, String> p) throws JSONException {
        String villageId = p.get("village_id");
        JSONObject village = villages.get(villageId);
        if (village == null) {
            return code(404);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.get(villageId)) {
            boolean newer = p.get("date") == null || post.optString("date_full").compareTo(p.get("date")) > 0;
            boolean ofPlayer = !"1".equals(p.get("playeronly")) || post.optString("player_id").equals(p.get("player_id"));
            boolean ofDead = !"1".equals(p.get("onlyDead")) || post.optInt("player_status") == 1;
            if (newer && ofPlayer && ofDead) {
                list.add(post);
            }
        }
        int num = p.containsKey("num") ? Integer.parseInt(p.get("num")) : 20;
        JSONObject reply = code(200).put("status", village.optInt("status")).put("excludeDead", 1);
        return page(list, p.get("cursor"), num, "tweet", reply, true);
    }

    private JSONObject ranking(Map<String, String> p) throws JSONException {
        List<JSONObject> list = new ArrayList<>(users.values());
        list.sort((a, b) -> b.optInt("point") - a.optInt("point"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject row = new JSONObject();
            put(row, "index", i + 1, "point", list.get(i).optInt("point"), "name", list.get(i).optString("name"),
                    "user_id", list.get(i).optString("id"), "imgurl", list.get(i).optString("imgurl"));
            rows.add(row);
        }
        int start = p.get("cursor") == null ? 0 : Integer.parseInt(p.get("cursor"));
        if (start >= rows.size()) {
            return code(304);
        }
        JSONObject reply = page(rows, p.get("cursor"), 20, "ranking", code(200), true);
        JSONArray page = reply.getJSONArray("ranking");
        JSONObject last = page.getJSONObject(page.length() - 1);
        return reply.put("index", last.getInt("index")).put("point", last.getInt("point"));
    }

    private JSONObject villagePage(List<JSONObject> list, Map<String, String> p, String myId) throws JSONException {
        int start = p.get("cursor") == null ? 0 : Integer.parseInt(p.get("cursor"));
        if (start >= list.size()) {
            return code(304);
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject village : list) {
            mine.add(villageFor(village.optString("id"), myId));
        }
        int max = p.containsKey("max") ? Integer.parseInt(p.get("max")) : 20;
        return page(mine, p.get("cursor"), max, "villages", code(200), true);
    }

    /** Villages in a status, all or those where the user plays. */
    private List<JSONObject> villagesWithStatus(int status, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject village : villages.values()) {
            if (village.optInt("status") == status && (userId == null || playerOf(village.optString("id"), userId) != null)) {
                list.add(village);
            }
        }
        return list;
    }

    /** The village as the given user sees it: ownership and the user's player. */
    private JSONObject villageFor(String villageId, String userId) throws JSONException {
        JSONObject village = new JSONObject(villages.get(villageId).toString());
        village.put("is_owner", village.optString("owner_userid").equals(userId) ? 1 : 0);
        JSONObject player = playerOf(villageId, userId);
        if (player != null) {
            put(village, "player_id", player.optString("id"), "playername", player.optString("name"),
                    "playerrole", String.valueOf(player.optInt("role")));
        }
        return village;
    }

    private JSONObject playerOf(String villageId, String userId) {
        for (JSONObject player : players.getOrDefault(villageId, new ArrayList<>())) {
            if (player.optString("user_id").equals(userId)) {
                return player;
            }
        }
        return null;
    }

    private JSONObject activityFrom(String userId, String fromUserId, int kind) {
        for (JSONObject activity : activities.getOrDefault(userId, new ArrayList<>())) {
            if (activity.optString("user_id").equals(fromUserId) && activity.optInt("kind") == kind) {
                return activity;
            }
        }
        return null;
    }

    private List<JSONObject> userList(Set<String> ids) {
        List<JSONObject> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                JSONObject user = users.get(id);
                JSONObject row = new JSONObject();
                put(row, "user_id", id, "name", user.optString("name"), "imgurl", user.optString("imgurl"),
                        "date", minutes(new Date()), "village_id", user.optString("currentvillage"));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * One page of the list from the cursor (an index). The cursor of the next page is sent on
     * every non-empty page when alwaysCursor is set, else only while rows remain.
     */
    private JSONObject page(List<JSONObject> list, String cursor, int size, String key, JSONObject reply, boolean alwaysCursor) throws JSONException {
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = Math.min(list.size(), start + size);
        JSONArray rows = new JSONArray();
        for (int i = start; i < end; i++) {
            rows.put(list.get(i));
        }
        reply.put(key, rows);
        if ((alwaysCursor && rows.length() > 0) || end < list.size()) {
            reply.put("cursor", String.valueOf(end));
        }
        return reply;
    }

    /** The multipart profile form: user_id, name and comment in Base64, and the photo. */
    private void upload(HttpExchange exchange) throws IOException {
        JSONObject reply;
        synchronized (this) {
            String token = exchange.getRequestURI().getPath().substring("/upload/".length());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!uploadTokens.remove(token) || type == null || !type.contains("boundary=")) {
                reply = code(403);
            } else {
                Map<String, byte[]> parts = multipart(read(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
                JSONObject user = users.get(new String(parts.get("user_id"), StandardCharsets.UTF_8));
                if (user == null) {
                    reply = code(404);
                } else {
                    put(user, "name", decode64(parts.get("name")), "comment", decode64(parts.get("comment")));
                    if (parts.containsKey("photo")) {
                        photos.put(user.optString("id"), parts.get("photo"));
                        put(user, "imgurl", url() + "/photo/" + user.optString("id"));
                    }
                    reply = code(200);
                }
            }
        }
        send(exchange, reply);
    }

    private static String decode64(byte[] value) {
        return value == null ? "" : new String(Base64.getDecoder().decode(new String(value, StandardCharsets.UTF_8).trim()), StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (head < 0 || nameAt < 0 || nameAt > head) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private JSONObject currentUser(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION) && sessions.containsKey(pair[1])) {
                        return users.get(sessions.get(pair[1]));
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, JSONObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject code(int returncode) {
        JSONObject reply = new JSONObject();
        put(reply, "returncode", returncode);
        return reply;
    }

    private static JSONObject ok(JSONObject object) throws JSONException {
        return new JSONObject(object.toString()).put("returncode", 200);
    }

    private static void put(JSONObject object, Object... keyValues) {
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String minutes(Date date) {
        return format("yyyy/MM/dd HH:mm", date);
    }

    public static String millis(Date date) {
        return format("yyyy/MM/dd HH:mm:ss:SSS", date);
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
