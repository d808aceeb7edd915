// Stand-in for the app's news API server: serves answers computed from a data file
// (news-data.json) and placeholder images from the "images" folder next to it.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewsApiServer {
    record Page(String image, String pdf) {}
    record Edition(String id, String title, String categoryId, String date, String image, List<Page> pages) {}
    record Category(String id, String title, List<Edition> editions) {}
    record Data(JsonObject appInfo, List<Category> categories) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final File imagesDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private NewsApiServer(Data data, File imagesDir, HttpServer server) {
        this.data = data;
        this.imagesDir = imagesDir;
        this.server = server;
    }

    /** Reads dataFile once and serves it on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
    public static NewsApiServer start(File dataFile, int port) throws IOException {
        Data data;
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        File imagesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        NewsApiServer s = new NewsApiServer(data, imagesDir, http);
        http.createContext("/", s::handle);
        http.setExecutor(s.executor);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops at once; the port is free for a next start. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: NewsApiServer <news-data.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        NewsApiServer s = start(new File(args[0]), port);
        System.out.println("News API stand-in listening on http://127.0.0.1:" + s.port() + "/ (data: " + args[0] + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/categories")) {
                json(ex, categories(base));
            } else if (path.equals("/api/appinfo")) {
                Map<String, Object> m = answer(1, "");
                m.put("appInfo", data.appInfo());
                json(ex, m);
            } else if (path.equals("/api/categoryNews")) {
                json(ex, categoryNews(base, q.get("categoryId"), q.get("date")));
            } else if (path.equals("/api/categoryDetails")) {
                json(ex, categoryDetails(base, q.get("id")));
            } else if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> categories(String base) {
        List<Object> cats = new ArrayList<>();
        for (Category c : data.categories()) {
            Map<String, Edition> newest = new LinkedHashMap<>();
            for (Edition e : c.editions()) {
                Edition old = newest.get(e.categoryId());
                if (old == null || e.date().compareTo(old.date()) > 0) newest.put(e.categoryId(), e);
            }
            List<Object> subs = new ArrayList<>();
            for (Edition e : newest.values()) subs.add(subCategory(base, c, e));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id());
            m.put("title", c.title());
            m.put("subCategories", subs);
            cats.add(m);
        }
        Map<String, Object> m = answer(1, "");
        m.put("categories", cats);
        return m;
    }

    private Map<String, Object> categoryNews(String base, String categoryId, String date) {
        if (categoryId == null || categoryId.isEmpty()) return list(0, "categoryId is required", List.of());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Category c : data.categories()) {
            for (Edition e : c.editions()) {
                if ((categoryId.equals(e.categoryId()) || categoryId.equals(c.id()))
                        && (date == null || date.isEmpty() || date.equals(e.date()))) {
                    found.add(subCategory(base, c, e));
                }
            }
        }
        if (found.isEmpty()) return list(0, "No editions found", List.of());
        found.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date")).reversed());
        List<Object> news = new ArrayList<>(found);
        return list(1, "", news);
    }

    private Map<String, Object> categoryDetails(String base, String id) {
        for (Category c : data.categories()) {
            for (Edition e : c.editions()) {
                if (e.id().equals(id)) {
                    List<Object> pages = new ArrayList<>();
                    for (Page p : e.pages()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("bigImage", base + "/images/" + p.image());
                        m.put("smallImage", base + "/images/" + p.image());
                        m.put("pdf", base + "/" + p.pdf());
                        pages.add(m);
                    }
                    return pages.isEmpty() ? list(0, "No pages found", pages) : list(1, "", pages);
                }
            }
        }
        return list(0, "Edition not found", List.of());
    }

    private static Map<String, Object> subCategory(String base, Category c, Edition e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id());
        m.put("title", e.title());
        m.put("date", e.date());
        m.put("image", base + "/images/" + e.image());
        m.put("categoryId", e.categoryId());
        m.put("catId", c.id());
        m.put("catTitle", c.title());
        return m;
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File f = new File(imagesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
        }
    }

    private static Map<String, Object> answer(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> list(int status, String message, List<Object> newsList) {
        Map<String, Object> m = answer(status, message);
        m.put("newsList", newsList);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
