// Part of the stand-in backend (StubServer): the routes of one area, the player. Who watches a live
// (the seed's "liveViewers" and the "viewers" that entering a live holds, joined with the users,
// 50 a page), a live's documents (seed "liveFiles") and a counted share (held "shares").
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PlayerRoutes {
    private PlayerRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/viewer", r -> {
            synchronized (server) {
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                Set<Long> ids = new LinkedHashSet<>();
                for (JsonElement item : server.content("liveViewers")) {
                    if (item.getAsJsonObject().get("liveId").getAsLong() == liveId) {
                        ids.add(item.getAsJsonObject().get("userId").getAsLong());
                    }
                }
                for (JsonObject entered : server.held("viewers")) {
                    if (entered.has("liveId") && entered.has("userid") && entered.get("liveId").getAsLong() == liveId) {
                        ids.add(entered.get("userid").getAsLong());
                    }
                }
                long me = LiveRoutes.userid(server, r);
                List<JsonElement> viewers = new ArrayList<>();
                for (long id : ids) {
                    StubServer.User user = server.userById(id);
                    if (user == null) {
                        continue;
                    }
                    JsonObject viewer = new JsonObject();
                    viewer.addProperty("userid", user.userid);
                    viewer.add("userNickname", user.info.get("nickname"));
                    viewer.add("avatar", server.resolve(user.info.get("avatar")));
                    viewer.add("isauth", user.info.get("isauth"));
                    viewer.add("position", user.info.get("position"));
                    viewer.addProperty("isFollowed", MineRoutes.follows(server, me, id) ? 1 : 0);
                    viewers.add(viewer);
                }
                return StubServer.page(viewers, r.intParam("pageNum", 1), r.intParam("pageSize", 50));
            }
        });
        server.routes.put("/caibo-v3/live/liveFileList", r -> {
            synchronized (server) {
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                List<JsonElement> files = new ArrayList<>();
                for (JsonElement item : server.content("liveFiles")) {
                    JsonObject file = item.getAsJsonObject();
                    if (file.get("liveId").getAsLong() == liveId) {
                        // -1: not downloaded yet (the row shows its download button)
                        file.addProperty("status", -1);
                        files.add(file);
                    }
                }
                return StubServer.page(files, 1, Math.max(files.size(), 1));
            }
        });
        server.routes.put("/app-v3/live/updateShareCount", r -> {
            synchronized (server) {
                long liveId = LiveRoutes.live(server, r.param("liveId")).get("liveId").getAsLong();
                server.held("shares").add(LiveRoutes.record(LiveRoutes.userid(server, r), "liveId", liveId));
                return JsonNull.INSTANCE;
            }
        });
    }
}
