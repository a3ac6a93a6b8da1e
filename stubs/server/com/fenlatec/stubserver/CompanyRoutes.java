// Part of the stand-in backend (StubServer): the company introduce screen: a company's icons, facts,
// controlling persons and depth-reading groups (seed "companies", keyed by companyId), and the bonds
// it has issued (the seed's debentures of that company).
package com.fenlatec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CompanyRoutes {
    /** What a company record holds besides the facts that getCompany answers. */
    private static final String[] PARTS = {"icons", "controlPersons", "depthReads"};

    private CompanyRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/app-v3/company/getCompanyIcon", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement icon : company(server, r).getAsJsonArray("icons")) {
                JsonObject item = new JsonObject();
                item.add("iconUrl", icon);
                list.add(item);
            }
            return listOf(list);
        });
        server.routes.put("/app-v3/company/getCompany", r -> {
            JsonObject facts = company(server, r);
            for (String part : PARTS) {
                facts.remove(part);
            }
            return facts;
        });
        server.routes.put("/app-v3/company/getControlPerson", r -> listOf(company(server, r).getAsJsonArray("controlPersons")));
        server.routes.put("/app-v3/company/getCompanyResource", r -> listOf(company(server, r).getAsJsonArray("depthReads")));
        server.routes.put("/app-v3/company/companyDebentureHistory", r -> {
            long companyId = companyId(r);
            List<JsonElement> bonds = new ArrayList<>();
            List<JsonElement> debts;
            synchronized (server) {
                debts = server.content("debentures");
            }
            for (JsonElement debt : debts) {
                JsonObject item = debt.getAsJsonObject();
                if (item.get("companyId").getAsLong() == companyId) {
                    JsonObject bond = new JsonObject();
                    bond.add("debtId", item.get("debtId"));
                    bond.add("debtShort", item.get("debtShort"));
                    bond.add("bondRating", item.get("bondRating"));
                    bonds.add(bond);
                }
            }
            return StubServer.page(bonds, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
        });
    }

    private static long companyId(StubServer.Request r) throws StubServer.Refusal {
        try {
            return Long.parseLong(r.param("companyId"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(StubServer.REFUSED, "企业不存在");
        }
    }

    /** A copy of the seed's company of the request's companyId; an unknown one is refused. */
    private static JsonObject company(StubServer server, StubServer.Request r) throws StubServer.Refusal {
        long companyId = companyId(r);
        List<JsonElement> companies;
        synchronized (server) {
            companies = server.content("companies");
        }
        for (JsonElement company : companies) {
            if (company.getAsJsonObject().get("companyId").getAsLong() == companyId) {
                return company.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(StubServer.REFUSED, "企业不存在");
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
