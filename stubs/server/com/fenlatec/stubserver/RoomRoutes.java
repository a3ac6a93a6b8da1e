// Part of the stand-in backend (StubServer): the routes of one area. The live room's viewer: likes
// (/app-v3/live/prises, one call a batch of taps, held "likes" {userid, liveId}; the answer is the
// live's like count so far) and gifts (/pay-v3/consume/reward, the coins taken from the user's info
// "coin", held "rewards" {userid, liveId, coin}; too few coins are refused). As the backend does through
// the IM service's REST API, it tells the live's group of each gift (bs 7, from the giver) and of the
// room's counts after each entry, leave and batch of likes (bs 2: audience, likes and shares).
package com.fenlatec.stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.IMRestApi;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/prises", r -> {
            synchronized (server) {
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                server.held("likes").add(LiveRoutes.record(LiveRoutes.userid(server, r), "liveId", liveId));
                int count = count(server, "likes", liveId);
                JsonObject data = new JsonObject();
                data.addProperty("prise", count);
                tellRoom(server, liveId);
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
                JsonObject gift = new JsonObject();
                gift.addProperty("bs", 7);
                gift.addProperty("coin", price);
                gift.addProperty("userId", user.userid);
                gift.add("userNickname", user.info.get("nickname"));
                gift.add("userAvatar", server.resolve(user.info.get("avatar")));
                gift.add("userAuthStatus", user.info.get("isauth"));
                IMRestApi.sendGroupMessage(String.valueOf(liveId), String.valueOf(user.userid), gift.toString());
                return JsonNull.INSTANCE;
            }
        });
    }

    /**
     * Sends the room's counts (bs 2) into the live's group, from the backend's admin account: the
     * audience the live's details give, with the viewers in the room now.
     */
    static void tellRoom(StubServer server, long liveId) throws StubServer.Refusal {
        JsonObject live = LiveRoutes.live(server, String.valueOf(liveId));
        JsonObject info = new JsonObject();
        info.addProperty("bs", 2);
        info.addProperty("vi", liveId);
        info.addProperty("audience", (live.has("audience") ? live.get("audience").getAsInt() : 0) + count(server, "viewers", liveId));
        info.addProperty("prise", count(server, "likes", liveId));
        info.addProperty("forward", count(server, "shares", liveId));
        IMRestApi.sendGroupMessage(String.valueOf(liveId), "admin", info.toString());
    }

    private static int count(StubServer server, String kind, long liveId) {
        int count = 0;
        for (JsonObject item : server.held(kind)) {
            count += item.get("liveId").getAsLong() == liveId ? 1 : 0;
        }
        return count;
    }
}
