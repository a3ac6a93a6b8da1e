// Part of the stand-in backend (StubServer): what several asset screens share: "apply to learn more"
// (a quota of applications a user a day, refused with 3501 past it), bids on a debt's price, and
// attachments (by company, or by entity and type) with their files, served with real bytes.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class ActionRoutes {
    /** rtn when the user has used up the day's applications. */
    static final int APPLY_LIMIT = 3501;
    static final int APPLIES_A_DAY = 3;

    private ActionRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/applyAboutMore", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                String today = LocalDate.now().toString();
                int used = 0;
                for (JsonObject apply : server.held("applications")) {
                    if (apply.get("userid").getAsLong() == userid && apply.get("date").getAsString().equals(today)) {
                        used++;
                    }
                }
                if (used >= APPLIES_A_DAY) {
                    throw new StubServer.Refusal(APPLY_LIMIT, "申请授权额度不足");
                }
                JsonObject apply = record(userid, r, "companyId", "debtId", "interestContent");
                apply.addProperty("date", today);
                server.held("applications").add(apply);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/app-v3/debentureInstrumentPrice/save", r -> {
            synchronized (server) {
                if (r.param("price").isEmpty() || r.param("relationId").isEmpty()) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "报价不能为空");
                }
                server.held("bids").add(record(server.currentUser(r).userid, r, "relationId", "price", "type"));
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/app-v3/company/companyAttachment", r -> attachments(server, r, "companyId", r.param("companyId"), null));
        server.routes.put("/app-v3/company/commonAttachment", r -> attachments(server, r, "entityId", r.param("entityId"), r.param("type")));
    }

    private static JsonObject record(long userid, StubServer.Request r, String... names) {
        JsonObject record = new JsonObject();
        record.addProperty("userid", userid);
        for (String name : names) {
            if (r.params.containsKey(name)) {
                record.addProperty(name, r.param(name));
            }
        }
        return record;
    }

    /** The seed's attachments of one company or entity (and type), paged by pageIndex and pageSize. */
    private static JsonObject attachments(StubServer server, StubServer.Request r, String key, String id, String type) {
        List<JsonElement> files = new ArrayList<>();
        for (JsonElement file : server.content("attachments")) {
            JsonObject item = file.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(id)
                    && (type == null || item.get("type").getAsString().equals(type))) {
                item.addProperty("status", -1);
                files.add(item);
            }
        }
        return StubServer.page(files, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** The bytes of an attachment: a document naming itself, padded to the size its name asks for (e.g. -20k). */
    static byte[] file(String name) {
        StringBuilder text = new StringBuilder("%PDF-1.4\n% " + name + "\n");
        java.util.regex.Matcher size = java.util.regex.Pattern.compile("-(\\d+)k\\.").matcher(name);
        int length = size.find() ? Integer.parseInt(size.group(1)) * 1024 : 4096;
        while (text.length() < length) {
            text.append("% ").append(name).append('\n');
        }
        return text.substring(0, length).getBytes(StandardCharsets.US_ASCII);
    }
}
