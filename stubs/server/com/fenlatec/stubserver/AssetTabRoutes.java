// Part of the stand-in backend (StubServer): the routes of one area.
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset tab: the bond list narrowed by the filter groups (seed "debtFiltrate"), the groups
 * themselves, and what the banner's links load before they open their screen (a debt's details,
 * an organisation, a live room).
 */
final class AssetTabRoutes {
    private AssetTabRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/getDebtFiltrate", r -> {
            JsonArray groups = new JsonArray();
            List<JsonElement> seedGroups;
            synchronized (server) {
                seedGroups = server.content("debtFiltrate");
            }
            for (JsonElement element : seedGroups) {
                JsonObject group = new JsonObject();
                group.add("typeName", element.getAsJsonObject().get("typeName"));
                JsonArray tags = new JsonArray();
                for (JsonElement tag : element.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject shown = new JsonObject();
                    shown.add("tagId", tag.getAsJsonObject().get("tagId"));
                    shown.add("tagName", tag.getAsJsonObject().get("tagName"));
                    tags.add(shown);
                }
                group.add("list", tags);
                groups.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("list", groups);
            return data;
        });
        server.routes.put("/app-v3/company/getDebenture", r -> {
            List<JsonElement> debts;
            List<JsonElement> groups;
            synchronized (server) {
                debts = server.content("debentures");
                groups = server.content("debtFiltrate");
            }
            for (JsonElement element : groups) {
                JsonObject group = element.getAsJsonObject();
                long tagId = StubServer.parseLong(r.param(group.get("key").getAsString()));
                if (r.param(group.get("key").getAsString()).isEmpty() || tagId == 0) {
                    continue;
                }
                JsonObject tag = null;
                for (JsonElement candidate : group.getAsJsonArray("list")) {
                    if (candidate.getAsJsonObject().get("tagId").getAsLong() == tagId) {
                        tag = candidate.getAsJsonObject();
                    }
                }
                if (tag == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "筛选条件不存在");
                }
                List<JsonElement> kept = new ArrayList<>();
                for (JsonElement debt : debts) {
                    if (matches(debt.getAsJsonObject().get(group.get("field").getAsString()), tag)) {
                        kept.add(debt);
                    }
                }
                debts = kept;
            }
            return StubServer.page(debts, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
        });
        server.routes.put("/app-v3/organ/getOrgan", r -> find(server, "organs", "organId", r.param("organId"), "机构不存在"));
    }

    /** Whether a debenture's field has the tag's value ("is") or falls in its range ("from" inclusive, "below" exclusive). */
    private static boolean matches(JsonElement value, JsonObject tag) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (tag.has("is")) {
            return tag.get("is").getAsString().equals(value.getAsString());
        }
        double number;
        try {
            number = Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return false;
        }
        return (!tag.has("from") || number >= tag.get("from").getAsDouble())
                && (!tag.has("below") || number < tag.get("below").getAsDouble());
    }

    private static JsonObject find(StubServer server, String name, String idField, String id, String missing) throws StubServer.Refusal {
        List<JsonElement> items;
        synchronized (server) {
            items = server.content(name);
        }
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(StubServer.REFUSED, missing);
    }
}
