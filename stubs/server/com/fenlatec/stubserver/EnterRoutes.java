// Part of the stand-in backend (StubServer): entering a live room. A private room's password
// (verifyLivePass), buying a paid room with the user's coins (buyLive, held as "purchases"
// {userid, liveId, price}), and the viewers in a room (enterLive/leaveLive, held as "viewers"
// {liveId, identifier, userid}; userid 0 for a visitor; the room is told its counts, RoomRoutes.tellRoom).
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class EnterRoutes {
    /** A password that does not read (none given): the app's Resp.LIVE_PARSE_ERROR. */
    static final int PASSWORD_UNREADABLE = 1001;
    /** A password that reads but does not match. */
    static final int PASSWORD_WRONG = 1003;
    /** Resp.USER_HAS_BOUGHT_VIDEO. */
    static final int ALREADY_BOUGHT = 7023;

    private EnterRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/verifyLivePass", r -> {
            synchronized (server) {
                JsonObject live = LiveRoutes.live(server, r.param("liveId"));
                if (r.param("password").isEmpty()) {
                    throw new StubServer.Refusal(PASSWORD_UNREADABLE, "请输入密码");
                }
                if (!live.has("password") || !live.get("password").getAsString().equals(r.param("password"))) {
                    throw new StubServer.Refusal(PASSWORD_WRONG, "密码错误");
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/pay-v3/consume/buyLive", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                JsonObject live = LiveRoutes.live(server, r.param("liveId"));
                long liveId = live.get("liveId").getAsLong();
                if (LiveRoutes.find(server, "purchases", user.userid, "liveId", liveId) != null) {
                    throw new StubServer.Refusal(ALREADY_BOUGHT, "已购买");
                }
                int price = live.has("price") ? live.get("price").getAsInt() : 0;
                int coin = user.info.get("coin").getAsInt();
                if (coin < price) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "牛币不足");
                }
                user.info.addProperty("coin", coin - price);
                JsonObject purchase = LiveRoutes.record(user.userid, "liveId", liveId);
                purchase.addProperty("price", price);
                server.held("purchases").add(purchase);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/app-v3/live/enterLive", r -> viewer(server, r, true));
        server.routes.put("/app-v3/live/leaveLive", r -> viewer(server, r, false));
    }

    private static JsonElement viewer(StubServer server, StubServer.Request r, boolean enter) throws StubServer.Refusal {
        synchronized (server) {
            long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
            String identifier = r.param("identifier");
            JsonObject viewer = null;
            for (JsonObject item : server.held("viewers")) {
                if (item.get("liveId").getAsLong() == liveId && item.get("identifier").getAsString().equals(identifier)) {
                    viewer = item;
                }
            }
            if (enter && viewer == null) {
                viewer = new JsonObject();
                viewer.addProperty("liveId", liveId);
                viewer.addProperty("identifier", identifier);
                viewer.addProperty("userid", LiveRoutes.userid(server, r));
                server.held("viewers").add(viewer);
            } else if (!enter && viewer != null) {
                server.held("viewers").remove(viewer);
            }
            RoomRoutes.tellRoom(server, liveId);
            return JsonNull.INSTANCE;
        }
    }
}
