package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Files: upload (multipart part "file"), a page of files by filters, one file by id and divcol,
 * and the file itself at the url that upload hands back. An upload is ready at once (status 2);
 * its types is 1 for a picture, 2 for a video, 3 for anything else.
 */
public class FileHandler {

    private final State state;

    public FileHandler(State state) {
        this.state = state;
    }

    public void addRoutes(Router router) {
        router.add("POST", "upload/api/file/upload", this::upload);
        router.add("POST", "upload/api/file/list", this::list);
        router.add("GET", "upload/api/feign/one", this::one);
        router.add("GET", "upload/api/file/get", this::get);
    }

    private Object upload(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Call.Part part = call.multipart().get("file");
        if (part == null) {
            return Router.fail(400, "没有文件");
        }
        State.StoredFile file = new State.StoredFile();
        file.name = part.filename();
        file.bytes = part.bytes();
        file.userId = call.user.id;
        file.liveType = call.intQuery("liveType", 0);
        file.shows = call.intQuery("shows", 0);
        String type = URLConnection.guessContentTypeFromName(String.valueOf(file.name));
        file.types = type == null ? 3 : type.startsWith("image/") ? 1 : type.startsWith("video/") ? 2 : 3;
        file.mcover = call.query("cover");
        file.status = 2;
        file.divcol = YearMonth.now().toString().replace("-", "");
        synchronized (state) {
            file.id = String.valueOf(state.files.size() + 1);
            file.url = call.apiRoot() + "upload/api/file/get?id=" + file.id;
            state.files.add(file);
        }
        return Router.ok(fileJson(file));
    }

    /** Filters userId, shows, status and liveType, and types when given; newest first. */
    private Object list(Call call) throws IOException {
        JsonObject param = call.json();
        String userId = text(param.get("userId"));
        int pageNum = Math.max(1, param.get("pageNum").getAsInt());
        int pageSize = param.get("pageSize").getAsInt();
        List<Object> found = new ArrayList<>();
        synchronized (state) {
            for (int i = state.files.size() - 1; i >= 0; i--) {
                State.StoredFile file = state.files.get(i);
                if ((userId == null || userId.equals(file.userId))
                        && file.shows == param.get("shows").getAsInt()
                        && file.status == param.get("status").getAsInt()
                        && file.liveType == param.get("liveType").getAsInt()
                        && (!param.has("types") || file.types == param.get("types").getAsInt())) {
                    found.add(fileJson(file));
                }
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize)));
        page.put("total", found.size());
        return Router.ok(page);
    }

    private Object one(Call call) {
        State.StoredFile file = find(call.query("id"));
        if (file == null || !file.divcol.equals(call.query("divcol"))) {
            return Router.fail(404, "文件不存在");
        }
        return Router.ok(fileJson(file));
    }

    private Object get(Call call) {
        State.StoredFile file = find(call.query("id"));
        if (file == null) {
            return Router.fail(404, "文件不存在");
        }
        String type = URLConnection.guessContentTypeFromName(file.name);
        return new Router.Raw(type == null ? "application/octet-stream" : type, file.bytes);
    }

    private State.StoredFile find(String id) {
        synchronized (state) {
            for (State.StoredFile file : state.files) {
                if (file.id.equals(id)) {
                    return file;
                }
            }
        }
        return null;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** A file as the app reads it (bdfiles' Files and FileItem). */
    private static Map<String, Object> fileJson(State.StoredFile file) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", file.id);
        json.put("divcol", file.divcol);
        json.put("status", file.status);
        json.put("url", file.url);
        json.put("mcover", file.mcover);
        json.put("name", file.name);
        json.put("types", file.types);
        return json;
    }
}
