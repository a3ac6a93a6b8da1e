// Part of the stand-in backend (StubServer): the find tab's bond traders ("债市大咖") and each
// trader's lives, read from the seed's lives. The app pages them with the parameter "pageIdex".
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The trader list pages the seed's "bigNames"; a trader's lives join each "bigNameLives" link
 * matching bigNameId to the "lives" entry of equal liveId, taking title and screenshot from the
 * live and createTime from the link.
 */
final class TraderRoutes {
    private TraderRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/caibo-v3/user/bigNameLs", r -> server.page(r, "bigNames", "pageIdex"));
        server.routes.put("/caibo-v3/user/bigNameLiveLs", r -> {
            List<JsonElement> lives = new ArrayList<>();
            for (JsonElement item : server.content("bigNameLives")) {
                JsonObject trader = item.getAsJsonObject();
                if (!trader.get("bigNameId").getAsString().equals(r.param("bigNameId"))) {
                    continue;
                }
                for (JsonElement live : server.content("lives")) {
                    if (live.getAsJsonObject().get("liveId").getAsLong() == trader.get("liveId").getAsLong()) {
                        JsonObject row = new JsonObject();
                        row.add("liveId", trader.get("liveId"));
                        row.add("title", live.getAsJsonObject().get("title"));
                        row.add("screenshot", live.getAsJsonObject().get("screenshot"));
                        row.add("createTime", trader.get("createTime"));
                        lives.add(row);
                    }
                }
            }
            return StubServer.page(lives, r.intParam("pageIdex", 1), r.intParam("pageSize", 20));
        });
    }
}
