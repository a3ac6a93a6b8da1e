// Part of the stand-in backend (StubServer): the routes of one area. The find tab's icons:
// "新闻解读" (seed "readings": articles, and lives read from the seed's lives by liveId) and the
// live videos of the icon entrances "交易活动" (iconPosition 3) and "专题研究" (4) (seed
// "iconVideos", each a liveId of the seed's lives). The app pages the videos with "pageIdex".
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class ReadingRoutes {
    private ReadingRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/getCompanyUnscrambleNew", r -> {
            List<JsonElement> readings = new ArrayList<>();
            for (JsonElement item : server.content("readings")) {
                JsonObject reading = item.getAsJsonObject();
                if (reading.has("liveId")) {
                    // a live reading: its target is the live id, the rest is the live's
                    JsonObject live = live(server, reading.get("liveId").getAsLong());
                    if (live == null) {
                        continue;
                    }
                    reading.addProperty("target", String.valueOf(live.get("liveId").getAsLong()));
                    reading.add("title", live.get("title"));
                    reading.add("coverImg", live.get("screenshot"));
                    reading.add("liveState", live.get("status"));
                    reading.add("playTime", live.get("playTime"));
                    reading.add("isPay", new JsonPrimitive(live.get("isFree").getAsInt() == 1 ? 1 : 0));
                    reading.remove("liveId");
                }
                readings.add(reading);
            }
            return StubServer.page(readings, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
        });
        server.routes.put("/caibo-v3/live/iconVideos", r -> {
            List<JsonElement> videos = new ArrayList<>();
            for (JsonElement item : server.content("iconVideos")) {
                JsonObject entry = item.getAsJsonObject();
                if (!entry.get("iconPosition").getAsString().equals(r.param("iconPosition"))) {
                    continue;
                }
                JsonObject live = live(server, entry.get("liveId").getAsLong());
                if (live != null) {
                    videos.add(live);
                }
            }
            return StubServer.page(videos, r.intParam("pageIdex", 1), r.intParam("pageSize", 20));
        });
    }

    private static JsonObject live(StubServer server, long liveId) {
        for (JsonElement live : server.content("lives")) {
            if (live.getAsJsonObject().get("liveId").getAsLong() == liveId) {
                return live.getAsJsonObject();
            }
        }
        return null;
    }
}
