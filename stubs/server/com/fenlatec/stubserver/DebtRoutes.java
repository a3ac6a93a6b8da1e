// Part of the stand-in backend (StubServer): the routes of one area: a debt's details (its row of the
// seed's "debentures" with the detail fields of its "debentureDetails" row) and the value analysis
// rows of a company (seed "valueAnalysis").
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DebtRoutes {
    private DebtRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/getDebentureDetails", r -> {
            long debtId = StubServer.parseLong(r.param("debtId"));
            JsonObject debt = byId(server.content("debentures"), "debtId", debtId);
            if (debt == null) {
                throw new StubServer.Refusal(StubServer.REFUSED, "债券不存在");
            }
            JsonObject details = byId(server.content("debentureDetails"), "debtId", debtId);
            if (details != null) {
                for (Map.Entry<String, JsonElement> field : details.entrySet()) {
                    debt.add(field.getKey(), field.getValue());
                }
            }
            return debt;
        });
        server.routes.put("/app-v3/company/getCompanyUnscramble", r -> {
            long companyId = StubServer.parseLong(r.param("companyId"));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement row : server.content("valueAnalysis")) {
                if (row.getAsJsonObject().get("companyId").getAsLong() == companyId) {
                    rows.add(row);
                }
            }
            return StubServer.page(rows, 1, rows.size());
        });
    }

    private static JsonObject byId(List<JsonElement> items, String idName, long id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(idName).getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
