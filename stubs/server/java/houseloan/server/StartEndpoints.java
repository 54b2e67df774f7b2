// Local stand-in for the app's backend (stubs/server): the endpoints of the app's start path
// (StartActivity: version check, splash ad; HomeFragment: the home page's ad set).
package houseloan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class StartEndpoints {

    static void register(Server s) {
        // #23: the version record of data.json; no update (forceState "0") unless it is newer than the app's
        s.on("/loanApp/rest/goUpAPPVersion/v1", req -> {
            JsonObject version = s.data().getAsJsonObject("version").deepCopy();
            if (compareVersions(version.get("newAppVersion").getAsString(), req.param("appVersion")) <= 0) {
                version.addProperty("forceState", "0");
            }
            return version;
        });
        // #53: type FLASH -> the splash ad; otherwise the set {index, indexSuspend, flash}; only ads online now
        s.on("/loanApp/cmsRest/queryAllPages/v1", req -> {
            JsonObject set = new JsonObject();
            for (Map.Entry<String, JsonElement> ad : s.data().getAsJsonObject("ads").entrySet()) {
                if (isOnline(ad.getValue().getAsJsonObject())) {
                    set.add(ad.getKey(), ad.getValue());
                }
            }
            return "FLASH".equals(req.param("type")) ? set.get("flash") : set;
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
