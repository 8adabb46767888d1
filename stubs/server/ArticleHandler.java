package server;

import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the article screens ask for: an article's detail and its page (for the articles of the
 * home page's lists too), the collect and like state
 * (toggled per user, with the counts), reading records and the history they make, the comments and
 * replies of an article, the user's collections and history a page at a time, and the PDF papers to annotate (their files and the saved field values).
 */
public class ArticleHandler {

    /** The article part of the seed ("article" in seed.json) and what the users do with it. */
    public static class Data {
        /** Articles as the app's Article reads them; clientContentId and divcol name one. */
        public List<Map<String, Object>> articles = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        /** PDF fields: id, name, and the title the file's page shows. */
        public List<Map<String, Object>> papers = new ArrayList<>();
        /** Per user: the clientContentIds collected, liked and read, oldest first. */
        public Map<String, Set<String>> collected = new HashMap<>();
        public Map<String, Set<String>> approved = new HashMap<>();
        public Map<String, Set<String>> history = new HashMap<>();
        public List<JsonObject> readTimes = new ArrayList<>();
        /** Saved PDF fields by id. */
        public Map<String, JsonObject> savedPdf = new HashMap<>();
    }

    public static class Comment {
        public String id;
        public String artid;
        public String divcol;
        public String userid;
        public String uname;
        public String headpic;
        public String content;
        public String location;
        public long createtime;
        /** The top-level comment a reply goes under; null for a top-level comment. */
        public String replyid;
        public String replyUname;
        public String replyUid;
    }

    private final State state;

    /**
     * homeArticles: the articles of the home page's lists, which open here too (the same maps, so
     * counts changed here show there).
     */
    public ArticleHandler(State state, List<Map<String, Object>> homeArticles) {
        this.state = state;
        if (state.article == null) {
            state.article = new Data();
        }
        data().articles.addAll(homeArticles);
    }

    public Data data() {
        return state.article;
    }

    public void addRoutes(Router router) {
        router.add("GET", "content/api/article/detail", this::detail);
        router.add("GET", "content/api/article/state", this::readState);
        router.add("POST", "background/api/article/collect", call -> toggle(call, data().collected, "collectNum"));
        router.add("POST", "background/api/article/approve", call -> toggle(call, data().approved, "approveNum"));
        router.add("POST", "content/api/article/readTime", this::readTime);
        router.add("POST", "content/api/article/readUsers", this::readUsers);
        router.add("GET", "content/api/article/comment/page", this::comments);
        router.add("POST", "content/api/article/comment/save", this::saveComment);
        router.add("GET", "content/api/article/collect/page", call -> userPage(call, data().collected));
        router.add("GET", "content/api/article/history/page", call -> userPage(call, data().history));
        router.add("POST", "content/api/pdf/save", this::savePdf);
        for (Map<String, Object> paper : data().papers) {
            router.add("GET", "content/api/pdf/" + paper.get("id") + ".pdf",
                    call -> new Router.Raw("application/pdf", pdf(String.valueOf(paper.get("title")))));
        }
    }

    /**
     * The article pages the app's web view loads (ArticleUrls' addresses): the title and the body
     * of the article the query names.
     */
    public void addPages(HttpServer server) {
        server.createContext("/NRpaisss/", this::page);
        server.createContext("/rmt-new/", this::page);
    }

    private synchronized Map<String, Object> find(String id, String divcol) {
        for (Map<String, Object> article : data().articles) {
            if (String.valueOf(article.get("clientContentId")).equals(id)
                    && (divcol == null || String.valueOf(article.get("divcol")).equals(divcol))) {
                return article;
            }
        }
        return null;
    }

    private static Set<String> of(Map<String, Set<String>> perUser, State.User user) {
        return perUser.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    /** The article with the signed-in user's collect and like state. */
    private synchronized Map<String, Object> forUser(Map<String, Object> article, State.User user) {
        Map<String, Object> copy = new LinkedHashMap<>(article);
        String key = String.valueOf(article.get("clientContentId"));
        copy.put("collected", user != null && of(data().collected, user).contains(key));
        copy.put("approved", user != null && of(data().approved, user).contains(key));
        return copy;
    }

    private Object detail(Call call) {
        Map<String, Object> article = find(call.query("id"), call.query("divcol"));
        return article == null ? Router.fail(404, "文章不存在") : Router.ok(forUser(article, call.user));
    }

    /** Counts a read (and puts it first in the user's history); answers the collect state. */
    private synchronized Object readState(Call call) {
        Map<String, Object> article = find(call.query("id"), call.query("divcol"));
        if (article == null) {
            return Router.fail(404, "文章不存在");
        }
        article.put("readedNum", number(article.get("readedNum")) + 1);
        if (call.user == null) {
            return Router.ok(false);
        }
        String key = String.valueOf(article.get("clientContentId"));
        Set<String> history = of(data().history, call.user);
        history.remove(key);
        history.add(key);
        return Router.ok(of(data().collected, call.user).contains(key));
    }

    /**
     * operate 0 collects (likes) the article for the user and counts it, 1 takes that back; 205
     * when it is already so.
     */
    private synchronized Object toggle(Call call, Map<String, Set<String>> perUser, String count) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Map<String, Object> article = find(call.query("id"), call.query("divcol"));
        if (article == null) {
            return Router.fail(404, "文章不存在");
        }
        String key = String.valueOf(article.get("clientContentId"));
        Set<String> keys = of(perUser, call.user);
        boolean undo = call.intQuery("operate", 0) == 1;
        if (undo ? !keys.remove(key) : !keys.add(key)) {
            return Router.fail(205, undo ? "未操作过" : "已操作过");
        }
        article.put(count, Math.max(0, number(article.get(count)) + (undo ? -1 : 1)));
        return Router.ok(null);
    }

    /** A record without an id is new and gets one; one with an id is the same record, ended. */
    private synchronized Object readTime(Call call) throws IOException {
        JsonObject record = call.json();
        if (!record.has("id") || record.get("id").isJsonNull()) {
            record.addProperty("id", String.valueOf(data().readTimes.size() + 1));
            data().readTimes.add(record);
        } else {
            for (JsonObject saved : data().readTimes) {
                if (saved.get("id").getAsString().equals(record.get("id").getAsString())) {
                    saved.add("endTime", record.get("endTime"));
                }
            }
        }
        return Router.ok(record);
    }

    /** The users who have the article in their history, and the others. */
    private synchronized Object readUsers(Call call) throws IOException {
        JsonObject param = call.json();
        String key = param.get("artId").getAsString();
        List<Map<String, Object>> read = new ArrayList<>();
        List<Map<String, Object>> unread = new ArrayList<>();
        for (State.User user : state.users) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("headPic", user.photo);
            entry.put("showName", user.name);
            entry.put("department", "");
            (of(data().history, user).contains(key) ? read : unread).add(entry);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("read", read);
        result.put("unread", unread);
        return Router.ok(result);
    }

    /** Top-level comments newest first, a page at a time, each with its replies oldest first. */
    private synchronized Object comments(Call call) {
        String id = call.query("id");
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Comment comment : data().comments) {
            if (comment.replyid == null && comment.artid.equals(id)) {
                Map<String, Object> root = commentJson(comment);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Comment reply : data().comments) {
                    if (comment.id.equals(reply.replyid)) {
                        children.add(commentJson(reply));
                    }
                }
                root.put("children", children);
                root.put("childrenCount", children.size());
                roots.add(0, root);
            }
        }
        return Router.ok(page(roots, call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    private static Map<String, Object> commentJson(Comment comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("divcol", comment.divcol);
        json.put("userid", comment.userid);
        json.put("uname", comment.uname);
        json.put("headpic", comment.headpic);
        json.put("content", comment.content);
        json.put("location", comment.location);
        json.put("createtime", comment.createtime);
        json.put("replyUname", comment.replyUname);
        return json;
    }

    /**
     * On the article artid names (and divcol, when given, as the detail finds it); a reply goes
     * under the top-level comment replyid names. An empty text is refused.
     */
    private synchronized Object saveComment(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject param = call.json();
        String content = param.has("content") ? param.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return Router.fail(400, "评论内容不能为空");
        }
        Map<String, Object> article = find(param.get("artid").getAsString(),
                param.has("divcol") && !param.get("divcol").isJsonNull() ? param.get("divcol").getAsString() : null);
        if (article == null) {
            return Router.fail(404, "文章不存在");
        }
        Comment comment = new Comment();
        comment.id = "c" + (data().comments.size() + 1);
        comment.artid = String.valueOf(article.get("clientContentId"));
        comment.divcol = (String) article.get("divcol");
        comment.userid = call.user.id;
        comment.uname = call.user.name;
        comment.headpic = call.user.photo;
        comment.content = content;
        comment.location = "";
        comment.createtime = System.currentTimeMillis();
        if (param.has("replyid") && !param.get("replyid").isJsonNull()) {
            comment.replyid = param.get("replyid").getAsString();
            comment.replyUname = param.get("replyUname").getAsString();
            comment.replyUid = param.get("replyUid").getAsString();
        }
        data().comments.add(comment);
        article.put("commentNum", number(article.get("commentNum")) + 1);
        return Router.ok(null);
    }

    /** The user's collected or read articles, newest first. */
    private synchronized Object userPage(Call call, Map<String, Set<String>> perUser) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        List<Map<String, Object>> articles = new ArrayList<>();
        for (String id : of(perUser, call.user)) {
            Map<String, Object> article = find(id, null);
            if (article != null) {
                articles.add(0, forUser(article, call.user));
            }
        }
        return Router.ok(page(articles, call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    private synchronized Object savePdf(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject pdf = call.json();
        data().savedPdf.put(pdf.get("id").getAsString(), pdf);
        return Router.ok(null);
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        result.put("total", all.size());
        return result;
    }

    private static long number(Object value) {
        return value instanceof Number number ? number.longValue() : 0;
    }

    /** A one-page PDF with the title on it. */
    static byte[] pdf(String title) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        try {
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(title));
            document.close();
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void page(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            Map<String, Object> article = find(query.get("id"), query.get("divcol"));
            String html = article == null ? "<html><body><p>文章不存在</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + article.get("title") + "</title></head><body><h1>"
                    + article.get("title") + "</h1>" + article.getOrDefault("content", "") + "</body></html>";
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(article == null ? 404 : 200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        }
    }
}
