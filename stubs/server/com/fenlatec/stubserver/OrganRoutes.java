// Part of the stand-in backend (StubServer): the capital tab's organisations (filtered by organ type),
// an organisation's reports, and the projects that users of a company with bond permission send to
// organisations (held as "projects": one an organisation a day, five a day in all).
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class OrganRoutes {
    /** rtn when the user may send no project (not a company user, or the company has no bond permission). */
    static final int NO_PERMISSION = 3502;
    /** rtn when the user sent five projects today. */
    static final int DAY_LIMIT = 3006;
    /** rtn when the user sent a project to this organisation today. */
    static final int ORGAN_DAY_LIMIT = 3007;
    static final int SENDS_A_DAY = 5;

    private OrganRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/api-v3/organ/getOrganReprotList", r -> {
            List<JsonElement> reports = new ArrayList<>();
            for (JsonElement report : server.content("organReports")) {
                if (report.getAsJsonObject().get("organId").getAsString().equals(r.param("organId"))) {
                    reports.add(report);
                }
            }
            return StubServer.page(reports, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
        });
        server.routes.put("/api-v3/company/isSendProject", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                JsonObject company = projectCompany(server, user);
                checkOrganToday(server, user, r.param("organId"));
                return new JsonPrimitive(company.get("projectName").getAsString());
            }
        });
        server.routes.put("/api-v3/company/sendBondsProject", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                JsonObject company = projectCompany(server, user);
                checkOrganToday(server, user, r.param("organId"));
                if (sentToday(server, user, null) >= SENDS_A_DAY) {
                    throw new StubServer.Refusal(DAY_LIMIT, "每天最多发送5个项目");
                }
                JsonObject project = new JsonObject();
                project.addProperty("userid", user.userid);
                project.addProperty("organId", StubServer.parseLong(r.param("organId")));
                project.add("companyId", company.get("companyId"));
                project.add("projectName", company.get("projectName"));
                project.addProperty("date", LocalDate.now().toString());
                server.held("projects").add(project);
                return new JsonPrimitive(company.get("projectName").getAsString());
            }
        });
    }

    /** The company the user belongs to, if the user may send its project. */
    private static JsonObject projectCompany(StubServer server, StubServer.User user) throws StubServer.Refusal {
        if (user.info.get("autoType").getAsInt() == 2) {
            for (JsonElement company : server.content("companies")) {
                JsonObject item = company.getAsJsonObject();
                if (item.get("companyId").getAsLong() == user.info.get("belongs").getAsLong()
                        && item.has("bondPermission") && item.get("bondPermission").getAsInt() == 1) {
                    return item;
                }
            }
        }
        throw new StubServer.Refusal(NO_PERMISSION, "没有发送项目的权限");
    }

    private static void checkOrganToday(StubServer server, StubServer.User user, String organId) throws StubServer.Refusal {
        if (sentToday(server, user, organId) > 0) {
            throw new StubServer.Refusal(ORGAN_DAY_LIMIT, "今日已向该机构发送项目");
        }
    }

    /** How many projects the user sent today (to one organisation, or to any when organId is null). */
    private static int sentToday(StubServer server, StubServer.User user, String organId) {
        String today = LocalDate.now().toString();
        int sent = 0;
        for (JsonObject project : server.held("projects")) {
            if (project.get("userid").getAsLong() == user.userid && project.get("date").getAsString().equals(today)
                    && (organId == null || project.get("organId").getAsString().equals(organId))) {
                sent++;
            }
        }
        return sent;
    }
}
