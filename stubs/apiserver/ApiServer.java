/*
 * Each request's path is URL-decoded and stripped of leading slashes. A path that Routes.route
 * knows gets its JSON from Routes.call, with the query and body fields merged by form. An
 * unmatched PUT is stored in Store.files under that path. Any other request is served, in this
 * order, from Store.files, from a generated placeholder under file/, from the news page, or else
 * gets a 404 JSON body. Any exception gives a 500 with its text. start reseeds Store before the
 * server takes requests, so a restart drops all uploads and data.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a small working HTTP server on 127.0.0.1 that
 * answers the app's API calls (Routes), takes the OSS PutObject uploads of UploadHelper and serves
 * them back at the same path, and serves generated placeholder files (file/...) and news pages.
 * Start: java -cp gson.jar:classes -Dapi.port=8080 apiserver.ApiServer
 */
public class ApiServer {
    static HttpServer server;

    /** Starts on port (0 = a free one) with freshly seeded data; returns the base URL, ending with "/". */
    public static synchronized String start(int port) {
        try {
            stop();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            Store.load(base);
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] a) {
        String base = start(Integer.getInteger("api.port", 8080));
        System.out.println("[apiserver] listening at " + base + "  (app: -Dbabyhome.api=" + base
                + " -Dbabyhome.oss=" + base.substring(0, base.length() - 1) + ")");
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String path = URLDecoder.decode(x.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
            String query = x.getRequestURI().getRawQuery(), method = x.getRequestMethod();
            byte[] body = read(x.getRequestBody());
            Routes.H h = Routes.route(path);
            if (h != null) {
                String json = Routes.call(h, form(query, body, x.getRequestHeaders().getFirst("Content-Type")));
                send(x, 200, "application/json; charset=utf-8", Store.bytes(json));
            } else if (method.equals("PUT")) {
                synchronized (Store.class) {
                    Store.files.put(path, body);
                }
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
                x.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
                x.getResponseHeaders().add("x-oss-request-id", Store.hex(24).toUpperCase());
                send(x, 200, "application/xml", new byte[0]);
            } else {
                byte[] f;
                synchronized (Store.class) {
                    f = Store.files.get(path);
                }
                if (f != null) send(x, 200, type(path), f);
                else if (path.startsWith("file/")) send(x, 200, type(path), placeholder(path));
                else if (path.equals("news")) send(x, 200, "text/html; charset=utf-8", Store.bytes(newsPage(form(query, body, null))));
                else send(x, 404, "application/json; charset=utf-8", Store.bytes("{\"code\":0,\"msg\":\"not found\"}"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", Store.bytes(String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean none = b.length == 0 || x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, none ? -1 : b.length);
        if (!none) x.getResponseBody().write(b);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Fields of the query string and of a url-encoded or multipart body, in their order. */
    static Map<String, List<String>> form(String query, byte[] body, String ctype) throws IOException {
        Map<String, List<String>> f = new LinkedHashMap<>();
        urlForm(query, f);
        if (ctype != null && ctype.startsWith("multipart/")) {
            String s = new String(body, StandardCharsets.ISO_8859_1), boundary = ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4).replaceFirst("\r\n$", "");
                f.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else urlForm(new String(body, StandardCharsets.UTF_8), f);
        return f;
    }

    static void urlForm(String s, Map<String, List<String>> f) throws IOException {
        if (s == null) return;
        for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8");
            f.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")) return p.endsWith(".png") ? "image/png" : "image/jpeg";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        return "application/octet-stream";
    }

    /** A generated file for a seed URL: a one-colour picture for images, a short text otherwise. */
    static byte[] placeholder(String path) throws IOException {
        if (!type(path).startsWith("image/")) return Store.bytes("placeholder " + path + "\n");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.95f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, path.toLowerCase().endsWith(".png") ? "png" : "jpg", b);
        return b.toByteArray();
    }

    /** The web page of a news item (home banners and marquee topics link here), or the news list. */
    static String newsPage(Map<String, List<String>> q) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>园所新闻</title></head><body>");
        synchronized (Store.class) {
            List<String> id = q.get("id");
            JsonObject n = id == null ? null : Store.get("news", id.get(0));
            if (n != null) b.append("<h3>").append(Store.s(n, "title")).append("</h3><p>").append(Store.s(n, "time")).append("</p>").append(Store.s(n, "content"));
            else for (JsonObject x : Store.t("news"))
                b.append("<p><a href=\"news?id=").append(Store.s(x, "id")).append("\">").append(Store.s(x, "title")).append("</a></p>");
        }
        return b.append("</body></html>").toString();
    }
}
