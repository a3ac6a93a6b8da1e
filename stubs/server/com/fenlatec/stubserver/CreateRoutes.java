// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Creating a live: a certified user builds a phone live (type 2, live at once, its room id is the
 * liveId) or a screen-recording live (type 3, not started). The new live heads the find tab's
 * list (/app-v3/live/ls) and is held as "createdLives" (with its password and secretCode).
 */
final class CreateRoutes {
    private CreateRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/live/buildMobileLive", r -> build(server, r, 2));
        server.routes.put("/app-v3/live/buildScreenLive", r -> build(server, r, 3));
    }

    private static JsonElement build(StubServer server, StubServer.Request r, int liveType) throws StubServer.Refusal {
        synchronized (server) {
            StubServer.User user = server.currentUser(r);
            if (user.info.get("isauth").getAsInt() != 2) {
                throw new StubServer.Refusal(StubServer.REFUSED, "认证用户才能开播");
            }
            String title = r.param("title");
            if (title.isEmpty()) {
                throw new StubServer.Refusal(StubServer.REFUSED, "请输入直播标题");
            }
            boolean needPass = "1".equals(r.param("needPass"));
            String password = r.param("passWord");
            if (needPass && password.isEmpty()) {
                throw new StubServer.Refusal(StubServer.REFUSED, "请输入直播间密码");
            }
            JsonArray lives = server.seed.getAsJsonArray("lives");
            long liveId = 0;
            for (JsonElement live : lives) {
                liveId = Math.max(liveId, live.getAsJsonObject().get("liveId").getAsLong());
            }
            liveId++;
            long now = System.currentTimeMillis();
            String cover = r.param("coverImg").isEmpty() ? "/img/live-cover-360x200.png" : r.param("coverImg");
            JsonObject live = new JsonObject();
            live.addProperty("liveId", liveId);
            live.addProperty("title", title);
            live.addProperty("screenshot", cover);
            live.addProperty("liveType", liveType);
            live.addProperty("status", liveType == 2 ? 2 : 1);
            live.addProperty("busiType", 1);
            live.addProperty("playTime", "date:now+0m");
            live.addProperty("isFree", 0);
            live.addProperty("needReg", "1".equals(r.param("all")) ? 0 : r.intParam("needReg", 0));
            live.addProperty("needAuth", "1".equals(r.param("all")) ? 0 : r.intParam("needAuth", 0));
            live.addProperty("needPass", needPass ? 1 : 0);
            live.addProperty("subSum", 0);
            live.addProperty("audienceSum", 0);
            live.addProperty("likesSum", 0);
            live.addProperty("userId", user.userid);
            live.addProperty("userNickname", user.info.get("nickname").getAsString());
            live.addProperty("userAvatar", user.info.get("avatar").getAsString());
            live.addProperty("userAuthStatus", user.info.get("isauth").getAsInt());
            // the newest live heads the list
            JsonArray newest = new JsonArray();
            newest.add(live);
            newest.addAll(lives);
            server.seed.add("lives", newest);

            JsonObject extra = new JsonObject();
            extra.addProperty("liveId", liveId);
            extra.addProperty("password", password);
            extra.addProperty("createTime", now);
            extra.addProperty("shareTitle", title);
            extra.addProperty("shareUrl", "/h5/live.html?liveId=" + liveId);
            server.seed.getAsJsonArray("liveExtras").add(extra);
            // the code that lets the host end the live without a login is kept off the detail
            JsonObject created = live.deepCopy();
            created.addProperty("password", password);
            created.addProperty("secretCode", r.param("secretCode"));
            server.held("createdLives").add(created);
            return LiveRoutes.live(server, String.valueOf(liveId));
        }
    }
}
