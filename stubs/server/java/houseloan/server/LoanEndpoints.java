// Local stand-in for the app's backend (stubs/server): loan products (screening, inquiry-matched, detail), the
// deed-photo zip upload (unpacked under static/upload/ and served back), loan applications (direct or tied to an
// inquiry) and the user's loan orders by status tab. Data keys: "products" (catalogue), "loanOrders" {userId: [order]}.
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static houseloan.server.Server.now;
import static houseloan.server.Server.page;
import static houseloan.server.Server.pick;
import static houseloan.server.Server.text;

/**
 * Registers request handlers on the given Server that answer the loan product, upload, application
 * and order routes from the JSON held in s.data(), so the code proves nothing about how the real
 * backend behaves. Product routes gather candidate records and pass them through productPage,
 * which filters them with matches, sorts and pages them, and maps each to listItem. The zip upload
 * writes each archived file under static/upload and returns the URLs. Both application routes end
 * in declare, which adds one order per chosen product to the user's "loanOrders" array, numbered
 * through the shared orderSeq counter. The list and detail routes then read that same per-user
 * array back.
 */
class LoanEndpoints {

    private static int orderSeq = 0;

    static void register(Server s) {
        // the products sold in the user's city, filtered, sorted and paged
        s.on("/loanApp/productRest/screeningProducts/v1", req -> {
            String city = s.user(req).get("cityCode").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement p : s.list("products")) {
                if (p.getAsJsonObject().getAsJsonArray("cityCodes").toString().contains("\"" + city + "\"")) {
                    found.add(p.getAsJsonObject());
                }
            }
            return productPage(req, found);
        });
        // the products matched to the user's inquiry (its productCodes), same rules
        s.on("/loanApp/productRest/enquiryScreenProducts/v1", req -> {
            List<JsonObject> found = new ArrayList<>();
            JsonElement codes = InquiryEndpoints.order(s, req).get("productCodes");
            for (JsonElement code : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
                JsonObject p = s.find("products", "productCode", code.getAsString());
                if (p != null) {
                    found.add(p);
                }
            }
            return productPage(req, found);
        });
        s.on("/loanApp/productRest/productDetail/v1", req -> {
            JsonObject p = s.find("products", "productCode", req.param("productCode"));
            if (p == null) {
                throw new ApiException("0130", "产品不存在");
            }
            return p;
        });
        // multipart part "zip"; each file in it is kept and its URL returned
        s.on("/loanApp/rest/uploadFileChannelZip/v1", req -> {
            Request.Part zip = null;
            for (Request.Part part : req.files()) {
                if (zip == null || "zip".equals(part.name)) {
                    zip = part;
                }
            }
            if (zip == null) {
                throw new ApiException("0112", "未收到上传文件");
            }
            String folder = new File(zip.fileName).getName().replaceAll("\\.zip$", "").replaceAll("[^\\w.-]", "_");
            File dir = new File(s.dir(), "static/upload/" + folder);
            JsonArray fileList = new JsonArray();
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.data))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String name = new File(e.getName()).getName();
                    if (e.isDirectory() || name.isEmpty()) {
                        continue;
                    }
                    dir.mkdirs();
                    Files.write(new File(dir, name).toPath(), Request.readAll(in));
                    JsonObject file = new JsonObject();
                    file.addProperty("filePath", Server.BASE + "/upload/" + folder + "/" + name);
                    fileList.add(file);
                }
            }
            if (fileList.size() == 0) {
                throw new ApiException("0112", "压缩包中没有文件");
            }
            JsonObject body = new JsonObject();
            body.add("fileList", fileList);
            return body;
        });
        // a new application without inquiry (city and district chosen on the form)
        s.on("/loanApp/decFormRest/directDeclarationForm/v1", req -> {
            JsonObject city = s.find("cities", "cityCode", req.param("cityCode"));
            boolean areaOk = false;
            for (JsonElement a : city == null ? new JsonArray() : city.getAsJsonArray("areaList")) {
                areaOk |= a.getAsJsonObject().get("areaCode").getAsString().equals(req.param("areaCode"));
            }
            if (!areaOk) {
                throw new ApiException("0103", "所在城区有误");
            }
            return declare(s, req, req.param("cityCode"), req.param("areaCode"), "");
        });
        // an application for an inquiry of the user (the city comes from the inquiry)
        s.on("/loanApp/decFormRest/saveDeclarationForm/v1", req -> {
            JsonObject inquiry = InquiryEndpoints.order(s, req);
            return declare(s, req, text(inquiry, "cityCode"), text(inquiry, "areaCode"), req.param("inquiryCode"));
        });
        // the user's orders of one tab, newest first; pages after the first see the list as it was at queryTime
        s.on("/loanApp/decFormRest/queryLoanOrderList/v1", req -> {
            s.user(req);
            List<String> states = Arrays.asList(tabStates(req.param("inquiryStatus")));
            String queryTime = req.param("queryTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : orders(s, req.param("userId"))) {
                JsonObject o = e.getAsJsonObject();
                if ((states.isEmpty() || states.contains(text(o, "loanState")))
                        && (queryTime.isEmpty() || text(o, "declarationDate").compareTo(queryTime) <= 0)) {
                    found.add(o);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> text(o, "declarationDate")).reversed());
            JsonObject body = paged(req, found, "loanList");
            body.addProperty("retTime", queryTime.isEmpty() ? now() : queryTime);
            return body;
        });
        // own (the loanDetail web page, static/index.html): one order of the user
        s.on("/loanApp/decFormRest/queryLoanOrderDetail/v1", req -> {
            s.user(req);
            for (JsonElement e : orders(s, req.param("userId"))) {
                if (text(e.getAsJsonObject(), "orderNum").equals(req.param("orderNum"))) {
                    return e;
                }
            }
            throw new ApiException("0117", "订单不存在");
        });
    }

    /** The ProductListBean of a product record (a record of data.json's "products"). */
    static JsonObject listItem(JsonObject p) {
        JsonObject item = pick(p, "productCode", "productName", "productTagName", "productType", "productState",
                "loanPeriodType", "loanPeriod");
        String[] periods = text(p, "loanPeriods").split(",");
        item.add("maxCreditAmount", p.get("maxLoanAmount"));
        item.add("minInterestRate", p.get("minMCompRate"));
        item.add("maxInterestRate", p.get("maxMCompRate"));
        item.addProperty("minPeriod", periods[0]);
        item.addProperty("maxPeriod", periods[periods.length - 1]);
        return item;
    }

    /** Applies the screening filters (each "0" or "" = any) and the order, then pages the result. */
    private static JsonObject productPage(Request req, List<JsonObject> products) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products) {
            if (matches(p, req)) {
                found.add(p);
            }
        }
        String rate = req.param("rateOrder"), money = req.param("moneyOrder");
        Comparator<JsonObject> order = !"0".equals(rate) && !rate.isEmpty() ? Comparator.comparingDouble(p -> num(p, "minMCompRate"))
                : !"0".equals(money) && !money.isEmpty() ? Comparator.comparingDouble(p -> num(p, "maxLoanAmount")) : null;
        if (order != null) {
            found.sort("2".equals(rate) || "2".equals(money) ? order.reversed() : order);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : found) {
            items.add(listItem(p));
        }
        JsonObject body = paged(req, items, "productList");
        body.addProperty("retTime", now());
        return body;
    }

    /**
     * expectedAmount (万元) within the product's amounts; expectedTerm: the product offers a term within 40 days / half a year /
     * 1 year / 1.5 years ("1"-"4") or above 1.5 years ("5"); ageRange: the product takes every age of 18-60 / 61-65 ("1", "2")
     * or ages above 65 ("3"); mortgageType "1" 一抵 / "2" 二抵; houseAge: the product takes houses up to 20 / 30 / 40 years
     * ("1"-"3") or older than 40 ("4").
     */
    static boolean matches(JsonObject p, Request req) {
        String amount = req.param("expectedAmount");
        if (!amount.isEmpty() && !(num(amount) >= num(p, "minLoanAmount") && num(amount) <= num(p, "maxLoanAmount"))) {
            return false;
        }
        String[] periods = text(p, "loanPeriods").split(",");
        int unit = "0".equals(text(p, "loanPeriodType")) ? 1 : 30;
        int minDays = Integer.parseInt(periods[0]) * unit, maxDays = Integer.parseInt(periods[periods.length - 1]) * unit;
        switch (req.param("expectedTerm")) {
            case "1": if (minDays > 40) return false; break;
            case "2": if (minDays > 180) return false; break;
            case "3": if (minDays > 360) return false; break;
            case "4": if (minDays > 540) return false; break;
            case "5": if (maxDays <= 540) return false; break;
        }
        switch (req.param("ageRange")) {
            case "1": if (num(p, "minAge") > 18 || num(p, "maxAge") < 60) return false; break;
            case "2": if (num(p, "minAge") > 61 || num(p, "maxAge") < 65) return false; break;
            case "3": if (num(p, "maxAge") <= 65) return false; break;
        }
        String mortgage = req.param("mortgageType");
        if (("1".equals(mortgage) || "2".equals(mortgage)) && !Arrays.asList(text(p, "mortgageType").split(",")).contains(mortgage)) {
            return false;
        }
        switch (req.param("houseAge")) {
            case "1": return num(p, "houseAgeMax") >= 20;
            case "2": return num(p, "houseAgeMax") >= 30;
            case "3": return num(p, "houseAgeMax") >= 40;
            case "4": return num(p, "houseAgeMax") > 40;
        }
        return true;
    }

    /** Checks an application and makes one loan order (state "01") per chosen product. */
    private static JsonObject declare(Server s, Request req, String cityCode, String areaCode, String inquiryCode) {
        String userId = req.param("userId");
        s.user(req);
        if (req.param("applyName").isEmpty() || !req.param("borrowerPhone").matches("1\\d{10}") || req.param("propertyCertNo").isEmpty()
                || !(num(req.param("applyAmt")) > 0) || !(num(req.param("applyTerm")) > 0)) {
            throw new ApiException("0100", "申请信息不完整或有误");
        }
        JsonArray codes = req.json("productCodeList") == null || !req.json("productCodeList").isJsonArray()
                ? new JsonArray() : req.json("productCodeList").getAsJsonArray();
        if (codes.size() < 1 || codes.size() > 3) {
            throw new ApiException("0101", "请选择1-3个产品");
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement c : codes) {
            JsonObject p = s.find("products", "productCode", text(c.getAsJsonObject(), "productCode"));
            if (p == null || !"2".equals(text(p, "productState"))) {
                throw new ApiException("0128", "产品已停售或不存在");
            }
            if (!text(p, "loanPeriodType").equals(text(products.isEmpty() ? p : products.get(0), "loanPeriodType"))) {
                throw new ApiException("0101", "所选产品的期限类型不一致");
            }
            products.add(p);
        }
        JsonArray urls = new JsonArray();
        if (req.json("hourseUrlList") != null && req.json("hourseUrlList").isJsonArray()) {
            for (JsonElement u : req.json("hourseUrlList").getAsJsonArray()) {
                urls.add(u.getAsJsonObject().get("url"));
            }
        }
        if (urls.size() == 0) {
            throw new ApiException("0102", "请上传房本照片");
        }
        String type = req.param("commissionType");
        if ("1".equals(type) && !(num(req.param("commissionAmount")) > 0) || "2".equals(type) && !(num(req.param("commissionRate")) > 0)) {
            throw new ApiException("0104", "返佣信息有误");
        }
        for (JsonObject p : products) {
            JsonObject o = new JsonObject();
            o.addProperty("orderNum", "LO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++orderSeq % 1000));
            o.add("productCode", p.get("productCode"));
            o.add("productName", p.get("productName"));
            o.addProperty("borrowerName", req.param("applyName"));
            o.addProperty("declarationDate", now());
            o.addProperty("creditAmount", req.param("applyAmt"));
            o.add("interestRate", p.get("minMCompRate"));
            o.addProperty("period", req.param("applyTerm") + ("0".equals(text(p, "loanPeriodType")) ? "天" : "个月"));
            o.addProperty("loanState", "01");
            for (String f : new String[]{"creditAmountAudit", "interestRateAudit", "periodAudit", "actualLoanAmount", "loanRate", "loanPeriod"}) {
                o.addProperty(f, "");
            }
            for (String f : new String[]{"borrowerPhone", "propertyCertNo", "commissionType", "commissionAmount", "commissionRate",
                    "commissionSettle", "collectCommission"}) {
                o.addProperty(f, req.param(f));
            }
            o.addProperty("cityCode", cityCode);
            o.addProperty("areaCode", areaCode);
            o.addProperty("inquiryCode", inquiryCode);
            o.add("houseUrls", urls);
            orders(s, userId).add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("retMsg", "报单提交成功");
        return body;
    }

    /** inquiryStatus tab → the loan states it shows ("0" = all). */
    static String[] tabStates(String tab) {
        switch (tab) {
            case "0": return new String[0];
            case "1": return new String[]{"01", "02", "04"};
            case "2": return new String[]{"06", "08"};
            case "3": return new String[]{"09"};
            case "4": return new String[]{"03", "05", "07", "10", "11"};
            default: throw new ApiException("0119", "订单状态有误");
        }
    }

    /** {totalRows, <listName>: the asked page}. */
    private static JsonObject paged(Request req, List<JsonObject> all, String listName) {
        JsonObject body = new JsonObject();
        body.addProperty("totalRows", all.size());
        body.add(listName, page(all, req));
        return body;
    }

    private static JsonArray orders(Server s, String userId) {
        if (!s.data().has("loanOrders")) {
            s.data().add("loanOrders", new JsonObject());
        }
        JsonObject all = s.data().getAsJsonObject("loanOrders");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static double num(JsonObject o, String field) {
        return num(text(o, field));
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
