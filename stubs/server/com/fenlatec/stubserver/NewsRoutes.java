// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The news screen's three tabs: the banners over the recommended news (the news and the find tab's
 * lives are served by StubServer), the news flashes, newest first, each with the hour and minute of
 * its time, and the research reports; the lists paged by pageIdx and pageSize as the app sends them.
 */
final class NewsRoutes {
    private NewsRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/newsbanner/getBannerList", r -> {
            List<JsonElement> banners;
            synchronized (server) {
                banners = server.content("newsBanners");
            }
            return StubServer.page(banners, 1, banners.size());
        });
        server.routes.put("/api-v3/newsFlash/getNewsFlashList", r -> {
            List<JsonElement> flashes;
            synchronized (server) {
                flashes = server.content("newsFlashes");
            }
            // newest hour first; flashes of the same hour keep the seed's order (their times are resolved a moment apart)
            flashes.sort(Comparator.comparingLong((JsonElement f) -> f.getAsJsonObject().get("createTime").getAsLong() / 3600000L).reversed());
            SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA);
            List<JsonElement> listed = new ArrayList<>();
            for (JsonElement flash : flashes) {
                JsonObject item = flash.getAsJsonObject();
                item.addProperty("hourMinute", hourMinute.format(item.get("createTime").getAsLong()));
                listed.add(item);
            }
            return StubServer.page(listed, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
        });
        server.routes.put("/api-v3/organ/getReprotList", r -> {
            synchronized (server) {
                return server.page(r, "reports", "pageIdx");
            }
        });
    }
}
