// Part of the stand-in backend (StubServer): the user's own pages. Nickname and avatar changes (user.info,
// held "nicknames" and "avatars"); certification by a card photo (held "auths", user.info isauth 1 = in
// review) and its state; the contact card (user.info tel/cardemail/address/wechat, held "cardEdits") and
// the renewals left (the seed's "mineRenewals" less the user's edits); the cards received (the seed's
// "mineCards" and the cards sent since, held "cards" by SearchRoutes, newest first); follows of users (the
// seed's "mineFollows", less those stopped, held "unfocuses", and those started, held "focuses" as
// LiveRoutes keeps them; this file serves /myCenter/focusAction in LiveRoutes' stead, with the seed's follows), listed
// as followers and as followed; the push and homepage switches (user.info, held
// "switches"). The mine tab's counts (StubServer's getCenterCount) are the follows and cards as they stand.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MineRoutes {
    private MineRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/caibo-v3/user/modNickName", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                String nickname = r.param("nickname");
                if (nickname.isEmpty() || nickname.length() > 11) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "昵称为1到11个字");
                }
                user.info.addProperty("nickname", nickname);
                server.held("nicknames").add(record(user, "nickname", nickname));
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/user/modAvatar", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                String url = r.param("imgUrl");
                if (!url.startsWith(server.url() + "/img/")) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "头像未上传");
                }
                user.info.addProperty("avatar", url);
                server.held("avatars").add(record(user, "imgUrl", url));
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/addAuth", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                if (!r.param("imgurl").startsWith(server.url() + "/img/")) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "请上传名片");
                }
                JsonObject auth = record(user, "imgurl", r.param("imgurl"));
                auth.addProperty("company", r.param("company"));
                auth.addProperty("position", r.param("position"));
                server.held("auths").add(auth);
                user.info.addProperty("isauth", 1);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/getUserAuth", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                JsonObject last = null;
                for (JsonObject auth : server.held("auths")) {
                    last = auth.get("userid").getAsLong() == user.userid ? auth : last;
                }
                boolean never = last == null && user.info.get("isauth").getAsInt() == 0; // never applied: no application's userid
                JsonObject data = new JsonObject();
                data.addProperty("userid", never ? 0 : user.userid);
                data.add("isauth", user.info.get("isauth"));
                data.addProperty("imgurl", last == null ? "" : last.get("imgurl").getAsString());
                return data;
            }
        });
        server.routes.put("/caibo-v3/myCenter/addCard", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                if (r.param("tel").isEmpty() && r.param("email").isEmpty() && r.param("address").isEmpty() && r.param("wechat").isEmpty()) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "名片信息不能为空");
                }
                JsonObject edit = record(user, "tel", r.param("tel"));
                String[][] fields = {{"email", "cardemail"}, {"address", "address"}, {"wechat", "wechat"}, {"tel", "tel"}};
                for (String[] field : fields) {
                    user.info.addProperty(field[1], r.param(field[0]));
                    edit.addProperty(field[1], r.param(field[0]));
                }
                server.held("cardEdits").add(edit);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/getRenewalCardNum", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                int left = 0;
                for (JsonElement renewal : server.content("mineRenewals")) {
                    if (renewal.getAsJsonObject().get("userid").getAsLong() == userid) {
                        left += renewal.getAsJsonObject().get("count").getAsInt();
                    }
                }
                for (JsonObject edit : server.held("cardEdits")) {
                    left -= edit.get("userid").getAsLong() == userid ? 1 : 0;
                }
                return new JsonPrimitive(Math.max(left, 0));
            }
        });
        server.routes.put("/caibo-v3/myCenter/getCards", r -> {
            synchronized (server) {
                return StubServer.page(received(server, server.currentUser(r).userid), r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
            }
        });
        server.routes.put("/caibo-v3/myCenter/focusAction", r -> {
            synchronized (server) {
                long me = server.currentUser(r).userid;
                long uid = StubServer.parseLong(r.param("uid"));
                if (server.userById(uid) == null || uid == me) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不存在");
                }
                // optype 2 follows, any other stops following
                boolean follow = "2".equals(r.param("optype"));
                JsonObject started = LiveRoutes.find(server, "focuses", me, "uid", uid);
                JsonObject stopped = LiveRoutes.find(server, "unfocuses", me, "uid", uid);
                if (follow && !follows(server, me, uid)) {
                    if (stopped != null) {
                        server.held("unfocuses").remove(stopped);
                    } else {
                        server.held("focuses").add(LiveRoutes.record(me, "uid", uid));
                    }
                } else if (!follow && started != null) {
                    server.held("focuses").remove(started);
                } else if (!follow && follows(server, me, uid)) {
                    server.held("unfocuses").add(LiveRoutes.record(me, "uid", uid));
                }
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/caibo-v3/myCenter/getFocusMeList", r -> focusList(server, r, false));
        server.routes.put("/caibo-v3/myCenter/getMyFocusList", r -> focusList(server, r, true));
        server.routes.put("/caibo-v3/myCenter/switchChange", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                int open = r.intParam("openType", -1);
                String field = r.intParam("tagType", 0) == 1 ? "switchAppPush" : r.intParam("tagType", 0) == 2 ? "switchHome" : null;
                if (field == null || (open != 0 && open != 1)) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "参数错误");
                }
                user.info.addProperty(field, open);
                JsonObject change = record(user, "switch", field);
                change.addProperty("open", open);
                server.held("switches").add(change);
                return JsonNull.INSTANCE;
            }
        });
    }

    private static JsonObject record(StubServer.User user, String key, String value) {
        JsonObject record = new JsonObject();
        record.addProperty("userid", user.userid);
        record.addProperty(key, value);
        return record;
    }

    /** The cards a user received, newest first, each with its sender's card fields. */
    private static List<JsonElement> received(StubServer server, long me) {
        List<JsonObject> sent = new ArrayList<>(server.held("cards"));
        Collections.reverse(sent);
        for (JsonElement card : server.content("mineCards")) {
            sent.add(card.getAsJsonObject());
        }
        List<JsonElement> cards = new ArrayList<>();
        for (JsonObject card : sent) {
            StubServer.User from = server.userById(card.get("userid").getAsLong());
            if (card.get("ouid").getAsLong() == me && from != null) {
                JsonObject row = new JsonObject();
                row.addProperty("userid", from.userid);
                for (String key : new String[]{"nickname", "avatar", "position", "tel", "wechat", "cardemail", "address"}) {
                    row.add(key, from.info.has(key) ? server.resolve(from.info.get(key)) : JsonNull.INSTANCE);
                }
                cards.add(row);
            }
        }
        return cards;
    }

    /** The mine tab's counts: the seed's groups, the follows as they stand, and the cards received. */
    static JsonObject centerCount(StubServer server, StubServer.User user) {
        JsonObject center = server.resolve(user.info.get("center")).getAsJsonObject();
        int myfocus = 0;
        int focusme = 0;
        for (StubServer.User other : server.users()) {
            myfocus += follows(server, user.userid, other.userid) ? 1 : 0;
            focusme += follows(server, other.userid, user.userid) ? 1 : 0;
        }
        center.addProperty("myfocus", myfocus);
        center.addProperty("focusme", focusme);
        center.addProperty("mycard", received(server, user.userid).size());
        return center;
    }

    /** Whether a user follows another now: by the seed unless stopped since, or by a follow since. */
    static boolean follows(StubServer server, long userid, long uid) {
        if (LiveRoutes.find(server, "focuses", userid, "uid", uid) != null) {
            return true;
        }
        for (JsonElement seed : server.content("mineFollows")) {
            JsonObject follow = seed.getAsJsonObject();
            if (follow.get("userid").getAsLong() == userid && follow.get("uid").getAsLong() == uid) {
                return LiveRoutes.find(server, "unfocuses", userid, "uid", uid) == null;
            }
        }
        return false;
    }

    /** A user's followers (with userid the follower) or followed users (with ouid the followed), as the viewer sees them. */
    private static JsonElement focusList(StubServer server, StubServer.Request r, boolean followed) throws StubServer.Refusal {
        synchronized (server) {
            long me = server.currentUser(r).userid;
            long owner = r.param("userId").isEmpty() ? me : StubServer.parseLong(r.param("userId"));
            List<JsonElement> rows = new ArrayList<>();
            for (StubServer.User other : server.users()) {
                if (other.userid == owner || !(followed ? follows(server, owner, other.userid) : follows(server, other.userid, owner))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("userid", followed ? owner : other.userid);
                row.addProperty("ouid", other.userid);
                for (String key : new String[]{"nickname", "avatar", "company", "position"}) {
                    row.add(key, server.resolve(other.info.get(key)));
                }
                row.addProperty("isauth", other.info.get("isauth").getAsInt() == 2);
                row.addProperty("isfocus", follows(server, me, other.userid));
                boolean carded = false;
                for (JsonObject card : server.held("cards")) {
                    carded |= card.get("userid").getAsLong() == me && card.get("ouid").getAsLong() == other.userid;
                }
                row.addProperty("iscard", carded);
                rows.add(row);
            }
            return StubServer.page(rows, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
        }
    }
}
