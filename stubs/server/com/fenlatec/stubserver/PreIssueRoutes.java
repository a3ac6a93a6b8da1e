// Part of the stand-in backend (StubServer): the routes of one area: a pre-issue bond's info
// (the seed's preDebts), with the coupon range split into its low and high ends for bids.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PreIssueRoutes {
    private PreIssueRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/getPreDebenture", r -> {
            long debtId = StubServer.parseLong(r.param("debtId"));
            for (JsonElement item : server.content("preDebts")) {
                JsonObject debt = item.getAsJsonObject();
                if (debt.get("debtId").getAsLong() == debtId) {
                    // "4.8-5.2" gives couponRateM 4.8 and couponRateX 5.2; a single rate is both ends
                    String[] range = debt.get("couponRate").getAsString().split("-", 2);
                    debt.addProperty("couponRateM", range[0].trim());
                    debt.addProperty("couponRateX", range[range.length - 1].trim());
                    return debt;
                }
            }
            throw new StubServer.Refusal(StubServer.REFUSED, "该预发债不存在");
        });
    }
}
