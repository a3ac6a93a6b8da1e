// Part of the stand-in backend (StubServer): the routes of one area, the end screens of a live.
// A viewer's: the anchor's counts and whether the viewer follows him (as MineRoutes keeps follows).
// A host's: deleting his ended live (it leaves the seed's lives and its collects go, so a later detail
// or list no longer has it; held as "deletedLives"), and the pay setting of his live, where the
// seed's "livePricePermissions" name him: the seed's "livePriceCombos", a setting held as
// "priceSettings", after which the live's detail carries its price and free-play length.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LiveEndRoutes {
    private LiveEndRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/caibo-v3/myCenter/getOtherHomeCount", r -> {
            synchronized (server) {
                StubServer.User user = server.userById(StubServer.parseLong(r.param("userid")));
                if (user == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不存在");
                }
                JsonObject center = MineRoutes.centerCount(server, user);
                long me = LiveRoutes.userid(server, r);
                boolean sendCard = false;
                for (JsonObject card : server.held("cards")) {
                    sendCard |= card.get("userid").getAsLong() == me && card.get("ouid").getAsLong() == user.userid;
                }
                JsonObject data = new JsonObject();
                data.add("myfocus", center.get("myfocus"));
                data.add("focusme", center.get("focusme"));
                data.addProperty("sendCard", sendCard);
                data.addProperty("focusStatus", MineRoutes.follows(server, me, user.userid));
                return data;
            }
        });
        server.routes.put("/app-v3/live/deleteLive", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                JsonObject live = own(server, userid, r.param("liveId"));
                JsonArray lives = server.seed.getAsJsonArray("lives");
                for (int i = 0; i < lives.size(); i++) {
                    if (lives.get(i).getAsJsonObject().get("liveId").getAsLong() == live.get("liveId").getAsLong()) {
                        lives.remove(i);
                        break;
                    }
                }
                for (String kind : new String[]{"collects", "seedCollects"}) {
                    server.held(kind).removeIf(collect -> collect.get("liveId").getAsLong() == live.get("liveId").getAsLong());
                }
                server.held("deletedLives").add(LiveRoutes.record(userid, "liveId", live.get("liveId").getAsLong()));
                return JsonNull.INSTANCE;
            }
        });
        // "bool" 0 lets the user set a price: LiveEndAnchorFragment shows the pay setting on 0
        server.routes.put("/pay-v3/consume/userSetPricePermission", r -> {
            synchronized (server) {
                JsonObject data = new JsonObject();
                data.addProperty("bool", permitted(server, server.currentUser(r).userid) ? 0 : 1);
                return data;
            }
        });
        server.routes.put("/pay-v3/recharge/livePriceComboList", r -> {
            List<JsonElement> combos = server.content("livePriceCombos");
            int maxSize = Math.max(r.intParam("maxSize", combos.size()), 0);
            return StubServer.page(new ArrayList<>(combos.subList(0, Math.min(maxSize, combos.size()))), 1, Integer.MAX_VALUE);
        });
        server.routes.put("/pay-v3/consume/livePriceSetting", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                if (!permitted(server, userid)) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "没有设置付费的权限");
                }
                JsonObject live = own(server, userid, r.param("liveId"));
                JsonObject combo = null;
                for (JsonElement item : server.content("livePriceCombos")) {
                    if (item.getAsJsonObject().get("comboId").getAsString().equals(r.param("comboId"))) {
                        combo = item.getAsJsonObject();
                    }
                }
                if (combo == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "请选择付费价格");
                }
                int freePlayLen = r.intParam("freePlayLen", -1);
                if (freePlayLen < 0) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "试看时长有误");
                }
                JsonObject setting = LiveRoutes.record(userid, "liveId", live.get("liveId").getAsLong());
                setting.add("comboId", combo.get("comboId"));
                setting.add("coin", combo.get("coin"));
                setting.addProperty("freePlayLen", freePlayLen);
                server.held("priceSettings").add(setting);
                // the live's detail (LiveRoutes merges every "liveExtras" entry of the live) now has its price
                JsonObject extra = new JsonObject();
                extra.add("liveId", live.get("liveId"));
                extra.add("price", combo.get("coin"));
                extra.addProperty("freeplaylen", freePlayLen);
                server.seed.getAsJsonArray("liveExtras").add(extra);
                return JsonNull.INSTANCE;
            }
        });
    }

    /** The live, if this user created it; else a refusal. */
    private static JsonObject own(StubServer server, long userid, String liveId) throws StubServer.Refusal {
        JsonObject live = LiveRoutes.live(server, liveId);
        if (live.get("userId").getAsLong() != userid) {
            throw new StubServer.Refusal(StubServer.REFUSED, "只有直播的创建者可以操作");
        }
        return live;
    }

    private static boolean permitted(StubServer server, long userid) {
        for (JsonElement id : server.seed.getAsJsonArray("livePricePermissions")) {
            if (id.getAsLong() == userid) {
                return true;
            }
        }
        return false;
    }
}
