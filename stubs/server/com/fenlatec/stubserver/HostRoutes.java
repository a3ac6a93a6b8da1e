// Part of the stand-in backend (StubServer): the routes of one area. The host ends his live:
// /app-v3/live/endLive (liveId) sets the seed live's status to 3 (ended), so a later detail or list
// read shows it ended; only the live's creator may end it. Each end is held as "endedLives"
// {userid, liveId}.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class HostRoutes {
    private HostRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/endLive", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                for (JsonElement item : server.seed.getAsJsonArray("lives")) {
                    JsonObject live = item.getAsJsonObject();
                    if (live.get("liveId").getAsLong() != liveId) {
                        continue;
                    }
                    if (live.get("userId").getAsLong() != userid) {
                        throw new StubServer.Refusal(StubServer.REFUSED, "不是您的直播");
                    }
                    live.addProperty("status", 3);
                }
                server.held("endedLives").add(LiveRoutes.record(userid, "liveId", liveId));
                return JsonNull.INSTANCE;
            }
        });
    }
}
