// Part of the stand-in backend (StubServer): the user's follows of organisations (type 1) and debts
// (type 2, listed and pre-issue), kept as "follows" records, and the mine tab's lists of them.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FollowRoutes {
    private FollowRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/myCenter/queryAttention", r -> {
            synchronized (server) {
                JsonObject data = new JsonObject();
                data.addProperty("result", find(server, server.currentUser(r).userid, r) != null);
                return data;
            }
        });
        server.routes.put("/api-v3/myCenter/addAttention", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                JsonObject follow = find(server, userid, r);
                // status is the state the user saw: 0 follows, 1 stops following
                if (r.intParam("status", 0) == 0 && follow == null) {
                    follow = new JsonObject();
                    follow.addProperty("userid", userid);
                    follow.addProperty("type", r.intParam("type", 0));
                    follow.addProperty("id", StubServer.parseLong(r.param("id")));
                    server.held("follows").add(follow);
                } else if (r.intParam("status", 0) != 0 && follow != null) {
                    server.held("follows").remove(follow);
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/getAttentionDebt", r -> {
            synchronized (server) {
                List<JsonElement> debts = followed(server, r, 2, "debentures", "debtId", 1);
                debts.addAll(followed(server, r, 2, "preDebts", "debtId", 0));
                return StubServer.page(debts, r.intParam("pageIdx", 1), r.intParam("pageSize", 10));
            }
        });
        server.routes.put("/caibo-v3/myCenter/getAttentionOrgan", r -> {
            synchronized (server) {
                return StubServer.page(followed(server, r, 1, "organs", "organId", -1),
                        r.intParam("pageIdx", 1), r.intParam("pageSize", 10));
            }
        });
    }

    private static JsonObject find(StubServer server, long userid, StubServer.Request r) {
        for (JsonObject follow : server.held("follows")) {
            if (follow.get("userid").getAsLong() == userid && follow.get("type").getAsInt() == r.intParam("type", 0)
                    && follow.get("id").getAsLong() == StubServer.parseLong(r.param("id"))) {
                return follow;
            }
        }
        return null;
    }

    /** The seed items of one kind that the user follows, newest follow first; publishStatus 0 marks a pre-issue debt. */
    private static List<JsonElement> followed(StubServer server, StubServer.Request r, int type, String kind, String idName,
                                              int publishStatus) throws StubServer.Refusal {
        long userid = server.currentUser(r).userid;
        List<JsonElement> items = new ArrayList<>();
        List<JsonObject> follows = server.held("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject follow = follows.get(i);
            if (follow.get("userid").getAsLong() != userid || follow.get("type").getAsInt() != type) {
                continue;
            }
            for (JsonElement item : server.content(kind)) {
                if (item.getAsJsonObject().get(idName).getAsLong() == follow.get("id").getAsLong()) {
                    if (publishStatus == 0) {
                        // a pre-issue debt comes as its rating and its extension, as the list's row reads them; the
                        // seed's industry and main rating are names, where the app's extension reads int codes
                        JsonObject debt = new JsonObject();
                        debt.add("debtId", item.getAsJsonObject().get(idName));
                        debt.add("bondRating", item.getAsJsonObject().get("bondRating"));
                        item.getAsJsonObject().remove("companyIndustry");
                        item.getAsJsonObject().remove("mainRating");
                        debt.add("debentureExt", item);
                        item = debt;
                    }
                    if (publishStatus >= 0) {
                        item.getAsJsonObject().addProperty("publishStatus", publishStatus);
                    }
                    items.add(item);
                }
            }
        }
        return items;
    }
}
