// Local stand-in for the app's backend (stubs/server): the Mine tab's funds — commission account, real-name
// certification, bank cards (banks found by card BIN, logos under static/appStore/img/bank/), payment password
// (6 failures lock it for 24 h) and withdrawal applications. State: data()["funds"] {banks, accounts, cards,
// payPass, withdrawals}, the per-user parts keyed by userId; certification and isPayPass also go to the user record.
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static houseloan.server.Server.now;
import static houseloan.server.Server.page;
import static houseloan.server.Server.text;

class FundsEndpoints {
    /** The key the app's payment-password screens encrypt the password with. */
    static final String PAY_KEY = "PLACEHOLDER_KEY_";
    static final int MAX_FAILURES = 6;
    static final long LOCK_MILLIS = 24 * 3600 * 1000L;

    static void register(Server s) {
        // balance, commission earned and still to come (frozen withdrawals kept apart)
        s.on("/loanApp/agentAccountRest/queryReturnFeeAccount/v1", req -> account(s, s.user(req)));
        // the withdrawals (oldest first), for the presentRecord and capitalDetails web pages of static/index.html
        s.on("/loanApp/agentAccountRest/queryReturnFeeAccountApply/v1",
                req -> perUser(s, "withdrawals", text(s.user(req), "userId"), new JsonArray()));
        s.on("/loanApp/agentRest/whetherAuthentication/v1", req -> {
            JsonObject user = s.user(req), body = new JsonObject();
            body.addProperty("isIdentification", "1".equals(text(user, "isIdentification")) ? "1" : "0");
            body.addProperty("name", text(user, "name"));
            body.addProperty("idCard", text(user, "idCard"));
            return body;
        });
        // name (CJK and ·) and an 18-character ID with a valid check digit, not used by another user
        s.on("/loanApp/agentRest/realNameAuthentication/v1", req -> {
            JsonObject user = s.user(req);
            String name = req.param("name").trim(), idCard = req.param("idCard").trim().toUpperCase();
            if ("1".equals(text(user, "isIdentification"))) {
                throw new ApiException("0019", "您已完成实名认证");
            }
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,18}") || !validIdCard(idCard)) {
                throw new ApiException("0115", "姓名与身份证号不匹配");
            }
            for (JsonElement other : s.list("users")) {
                if (idCard.equals(text(other.getAsJsonObject(), "idCard"))) {
                    throw new ApiException("0019", "该身份证号已被认证");
                }
            }
            user.addProperty("isIdentification", "1");
            user.addProperty("name", name);
            user.addProperty("idCard", idCard);
            return null;
        });
        s.on("/loanApp/agentRest/queryBankList/v1", req -> {
            s.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement bank : funds(s).getAsJsonArray("banks")) {
                list.add(bankReply(bank.getAsJsonObject()));
            }
            return list;
        });
        // the bank whose BIN is the longest prefix of the card number
        s.on("/loanApp/agentRest/judgeBankCardNoToBank/v1", req -> {
            s.user(req);
            JsonObject bank = bankOfCard(s, req.param("bankCardNo"));
            if (bank == null) {
                throw new ApiException("0117", "未能识别开户银行，请手动选择");
            }
            return bankReply(bank);
        });
        // the user's cards, a page of them
        s.on("/loanApp/agentRest/queryBankCard/v1", req -> {
            JsonObject body = new JsonObject();
            body.addProperty("retTime", now());
            body.add("list", page(cards(s, s.user(req)), req));
            return body;
        });
        // certified users only, holder = the certified name, a known bank, one card number once
        s.on("/loanApp/agentRest/bindingBankCard/v1", req -> {
            JsonObject user = s.user(req);
            String cardNo = req.param("bankCardNo").replace(" ", "");
            if (!"1".equals(text(user, "isIdentification"))) {
                throw new ApiException("0001", "请先完成实名认证");
            }
            if (!req.param("name").equals(text(user, "name"))) {
                throw new ApiException("0116", "持卡人与认证姓名不一致");
            }
            if (!cardNo.matches("\\d{16,19}")) {
                throw new ApiException("0112", "银行卡号有误");
            }
            JsonObject bank = null;
            for (JsonElement b : funds(s).getAsJsonArray("banks")) {
                if (text(b.getAsJsonObject(), "bankCode").equals(req.param("bankCode"))) {
                    bank = b.getAsJsonObject();
                }
            }
            if (bank == null) {
                throw new ApiException("0117", "不支持该银行");
            }
            JsonArray cards = cards(s, user);
            if (card(cards, cardNo) != null) {
                throw new ApiException("0112", "该银行卡已绑定");
            }
            JsonObject card = bankReply(bank);
            card.addProperty("bankCardNo", cardNo);
            card.addProperty("bindTime", now());
            cards.add(card);
            return null;
        });
        // after the payment password
        s.on("/loanApp/agentRest/unBindingBankCard/v1", req -> {
            JsonObject user = s.user(req);
            JsonArray cards = cards(s, user);
            JsonObject card = card(cards, req.param("bankCardNo"));
            if (card == null) {
                throw new ApiException("0117", "银行卡不存在");
            }
            checkPayPass(s, user, req.param("paymentPassword"));
            cards.remove(card);
            return null;
        });
        s.on("/loanApp/agentRest/whetherSetUpPaymentPassword/v1", req -> {
            JsonObject body = new JsonObject();
            body.addProperty("isPayPass", payPass(s, s.user(req)).has("password") ? "1" : "0");
            return body;
        });
        // after the SMS code of type "C" sent to the user's own phone (used up); also clears failures and lock
        s.on("/loanApp/agentRest/setPayment/v1", req -> {
            JsonObject user = s.user(req);
            if (!text(user, "phone").equals(req.param("phone"))) {
                throw new ApiException("0003", "验证码错误");
            }
            AccountEndpoints.useCode(s, req.param("phone"), "C", req.param("smCode"));
            storePayPass(s, user, Server.decrypt(req.param("paymentPassword"), PAY_KEY));
            return null;
        });
        // the old password is checked (and counted) first
        s.on("/loanApp/agentRest/updatePayment/v1", req -> {
            JsonObject user = s.user(req);
            checkPayPass(s, user, req.param("oldPaymentPassword"));
            storePayPass(s, user, Server.decrypt(req.param("paymentPassword"), PAY_KEY));
            return null;
        });
        s.on("/loanApp/agentRest/verifyPayment/v1", req -> {
            checkPayPass(s, s.user(req), req.param("paymentPassword"));
            return null;
        });
        // a bound card, 0 < amount <= balance, the payment password; the amount moves to frozen
        s.on("/loanApp/agentAccountRest/saveReturnFeeAccountApply/v1", req -> {
            JsonObject user = s.user(req), account = account(s, user);
            if (card(cards(s, user), req.param("bankCardNo")) == null) {
                throw new ApiException("0117", "收款银行卡不存在");
            }
            BigDecimal amount, balance = account.get("accountBalance").getAsBigDecimal();
            try {
                amount = new BigDecimal(req.param("amount")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                throw new ApiException("0112", "提现金额有误");
            }
            if (amount.signum() <= 0) {
                throw new ApiException("0112", "提现金额有误");
            }
            if (amount.compareTo(balance) > 0) {
                throw new ApiException("0112", "提现金额不能大于可提现余额");
            }
            checkPayPass(s, user, req.param("paymentPassword"));
            account.addProperty("accountBalance", balance.subtract(amount));
            account.addProperty("frozenAmount", account.get("frozenAmount").getAsBigDecimal().add(amount));
            JsonObject apply = new JsonObject();
            apply.addProperty("amount", amount);
            apply.addProperty("bankCardNo", req.param("bankCardNo"));
            apply.addProperty("applyTime", now());
            apply.addProperty("state", "0");
            perUser(s, "withdrawals", text(user, "userId"), new JsonArray()).getAsJsonArray().add(apply);
            return null;
        });
    }

    static JsonObject funds(Server s) {
        if (!s.data().has("funds")) {
            s.data().add("funds", new JsonObject());
        }
        JsonObject funds = s.data().getAsJsonObject("funds");
        if (!funds.has("banks")) {
            funds.add("banks", new JsonArray());
        }
        return funds;
    }

    /** funds[part][userId], created as empty when missing. */
    static JsonElement perUser(Server s, String part, String userId, JsonElement empty) {
        JsonObject funds = funds(s);
        if (!funds.has(part)) {
            funds.add(part, new JsonObject());
        }
        JsonObject map = funds.getAsJsonObject(part);
        if (!map.has(userId)) {
            map.add(userId, empty);
        }
        return map.get(userId);
    }

    /** A new user's account is all zeros. */
    static JsonObject account(Server s, JsonObject user) {
        JsonObject account = perUser(s, "accounts", text(user, "userId"), new JsonObject()).getAsJsonObject();
        for (String field : new String[]{"accountBalance", "totalReturnFee", "amountToReturn", "frozenAmount"}) {
            if (!account.has(field)) {
                account.addProperty(field, 0);
            }
        }
        return account;
    }

    static JsonArray cards(Server s, JsonObject user) {
        return perUser(s, "cards", text(user, "userId"), new JsonArray()).getAsJsonArray();
    }

    static JsonObject card(JsonArray cards, String cardNo) {
        for (JsonElement card : cards) {
            if (text(card.getAsJsonObject(), "bankCardNo").equals(cardNo)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject payPass(Server s, JsonObject user) {
        return perUser(s, "payPass", text(user, "userId"), new JsonObject()).getAsJsonObject();
    }

    static void storePayPass(Server s, JsonObject user, String password) {
        if (!password.matches("\\d{6}")) {
            throw new ApiException("0112", "支付密码须为六位数字");
        }
        JsonObject pass = payPass(s, user);
        pass.addProperty("password", password);
        pass.addProperty("failures", 0);
        pass.addProperty("lockedUntil", 0);
        user.addProperty("isPayPass", "1");
    }

    /** Wrong passwords are counted; the 6th locks the password for 24 h (the app reads a "6" in the text as locked). */
    static void checkPayPass(Server s, JsonObject user, String encrypted) {
        JsonObject pass = payPass(s, user);
        if (!pass.has("password")) {
            throw new ApiException("0054", "您还未设置支付密码");
        }
        long now = System.currentTimeMillis();
        if (pass.get("lockedUntil").getAsLong() > now) {
            throw new ApiException("0055", "支付密码已错误" + MAX_FAILURES + "次，请24小时后再试");
        }
        if (Server.decrypt(encrypted, PAY_KEY).equals(pass.get("password").getAsString())) {
            pass.addProperty("failures", 0);
            return;
        }
        int failures = pass.get("failures").getAsInt() + 1;
        if (failures >= MAX_FAILURES) {
            pass.addProperty("failures", 0);
            pass.addProperty("lockedUntil", now + LOCK_MILLIS);
            throw new ApiException("0055", "支付密码已错误" + MAX_FAILURES + "次，请24小时后再试");
        }
        pass.addProperty("failures", failures);
        throw new ApiException("0054", "支付密码错误，还可输入" + (MAX_FAILURES - failures) + "次");
    }

    static JsonObject bankOfCard(Server s, String cardNo) {
        JsonObject found = null;
        int longest = 0;
        for (JsonElement b : funds(s).getAsJsonArray("banks")) {
            for (JsonElement bin : b.getAsJsonObject().getAsJsonArray("bins")) {
                String prefix = bin.getAsString();
                if (cardNo.startsWith(prefix) && prefix.length() > longest) {
                    found = b.getAsJsonObject();
                    longest = prefix.length();
                }
            }
        }
        return found;
    }

    static JsonObject bankReply(JsonObject bank) {
        JsonObject reply = new JsonObject();
        reply.addProperty("openAccBank", text(bank, "openAccBank"));
        reply.addProperty("bankCode", text(bank, "bankCode"));
        return reply;
    }

    /** GB 11643: 17 digits (first not 0), a date of birth, and the check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("[1-9]\\d{16}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

}
