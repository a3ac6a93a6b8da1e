// Part of the stand-in backend (StubServer): the routes of one area, the wallet of the mine tab.
// Withdrawing takes the user's whole money (at least 0.01, and none already in exchange): it is held
// as "withdrawals" (status 1, under review) and the user's asset status turns 0 ("兑换中") until it
// is settled; the history lists the seed's "withdrawals" and the held ones, newest first, with the
// total of the paid ones (status 3). Top-up: the seed's "rechargeCombos"; a WeChat order is held
// as "orders", unpaid. No payment service answers here: only a test's own call of
// /pay-v3/recharge/wechatNotify (WeChat Pay's notice to the backend) marks an order paid and adds
// its coins.
package com.fenlatec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void add(StubServer server) {
        server.routes.put("/pay-v3/assetManage/withdraw", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                BigDecimal money = new BigDecimal(user.info.get("money").getAsString());
                if (user.info.has("assetStatus") && user.info.get("assetStatus").getAsInt() == 0) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "兑换中");
                }
                if (money.compareTo(new BigDecimal("0.01")) < 0) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "没有可提现的收益");
                }
                JsonObject withdrawal = LiveRoutes.record(user.userid, "withdrawTime", System.currentTimeMillis());
                withdrawal.addProperty("money", money.setScale(2).toPlainString());
                withdrawal.addProperty("status", 1);
                server.held("withdrawals").add(withdrawal);
                user.info.addProperty("money", "0.00");
                user.info.addProperty("diamond", 0);
                user.info.addProperty("assetStatus", 0);
                return JsonNull.INSTANCE;
            }
        });
        server.routes.put("/pay-v3/assetManage/withdrawHistory", r -> {
            synchronized (server) {
                long userid = server.currentUser(r).userid;
                List<JsonElement> rows = new ArrayList<>();
                for (JsonElement item : server.content("withdrawals")) {
                    rows.add(item);
                }
                rows.addAll(server.held("withdrawals"));
                rows.removeIf(row -> row.getAsJsonObject().get("userid").getAsLong() != userid);
                rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("withdrawTime").getAsLong(),
                        a.getAsJsonObject().get("withdrawTime").getAsLong()));
                BigDecimal amount = BigDecimal.ZERO.setScale(2);
                for (JsonElement row : rows) {
                    if (row.getAsJsonObject().get("status").getAsInt() == 3) {
                        amount = amount.add(new BigDecimal(row.getAsJsonObject().get("money").getAsString()));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("amount", amount.toPlainString());
                data.add("ls", StubServer.page(rows, r.intParam("pageIdx", 1), r.intParam("pageSize", 10)).get("list"));
                return data;
            }
        });
        server.routes.put("/pay-v3/recharge/rechargeComboList", r -> {
            List<JsonElement> combos = server.content("rechargeCombos");
            int maxSize = Math.max(r.intParam("maxSize", combos.size()), 0);
            return StubServer.page(new ArrayList<>(combos.subList(0, Math.min(maxSize, combos.size()))), 1, Integer.MAX_VALUE);
        });
        server.routes.put("/pay-v3/recharge/wechatOrderGenerate", r -> {
            synchronized (server) {
                StubServer.User user = server.currentUser(r);
                if (StubServer.parseLong(r.param("uid")) != user.userid) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "用户不符");
                }
                JsonObject combo = null;
                for (JsonElement item : server.content("rechargeCombos")) {
                    if (item.getAsJsonObject().get("comboId").getAsString().equals(r.param("combo"))) {
                        combo = item.getAsJsonObject();
                    }
                }
                if (combo == null) {
                    throw new StubServer.Refusal(StubServer.REFUSED, "请选择充值金额");
                }
                String orderId = UUID.randomUUID().toString().replace("-", "");
                JsonObject order = LiveRoutes.record(user.userid, "comboId", combo.get("comboId").getAsLong());
                order.addProperty("orderId", orderId);
                order.add("coin", combo.get("coin"));
                order.add("money", combo.get("money"));
                order.addProperty("paid", false);
                server.held("orders").add(order);
                // WeChat Pay's app parameters, as the app hands them to the OpenSDK
                JsonObject pay = new JsonObject();
                pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
                pay.addProperty("partnerid", "stub-merchant");
                pay.addProperty("prepayid", orderId);
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("noncestr", orderId.substring(0, 16));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", StubServer.md5(orderId));
                return new JsonPrimitive(pay.toString());
            }
        });
        // Not called by the app: WeChat Pay's notice of a paid order, which only a test sends.
        server.routes.put("/pay-v3/recharge/wechatNotify", r -> {
            synchronized (server) {
                for (JsonObject order : server.held("orders")) {
                    if (order.get("orderId").getAsString().equals(r.param("orderId")) && !order.get("paid").getAsBoolean()) {
                        order.addProperty("paid", true);
                        JsonObject info = server.userById(order.get("userid").getAsLong()).info;
                        info.addProperty("coin", info.get("coin").getAsInt() + order.get("coin").getAsInt());
                        return JsonNull.INSTANCE;
                    }
                }
                throw new StubServer.Refusal(StubServer.REFUSED, "订单不存在或已支付");
            }
        });
    }
}
