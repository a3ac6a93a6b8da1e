// Part of the stand-in backend (StubServer): the routes of one area. The live room's viewer: likes
// (/app-v3/live/prises, one call a batch of taps, held "likes" {userid, liveId}; the answer is the
// live's like count so far) and gifts (/pay-v3/consume/reward, the coins taken from the user's info
// "coin", held "rewards" {userid, liveId, coin}; too few coins are refused).
package com.fenlatec.stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/prises", r -> {
            synchronized (server) {
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                server.held("likes").add(LiveRoutes.record(LiveRoutes.userid(server, r), "liveId", liveId));
                int count = 0;
                for (JsonObject like : server.held("likes")) {
                    count += like.get("liveId").getAsLong() == liveId ? 1 : 0;
                }
                JsonObject data = new JsonObject();
                data.addProperty("prise", count);
                return data;
            }
        });
        server.routes.put("/pay-v3/consume/reward", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                int price = r.intParam("coin", 0);
                int coin = user.info.get("coin").getAsInt();
                if (price <= 0 || coin < price) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "牛币不足");
                }
                user.info.addProperty("coin", coin - price);
                JsonObject reward = LiveRoutes.record(user.userid, "liveId", liveId);
                reward.addProperty("coin", price);
                server.held("rewards").add(reward);
                return JsonNull.INSTANCE;
            }
        });
    }
}
