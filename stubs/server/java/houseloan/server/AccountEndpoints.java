// Local stand-in for the app's backend (stubs/server): accounts — login (password / SMS code), register,
// password reset, SMS codes per phone and code type, the open cities.
package houseloan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static houseloan.server.Server.text;

class AccountEndpoints {

    /** The key the app encrypts login passwords with (PasswordLoginFragment, RegistActivity, ForgetPassword2Activity). */
    static final String LOGIN_KEY = "AES_KEY_16_BYTES";
    /** An SMS code is valid this long after it was sent. */
    static final long CODE_VALID_MS = 5 * 60 * 1000;
    /** The fields of the app's UserBean (what SessionManager.saveUser stores). */
    private static final String[] USER_FIELDS = {"userId", "phone", "name", "idCard", "nickname", "photoUrl", "city",
            "cityCode", "inviter", "isPayPass", "isIdentification"};

    static void register(Server s) {
        // password login
        s.on("/loanApp/agentRest/loginIn/v1", req -> {
            JsonObject user = s.find("users", "phone", req.param("phone"));
            if (user == null) {
                throw new ApiException("0007", "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(Server.decrypt(req.param("password"), LOGIN_KEY))) {
                throw new ApiException("0008", "账号或密码错误");
            }
            return login(user);
        });
        // login by SMS code (type "E"); a phone not yet registered becomes a new user
        s.on("/loanApp/agentRest/phoneSMloginIn/v1", req -> {
            String phone = req.param("phone");
            useCode(s, phone, req.param("codeType"), req.param("smCode"));
            JsonObject user = s.find("users", "phone", phone);
            return login(user != null ? user : newUser(s, phone, "", "", ""));
        });
        // register: phone, SMS code (type "A"), password, city, optional inviter (a registered phone)
        s.on("/loanApp/agentRest/loginRegister/v1", req -> {
            String phone = req.param("phone"), inviter = req.param("inviter");
            if (s.find("users", "phone", phone) != null) {
                throw new ApiException("0006", "该手机号已注册");
            }
            JsonObject city = s.find("cities", "cityCode", req.param("cityCode"));
            if (city == null) {
                throw new ApiException("0117", "请选择开通的城市");
            }
            if (!inviter.isEmpty() && s.find("users", "phone", inviter) == null) {
                throw new ApiException("0007", "推荐人未注册");
            }
            String password = Server.decrypt(req.param("password"), LOGIN_KEY);
            useCode(s, phone, req.param("codeType"), req.param("smCode"));
            newUser(s, phone, password, city.get("cityCode").getAsString(), inviter);
            return Server.reply("注册成功", null);
        });
        // forgotten password (phone + SMS code type "B") or, with userId, the change with the old password
        s.on("/loanApp/commonRest/appPwdReset/v1", req -> {
            JsonObject user;
            if (!req.param("userId").isEmpty()) {
                user = s.user(req);
                if (!user.get("password").getAsString().equals(Server.decrypt(req.param("oldPassword"), LOGIN_KEY))) {
                    throw new ApiException("0009", "原密码错误");
                }
            } else {
                user = s.find("users", "phone", req.param("phone"));
                if (user == null) {
                    throw new ApiException("0007", "该手机号未注册");
                }
                useCode(s, req.param("phone"), req.param("codeType"), req.param("smCode"));
            }
            user.addProperty("password", Server.decrypt(req.param("password"), LOGIN_KEY));
            return Server.reply("密码修改成功", null);
        });
        // send an SMS code. Types: A register, G new phone (must be free); B forgot password, C payment
        // password, F current phone (must be registered); E code login (any phone)
        s.on("/loanApp/commonRest/appSMCode/v1", req -> {
            String phone = req.param("phone"), type = req.param("codeType");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiException("0112", "手机号码不正确");
            }
            boolean registered = s.find("users", "phone", phone) != null;
            if (registered && ("A".equals(type) || "G".equals(type))) {
                throw new ApiException("0006", "该手机号已注册");
            }
            if (!registered && ("B".equals(type) || "C".equals(type) || "F".equals(type))) {
                throw new ApiException("0007", "该手机号未注册");
            }
            s.sendSmsCode(phone, type);
            sms(s).addProperty(phone + "|" + type, System.currentTimeMillis());
            return Server.reply("验证码已发送", null);
        });
        // check a code without using it up (the next step sends it again); "phone|codeType" joins
        // list "smsVerified" (updateBrokerInfo "3" requires the F and G checks there)
        s.on("/loanApp/commonRest/checkSMCode/v1", req -> {
            String phone = req.param("phone"), type = req.param("codeType");
            checkCode(s, phone, type, req.param("smCode"));
            JsonPrimitive verified = new JsonPrimitive(phone + "|" + type);
            if (!s.list("smsVerified").contains(verified)) {
                s.list("smsVerified").add(verified);
            }
            return null;
        });
        // the open cities (also the city–area list: each city has cityName and its areaList)
        s.on("/loanApp/agentRest/findCityList/v1", req -> {
            JsonObject body = new JsonObject();
            body.add("cityList", s.list("cities"));
            return body;
        });
    }

    /** Passes when code is the last one sent to phone for type, not used up and still valid (else 0003). */
    static void checkCode(Server s, String phone, String type, String code) {
        JsonElement sentAt = sms(s).get(phone + "|" + type);
        if (sentAt == null || !code.equals(s.lastSmsCode(phone, type))) {
            throw new ApiException("0003", "验证码错误");
        }
        if (System.currentTimeMillis() - sentAt.getAsLong() > CODE_VALID_MS) {
            throw new ApiException("0003", "验证码已过期，请重新获取");
        }
    }

    /** checkCode, then the code is used up. */
    static void useCode(Server s, String phone, String type, String code) {
        checkCode(s, phone, type, code);
        sms(s).remove(phone + "|" + type);
    }

    /** Per "phone|codeType": when the last code was sent (epoch ms); removed when the code is used up. */
    private static JsonObject sms(Server s) {
        if (!s.data().has("sms")) {
            s.data().add("sms", new JsonObject());
        }
        return s.data().getAsJsonObject("sms");
    }

    private static JsonObject newUser(Server s, String phone, String password, String cityCode, String inviter) {
        long max = 10000;
        for (JsonElement e : s.list("users")) {
            max = Math.max(max, Long.parseLong(e.getAsJsonObject().get("userId").getAsString()));
        }
        JsonObject city = s.find("cities", "cityCode", cityCode);
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(max + 1));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("name", "");
        user.addProperty("idCard", "");
        user.addProperty("city", city == null ? "" : city.get("cityName").getAsString());
        user.addProperty("cityCode", cityCode);
        user.addProperty("inviter", inviter);
        user.addProperty("isIdentification", "0");
        user.addProperty("isPayPass", "0");
        user.addProperty("photoUrl", "");
        s.list("users").add(user);
        return user;
    }

    /** The reply to a login: the UserBean. */
    private static JsonObject login(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String field : USER_FIELDS) {
            bean.addProperty(field, text(user, field));
        }
        return bean;
    }
}
