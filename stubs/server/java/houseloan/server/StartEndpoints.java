// Local stand-in for the app's backend (stubs/server): the endpoints of the app's start path
// (StartActivity: version check, splash ad; HomeFragment: ad set, figures, banners, notices, unread dot).
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class StartEndpoints {

    static void register(Server s) {
        // the version record of data.json; no update (forceState "0") unless it is newer than the app's
        s.on("/loanApp/rest/goUpAPPVersion/v1", req -> {
            JsonObject version = s.data().getAsJsonObject("version").deepCopy();
            if (compareVersions(version.get("newAppVersion").getAsString(), req.param("appVersion")) <= 0) {
                version.addProperty("forceState", "0");
            }
            return version;
        });
        // type FLASH -> the splash ad; otherwise the set {index, indexSuspend, flash}; only ads online now
        s.on("/loanApp/cmsRest/queryAllPages/v1", req -> {
            JsonObject set = new JsonObject();
            for (Map.Entry<String, JsonElement> ad : s.data().getAsJsonObject("ads").entrySet()) {
                if (isOnline(ad.getValue().getAsJsonObject())) {
                    set.add(ad.getKey(), ad.getValue());
                }
            }
            return "FLASH".equals(req.param("type")) ? set.get("flash") : set;
        });
        // the home page's headline figures; the number of agents is the number of users
        s.on("/loanApp/agentRest/queryIndexData/v1", req -> {
            JsonObject figures = s.data().getAsJsonObject("indexData").deepCopy();
            figures.addProperty("appAgentNum", String.valueOf(s.list("users").size()));
            return figures;
        });
        // the banners of the asked type (Home "INDEX", News "BANNER"), in data order
        s.on("/loanApp/cmsRest/queryBannerImages/v1", req -> {
            JsonArray banners = new JsonArray();
            for (JsonElement b : s.list("banners")) {
                if (req.param("bannerType").equals(b.getAsJsonObject().get("bannerType").getAsString())) {
                    banners.add(b);
                }
            }
            JsonObject body = new JsonObject();
            body.add("bannerList", banners);
            return body;
        });
        // the market notices of one push location, newest first, page curPage of pageSize
        s.on("/loanApp/cmsRest/queryAppMarketNotice/v1", req -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement n : s.list("marketNotices")) {
                if (req.param("pushLocation").equals(n.getAsJsonObject().get("pushLocation").getAsString())) {
                    notices.add(n.getAsJsonObject());
                }
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("publishTime").getAsString()).reversed());
            JsonObject body = new JsonObject();
            body.add("marketMsgs", Server.page(notices, req));
            return body;
        });
        // "0" while the user has an unread message (data "messages" = {userId: [{isRead}]}), else "1"
        s.on("/loanApp/cmsRest/queryNoticeIsRead/v1", req -> {
            String isRead = "1";
            JsonObject messages = s.data().getAsJsonObject("messages");
            if (messages != null && messages.has(req.param("userId"))) {
                for (JsonElement m : messages.getAsJsonArray(req.param("userId"))) {
                    if ("0".equals(m.getAsJsonObject().get("isRead").getAsString())) {
                        isRead = "0";
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("isRead", isRead);
            return body;
        });
    }

    /** Compares dotted versions part by part ("1.2.10" > "1.2.9"); an empty or odd part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    /** onlineTime <= now <= offlineTime ("yyyy-MM-dd HH:mm:ss", as the app reads them). */
    private static boolean isOnline(JsonObject ad) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return !now.before(format.parse(ad.get("onlineTime").getAsString()))
                && !now.after(format.parse(ad.get("offlineTime").getAsString()));
    }
}
