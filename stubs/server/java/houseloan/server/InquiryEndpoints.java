// Local stand-in for the app's backend (stubs/server): price consultation. Cities and areas (AccountEndpoints' "cities"), the
// house search (communities -> buildings -> houses with their unit prices, key "communities"), dict codes ("dicts"),
// the quick valuation computed from the house's price ("valuationRules", products of LoanEndpoints' "products"), the manual
// valuation, and the users' inquiry orders ("inquiryOrders" {userId: [order]}) with list and detail.
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static houseloan.server.Server.now;
import static houseloan.server.Server.page;
import static houseloan.server.Server.pick;
import static houseloan.server.Server.text;

class InquiryEndpoints {

    static void register(Server s) {
        // the open cities with their areas
        s.on("/loanApp/inquiryRest/queryAreaList/v1", req -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : s.list("cities")) {
                cities.add(pick(e.getAsJsonObject(), "cityCode", "cityName", "areaList"));
            }
            return wrap("cityList", cities);
        });
        // a dict's entries {dictName, dictValue}
        s.on("/loanApp/commonRest/queryDictCode/v1", req -> wrap("dictList", dict(s, req.param("dictCode"))));
        // the city's communities whose name holds the keyword
        s.on("/loanApp/inquiryRest/queryCityCommunity/v1", req -> {
            s.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("communities")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "cityCode").equals(req.param("cityCode")) && text(c, "communityName").contains(req.param("keyword").trim())) {
                    list.add(pick(c, "communityCode", "communityName"));
                }
            }
            return wrap("communityList", list);
        });
        // a community's buildings
        s.on("/loanApp/inquiryRest/queryCommunityBuilding/v1", req -> {
            s.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement b : community(s, req.param("communityCode")).getAsJsonArray("buildings")) {
                list.add(pick(b.getAsJsonObject(), "buildingCode", "buildingName"));
            }
            return wrap("buildingList", list);
        });
        // a building's houses (their prices stay on the server)
        s.on("/loanApp/inquiryRest/queryBuildingNumber/v1", req -> {
            s.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement h : building(s, req.param("buildingCode")).getAsJsonArray("houses")) {
                list.add(pick(h.getAsJsonObject(), "houseCode", "houseName"));
            }
            return wrap("houseList", list);
        });
        // values the house (unit price x area), matches products, and keeps the inquiry as an order of the user
        s.on("/loanApp/inquiryRest/intelligentInquiry/v1", req -> intelligentInquiry(s, req));
        // a manual inquiry: estate name + certificate photo URLs (from ossUploadIcon) -> an order in progress
        s.on("/loanApp/inquiryRest/queryArtificialInquiry/v1", req -> {
            s.user(req);
            String estateName = req.param("estateName").trim();
            JsonElement urls = req.json("propertyCertUrl");
            if (estateName.isEmpty()) {
                throw new ApiException("0112", "请输入楼盘名称");
            }
            if (urls == null || !urls.isJsonArray() || urls.getAsJsonArray().size() == 0 || urls.getAsJsonArray().size() > 3) {
                throw new ApiException("0112", "请上传1-3张房产证照片");
            }
            JsonArray certs = new JsonArray();
            for (JsonElement u : urls.getAsJsonArray()) {
                JsonObject cert = new JsonObject();
                cert.addProperty("url", u.getAsJsonObject().get("url").getAsString().replace(s.baseUrl(), Server.BASE));
                certs.add(cert);
            }
            JsonObject order = newOrder(s, req);
            order.addProperty("estateName", estateName);
            order.addProperty("inquiryStatus", "1");
            order.addProperty("jumpStauts", "");
            order.addProperty("isRecProduct", "");
            order.add("propertyCertUrl", certs);
            order.add("processList", process(null, "1", "人工估值", "已收到房产证照片，估价师正在估值", "1"));
            return pick(order, "estateName", "inquiryCode");
        });
        // the user's orders, newest first, by status ("0"/"" all), those applied up to queryTime, one page
        s.on("/loanApp/inquiryRest/queryInquiryOrderList/v1", req -> {
            String status = req.param("inquiryStatus"), time = req.param("queryTime");
            String retTime = time.isEmpty() ? now() : time;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : orders(s, req)) {
                JsonObject o = e.getAsJsonObject();
                if ((status.isEmpty() || status.equals("0") || status.equals(text(o, "inquiryStatus")))
                        && text(o, "applyTime").compareTo(retTime) <= 0) {
                    found.add(pick(o, "inquiryCode", "isRecProduct", "inquiryStatus", "estateName", "address", "applyTime",
                            "totalPrice", "jumpStauts"));
                }
            }
            found.sort((a, b) -> (text(b, "applyTime") + text(b, "inquiryCode")).compareTo(text(a, "applyTime") + text(a, "inquiryCode")));
            JsonObject body = wrap("inquiryList", page(found, req));
            body.addProperty("retTime", retTime);
            body.addProperty("totalRows", found.size());
            return body;
        });
        // one order with its progress; each certificate picture is sent as the Base64 of its bytes
        s.on("/loanApp/inquiryRest/queryInquiryOrderInfo/v1", req -> {
            JsonObject order = order(s, req);
            JsonObject body = pick(order, "inquiryCode", "estateName", "applyTime", "city", "buildingName", "householdName",
                    "propertyType", "jumpStauts", "processList");
            body.add("jumpStatus", order.get("jumpStauts"));
            JsonArray pictures = new JsonArray();
            for (JsonElement cert : order.getAsJsonArray("propertyCertUrl")) {
                String url = cert.getAsJsonObject().get("url").getAsString();
                File file = new File(s.dir(), "static" + url.replace(Server.BASE, "").replace(s.baseUrl(), ""));
                JsonObject picture = new JsonObject();
                picture.addProperty("url", file.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())) : "");
                pictures.add(picture);
            }
            body.add("propertyCertUrl", pictures);
            return body;
        });
    }

    private static Object intelligentInquiry(Server s, Request req) {
        s.user(req);
        if (req.param("cityCode").isEmpty() || req.param("areaCode").isEmpty()) {
            throw new ApiException("0112", "请选择所在城区");
        }
        if (req.param("communityCode").isEmpty() || req.param("buildingCode").isEmpty() || req.param("houseCode").isEmpty()) {
            throw new ApiException("0112", "请选择小区、楼栋和门牌号");
        }
        BigDecimal area;
        try {
            area = new BigDecimal(req.param("area"));
        } catch (NumberFormatException e) {
            throw new ApiException("0112", "请输入房屋面积");
        }
        if (area.signum() <= 0) {
            throw new ApiException("0112", "房屋面积有误");
        }
        String houseType = req.param("houseType");
        boolean typeKnown = false;
        for (JsonElement t : dict(s, "BUILDING_TYPE")) {
            typeKnown |= houseType.equals(text(t.getAsJsonObject(), "dictValue"));
        }
        if (!typeKnown) {
            throw new ApiException("0112", "请选择房屋种类");
        }
        JsonObject community = community(s, req.param("communityCode"));
        JsonObject city = s.find("cities", "cityCode", req.param("cityCode"));
        if (city == null || !req.param("cityCode").equals(text(community, "cityCode"))) {
            throw new ApiException("0117", "该城市没有此小区");
        }
        JsonObject building = building(s, req.param("buildingCode")), house = null;
        for (JsonElement h : building.getAsJsonArray("houses")) {
            if (req.param("houseCode").equals(text(h.getAsJsonObject(), "houseCode"))) {
                house = h.getAsJsonObject();
            }
        }
        if (house == null || !community.getAsJsonArray("buildings").contains(building)) {
            throw new ApiException("0117", "房屋不存在");
        }
        JsonObject rules = s.data().getAsJsonObject("valuationRules");
        JsonObject order = newOrder(s, req);
        for (String f : new String[]{"cityCode", "areaCode", "buildingName", "area"}) {
            order.addProperty(f, req.param(f));
        }
        order.addProperty("city", text(city, "cityName"));
        order.addProperty("estateName", text(community, "communityName"));
        order.addProperty("householdName", req.param("houseName"));
        order.addProperty("address", text(community, "communityName") + req.param("buildingName") + req.param("houseName"));
        order.addProperty("propertyType", houseType);
        JsonObject reply = new JsonObject();
        JsonArray products = new JsonArray();
        BigDecimal unitPrice = house.get("unitPrice").getAsBigDecimal();
        if (unitPrice.signum() <= 0) {
            // no price for this house: the valuation fails, the order ends; the user may value again
            order.addProperty("inquiryStatus", "3");
            order.addProperty("jumpStauts", "0");
            order.addProperty("isRecProduct", "0");
            order.add("processList", process(null, "1", "系统估值", "该房屋暂无估值数据，请重新估值或提交人工询价", "1"));
            reply.addProperty("isOptimization", "0");
        } else {
            BigDecimal total = unitPrice.multiply(area).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
            BigDecimal loan = total.multiply(rules.getAsJsonObject("loanRatio").get(houseType).getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
            JsonObject range = rules.deepCopy();
            range.addProperty("creditLoanBig", loan.toPlainString());
            JsonArray codes = new JsonArray();
            for (JsonElement e : s.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if ("2".equals(text(p, "productState")) && p.getAsJsonArray("cityCodes").contains(city.get("cityCode"))
                        && (',' + text(p, "houseType") + ',').contains(',' + houseType + ',')
                        && p.get("minLoanAmount").getAsBigDecimal().compareTo(loan) <= 0
                        && p.get("houseAreaMin").getAsBigDecimal().compareTo(area) <= 0
                        && p.get("houseAreaMax").getAsBigDecimal().compareTo(area) >= 0) {
                    narrow(range, p, products.size() == 0);
                    products.add(LoanEndpoints.listItem(p));
                    codes.add(p.get("productCode"));
                }
            }
            String flag = products.size() > 0 ? "2" : "1";
            order.addProperty("inquiryStatus", "2");
            order.addProperty("jumpStauts", flag);
            order.addProperty("isRecProduct", flag);
            order.addProperty("totalPrice", total.toPlainString());
            order.addProperty("creditLoanBig", loan.toPlainString());
            order.add("productCodes", codes);
            JsonArray steps = process(null, "1", "系统估值", "房屋估值" + total.toPlainString() + "万元，最高可贷" + loan.toPlainString() + "万元", "2");
            process(steps, "3", "产品配置", products.size() > 0 ? "已为您匹配" + products.size() + "款产品" : "暂无匹配产品，可查看本市全部产品", "1");
            order.add("processList", steps);
            reply = pick(range, "creditLoanSmall", "creditLoanBig", "rateSmall", "rateBig", "lendCycleSmall", "lendCycleBig",
                    "cycleSmallUnit", "cycleBigUnit");
            reply.addProperty("totalPrice", total.toPlainString());
            reply.addProperty("isOptimization", flag);
        }
        reply.addProperty("inquiryCode", text(order, "inquiryCode"));
        reply.add("productList", products);
        return reply;
    }

    /** Narrows the default ranges to the matched products': smallest amount and rate, largest rate, shortest and longest term. */
    private static void narrow(JsonObject range, JsonObject product, boolean first) {
        String unit = "0".equals(text(product, "loanPeriodType")) ? "天" : "个月";
        String[] terms = text(product, "loanPeriods").split(",");
        keep(range, first, "creditLoanSmall", text(product, "minLoanAmount"), -1);
        keep(range, first, "rateSmall", text(product, "minMCompRate"), -1);
        keep(range, first, "rateBig", text(product, "maxMCompRate"), 1);
        if (first || days(terms[0], unit) < days(text(range, "lendCycleSmall"), text(range, "cycleSmallUnit"))) {
            range.addProperty("lendCycleSmall", terms[0]);
            range.addProperty("cycleSmallUnit", unit);
        }
        if (first || days(terms[terms.length - 1], unit) > days(text(range, "lendCycleBig"), text(range, "cycleBigUnit"))) {
            range.addProperty("lendCycleBig", terms[terms.length - 1]);
            range.addProperty("cycleBigUnit", unit);
        }
    }

    private static void keep(JsonObject range, boolean first, String field, String value, int sign) {
        if (first || new BigDecimal(value).compareTo(new BigDecimal(text(range, field))) * sign > 0) {
            range.addProperty(field, value);
        }
    }

    private static int days(String term, String unit) {
        return Integer.parseInt(term.trim()) * ("天".equals(unit) ? 1 : 30);
    }

    /** A new order of the user, applied now, code "XJ" + date + a number above every order so far. */
    private static JsonObject newOrder(Server s, Request req) {
        int count = 0;
        for (java.util.Map.Entry<String, JsonElement> e : s.data().getAsJsonObject("inquiryOrders").entrySet()) {
            count += e.getValue().getAsJsonArray().size();
        }
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("inquiryCode", "XJ" + new SimpleDateFormat("yyyyMMdd").format(now) + (1001 + count));
        order.addProperty("userId", req.param("userId"));
        order.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        for (String f : new String[]{"cityCode", "city", "areaCode", "buildingName", "householdName", "address", "propertyType",
                "area", "totalPrice", "creditLoanBig"}) {
            order.addProperty(f, "");
        }
        order.add("productCodes", new JsonArray());
        order.add("propertyCertUrl", new JsonArray());
        orders(s, req).add(order);
        return order;
    }

    private static JsonArray process(JsonArray steps, String process, String stepName, String content, String showFlag) {
        JsonObject step = new JsonObject();
        step.addProperty("process", process);
        step.addProperty("stepName", stepName);
        step.addProperty("templateContent", content);
        step.addProperty("showFlag", showFlag);
        JsonArray list = steps == null ? new JsonArray() : steps;
        list.add(step);
        return list;
    }

    /** The user's orders (created empty); an unknown user is logged out (205). */
    private static JsonArray orders(Server s, Request req) {
        String userId = text(s.user(req), "userId");
        JsonObject all = s.data().getAsJsonObject("inquiryOrders");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** The user's order that inquiryCode names, else 0117. */
    static JsonObject order(Server s, Request req) {
        for (JsonElement e : orders(s, req)) {
            if (req.param("inquiryCode").equals(text(e.getAsJsonObject(), "inquiryCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException("0117", "询价单不存在");
    }

    private static JsonArray dict(Server s, String code) {
        JsonElement dict = s.data().getAsJsonObject("dicts").get(code);
        if (dict == null) {
            throw new ApiException("0117", "字典不存在: " + code);
        }
        return dict.getAsJsonArray();
    }

    private static JsonObject community(Server s, String code) {
        JsonObject c = s.find("communities", "communityCode", code);
        if (c == null) {
            throw new ApiException("0117", "小区不存在");
        }
        return c;
    }

    private static JsonObject building(Server s, String code) {
        for (JsonElement c : s.list("communities")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("buildings")) {
                if (code.equals(text(b.getAsJsonObject(), "buildingCode"))) {
                    return b.getAsJsonObject();
                }
            }
        }
        throw new ApiException("0117", "楼栋不存在");
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject body = new JsonObject();
        body.add(name, list);
        return body;
    }
}
