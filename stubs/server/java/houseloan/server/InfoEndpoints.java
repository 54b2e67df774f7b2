// Local stand-in for the app's backend (stubs/server): the message centre (messages and notices per user with read flags,
// shown by the msgCenter web page), the News tab (categories and articles; banners are "banners" of StartEndpoints' data)
// and the offices shown on the Use tab's maps (querylocations). Data keys: "messages", "news", "offices".
package houseloan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static houseloan.server.Server.page;

class InfoEndpoints {

    static void register(Server s) {
        // one page of the user's messages ("0" 交易消息) or notices ("1" 系统通知), newest first
        s.on("/loanApp/cmsRest/querySystemNotice/v1", req -> {
            String pageType = req.param("pageType").isEmpty() ? "1" : req.param("pageType");
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement m : messages(s, req.param("userId"))) {
                if (pageType.equals(m.getAsJsonObject().get("pageType").getAsString())) {
                    all.add(m);
                }
            }
            all.sort(Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("createTime").getAsString()).reversed());
            JsonObject reply = new JsonObject();
            reply.add("noticeList", page(all, req));
            reply.addProperty("totalCount", all.size());
            return reply;
        });
        // the web pages' detail of one message or notice: reading it marks it read; else a Home market notice by id
        s.on("/loanApp/cmsRest/queryNoticeDetail/v1", req -> {
            for (JsonElement m : messages(s, req.param("userId"))) {
                if (m.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                    m.getAsJsonObject().addProperty("isRead", "1");
                    return m;
                }
            }
            JsonObject notice = s.find("marketNotices", "id", req.param("id"));
            if (notice == null) {
                throw new ApiException("0404", "消息不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("id", notice.get("id"));
            reply.add("title", notice.get("title"));
            reply.add("content", notice.has("content") ? notice.get("content") : notice.get("title"));
            reply.add("createTime", notice.get("publishTime"));
            return reply;
        });
        // every category with its newest pageSize articles
        s.on("/loanApp/cmsRest/querySnailCircle/v1", req -> {
            JsonArray circle = new JsonArray();
            for (JsonElement c : news(s).getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                category.add("cmsArticleList", page(articles(s, category.get("categoryId").getAsString()), req));
                circle.add(category);
            }
            JsonObject reply = new JsonObject();
            reply.add("snailCircle", circle);
            return reply;
        });
        // the newsList web page: one page of a category's articles
        s.on("/loanApp/cmsRest/queryNewsList/v1", req -> {
            JsonObject category = category(s, req.param("categoryId"));
            List<JsonElement> all = articles(s, req.param("categoryId"));
            JsonObject reply = new JsonObject();
            reply.add("categoryName", category.get("categoryName"));
            reply.add("cmsArticleList", page(all, req));
            reply.addProperty("totalCount", all.size());
            return reply;
        });
        // the newsDetail web page
        s.on("/loanApp/cmsRest/queryNewsDetail/v1", req -> {
            for (JsonElement a : news(s).getAsJsonArray("articles")) {
                if (a.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                    return withCategoryName(s, a.getAsJsonObject());
                }
            }
            throw new ApiException("0404", "文章不存在");
        });
        // the city's offices of one kind (G 征信点, C 公证处, J 房产交易中心)
        s.on("/loanApp/cmsRest/querylocations/v1", req -> {
            JsonArray list = new JsonArray();
            JsonElement offices = s.data().getAsJsonObject("offices").get(req.param("cityCode"));
            if (offices != null) {
                for (JsonElement o : offices.getAsJsonArray()) {
                    if (o.getAsJsonObject().get("judgeFlag").getAsString().equals(req.param("judgeFlag"))) {
                        list.add(o);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("locationsList", list);
            return reply;
        });
    }

    /** The user's messages and notices (empty when the user has none). */
    private static JsonArray messages(Server s, String userId) {
        JsonElement list = s.data().getAsJsonObject("messages").get(userId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static JsonObject news(Server s) {
        return s.data().getAsJsonObject("news");
    }

    private static JsonObject category(Server s, String categoryId) {
        for (JsonElement c : news(s).getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                return c.getAsJsonObject();
            }
        }
        throw new ApiException("0404", "栏目不存在");
    }

    /** The category's articles, newest first, each with its categoryName and without the article text. */
    private static List<JsonElement> articles(Server s, String categoryId) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement a : news(s).getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                JsonObject article = withCategoryName(s, a.getAsJsonObject());
                article.remove("content");
                list.add(article);
            }
        }
        list.sort(Comparator.comparing((JsonElement a) -> Long.parseLong(a.getAsJsonObject().get("createDate").getAsString())).reversed());
        return list;
    }

    private static JsonObject withCategoryName(Server s, JsonObject article) {
        JsonObject copy = article.deepCopy();
        copy.add("categoryName", category(s, article.get("categoryId").getAsString()).get("categoryName"));
        return copy;
    }
}
