package com.quanorex.mcg.server;

import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's server (API.BASE_URL), which can't be had here: a small HTTP server on
 * 127.0.0.1 that speaks the app's protocol. Categories, chords, chord names, lessons and images
 * come from the data files in stubs/server/data; users, favorites and uploaded photos live in
 * memory for the life of one server. Requests are handled one at a time on the server's thread.
 */
public class ServerStub {
    private final HttpServer server;
    private final File dir;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> favorites = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int lastUserId, lastFavoId;

    private ServerStub(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                route(ex, ex.getRequestURI().getPath());
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a server on a free port, reading its data from stubs/server/data under the working directory. */
    public static ServerStub start() throws IOException {
        ServerStub s = new ServerStub(new File("stubs/server/data"));
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange ex, String path) throws Exception {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/api/uploads/")) {
            file(ex, new File(dir, "uploads/" + last), "image/png");
        } else if (path.startsWith("/api/user_photo/") && photos.containsKey(last)) {
            send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(last), "image/jpeg"), photos.get(last));
        } else if (path.startsWith("/api/basic_guitar/lesson/number/")) {
            file(ex, new File(dir, "lesson" + last + ".html"), "text/html; charset=utf-8");
        } else if (path.equals("/api/v1/category/lists")) {
            reply(ex, 1, "Success", new JSONArray(where(rows("categories.json"), "cat_active", "1")));
        } else if (path.startsWith("/api/v1/chord/list/")) {
            reply(ex, 1, "Success", page(where(rows("chords.json"), "cat_ref_id", seg(path, "cat_id")),
                    seg(path, "offset"), seg(path, "limit")));
        } else if (path.startsWith("/api/v1/chord/chordname/")) {
            reply(ex, 1, "Success", page(where(rows("chord_names.json"), null, null), seg(path, "offset"), seg(path, "limit")));
        } else if (path.equals("/api/v1/users/register/")) {
            register(ex, new JSONObject(new String(ex.getRequestBody().readAllBytes(), UTF_8))
                    .getJSONArray("data").getJSONObject(0));
        } else if (path.equals("/api/v1/users/login/")) {
            Map<String, byte[]> f = fields(ex);
            JSONObject u = find(users, "user_email", text(f, "email"));
            if (u == null) {
                reply(ex, 0, "Email not found", new JSONArray());
            } else if (!u.getString("pass").equals(text(f, "pass"))) {
                reply(ex, 0, "Wrong password", new JSONArray());
            } else {
                reply(ex, 1, "Login success", userRow(u));
            }
        } else if (path.equals("/api/v1/users/logout/")) {
            JSONObject u = find(users, "user_id", text(fields(ex), "user_id"));
            reply(ex, u == null ? 0 : 1, u == null ? "User not found" : "Logout success",
                    u == null ? new JSONArray() : userRow(u));
        } else if (path.equals("/api/v1/users/update/")) {
            Map<String, byte[]> f = fields(ex);
            JSONObject u = find(users, "user_id", text(f, "user_id"));
            if (u == null) {
                reply(ex, 0, "User not found", new JSONArray());
            } else {
                String name = text(f, "user_img_url");
                photos.put(name, f.get("photo"));
                u.put("user_img_url", name);
                reply(ex, 1, "Updated", userRow(u));
            }
        } else if (path.startsWith("/api/v1/users/addfavo/")) {
            Map<String, byte[]> f = fields(ex);
            JSONObject favo = new JSONObject().put("favo_id", ++lastFavoId).put("cat_ref_id", text(f, "cat_id"))
                    .put("user_ref_id", Integer.parseInt(text(f, "user_id")))
                    .put("chord_img_url", text(f, "chord_img_url"));
            favorites.add(favo);
            reply(ex, 1, "Saved", new JSONArray().put(favo));
        } else if (path.startsWith("/api/v1/users/getfavo/")) {
            reply(ex, 1, "Success", page(where(new JSONArray(favorites), "user_ref_id", seg(path, "user_id")),
                    seg(path, "offset"), seg(path, "limit")));
        } else if (path.startsWith("/api/v1/users/removefavo/favo_id/")) {
            String id = new String(EncryptDecrypt.getConstant().decrypt(last), UTF_8).trim();
            boolean removed = favorites.remove(find(favorites, "favo_id", id));
            reply(ex, removed ? 1 : 0, removed ? "Removed" : "Favorite not found", new JSONArray());
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    /** Registers a user; a row with user_type 0 comes from Facebook and has no password. */
    private void register(HttpExchange ex, JSONObject in) throws Exception {
        boolean facebook = in.optInt("user_type", 1) == 0;
        JSONObject u = find(users, "user_email", in.getString("user_email"));
        if (u != null) {
            reply(ex, facebook ? 6 : 0, facebook ? "Welcome back" : "Email already registered",
                    facebook ? userRow(u) : new JSONArray());
            return;
        }
        u = new JSONObject().put("user_id", ++lastUserId).put("user_email", in.getString("user_email"))
                .put("user_firstname", in.optString("user_firstname")).put("user_lastname", in.optString("user_lastname"))
                .put("user_img_url", "").put("pass", in.optString("user_password"));
        users.add(u);
        reply(ex, 1, "Register success", userRow(u));
    }

    private JSONArray userRow(JSONObject u) throws Exception {
        JSONObject row = new JSONObject();
        for (String k : new String[] {"user_id", "user_email", "user_firstname", "user_lastname", "user_img_url"}) {
            row.put(k, u.get(k));
        }
        row.put("user_name", u.getString("user_firstname") + " " + u.getString("user_lastname"));
        return new JSONArray().put(row);
    }

    /** The value that follows the segment named key in a path such as .../limit/10/offset/0/... */
    private static String seg(String path, String key) {
        Matcher m = Pattern.compile("/" + key + "/([^/]*)").matcher(path);
        return m.find() ? m.group(1) : "";
    }

    private JSONArray rows(String name) throws Exception {
        return new JSONObject(Files.readString(new File(dir, name).toPath())).getJSONArray("rows");
    }

    /** Rows whose key equals value (emails compared without case); all rows when key is null. */
    private static List<JSONObject> where(JSONArray a, String key, String value) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            if (key == null || a.getJSONObject(i).getString(key).equalsIgnoreCase(value)) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) throws Exception {
        List<JSONObject> found = where(new JSONArray(list), key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Rows offset .. offset + limit - 1 of the list. */
    private static JSONArray page(List<JSONObject> list, String offset, String limit) {
        int from = Math.min(Integer.parseInt(offset), list.size());
        return new JSONArray(list.subList(from, Math.min(list.size(), from + Integer.parseInt(limit))));
    }

    /** Form fields of a url-encoded or multipart body; multipart values keep their raw bytes. */
    private static Map<String, byte[]> fields(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, byte[]> f = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head > 0 && m.find() && m.start() < head) {
                    f.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    f.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8).getBytes(UTF_8));
                }
            }
        }
        return f;
    }

    private static String text(Map<String, byte[]> f, String key) {
        return f.containsKey(key) ? new String(f.get(key), UTF_8) : "";
    }

    private static void reply(HttpExchange ex, int code, String message, JSONArray data) throws Exception {
        JSONObject status = new JSONObject().put("code", code).put("message", message);
        JSONObject body = new JSONObject().put("response", new JSONObject().put("status", status).put("data", data));
        send(ex, 200, "application/json", body.toString().getBytes(UTF_8));
    }

    private static void file(HttpExchange ex, File f, String type) throws IOException {
        if (f.isFile()) {
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
