// Part of the stand-in backend (StubServer): the routes of one area, the lists of the mine tab.
// Collected lives (the held "collects" that LiveRoutes keeps, newest first, then the seed's
// "collectedLives"; cancelling drops both), the user's own lives (the seed's "lives" he created; the privacy
// toggle writes the live's "secret", deleting reuses LiveEndRoutes' deleteLive), the projects
// others sent him ("receivedProjects", joined with the seed's debentures and the sender) and the
// visitors of his company ("corporateVisitors"), both in the seed's order (newest first) and grouped by day. The seed's
// "enteredUsers" have entered (enterStatus 1); any other user sees the not-entered view.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MineListRoutes {
    private MineListRoutes() {
    }

    static void add(StubServer server) {
        for (JsonElement id : server.seed.getAsJsonArray("enteredUsers")) {
            server.userById(id.getAsLong()).info.addProperty("enterStatus", 1);
        }
        for (JsonElement collect : server.content("collectedLives")) {
            server.held("seedCollects").add(collect.getAsJsonObject());
        }
        server.routes.put("/caibo-v3/live/getUserCollectedLive", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                List<JsonElement> items = new ArrayList<>();
                List<JsonObject> collects = new ArrayList<>(server.held("collects"));
                Collections.reverse(collects);
                collects.addAll(server.held("seedCollects"));
                Set<String> listed = new HashSet<>();
                for (JsonObject collect : collects) {
                    if (collect.get("userid").getAsLong() == userid && listed.add(collect.get("liveId").getAsString())) {
                        items.add(liveRow(LiveRoutes.live(server, collect.get("liveId").getAsString())));
                    }
                }
                return StubServer.page(items, r.intParam("pageIdx", 1), r.intParam("pageSize", 10));
            }
        });
        server.routes.put("/caibo-v3/live/cancelCollectLive", r -> cancelCollects(server, r, r.param("liveId")));
        server.routes.put("/caibo-v3/live/batchCancelCollectLive", r -> cancelCollects(server, r, r.param("liveIdList")));
        server.routes.put("/caibo-v3/live/getUserLives", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement live : server.content("lives")) {
                    if (live.getAsJsonObject().get("userId").getAsLong() == userid) {
                        items.add(liveRow(live.getAsJsonObject()));
                    }
                }
                return StubServer.page(items, r.intParam("pageIdx", 1), r.intParam("pageSize", 10));
            }
        });
        server.routes.put("/caibo-v3/live/setLivePrivilege", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                int secret = r.intParam("secret", -1);
                if (secret != 0 && secret != 1) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "参数错误");
                }
                for (JsonElement live : server.seed.getAsJsonArray("lives")) {
                    JsonObject item = live.getAsJsonObject();
                    if (item.get("liveId").getAsString().equals(r.param("liveId"))) {
                        if (item.get("userId").getAsLong() != userid) {
                            throw new StubServer.Refusal(StubServer.REFUSED, "只有直播的创建者可以操作");
                        }
                        item.addProperty("secret", secret);
                        return JsonNull.INSTANCE;
                    }
                }
                throw new StubServer.Refusal(StubServer.REFUSED, "直播不存在");
            }
        });
        StubServer.Route delete = server.routes.get("/app-v3/live/deleteLive");
        server.routes.put("/caibo-v3/live/deleteLive", delete);
        server.routes.put("/caibo-v3/live/batchDeleteLive", r -> {
            synchronized (server) {
                for (String liveId : r.param("liveIdList").split(",")) {
                    StubServer.Request one = new StubServer.Request();
                    one.cookies.putAll(r.cookies);
                    one.params.put("liveId", liveId);
                    delete.answer(one);
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/getRecevicedDebenture", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement item : server.content("receivedProjects")) {
                    JsonObject sent = item.getAsJsonObject();
                    if (sent.get("toUserId").getAsLong() == userid) {
                        JsonObject debt = debt(server, sent.get("debtId").getAsLong());
                        JsonObject sender = server.userById(sent.get("senderId").getAsLong()).info;
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"debtId", "isAnalysis", "deadline", "issuingScale", "couponRate", "bondRating",
                                "companyId", "companyName", "companyIcon", "industryName", "registrationCapital"}) {
                            row.add(key, debt.get(key));
                        }
                        row.add("debtName", debt.get("debtShort"));
                        row.add("nickName", sender.get("nickname"));
                        row.add("company", sender.get("company"));
                        row.add("position", sender.get("position"));
                        row.add("imgurl", server.resolve(sender.get("avatar")));
                        row.add("createTime", sent.get("createTime"));
                        rows.add(row);
                    }
                }
                return byDay(rows, "createTime", r);
            }
        });
        server.routes.put("/caibo-v3/myCenter/getCorporateVisitors", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement item : server.content("corporateVisitors")) {
                    JsonObject visit = item.getAsJsonObject();
                    if (visit.get("companyUserId").getAsLong() == userid) {
                        JsonObject visitor = server.userById(visit.get("userId").getAsLong()).info;
                        JsonObject row = new JsonObject();
                        row.add("userId", visit.get("userId"));
                        for (String key : new String[]{"isauth", "nickname", "company", "position"}) {
                            row.add(key, visitor.get(key));
                        }
                        row.add("avatar", server.resolve(visitor.get("avatar")));
                        row.add("visitTime", visit.get("visitTime"));
                        rows.add(row);
                    }
                }
                return byDay(rows, "visitTime", r);
            }
        });
    }

    /** A live as the mine lists show it. */
    private static JsonObject liveRow(JsonObject live) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"liveId", "title", "status", "liveType"}) {
            row.add(key, live.get(key));
        }
        row.add("screenShot", live.get("screenshot"));
        row.add("createTime", live.get("playTime"));
        row.addProperty("playlen", live.has("playlen") ? live.get("playlen").getAsLong() : 0);
        row.addProperty("secret", live.has("secret") ? live.get("secret").getAsInt() : 0);
        return row;
    }

    /** Drops the user's collects of the listed lives ("7005" or "7005,7007,"), seeded or held. */
    private static JsonElement cancelCollects(StubServer server, StubServer.Request r, String liveIds) throws StubServer.Refusal {
        synchronized (server) {
            long userid = server.currentUser(r).userid;
            for (String liveId : liveIds.split(",")) {
                if (liveId.trim().isEmpty()) {
                    continue;
                }
                long id = StubServer.parseLong(liveId.trim());
                for (String kind : new String[]{"collects", "seedCollects"}) {
                    JsonObject collect = LiveRoutes.find(server, kind, userid, "liveId", id);
                    if (collect != null) {
                        server.held(kind).remove(collect);
                    }
                }
            }
            return JsonNull.INSTANCE;
        }
    }

    private static JsonObject debt(StubServer server, long debtId) throws StubServer.Refusal {
        for (JsonElement debt : server.content("debentures")) {
            if (debt.getAsJsonObject().get("debtId").getAsLong() == debtId) {
                return debt.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(StubServer.REFUSED, "债权不存在");
    }

    /** A page of rows (the seed's, newest first), as {list: [{list: [rows of one day]}, ...]}. */
    private static JsonObject byDay(List<JsonObject> rows, String timeKey, StubServer.Request r) {
        JsonArray page = StubServer.page(new ArrayList<>(rows), r.intParam("pageIdx", 1), r.intParam("pageSize", 20)).getAsJsonArray("list");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray days = new JsonArray();
        String last = null;
        for (JsonElement row : page) {
            String date = day.format(new Date(row.getAsJsonObject().get(timeKey).getAsLong()));
            if (!date.equals(last)) {
                JsonObject group = new JsonObject();
                group.addProperty("date", date);
                group.add("list", new JsonArray());
                days.add(group);
                last = date;
            }
            days.get(days.size() - 1).getAsJsonObject().getAsJsonArray("list").add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", days);
        return data;
    }
}
