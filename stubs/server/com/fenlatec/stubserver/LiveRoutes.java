// Part of the stand-in backend (StubServer): a live's details, with the fields that the seed's
// "liveExtras" add by liveId (play addresses, password, price ...) and the user's own state
// (collected; subscribed; bought 0 once paid, as the app reads it), collecting a live, subscribing to one
// (held as "subscriptions"), and following a user (held as "focuses").
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/getLiveDetail", r -> {
            synchronized (server) {
                JsonObject live = live(server, r.param("liveId"));
                JsonObject creator = new JsonObject();
                creator.add("userId", live.get("userId"));
                creator.add("nickName", live.get("userNickname"));
                creator.add("userImg", live.get("userAvatar"));
                creator.add("isAuth", live.get("userAuthStatus"));
                live.add("createUser", creator);
                long userid = userid(server, r);
                long liveId = live.get("liveId").getAsLong();
                live.addProperty("collectStatus", find(server, "collects", userid, "liveId", liveId) != null
                        || find(server, "seedCollects", userid, "liveId", liveId) != null ? 1 : 0);
                live.addProperty("subStatus", find(server, "subscriptions", userid, "liveId", liveId) != null ? 1 : 0);
                // as the app reads it: bought 0 may watch, 1 is still to pay (for a live with isFree 1)
                live.addProperty("bought", find(server, "purchases", userid, "liveId", live.get("liveId").getAsLong()) != null ? 0 : 1);
                return live;
            }
        });
        server.routes.put("/app-v3/live/collectLive", r -> collect(server, r, true));
        server.routes.put("/app-v3/live/cancelCollectLive", r -> collect(server, r, false));
        server.routes.put("/app-v3/live/subLive", r -> subscribe(server, r, true));
        server.routes.put("/app-v3/live/cancelSubLive", r -> subscribe(server, r, false));
        server.routes.put("/caibo-v3/myCenter/focusAction", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long uid = StubServer.parseLong(r.param("uid"));
                if (server.userById(uid) == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不存在");
                }
                hold(server, "focuses", userid, "uid", uid, "2".equals(r.param("optype"))); // optype 2 follows, any other stops following
                return JsonNull.INSTANCE;
            }
        });
    }

    /** The seed's live with its extras, or a refusal. */
    static JsonObject live(StubServer server, String liveId) throws StubServer.Refusal {
        for (JsonElement item : server.content("lives")) {
            JsonObject live = item.getAsJsonObject();
            if (live.get("liveId").getAsString().equals(liveId)) {
                for (JsonElement extra : server.content("liveExtras")) {
                    if (extra.getAsJsonObject().get("liveId").getAsString().equals(liveId)) {
                        for (Map.Entry<String, JsonElement> field : extra.getAsJsonObject().entrySet()) {
                            live.add(field.getKey(), field.getValue());
                        }
                    }
                }
                return live;
            }
        }
        throw new StubServer.Refusal(StubServer.REFUSED, "直播不存在");
    }

    /** The session's user, or 0 for a visitor. */
    static long userid(StubServer server, StubServer.Request r) {
        try {
            return server.currentUser(r).userid;
        } catch (StubServer.Refusal visitor) {
            return 0;
        }
    }

    /** The user's record of a kind that names this id, or null. */
    static JsonObject find(StubServer server, String kind, long userid, String idName, long id) {
        for (JsonObject item : server.held(kind)) {
            if (item.get("userid").getAsLong() == userid && item.get(idName).getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    static JsonObject record(long userid, String idName, long id) {
        JsonObject record = new JsonObject();
        record.addProperty("userid", userid);
        record.addProperty(idName, id);
        return record;
    }

    private static JsonElement collect(StubServer server, StubServer.Request r, boolean on) throws StubServer.Refusal {
        synchronized (server) {
            long userid = server.currentUser(r).userid;
            long liveId = live(server, r.param("liveId")).get("liveId").getAsLong();
            JsonObject collect = find(server, "collects", userid, "liveId", liveId);
            JsonObject seeded = find(server, "seedCollects", userid, "liveId", liveId); // MineListRoutes' seed
            if (on && collect == null && seeded == null) {
                server.held("collects").add(record(userid, "liveId", liveId));
            } else if (!on) {
                server.held("collects").remove(collect);
                server.held("seedCollects").remove(seeded);
            }
            return JsonNull.INSTANCE;
        }
    }

    private static JsonElement subscribe(StubServer server, StubServer.Request r, boolean on) throws StubServer.Refusal {
        synchronized (server) {
            hold(server, "subscriptions", server.currentUser(r).userid, "liveId", live(server, r.param("liveId")).get("liveId").getAsLong(), on);
            return JsonNull.INSTANCE;
        }
    }

    /** Holds the user's record of a kind that names this id, once, or drops it. */
    private static void hold(StubServer server, String kind, long userid, String idName, long id, boolean on) {
        JsonObject held = find(server, kind, userid, idName, id);
        if (on && held == null) {
            server.held(kind).add(record(userid, idName, id));
        } else if (!on) {
            server.held(kind).remove(held);
        }
    }
}
