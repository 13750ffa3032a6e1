/*
 * The server's tables, SMS codes, tokens, uploaded files and id counters live in static maps, and
 * load empties and refills all of them. load first replaces {base} and {dN} in the seed text.
 * Every top-level array then becomes a table of its rows, while the whole object stays in cfg.
 * Rows are Gson JsonObjects handled through small helpers. These compare values as strings and
 * turn missing or null values into an empty string or 0. New rows get the next id above both the
 * counter and the largest existing id. Callers share the lock on Store.class, which the
 * synchronized statics load, smsCode, order and markPaid also take.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the in-memory data of the small API server, seeded from seed.json.
 * Tables are lists of JSON rows with an int "id"; the rest of the seed (version, about, home...) is cfg.
 */
public class Store {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final Map<String, List<JsonObject>> db = new HashMap<>();
    public static final Map<String, String> sms = new HashMap<>();
    public static final Map<String, Integer> tokens = new HashMap<>();
    public static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, Integer> seq = new HashMap<>();
    public static JsonObject cfg = new JsonObject();
    static String base;

    /** Replaces all data by the seed; {base} becomes the server's URL and {dN} the date N days from today. */
    static synchronized void load(String url) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/apiserver/seed.json");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream i = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        Matcher m = Pattern.compile("\\{d(-?\\d+)}").matcher(b.toString("UTF-8").replace("{base}", url));
        StringBuffer s = new StringBuffer();
        while (m.find()) m.appendReplacement(s, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        m.appendTail(s);
        base = url;
        db.clear(); sms.clear(); tokens.clear(); files.clear(); seq.clear();
        cfg = JsonParser.parseString(s.toString()).getAsJsonObject();
        for (Entry<String, JsonElement> e : cfg.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
        }
    }

    /** The SMS code last sent to this phone and not used yet (sendSms prints it too). */
    public static synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /** The order with this out_trade_no, or null. */
    public static synchronized JsonObject order(String outTradeNo) {
        return first("orders", "out_trade_no", outTradeNo);
    }

    /**
     * For tests only (no HTTP call can do this): marks an order paid and applies it, extending the
     * users' membership of a fee order; a paid course package unlocks its courses.
     */
    public static synchronized boolean markPaid(String outTradeNo) {
        JsonObject o = order(outTradeNo);
        if (o == null) return false;
        if (n(o, "status") == 1) return true;
        o.addProperty("status", 1);
        o.addProperty("pay_time", now());
        if (s(o, "kind").equals("fee")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject(), u = get("users", s(it, "user_id"));
                if (u == null) continue;
                String end = plusMonths(s(u, "vip_etime"), n(o, "month"));
                it.addProperty("etime", end);
                u.addProperty("vip_etime", end);
            }
        } else {
            JsonObject meal = get("meals", s(o, "meal_id"));
            if (meal != null) meal.addProperty("sale_num", n(meal, "sale_num") + 1);
        }
        return true;
    }

    static List<JsonObject> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static JsonObject get(String table, Object id) {
        return first(table, "id", String.valueOf(id));
    }

    static JsonObject first(String table, String key, Object v) {
        for (JsonObject r : t(table)) if (s(r, key).equals(String.valueOf(v))) return r;
        return null;
    }

    static List<JsonObject> where(String table, String key, Object v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : t(table)) if (s(r, key).equals(String.valueOf(v))) l.add(r);
        return l;
    }

    static JsonObject add(String table, Object... kv) {
        int id = seq.getOrDefault(table, 0);
        for (JsonObject r : t(table)) id = Math.max(id, n(r, "id"));
        seq.put(table, ++id);
        JsonObject r = o(kv);
        r.addProperty("id", id);
        t(table).add(r);
        return r;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) && !src.get(k).isJsonNull() ? src.get(k) : G.toJsonTree(""));
        return o;
    }

    static JsonArray arr(List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(keys.length == 0 ? r : pick(r, keys));
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return LocalDateTime.now().format(F);
    }

    /** Epoch seconds of today's HH:mm. */
    static long epoch(String hm) {
        return LocalDate.now().atTime(LocalTime.parse(hm.trim())).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** months added to the later of now and the given expiry. */
    static String plusMonths(String from, int months) {
        LocalDateTime t = LocalDateTime.now();
        try {
            LocalDateTime f = LocalDateTime.parse(from, F);
            if (f.isAfter(t)) t = f;
        } catch (Exception ignored) {
        }
        return t.plusMonths(months).format(F);
    }

    static boolean expired(String vip) {
        try {
            return LocalDateTime.parse(vip, F).isBefore(LocalDateTime.now());
        } catch (Exception e) {
            return true;
        }
    }

    static String hex(int len) {
        StringBuilder b = new StringBuilder();
        while (b.length() < len) b.append(Integer.toHexString(RND.nextInt(16)));
        return b.toString();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
