// Stand-in for the app's admin backend and movie API: one small HTTP server (JDK com.sun.net.httpserver + Gson)
// serving the endpoints the app calls from the data file stubs/backend/data.json; it filters, sorts, searches and
// pages for real, keeps comments, messages and favorites in memory, and serves placeholder images, videos and the
// new-version package. Not part of the app; a test-scope source root of the Maven build.
package com.application.zonacinematime.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Addresses: admin API under {@link #adminUrl()}, movie API under {@link #movieUrl()}, files at the host root
 * (/json/apps_zona_new.json, /images/*, /video/*.mp4, /files/*). Repeated slashes in a path are collapsed.
 * The data is read from the class path resource "/backend-data.json" if there is one, else from the file
 * stubs/backend/data.json relative to the working directory.
 */
public final class StandInBackend {

    private static final int PAGE_SIZE = 4;
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DECADE = Pattern.compile("year-(\\d{2}|\\d{4})s"), YEAR = Pattern.compile("year-(\\d{4})");

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final List<JsonObject> films = new ArrayList<>(), serials = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>(), messages = new ArrayList<>();
    private final Map<String, Map<Integer, JsonObject>> favorites = new HashMap<>();   // user id -> film id -> item
    private final Set<String> videoIds = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();                          // generated file cache
    private int lastCommentId, lastMessageId;

    private StandInBackend(int port) throws IOException {
        data = new JsonParser().parse(readData()).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("films")) films.add(catalogued(e.getAsJsonObject(), false));
        for (JsonElement e : data.getAsJsonArray("serials")) serials.add(catalogued(e.getAsJsonObject(), true));
        for (JsonElement e : data.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
        for (JsonObject c : comments) lastCommentId = Math.max(lastCommentId, Integer.parseInt(str(c, "comment_id")));
        for (JsonObject m : messages) lastMessageId = Math.max(lastMessageId, Integer.parseInt(str(m, "message_id")));
        System.setProperty("java.awt.headless", "true");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on the given port, 0 for a free one. */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String adminUrl() {
        return root() + "admin/";
    }

    public String movieUrl() {
        return root() + "movie/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on port " + b.port());
        System.out.println("  admin API: " + b.adminUrl() + "   (run the app with -DadminUrl=" + b.adminUrl() + ")");
        System.out.println("  movie API: " + b.movieUrl());
    }

    private String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static String readData() throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        java.nio.file.Path file = Paths.get("stubs/backend/data.json");
        if (!Files.exists(file)) throw new IOException("no class path resource /backend-data.json and no " + file.toAbsolutePath());
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private JsonObject catalogued(JsonObject f, boolean serial) {
        f.addProperty("serial", serial);
        videoIds.add(str(f, "mobi_link_id"));
        if (serial) for (JsonElement s : f.getAsJsonArray("seasons"))
            for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) videoIds.add(str(ep.getAsJsonObject(), "mobi_link_id"));
        return f;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // The request target as sent: java.net.URI would read "//admin//api/..." as authority "admin".
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> params = parseForm(q < 0 ? null : target.substring(q + 1));
            params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (this) {
                reply = route(path, params);
            }
        } catch (RuntimeException e) {
            reply = json(500, obj("status", "failed", "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        ex.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Reply route(String path, Map<String, String> p) {
        List<String> s = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) s.add(decode(part.replace("+", "%2B")));
        int n = s.size();
        String first = n > 0 ? s.get(0) : "", last = n > 0 ? s.get(n - 1) : "";
        if (path.equals("/json/apps_zona_new.json")) return apps();
        if (first.equals("admin") && n == 3 && s.get(1).equals("api")) return admin(s.get(2), p);
        if (first.equals("admin") && n == 4 && s.get(1).equals("upload")) return png(last);
        if (first.equals("movie")) return movie(s.subList(1, n), p);
        if (first.equals("images") && n == 2) return png(last);
        if (first.equals("video") && n == 2) return mp4(last);
        if (first.equals("files") && n == 2 && last.equals(str(data.getAsJsonObject("settings"), "new_version_file")))
            return new Reply(200, "application/vnd.android.package-archive", file("apk:" + last, this::apk));
        return notFound("Нет такого адреса: " + path);
    }

    // ---------------------------------------------------------------- admin API

    private Reply admin(String name, Map<String, String> p) {
        String userId = p.getOrDefault("user_id", "");
        switch (name) {
            case "get_settings_app": {
                JsonObject s = data.getAsJsonObject("settings").deepCopy();
                String apk = s.remove("new_version_file").getAsString();
                s.addProperty("base_url_api", movieUrl());
                s.addProperty("two_url_api", movieUrl());
                s.addProperty("link_new_version", root() + "files/" + apk);
                return json(200, obj("status", "ok", "settings", s));
            }
            case "get_privacy_policy":
                return json(200, obj("privacy_policy", data.get("privacy_policy")));
            case "get_category_index":
                return json(200, obj("status", "ok", "categories", data.get("categories")));
            case "get_comments":
                return comments(c -> str(c, "nid").equals(p.get("id")), true);
            case "get_comment":
                return comments(c -> str(c, "comment_id").equals(p.get("comment_id")), false);
            case "post_comment": {
                boolean ok = user(userId) != null && !blank(p.get("content")) && !blank(p.get("nid"));
                if (ok) comments.add(obj("comment_id", String.valueOf(++lastCommentId), "nid", p.get("nid"), "user_id", userId,
                        "content", p.get("content"), "date_time", dateOr(p.get("date_time")), "name_rus", p.get("name_rus")));
                return value(ok, "Комментарий добавлен", "Комментарий не добавлен");
            }
            case "update_comment": {
                JsonObject c = find(comments, "comment_id", p.get("comment_id"));
                boolean ok = c != null && !blank(p.get("content"));
                if (ok) {
                    c.addProperty("content", p.get("content"));
                    c.addProperty("date_time", dateOr(p.get("date_time")));
                }
                return value(ok, "Комментарий изменён", "Комментарий не найден");
            }
            case "delete_comment":
                return value(comments.remove(find(comments, "comment_id", p.get("comment_id"))), "Комментарий удалён", "Комментарий не найден");
            case "get_messages_new": {
                JsonArray list = new JsonArray();
                for (JsonObject m : messages) if (str(m, "user_id").equals(userId)) list.add(message(m));
                return json(200, obj("status", "ok", "count", list.size(), "messages", list));
            }
            case "post_message_new": {
                boolean ok = user(userId) != null && !blank(p.get("message"));
                if (ok) messages.add(obj("message_id", String.valueOf(++lastMessageId), "user_id", userId,
                        "message_text", p.get("message"), "date_time", dateOr(p.get("date_time")), "role", "user"));
                return value(ok, "Сообщение отправлено", "Сообщение не отправлено");
            }
            case "update_message_new": {
                JsonObject m = find(messages, "message_id", p.get("message_id"));
                boolean ok = m != null && !blank(p.get("message"));
                if (ok) {
                    m.addProperty("message_text", p.get("message"));
                    m.addProperty("date_time", dateOr(p.get("date_time")));
                }
                return value(ok, "Сообщение изменено", "Сообщение не найдено");
            }
            case "delete_message_new":
                return value(messages.remove(find(messages, "message_id", p.get("message_id"))), "Сообщение удалено", "Сообщение не найдено");
            case "get_favorites_films": {
                List<JsonObject> list = new ArrayList<>(favorites.getOrDefault(userId, new LinkedHashMap<>()).values());
                Collections.reverse(list);   // newest first
                JsonArray items = new JsonArray();
                list.forEach(items::add);
                return json(200, obj("items", items, "pagination", obj("total_pages", 1)));
            }
            case "add_favorite": {
                int id = intOr(p.get("id"), -1);
                boolean ok = user(userId) != null && id >= 0;
                if (ok) favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>()).putIfAbsent(id, obj("id", id,
                        "name_rus", p.get("name_rus"), "mobi_link_id", p.get("mobi_link_id"), "name_id", p.get("name_id"),
                        "year", p.get("year"), "serial", find(serials, "id", String.valueOf(id)) != null, "cover", p.get("cover")));
                return value(ok, "Добавлено в избранное", "Не удалось добавить в избранное");
            }
            case "del_favorite": {
                Map<Integer, JsonObject> fav = favorites.get(userId);
                return value(fav != null && fav.remove(intOr(p.get("id"), -1)) != null, "Удалено из избранного", "Нет в избранном");
            }
            case "check_favorite": {
                Map<Integer, JsonObject> fav = favorites.get(userId);
                return value(fav != null && fav.containsKey(intOr(p.get("id"), -1)), "В избранном", "Нет в избранном");
            }
            case "user_login": {
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (str(u, "email").equalsIgnoreCase(p.getOrDefault("email", "")) && str(u, "password").equals(p.get("password")))
                        return json(200, profile(u));
                }
                return json(200, obj("status", "failed", "message", "Неверный email или пароль"));
            }
            case "get_user_profile": {
                JsonObject u = user(p.getOrDefault("id", ""));
                return json(200, u != null ? profile(u) : obj("status", "failed", "message", "Пользователь не найден"));
            }
            default:
                return notFound("Нет такого метода: " + name);
        }
    }

    /** The comments that match, newest first; status "failed" for none only when emptyIsOk is false (one asked by id). */
    private Reply comments(Predicate<JsonObject> which, boolean emptyIsOk) {
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (!which.test(c)) continue;
            JsonObject u = user(str(c, "user_id"));
            list.add(obj("comment_id", str(c, "comment_id"), "user_id", str(c, "user_id"), "name", u != null ? str(u, "name") : "Гость",
                    "image", u != null ? str(u, "avatar") : null, "content", str(c, "content"), "date_time", str(c, "date_time")));
        }
        return json(200, obj("status", emptyIsOk || list.size() > 0 ? "ok" : "failed", "count", list.size(), "comments", list));
    }

    private JsonObject message(JsonObject m) {
        boolean admin = str(m, "role").equals("admin");
        JsonObject who = admin ? data.getAsJsonObject("admin") : user(str(m, "user_id"));
        return obj("message_id", str(m, "message_id"), "name", who != null ? str(who, "name") : "", "user_id", str(m, "user_id"),
                "date_time", str(m, "date_time"), "message_text", str(m, "message_text"), "role", str(m, "role"),
                "image", who != null ? str(who, "avatar") : null);
    }

    private JsonObject user(String id) {
        return find(data.getAsJsonArray("users"), "id", id);
    }

    private static JsonObject profile(JsonObject u) {
        return obj("status", "ok", "user_id", str(u, "id"), "name", str(u, "name"), "email", str(u, "email"));
    }

    private Reply apps() {
        JsonArray apps = data.getAsJsonArray("apps").deepCopy();
        for (JsonElement a : apps) a.getAsJsonObject().addProperty("iconapp", image(str(a.getAsJsonObject(), "iconapp")));
        return json(200, obj("apps", apps));
    }

    // ---------------------------------------------------------------- movie API

    private Reply movie(List<String> s, Map<String, String> p) {
        int n = s.size();
        String kind = n > 0 ? s.get(0) : "";
        List<JsonObject> src = kind.equals("movies") ? films : kind.equals("tvseries") ? serials : null;
        if (src != null) {
            if (n == 1) return page(src, p);
            if (s.get(1).equals("filter") && (n == 3 || n == 7)) return page(filter(src, s.subList(2, n)), p);
            JsonObject f = find(src, "name_id", s.get(1));
            if (f == null) return notFound("Нет такого " + (src == films ? "фильма" : "сериала") + ": " + s.get(1));
            if (n == 2) return json(200, details(f));
            if (n == 4 && src == serials && s.get(2).equals("season")) return season(f, intOr(s.get(3), -1));
        } else if (kind.equals("search") && n == 2) {
            String word = s.get(1).toLowerCase(Locale.ROOT);
            List<JsonObject> all = new ArrayList<>(films);
            all.addAll(serials);
            return page(all.stream().filter(f -> str(f, "name_rus").toLowerCase(Locale.ROOT).contains(word)
                    || str(f, "name_original").toLowerCase(Locale.ROOT).contains(word)).collect(Collectors.toList()), p);
        } else if (kind.equals("video") && n == 2) {
            String id = s.get(1);
            if (!videoIds.contains(id)) return notFound("Нет такого видео: " + id);
            return json(200, obj("url", root() + "video/" + id + "-hd.mp4", "lqUrl", root() + "video/" + id + "-lq.mp4"));
        }
        return notFound("Нет такого адреса: /movie/" + String.join("/", s));
    }

    /** keys: genre [, year, geo, rating, sort]; "0" means any. */
    private static List<JsonObject> filter(List<JsonObject> src, List<String> keys) {
        String genre = keys.get(0), year = at(keys, 1), geo = at(keys, 2), rating = at(keys, 3), sort = at(keys, 4);
        List<JsonObject> out = src.stream()
                .filter(f -> genre.equals("0") || hasKey(f, "genres", genre))
                .filter(f -> geo.equals("0") || hasKey(f, "countries", geo))
                .filter(f -> yearMatches(intOr(str(f, "year"), 0), year))
                .filter(f -> rating.equals("0") || rating(f) >= Double.parseDouble(rating.replace("rating-", "")))
                .collect(Collectors.toList());
        if (sort.equals("sort-date")) out.sort(Comparator.comparingInt((JsonObject f) -> intOr(str(f, "year"), 0)).reversed());
        if (sort.equals("sort-rating")) out.sort(Comparator.comparingDouble(StandInBackend::rating).reversed());
        return out;
    }

    private static String at(List<String> keys, int i) {
        return i < keys.size() ? keys.get(i) : "0";
    }

    private static boolean yearMatches(int y, String key) {
        if (key.equals("0")) return true;
        if (key.equals("year-old")) return y < 1940;
        Matcher m = DECADE.matcher(key);
        if (m.matches()) {
            int from = Integer.parseInt(m.group(1)) + (m.group(1).length() == 2 ? 1900 : 0);
            return y >= from && y < from + 10;
        }
        m = YEAR.matcher(key);
        return m.matches() && y == Integer.parseInt(m.group(1));
    }

    private static boolean hasKey(JsonObject f, String list, String key) {
        for (JsonElement e : f.getAsJsonArray(list)) if (str(e.getAsJsonObject(), "key").equals(key)) return true;
        return false;
    }

    private static double rating(JsonObject f) {
        return f.getAsJsonObject("ratings").get("rating").getAsDouble();
    }

    private Reply page(List<JsonObject> list, Map<String, String> p) {
        int page = Math.max(1, intOr(p.get("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject f = list.get(i);
            items.add(obj("id", f.get("id").getAsInt(), "name_rus", str(f, "name_rus"), "mobi_link_id", str(f, "mobi_link_id"),
                    "name_id", str(f, "name_id"), "year", str(f, "year"), "serial", f.get("serial").getAsBoolean(), "cover", image(str(f, "cover"))));
        }
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return json(200, obj("items", items, "pagination", obj("total_pages", pages)));
    }

    private JsonObject details(JsonObject f) {
        JsonArray actors = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("actors"))
            actors.add(obj("name", str(e.getAsJsonObject(), "name"), "cover", image(str(e.getAsJsonObject(), "cover"))));
        JsonObject d = obj("id", f.get("id").getAsInt(), "name_rus", str(f, "name_rus"), "name_original", str(f, "name_original"),
                "name_id", str(f, "name_id"), "year", str(f, "year"), "description", str(f, "description"),
                "ratings", f.get("ratings"), "countries", names(f, "countries"), "genres", names(f, "genres"),
                "runtime", obj("convert", str(f, "runtime")), "backdrops", obj("image_1280", image(str(f, "backdrop"))),
                "persons", obj("actors", actors), "trailer", obj("url", root() + "video/" + str(f, "mobi_link_id") + "-lq.mp4"));
        if (f.get("serial").getAsBoolean()) d.addProperty("seasons_count", f.getAsJsonArray("seasons").size());
        return d;
    }

    private static JsonArray names(JsonObject f, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : f.getAsJsonArray(list)) out.add(obj("name", str(e.getAsJsonObject(), "name")));
        return out;
    }

    private Reply season(JsonObject serial, int number) {
        JsonObject season = find(serial.getAsJsonArray("seasons"), "number", String.valueOf(number));
        if (season == null) return notFound("Нет сезона " + number + " у сериала " + str(serial, "name_id"));
        JsonArray items = new JsonArray();
        JsonObject images = new JsonObject();
        JsonArray episodes = season.getAsJsonArray("episodes");
        for (int k = 1; k <= episodes.size(); k++) {
            JsonObject ep = episodes.get(k - 1).getAsJsonObject();
            String key = String.format(Locale.ROOT, "s%02de%02d", number, k);
            items.add(obj("season", number, "episode", k, "title", str(ep, "title"), "mobi_link_id", str(ep, "mobi_link_id"), "episode_key", key));
            images.addProperty(String.valueOf(k), image(str(serial, "name_id") + "-" + key + ".png"));
        }
        return json(200, obj("season_number", number, "episodes", obj("items", items), "images", images));
    }

    // ---------------------------------------------------------------- files

    private String image(String fileName) {
        return fileName == null || fileName.isEmpty() ? null : root() + "images/" + fileName;
    }

    private byte[] file(String key, Supplier<byte[]> make) {
        return files.computeIfAbsent(key, k -> make.get());
    }

    /** A 64x64 PNG in a colour taken from the name's hash, any name. */
    private Reply png(String name) {
        return new Reply(200, "image/png", file("png:" + name, () -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(name.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }));
    }

    /** /video/ID-hd.mp4 (400 KB) or /video/ID-lq.mp4 (200 KB) for a known ID: an MP4 "ftyp" box, then a "free" box of filler. */
    private Reply mp4(String name) {
        Matcher m = Pattern.compile("(.+)-(hd|lq)\\.mp4").matcher(name);
        if (!m.matches() || !videoIds.contains(m.group(1))) return notFound("Нет такого видео: " + name);
        int size = m.group(2).equals("hd") ? 400 * 1024 : 200 * 1024;
        return new Reply(200, "video/mp4", file("mp4:" + size, () -> {
            ByteBuffer b = ByteBuffer.allocate(size);
            b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
            b.putInt(size - 24).put("free".getBytes(StandardCharsets.US_ASCII));
            while (b.hasRemaining()) b.put((byte) (b.position() * 31));
            return b.array();
        }));
    }

    /** The new-version package: a zip holding a placeholder manifest entry. */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("stand-in package of com.application.zonacinematime, version 2".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String message) {
        return json(404, obj("status", "failed", "message", message));
    }

    private static Reply value(boolean ok, String okMessage, String failMessage) {
        return json(200, obj("value", ok ? "1" : "0", "message", ok ? okMessage : failMessage));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) if (value != null && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String dateOr(String s) {
        return blank(s) ? LocalDateTime.now().format(DATE) : s;
    }
}
