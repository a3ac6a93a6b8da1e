// Part of the stand-in backend (StubServer): search. Hot labels from the seed ("searchLabels"); a keyword
// matched against the users (nickname, company) and the lives (title); the search behaviour the app
// reports, held as "searches"; and cards sent to users (certified senders only), held as "cards".
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/search/label", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement label : server.content("searchLabels")) {
                list.add(label);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.routes.put("/api-v3/search/searchMix", r -> {
            synchronized (server) {
                String keyword = keyword(r);
                JsonObject data = new JsonObject();
                data.add("searchUserVoList", StubServer.page(users(server, keyword), 1, r.intParam("userSize", 4)).get("list"));
                data.add("searchLiveVoList", StubServer.page(lives(server, keyword), 1, r.intParam("pageSize", 20)).get("list"));
                return data;
            }
        });
        server.routes.put("/api-v3/search/searchUser", r -> {
            synchronized (server) {
                return StubServer.page(users(server, keyword(r)), r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
            }
        });
        server.routes.put("/api-v3/search/searchLive", r -> {
            return StubServer.page(lives(server, keyword(r)), r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
        });
        server.routes.put("/api-v3/user/behavior", r -> {
            synchronized (server) {
                if ("搜索".equals(r.param("rType"))) {
                    JsonObject search = new JsonObject();
                    search.addProperty("userid", loggedIn(server, r));
                    search.addProperty("keyword", r.param("resource"));
                    search.addProperty("time", StubServer.parseLong(r.param("opStartTime")));
                    server.held("searches").add(search);
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/sendCard", r -> {
            synchronized (server) {
                StubServer.User sender = server.currentUser(r);
                if (sender.info.get("isauth").getAsInt() != 2) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "认证用户才能递名片");
                }
                StubServer.User to = server.userById(StubServer.parseLong(r.param("ouid")));
                if (to == null || to == sender) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不存在");
                }
                JsonObject card = new JsonObject();
                card.addProperty("userid", sender.userid);
                card.addProperty("ouid", to.userid);
                card.addProperty("message", r.param("message"));
                server.held("cards").add(card);
                return JsonNull.INSTANCE;
            }
        });
    }

    /** A search needs a keyword: the app checks it too, the server does not rely on that. */
    private static String keyword(StubServer.Request r) throws StubServer.Refusal {
        if (r.param("keyword").isEmpty()) {
            throw new StubServer.Refusal(StubServer.REFUSED, "搜索内容不能为空");
        }
        return r.param("keyword");
    }

    /** The user of the request's session, or 0 for a visitor. */
    private static long loggedIn(StubServer server, StubServer.Request r) {
        try {
            return server.currentUser(r).userid;
        } catch (StubServer.Refusal visitor) {
            return 0;
        }
    }

    private static List<JsonElement> users(StubServer server, String keyword) {
        List<JsonElement> found = new ArrayList<>();
        for (StubServer.User user : server.users()) {
            String nickname = user.info.get("nickname").getAsString();
            String company = user.info.has("company") ? user.info.get("company").getAsString() : "";
            if (nickname.contains(keyword) || company.contains(keyword)) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", user.userid);
                row.addProperty("userNickname", nickname);
                row.add("userAvatar", server.resolve(user.info.get("avatar")));
                row.add("userAuthStatus", user.info.get("isauth"));
                row.addProperty("company", company);
                row.add("position", user.info.get("position"));
                found.add(row);
            }
        }
        return found;
    }

    private static List<JsonElement> lives(StubServer server, String keyword) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : server.content("lives")) {
            JsonObject live = element.getAsJsonObject();
            if (live.get("title").getAsString().contains(keyword)) {
                JsonObject row = new JsonObject();
                row.add("liveId", live.get("liveId"));
                row.add("title", live.get("title"));
                row.add("screenshot", live.get("screenshot"));
                row.add("createTime", live.get("playTime"));
                found.add(row);
            }
        }
        return found;
    }
}
