// Local stand-in for the app's backend (stubs/server): the personal-data endpoints (nickname, avatar, city, login
// phone), the image upload (files kept under static/upload/ and served back), feedback (sendComments) and the
// intention entry of an inquiry (informationEntry, SuggestionBackActivity).
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

class ProfileEndpoints {

    static void register(Server s) {
        // paramType "1" photo, "2" nickname, "3" login phone (new one SMS-checked with "G", the current one with "F"),
        // "4" city; the app acts on a change only when retMsg is "修改成功"
        s.on("/loanApp/agentRest/updateBrokerInfo/v1", req -> {
            JsonObject user = s.user(req);
            switch (req.param("paramType")) {
                case "1":
                    user.addProperty("photoUrl", req.param("photoUrl"));
                    break;
                case "2":
                    String nickname = req.param("nickname").trim();
                    if (nickname.isEmpty() || nickname.length() > 15) {
                        throw new ApiException("0112", "请输入1-15位昵称");
                    }
                    user.addProperty("nickname", nickname);
                    break;
                case "3":
                    String phone = req.param("loginName");
                    if (!phone.matches("1\\d{10}")) {
                        throw new ApiException("0112", "手机号码不正确");
                    }
                    if (s.find("users", "phone", phone) != null) {
                        throw new ApiException("0006", "该手机号已注册");
                    }
                    JsonArray verified = s.list("smsVerified");
                    JsonPrimitive oldOk = new JsonPrimitive(user.get("phone").getAsString() + "|F"), newOk = new JsonPrimitive(phone + "|G");
                    if (!verified.contains(oldOk)) {
                        throw new ApiException("0003", "请先验证原手机号");
                    }
                    if (!verified.contains(newOk)) {
                        throw new ApiException("0003", "请先验证新手机号");
                    }
                    verified.remove(oldOk);
                    verified.remove(newOk);
                    user.addProperty("phone", phone);
                    break;
                case "4":
                    JsonObject city = s.find("cities", "cityCode", req.param("registerCityCode"));
                    if (city == null) {
                        throw new ApiException("0117", "城市不存在");
                    }
                    user.addProperty("cityCode", city.get("cityCode").getAsString());
                    user.addProperty("city", city.get("cityName").getAsString());
                    break;
                default:
                    throw new ApiException("0112", "参数错误");
            }
            return retMsg("修改成功");
        });
        // every file part is kept as static/upload/<sha1 of its bytes>.<ext> and answered with its URL here
        s.on("/loanApp/commonRest/ossUploadIcon/v1", req -> {
            if (req.files().isEmpty()) {
                throw new ApiException("0112", "未收到图片");
            }
            File dir = new File(s.dir(), "static/upload");
            dir.mkdirs();
            JsonArray fileList = new JsonArray();
            for (Request.Part part : req.files()) {
                String ext = part.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
                String name = sha1(part.data) + (ext.isEmpty() ? ".jpg" : ext);
                Files.write(new File(dir, name).toPath(), part.data);
                JsonObject file = new JsonObject();
                file.addProperty("filePath", Server.BASE + "/upload/" + name);
                fileList.add(file);
            }
            JsonObject body = new JsonObject();
            body.add("fileList", fileList);
            return body;
        });
        // the feedback (text, contact, image URLs) is kept under "comments"
        s.on("/loanApp/cmsRest/sendComments/v1", req -> {
            JsonObject user = s.user(req);
            String text = req.param("comment");
            if (text.trim().isEmpty() || text.length() > 200) {
                throw new ApiException("0112", "请输入1-200字的反馈内容");
            }
            JsonObject comment = new JsonObject();
            comment.add("userId", user.get("userId"));
            comment.addProperty("comment", text);
            comment.addProperty("mobile", req.param("mobile"));
            JsonElement files = req.json("fileList");
            comment.add("fileList", files != null && files.isJsonArray() ? files : new JsonArray());
            comment.addProperty("time", Server.now());
            s.list("comments").add(comment);
            return Server.reply("提交成功，感谢您的反馈", retMsg("提交成功"));
        });
        // the borrower's intention for one of the user's inquiries, kept under "inquiryIntents" by inquiryCode
        s.on("/loanApp/inquiryRest/informationEntry/v1", req -> {
            String code = InquiryEndpoints.order(s, req).get("inquiryCode").getAsString();
            JsonObject intent = new JsonObject();
            for (String key : new String[]{"isBorrower", "borrowerAge", "expectLoanAmount", "bearMaxIntRate", "loanTerm",
                    "expectLendAgeing", "telKfRemarks"}) {
                intent.addProperty(key, req.param(key));
            }
            if (!s.data().has("inquiryIntents")) {
                s.data().add("inquiryIntents", new JsonObject());
            }
            s.data().getAsJsonObject("inquiryIntents").add(code, intent);
            return retMsg("提交成功");
        });
    }

    private static JsonObject retMsg(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("retMsg", message);
        return body;
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
