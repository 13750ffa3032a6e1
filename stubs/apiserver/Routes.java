package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import static apiserver.Store.*;

/**
 * Stand-in for the app's backend: the 80 calls of conn/Conn.java, each a form POST answered with
 * {code, msg, data} from what the Store holds (code 1 = success, else code 0 and msg).
 */
class Routes {
    interface H { Object run(Req r); }

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    static class Req {
        final Map<String, List<String>> f;
        String msg = "操作成功";

        Req(Map<String, List<String>> f) { this.f = f; }

        String s(String k) {
            List<String> v = f.get(k);
            String x = v == null || v.isEmpty() ? "" : v.get(0).trim();
            return x.equals("null") ? "" : x;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Numbers of a joined list such as "1,2" or "[1, 2]". */
        List<String> ids(String k) {
            List<String> l = new ArrayList<>();
            for (String x : s(k).split("[^0-9]+")) if (!x.isEmpty()) l.add(x);
            return l;
        }

        /** Values of a list sent as k, k[], k[n] or kn (or joined by commas), without the "1" placeholder. */
        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            Pattern p = Pattern.compile(Pattern.quote(k) + "(\\[\\d*])?\\d*");
            for (Map.Entry<String, List<String>> e : f.entrySet())
                if (p.matcher(e.getKey()).matches())
                    for (String v : e.getValue())
                        for (String x : v.split("[,\\s]+")) if (!x.isEmpty() && !x.equals("1") && !x.equals("null")) l.add(x);
            return l;
        }

        JsonObject userOrNull() {
            Integer id = tokens.get(s("token"));
            return id == null ? null : get("users", id);
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        JsonObject admin() {
            JsonObject u = user();
            if (n(u, "level") != 3) throw new Fail("没有操作权限");
            return u;
        }

        /** The school of school_id, or the user's own school. */
        JsonObject school() {
            String id = s("school_id");
            JsonObject u = userOrNull();
            JsonObject sc = get("schools", id.isEmpty() && u != null ? Store.s(u, "school_id") : id);
            if (sc == null) throw new Fail("暂无幼儿园信息");
            return sc;
        }

        JsonObject mine(String table, String id, JsonObject u) {
            JsonObject r = get(table, id);
            return r != null && n(r, "user_id") == n(u, "id") ? r : null;
        }
    }

    static final Map<String, H> R = new HashMap<>();
    static final String[] LEVELS = {"普通用户", "家长", "老师", "园长"};
    static final String[] KIN = {"家长", "爸爸", "妈妈", "爷爷", "奶奶", "姥爷", "姥姥"};

    static void on(String path, H h) {
        R.put(path.toLowerCase(Locale.ROOT), h);
    }

    static H route(String path) {
        return R.get(path.toLowerCase(Locale.ROOT));
    }

    static String call(H h, Map<String, List<String>> form) {
        JsonObject out = new JsonObject();
        synchronized (Store.class) {
            Req r = new Req(form);
            try {
                Object d = h.run(r);
                out.addProperty("code", 1);
                out.addProperty("msg", r.msg);
                if (d != null) out.add("data", G.toJsonTree(d));
            } catch (Fail e) {
                out.addProperty("code", 0);
                out.addProperty("msg", e.getMessage());
            }
        }
        return G.toJson(out);
    }

    static <T> List<T> page(List<T> l, int page, int count) {
        if (count <= 0) return l;
        int a = Math.min(l.size(), Math.max(page, 0) * count);
        return l.subList(a, Math.min(l.size(), a + count));
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    static void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new Fail("验证码错误");
        sms.remove(mobile);
    }

    static JsonObject newUser(String m) {
        String name = "用户" + m.substring(Math.max(0, m.length() - 4));
        return add("users", "mobile", m, "pwd", "", "username", name, "nickname", name, "avatar", "", "gender", "", "birthday", "",
                "bio", "", "level", 0, "score", 0, "score_log", 0, "vip_etime", "", "push_account", "", "school_id", 0, "grade_id", 0,
                "class_id", 0, "status", 1, "createtime", now());
    }

    static JsonObject user(JsonObject u, String token) {
        JsonObject o = pick(u, "username", "nickname", "avatar", "gender", "birthday", "bio", "score", "vip_etime", "push_account", "mobile");
        o.addProperty("token", token);
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("level", n(u, "level"));
        o.addProperty("level_name", LEVELS[n(u, "level")]);
        o.addProperty("is_pwd", s(u, "pwd").isEmpty() ? "0" : "1");
        JsonArray sl = new JsonArray();
        JsonObject sc = get("schools", s(u, "school_id"));
        if (sc != null) sl.add(pick(sc, "id", "name", "code"));
        o.add("school_list", sl);
        return o;
    }

    static String className(int classId) {
        JsonObject c = get("classes", classId);
        return c == null ? "" : s(get("grades", s(c, "grade_id")), "name") + s(c, "name");
    }

    static List<JsonObject> classesOf(JsonObject school) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : where("grades", "school_id", s(school, "id"))) l.addAll(where("classes", "grade_id", s(g, "id")));
        return l;
    }

    static void moveTo(JsonObject u, JsonObject cl) {
        JsonObject g = get("grades", s(cl, "grade_id"));
        u.addProperty("school_id", n(g, "school_id"));
        u.addProperty("grade_id", n(g, "id"));
        u.addProperty("class_id", n(cl, "id"));
    }

    /** The camera's is_show for this user: its own value where the user may watch it, else "0". */
    static String show(JsonObject v, JsonObject u) {
        if (u == null || n(u, "school_id") != n(v, "school_id")) return "0";
        int lv = n(u, "level");
        if (lv >= 2) return s(v, "is_show");
        if (lv == 1 && !expired(s(u, "vip_etime")) && perm(n(u, "class_id"), n(v, "id")) != null) return s(v, "is_show");
        return "0";
    }

    static JsonObject perm(int classId, int videoId) {
        for (JsonObject p : t("video_perm")) if (n(p, "class_id") == classId && n(p, "video_id") == videoId) return p;
        return null;
    }

    static JsonObject cam(JsonObject v, JsonObject u) {
        JsonObject o = pick(v, "id", "channelId", "name", "image", "hlsUrl", "liveToken", "type", "device_id", "device_sn", "flag_switch",
                "accessToken", "playToken", "plat", "zoom_status");
        for (String w : new String[]{"s", "x", "t"}) {
            String[] p = s(v, w).split("-");
            o.addProperty(w + "_stime", p.length == 2 ? epoch(p[0]) : 0);
            o.addProperty(w + "_etime", p.length == 2 ? epoch(p[1]) : 0);
        }
        o.addProperty("is_show", show(v, u));
        o.addProperty("is_overdue", u != null && n(u, "level") == 1 && expired(s(u, "vip_etime")) ? "1" : "0");
        return o;
    }

    static void endSessions(JsonObject u, int videoId) {
        for (JsonObject x : where("sessions", "user_id", s(u, "id")))
            if (s(x, "end").isEmpty() && (videoId == 0 || n(x, "video_id") == videoId)) x.addProperty("end", now());
    }

    static boolean unlocked(JsonObject u, String typeId) {
        if (u != null) for (JsonObject o : where("orders", "user_id", s(u, "id")))
            if (s(o, "kind").equals("meal") && n(o, "status") == 1 && s(o, "type_id").equals(typeId)) return true;
        return false;
    }

    /** What the payment SDK of mode ("1" Alipay, else WeChat) needs to start paying the order. */
    static JsonObject pay(String mode, JsonObject order, String subject) {
        String no = s(order, "out_trade_no");
        if ("1".equals(mode)) {
            String biz = G.toJson(o("out_trade_no", no, "subject", subject, "total_amount", s(order, "money"), "product_code", "QUICK_MSECURITY_PAY"));
            try {
                biz = URLEncoder.encode(biz, "UTF-8");
            } catch (Exception ignored) {
            }
            // The sign is random hex and the app_id a fixed value, unlike Alipay, whose app pay
            // string carries an RSA2 signature made over the sorted fields with the merchant's
            // private key.
            return o("str", "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + now().replace(" ", "%20") + "&version=1.0&sign=" + hex(64), "out_trade_no", no);
        }
        // prepayid and sign are random here, unlike WeChat Pay, where prepayid comes from its
        // unified order call and the sign is computed over the other fields with the merchant key.
        return o("appid", "wx0000000000000000", "partnerid", "1600000000", "prepayid", "wx" + hex(30), "mPackage", "Sign=WXPay",
                "noncestr", hex(32), "timestamp", String.valueOf(java.time.Instant.now().getEpochSecond()), "sign", hex(32).toUpperCase(), "out_trade_no", no);
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static {
        // ---- base / accounts
        on("api/Base/sendSms", r -> {
            String m = r.s("mobile");
            if (!m.matches("1[3-9]\\d{9}")) throw new Fail("手机号格式错误");
            String c = String.format("%06d", RND.nextInt(1000000));
            sms.put(m, c);
            System.out.println("[apiserver] SMS " + m + " code " + c);
            r.msg = "验证码已发送";
            return null;
        });
        on("api/Users/login", r -> {
            String m = r.s("mobile"), c = r.s("code");
            JsonObject u = first("users", "mobile", m);
            if ("1".equals(r.s("type"))) {
                if (u == null || s(u, "pwd").isEmpty() || !s(u, "pwd").equals(c)) throw new Fail("账号或密码错误");
            } else {
                checkCode(m, c);
                if (u == null) u = newUser(m);
            }
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, n(u, "id"));
            r.msg = "登录成功";
            return user(u, t);
        });
        on("api/users/log_off", r -> {
            JsonObject u = r.user();
            int id = n(u, "id");
            t("users").remove(u);
            tokens.values().removeIf(v -> v == id);
            t("family").removeIf(f -> n(f, "user_id") == id || n(f, "member_id") == id);
            r.msg = "账号已注销";
            return null;
        });
        on("api/Users/forget_pwd", r -> {
            JsonObject u = first("users", "mobile", r.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (r.s("pwd").isEmpty()) throw new Fail("请输入新密码");
            checkCode(r.s("mobile"), r.s("code"));
            u.addProperty("pwd", r.s("pwd"));
            r.msg = "密码已重置";
            return null;
        });
        on("api/Users/setPwd", r -> {
            JsonObject u = r.user();
            if (r.s("pwd").isEmpty()) throw new Fail("请输入密码");
            u.addProperty("pwd", r.s("pwd"));
            r.msg = "密码设置成功";
            return null;
        });
        on("api/Users/create_jpush_account", r -> {
            JsonObject u = r.user();
            u.addProperty("push_account", "user_" + (r.s("alias").isEmpty() ? s(u, "id") : r.s("alias")));
            return null;
        });
        on("api/users/get_users", r -> user(r.user(), r.s("token")));
        on("api/users/set_users", r -> {
            JsonObject u = r.user();
            if (!r.s("birthday").isEmpty()) u.addProperty("birthday", r.s("birthday"));
            String g = r.s("gender");
            if (!g.isEmpty()) u.addProperty("gender", g.equals("1") ? "男" : g.equals("0") ? "女" : g);
            if (!r.s("uname").isEmpty()) u.addProperty("username", r.s("uname"));
            if (!r.s("avatar").isEmpty()) u.addProperty("avatar", r.s("avatar"));
            r.msg = "保存成功";
            return null;
        });
        on("api/Base/version", r -> cfg.get("version"));
        on("api/base/about", r -> cfg.get("about"));
        on("api/Base/get_adv_status", r -> o("adv_show", s(cfg, "adv_show")));
        on("api/Base/adv", r -> {
            JsonObject a = first("popups", "position", r.i("position"));
            return a == null ? null : pick(a, "image", "jump_image");
        });
        on("api/base/get_config", r -> o("adv_show", s(cfg, "adv_show"), "newversion", s(cfg.getAsJsonObject("version"), "newversion"),
                "mobile", s(cfg.getAsJsonObject("about"), "mobile")));
        on("api/Base/homepage", r -> {
            JsonObject u = r.userOrNull(), home = cfg.getAsJsonObject("home");
            JsonObject own = u == null ? null : get("schools", s(u, "school_id"));
            JsonArray sc = own != null ? arr(Collections.singletonList(own), "id", "name") : arr(t("schools"), "id", "name");
            return o("ad", home.get("ad"), "school", sc, "topic", home.get("topic"), "nav", home.get("nav"));
        });
        on("api/base/oss_info", r -> {
            r.user();
            // The key, secret and token are random strings, not credentials issued by Alibaba
            // Cloud STS, so OSS itself would refuse requests signed with them; only this server,
            // which checks no signature, takes the uploads.
            return o("StatusCode", "200", "AccessKeyId", "STS." + hex(24), "AccessKeySecret", hex(40), "SecurityToken", hex(64),
                    "Expiration", java.time.Instant.now().plusSeconds(3600).toString().replaceAll("\\.\\d+Z$", "Z"));
        });

        // ---- family / sign-in / score
        on("api/users/add_family", r -> {
            JsonObject u = r.user();
            int type = r.i("type");
            if (type < 1 || type > 6) throw new Fail("请选择家庭成员身份");
            String m = r.s("mobile");
            checkCode(m, r.s("code"));
            JsonObject w = first("users", "mobile", m);
            if (w == null) w = newUser(m);
            if (w == u) throw new Fail("不能绑定自己");
            for (JsonObject f : t("family"))
                if (n(f, "user_id") == n(u, "id") && n(f, "member_id") == n(w, "id")) {
                    t("family").remove(f);
                    r.msg = "已解绑";
                    return null;
                }
            add("family", "user_id", n(u, "id"), "member_id", n(w, "id"), "type", type, "time", now());
            if (n(u, "level") == 1 && n(w, "level") == 0) {
                moveTo(w, get("classes", s(u, "class_id")));
                w.addProperty("level", 1);
                w.addProperty("vip_etime", s(u, "vip_etime"));
            }
            r.msg = "绑定成功";
            return null;
        });
        on("api/users/my_family", r -> {
            int id = n(r.user(), "id");
            JsonArray a = new JsonArray();
            for (JsonObject f : t("family")) {
                boolean own = n(f, "user_id") == id;
                if (!own && n(f, "member_id") != id) continue;
                JsonObject w = get("users", s(f, own ? "member_id" : "user_id"));
                if (w == null) continue;
                JsonObject o = pick(w, "username", "nickname", "avatar", "mobile");
                o.addProperty("id", n(f, "id"));
                o.addProperty("user_id", n(w, "id"));
                o.addProperty("type", own ? s(f, "type") : "0");
                o.addProperty("type_name", KIN[own ? n(f, "type") : 0]);
                o.addProperty("time", s(f, "time"));
                a.add(o);
            }
            return a;
        });
        on("api/users/user_sign", r -> {
            JsonObject u = r.user();
            String day = r.s("time").isEmpty() ? java.time.LocalDate.now().toString() : r.s("time");
            Set<String> who = new HashSet<>();
            if (n(u, "level") >= 2) {
                for (JsonObject x : where("users", "school_id", s(u, "school_id"))) who.add(s(x, "id"));
            } else {
                who.add(s(u, "id"));
                for (JsonObject f : t("family")) {
                    if (s(f, "user_id").equals(s(u, "id"))) who.add(s(f, "member_id"));
                    if (s(f, "member_id").equals(s(u, "id"))) who.add(s(f, "user_id"));
                }
            }
            JsonArray a = new JsonArray();
            for (JsonObject g : where("signs", "date", day)) {
                JsonObject w = get("users", s(g, "user_id"));
                if (w == null || !who.contains(s(w, "id"))) continue;
                JsonObject o = pick(g, "id", "user_id", "date", "time", "status", "temperature");
                o.add("username", w.get("username"));
                o.add("avatar", w.get("avatar"));
                a.add(o);
            }
            return a;
        });
        on("api/robot/my_score", r -> arr(page(newest(where("scores", "user_id", s(r.user(), "id"))), r.i("page"), r.i("count")),
                "score", "name", "createtime", "image"));

        // ---- addresses
        String[] addr = {"id", "uname", "mobile", "province", "city", "area", "address", "is_default"};
        on("api/users/address_list", r -> arr(page(where("addresses", "user_id", s(r.user(), "id")), r.i("page"), r.i("count")), addr));
        on("api/users/adtion_address", r -> {
            JsonObject u = r.user(), a = null;
            if (!r.s("id").isEmpty() && (a = r.mine("addresses", r.s("id"), u)) == null) throw new Fail("地址不存在");
            if (r.s("uname").isEmpty() || r.s("mobile").isEmpty() || r.s("address").isEmpty()) throw new Fail("请填写完整的收货信息");
            if (a == null) a = add("addresses", "user_id", n(u, "id"));
            for (String k : new String[]{"uname", "mobile", "province", "city", "area", "address"}) a.addProperty(k, r.s(k));
            if (r.i("is_default") == 1) for (JsonObject x : where("addresses", "user_id", s(u, "id"))) x.addProperty("is_default", 0);
            a.addProperty("is_default", r.i("is_default") == 1 ? 1 : 0);
            r.msg = "保存成功";
            return null;
        });
        on("api/users/delete_address", r -> {
            JsonObject a = r.mine("addresses", r.s("id"), r.user());
            if (a == null) throw new Fail("地址不存在");
            t("addresses").remove(a);
            r.msg = "删除成功";
            return null;
        });
        on("api/users/set_default_address", r -> {
            JsonObject u = r.user(), a = r.mine("addresses", r.s("id"), u);
            if (a == null) throw new Fail("地址不存在");
            for (JsonObject x : where("addresses", "user_id", s(u, "id"))) x.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            r.msg = "设置成功";
            return null;
        });
        on("api/users/get_address_info", r -> {
            JsonObject u = r.user(), a = null;
            if (!r.s("id").isEmpty()) a = r.mine("addresses", r.s("id"), u);
            else for (JsonObject x : where("addresses", "user_id", s(u, "id"))) if (a == null || n(x, "is_default") == 1) a = x;
            if (a == null) throw new Fail("暂无收货地址");
            return pick(a, addr);
        });

        // ---- albums / photos / journals
        on("api/users/creatr_album", r -> {
            JsonObject u = r.user();
            if (r.s("name").isEmpty()) throw new Fail("请输入相册名称");
            add("albums", "user_id", n(u, "id"), "name", r.s("name"), "time", now());
            r.msg = "创建成功";
            return null;
        });
        on("api/users/album_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject al : page(newest(where("albums", "user_id", s(r.user(), "id"))), r.i("page"), r.i("count"))) {
                List<JsonObject> ph = where("photos", "album_id", s(al, "id"));
                JsonObject o = pick(al, "id", "name", "time");
                o.addProperty("image", ph.isEmpty() ? "" : s(ph.get(0), "image"));
                o.addProperty("num", ph.size());
                a.add(o);
            }
            return a;
        });
        on("api/users/del_album", r -> {
            JsonObject u = r.user();
            for (String id : r.ids("ids")) {
                JsonObject al = r.mine("albums", id, u);
                if (al == null) continue;
                t("albums").remove(al);
                t("photos").removeIf(p -> s(p, "album_id").equals(id));
            }
            r.msg = "删除成功";
            return null;
        });
        on("api/users/add_images", r -> {
            JsonObject al = r.mine("albums", r.s("album_id"), r.user());
            if (al == null) throw new Fail("相册不存在");
            List<String> urls = r.list("images");
            if (urls.isEmpty()) throw new Fail("请选择图片");
            for (String url : urls) {
                boolean had = false;
                for (JsonObject p : where("photos", "album_id", s(al, "id"))) had |= s(p, "image").equals(url);
                if (!had) add("photos", "album_id", n(al, "id"), "image", url, "time", now());
            }
            r.msg = "上传成功";
            return null;
        });
        on("api/users/del_images", r -> {
            JsonObject u = r.user();
            for (String id : r.ids("ids")) {
                JsonObject p = get("photos", id);
                if (p != null && r.mine("albums", s(p, "album_id"), u) != null) t("photos").remove(p);
            }
            r.msg = "删除成功";
            return null;
        });
        on("api/users/image_list", r -> {
            JsonObject al = r.mine("albums", r.s("album_id"), r.user());
            if (al == null) throw new Fail("相册不存在");
            return arr(page(where("photos", "album_id", s(al, "id")), r.i("page"), r.i("count")), "id", "image");
        });
        on("api/users/journal_publish", r -> {
            JsonObject u = r.user();
            if (r.s("title").isEmpty() && r.s("content").isEmpty()) throw new Fail("请输入内容");
            add("journals", "user_id", n(u, "id"), "title", r.s("title"), "content", r.s("content"), "time", now());
            r.msg = "发布成功";
            return null;
        });
        on("api/users/journal_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject j : page(newest(where("journals", "user_id", s(r.user(), "id"))), r.i("page"), r.i("count"))) {
                JsonObject o = pick(j, "id", "title", "content", "time");
                o.add("name", j.get("title"));
                o.add("intro", j.get("content"));
                a.add(o);
            }
            return a;
        });
        on("api/users/journal_info", r -> {
            JsonObject j = r.mine("journals", r.s("id"), r.user());
            if (j == null) throw new Fail("日志不存在");
            return o("id", n(j, "id"), "name", s(j, "title"), "intro", s(j, "content"), "time", s(j, "time"));
        });
        on("api/users/del_journal", r -> {
            JsonObject u = r.user();
            for (String id : r.ids("ids")) {
                JsonObject j = r.mine("journals", id, u);
                if (j != null) t("journals").remove(j);
            }
            r.msg = "删除成功";
            return null;
        });

        // ---- school / applications / management
        on("api/school/school_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : t("schools")) if (s(sc, "name").contains(r.s("search"))) l.add(sc);
            return arr(l, "id", "name");
        });
        on("api/school/my_school", r -> {
            JsonObject u = r.userOrNull(), sc = get("schools", r.s("id").isEmpty() && u != null ? s(u, "school_id") : r.s("id"));
            if (sc == null) throw new Fail("幼儿园不存在");
            return pick(sc, "id", "name", "intro", "address", "image", "mobile", "code");
        });
        on("api/school/school_intro", r -> {
            JsonObject sc = r.school(), d = pick(sc, "image", "intro", "province", "city", "area", "address", "mobile");
            d.add("images", sc.has("images") ? sc.get("images") : new JsonArray());
            List<JsonObject> te = new ArrayList<>();
            for (JsonObject u : where("users", "school_id", s(sc, "id"))) if (n(u, "level") == 2) te.add(u);
            d.add("teacher", arr(te, "id", "username", "avatar"));
            return d;
        });
        on("api/school/set_school", r -> {
            r.admin();
            JsonObject sc = r.school();
            for (String k : new String[]{"province", "city", "area", "address", "mobile", "image"}) if (!r.s(k).isEmpty()) sc.addProperty(k, r.s(k));
            if (!r.s("desc").isEmpty()) sc.addProperty("intro", r.s("desc"));
            if (r.f.containsKey("images")) sc.add("images", G.toJsonTree(r.list("images")));
            r.msg = "保存成功";
            return null;
        });
        on("api/school/grade_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : where("grades", "school_id", s(r.school(), "id"))) {
                JsonObject o = pick(g, "id", "name");
                o.add("class_list", arr(where("classes", "grade_id", s(g, "id")), "id", "name"));
                a.add(o);
            }
            return a;
        });
        on("api/school/apply_status", r -> {
            JsonObject u = r.userOrNull(), sc = u == null ? null : get("schools", s(u, "school_id"));
            if (sc != null) {
                JsonObject c = get("classes", s(u, "class_id"));
                return o("apply_type", "1", "apply_type_name", "审核通过", "school_name", s(sc, "name"),
                        "grade_name", c == null ? "" : s(get("grades", s(c, "grade_id")), "name"), "class_name", s(c, "name"));
            }
            List<JsonObject> l = u == null ? new ArrayList<>() : where("applies", "user_id", s(u, "id"));
            if (l.isEmpty()) return o("apply_type", "2", "apply_type_name", "暂无申请");
            JsonObject a = l.get(l.size() - 1);
            boolean wait = n(a, "status") == 0;
            return o("apply_type", wait ? "0" : "2", "apply_type_name", wait ? "审核中" : "审核驳回",
                    "school_name", s(get("schools", s(a, "school_id")), "name"), "grade_name", "", "class_name", "");
        });
        on("api/school/user_apply", r -> {
            JsonObject u = r.user(), sc = null;
            for (JsonObject x : t("schools")) if (s(x, "code").equalsIgnoreCase(r.s("code"))) sc = x;
            if (r.s("code").isEmpty() || sc == null) throw new Fail("邀请码不正确");
            if (r.s("uname").isEmpty()) throw new Fail("请输入真实姓名");
            if (n(u, "school_id") == n(sc, "id")) throw new Fail("您已加入该幼儿园");
            for (JsonObject a : where("applies", "user_id", s(u, "id"))) if (n(a, "status") == 0) throw new Fail("您的申请正在审核中");
            add("applies", "user_id", n(u, "id"), "school_id", n(sc, "id"), "type", r.i("type") == 1 ? 1 : 0, "uname", r.s("uname"),
                    "avatar", s(u, "avatar"), "desc", r.s("desc"), "time", now(), "status", 0, "class_id", 0);
            r.msg = "申请已提交，请等待审核";
            return null;
        });
        on("api/school/apply_list", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : newest(where("applies", "school_id", s(r.school(), "id")))) if (n(a, "status") == r.i("type")) l.add(a);
            return arr(l, "id", "uname", "avatar", "type", "time", "desc");
        });
        on("api/school/apply_info", r -> {
            r.user();
            JsonObject a = get("applies", r.s("id"));
            if (a == null) throw new Fail("申请不存在");
            JsonObject o = pick(a, "id", "type", "uname", "avatar", "time", "desc"), c = get("classes", s(a, "class_id"));
            o.addProperty("grade_name", c == null ? "" : s(get("grades", s(c, "grade_id")), "name"));
            o.addProperty("class_name", s(c, "name"));
            return o;
        });
        on("api/school/action_apply", r -> {
            r.admin();
            JsonObject a = get("applies", r.s("id"));
            if (a == null) throw new Fail("申请不存在");
            if (n(a, "status") != 0) throw new Fail("该申请已处理");
            if (r.i("apply_type") == 2) {
                a.addProperty("status", 2);
                r.msg = "已驳回";
                return null;
            }
            if (r.i("apply_type") != 1) throw new Fail("参数错误");
            JsonObject cl = get("classes", r.i("class_id")), w = get("users", s(a, "user_id"));
            if (cl == null || n(get("grades", s(cl, "grade_id")), "school_id") != n(a, "school_id")) throw new Fail("请选择班级");
            a.addProperty("status", 1);
            a.addProperty("class_id", n(cl, "id"));
            if (w != null) {
                moveTo(w, cl);
                if (n(w, "level") != 3) w.addProperty("level", n(a, "type") == 1 ? 2 : 1);
                w.addProperty("username", s(a, "uname"));
                w.addProperty("status", 1);
            }
            r.msg = "审核通过";
            return null;
        });
        on("api/school/users_list", r -> {
            r.user();
            JsonObject sc = r.school();
            int st = r.i("type") == 2 ? 2 : 1;
            JsonArray a = new JsonArray();
            for (JsonObject g : where("grades", "school_id", s(sc, "id"))) {
                JsonArray cs = new JsonArray();
                for (JsonObject c : where("classes", "grade_id", s(g, "id"))) {
                    List<JsonObject> us = new ArrayList<>();
                    for (JsonObject u : where("users", "class_id", s(c, "id")))
                        if (n(u, "school_id") == n(sc, "id") && s(u, "level").equals(r.s("level")) && n(u, "status") == st) us.add(u);
                    cs.add(o("class_id", n(c, "id"), "name", s(g, "name") + s(c, "name"), "user", arr(us, "id", "username", "avatar")));
                }
                a.add(o("id", n(g, "id"), "name", s(g, "name"), "classes", cs));
            }
            return a;
        });
        on("api/school/set_user_status", r -> {
            JsonObject me = r.admin(), w = get("users", r.s("user_id"));
            if (w == null || n(w, "school_id") != n(me, "school_id")) throw new Fail("用户不存在");
            w.addProperty("status", n(w, "status") == 2 ? 1 : 2);
            r.msg = n(w, "status") == 2 ? "已隐藏" : "已恢复";
            return null;
        });
        H setClasses = r -> {
            JsonObject me = r.admin(), cl = get("classes", r.s("class_id"));
            if (cl == null) throw new Fail("请选择班级");
            List<String> ids = r.ids("user_ids");
            ids.addAll(r.ids("user_id"));
            if (ids.isEmpty()) throw new Fail("请选择学生");
            for (String id : ids) {
                JsonObject w = get("users", id);
                if (w != null && n(w, "school_id") == n(me, "school_id")) moveTo(w, cl);
            }
            r.msg = "调班成功";
            return null;
        };
        on("api/school/set_classes", setClasses);
        on("api/school/set_class", setClasses);
        on("api/school/user_info", r -> {
            r.user();
            JsonObject w = get("users", r.s("user_id"));
            if (w == null) throw new Fail("用户不存在");
            JsonObject o = pick(w, "id", "username", "nickname", "avatar", "createtime", "grade_id", "class_id", "school_id");
            o.addProperty("g_c_name", className(n(w, "class_id")));
            JsonArray a = new JsonArray();
            JsonObject sc = get("schools", s(w, "school_id"));
            if (sc != null) for (JsonObject c : classesOf(sc)) a.add(o("class_id", s(c, "id"), "g_c_name", className(n(c, "id"))));
            o.add("g_c_list", a);
            return o;
        });
        on("api/school/class_user", r -> {
            r.user();
            if (get("classes", r.s("class_id")) == null) throw new Fail("班级不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : where("users", "class_id", r.s("class_id")))
                if (n(u, "status") == 1 && (r.s("type").isEmpty() || s(u, "level").equals(r.s("type")))) l.add(u);
            return arr(l, "id", "mobile", "username", "vip_etime");
        });
        on("api/school/add_police", r -> {
            JsonObject u = r.user(), sc = r.school();
            if (r.s("url").isEmpty()) throw new Fail("请先录制语音");
            add("police", "school_id", n(sc, "id"), "user_id", n(u, "id"), "url", r.s("url"), "desc", r.s("desc"), "time", now());
            System.out.println("[apiserver] alarm from " + s(u, "username") + " at " + s(sc, "name") + ": " + r.s("url"));
            r.msg = "报警信息已发送";
            return null;
        });
        on("api/school/kitchen", r -> {
            List<JsonObject> l = where("kitchen", "school_id", s(r.school(), "id"));
            if (l.isEmpty()) return o("image", "", "zc", "", "wc", "", "wac", "", "swtd", "", "desc", "", "time", "", "avatar", "", "username", "", "images", new JsonArray());
            JsonObject k = l.get(l.size() - 1), d = pick(k, "image", "zc", "wc", "wac", "swtd", "desc", "time", "images"), w = get("users", s(k, "user_id"));
            d.addProperty("avatar", s(w, "avatar"));
            d.addProperty("username", s(w, "username"));
            return d;
        });
        on("api/school/set_kitchen", r -> {
            JsonObject u = r.admin(), sc = r.school();
            List<JsonObject> l = where("kitchen", "school_id", s(sc, "id"));
            add("kitchen", "school_id", n(sc, "id"), "user_id", n(u, "id"), "image", l.isEmpty() ? "" : s(l.get(l.size() - 1), "image"),
                    "zc", r.s("zc"), "wc", r.s("wc"), "wac", r.s("wac"), "swtd", r.s("tp"), "desc", r.s("desc"), "images", r.list("images"), "time", now());
            r.msg = "保存成功";
            return null;
        });

        // ---- video
        on("api/video/video_list", r -> {
            JsonObject u = r.userOrNull();
            JsonArray a = new JsonArray();
            for (JsonObject v : where("videos", "school_id", s(r.school(), "id"))) a.add(cam(v, u));
            return a;
        });
        on("api/video/video_info", r -> {
            JsonObject u = r.userOrNull(), v = get("videos", r.s("id"));
            if (v == null) throw new Fail("视频不存在");
            JsonObject o = cam(v, u);
            o.addProperty("defiMode", n(v, "defiMode"));
            o.addProperty("show_duration", n(v, "show_duration"));
            o.addProperty("current_time", java.time.Instant.now().getEpochSecond());
            return o;
        });
        on("api/video/video_duration", r -> {
            JsonObject u = r.user(), v = get("videos", r.s("channel_id"));
            if (v == null) throw new Fail("视频不存在");
            endSessions(u, "0".equals(r.s("type")) ? 0 : n(v, "id"));
            if ("0".equals(r.s("type"))) add("sessions", "user_id", n(u, "id"), "video_id", n(v, "id"), "start", now(), "end", "");
            return null;
        });
        on("api/video/duration_list", r -> {
            r.user();
            Map<String, JsonObject> vs = new HashMap<>();
            for (JsonObject v : where("videos", "school_id", s(r.school(), "id"))) vs.put(s(v, "id"), v);
            List<JsonObject> l = new ArrayList<>();
            Set<String> online = new HashSet<>();
            for (JsonObject x : newest(t("sessions"))) {
                if (!vs.containsKey(s(x, "video_id")) || !s(x, "start").startsWith(r.s("time"))) continue;
                if (s(x, "end").isEmpty()) online.add(s(x, "user_id"));
                JsonObject w = get("users", s(x, "user_id"));
                l.add(o("channel_id", n(x, "video_id"), "device", s(vs.get(s(x, "video_id")), "name"), "time", s(x, "start"),
                        "user_id", n(x, "user_id"), "username", s(w, "username")));
            }
            return o("num", online.size(), "list", page(l, r.i("page"), r.i("count")));
        });
        on("api/video/video_config", r -> {
            r.user();
            JsonObject sc = r.school();
            JsonArray a = new JsonArray();
            for (JsonObject c : classesOf(sc)) {
                JsonArray vl = new JsonArray();
                for (JsonObject v : where("videos", "school_id", s(sc, "id")))
                    vl.add(o("id", n(v, "id"), "name", s(v, "name"), "is_show", perm(n(c, "id"), n(v, "id")) != null ? "1" : "0"));
                a.add(o("id", n(c, "id"), "name", className(n(c, "id")), "list", vl));
            }
            return a;
        });
        on("api/video/set_video", r -> {
            r.admin();
            JsonObject v = get("videos", r.s("video_id")), c = get("classes", r.s("class_id"));
            if (v == null || c == null) throw new Fail("参数错误");
            JsonObject p = perm(n(c, "id"), n(v, "id"));
            if (p != null) t("video_perm").remove(p);
            else add("video_perm", "class_id", n(c, "id"), "video_id", n(v, "id"));
            r.msg = p != null ? "已关闭" : "已开启";
            return null;
        });
        on("api/video/video_show_score", r -> {
            JsonObject u = r.user();
            add("scores", "user_id", n(u, "id"), "score", "5", "name", "观看课程奖励", "image", base + "file/score.png", "createtime", now());
            u.addProperty("score", n(u, "score") + 5);
            u.addProperty("score_log", n(u, "score_log") + 5);
            r.msg = "积分+5";
            return null;
        });

        // ---- payments (orders stay unpaid: nothing here can confirm a payment)
        on("api/school/get_paymod", r -> arr(where("paymods", "school_id", s(r.school(), "id")), "id", "name", "money", "month"));
        on("api/payment/get_pay_type", r -> arr(t("paytypes"), "id", "name", "money"));
        on("api/school/payment_action", r -> {
            JsonObject u = r.user(), pm = get("paymods", r.s("pay_mod"));
            if (pm == null) throw new Fail("请选择缴费模式");
            JsonArray items = new JsonArray();
            for (String id : r.ids("ids")) {
                JsonObject w = get("users", id);
                if (w == null) continue;
                String vip = s(w, "vip_etime");
                items.add(o("user_id", n(w, "id"), "nickname", s(w, "username"), "avatar", s(w, "avatar"), "price", s(pm, "money"),
                        "ytime", vip, "etime", plusMonths(vip, n(pm, "month"))));
            }
            if (items.size() == 0) throw new Fail("请选择缴费用户");
            JsonObject order = add("orders", "out_trade_no", "BH" + java.time.Instant.now().toEpochMilli() + hex(4), "kind", "fee", "school_id", n(pm, "school_id"),
                    "user_id", n(u, "id"), "pay_mod", n(pm, "id"), "month", n(pm, "month"), "mode", r.s("mode"),
                    "money", money(Double.parseDouble(s(pm, "money")) * items.size()), "status", 0, "time", now(), "pay_time", "", "items", items);
            r.msg = "订单已生成";
            return pay(r.s("mode"), order, s(pm, "name"));
        });
        on("api/payment/pay_success", r -> {
            JsonObject o = order(r.s("out_trade_no"));
            if (o == null) throw new Fail("订单不存在");
            if (n(o, "status") != 1) throw new Fail("未收到支付结果，订单未支付");
            r.msg = "支付成功";
            return null;
        });
        on("api/payment/pay_order", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : newest(where("orders", "kind", "fee")))
                if ((n(u, "level") >= 2 ? n(o, "school_id") == n(r.school(), "id") : n(o, "user_id") == n(u, "id")) && s(o, "time").startsWith(r.s("time"))) {
                    JsonObject x = pick(o, "id", "money", "pay_time", "status", "time");
                    x.add("order_sn", o.get("out_trade_no"));
                    x.addProperty("username", s(get("users", s(o, "user_id")), "username"));
                    l.add(x);
                }
            return page(l, r.i("page"), r.i("count"));
        });
        on("api/payment/order_user", r -> {
            r.user();
            JsonObject o = get("orders", r.s("order_id"));
            if (o == null || !o.has("items")) throw new Fail("订单不存在");
            return o.get("items");
        });
        on("api/robot/meal_list", r -> {
            List<JsonObject> l = r.s("type_id").isEmpty() ? t("meals") : where("meals", "type_id", r.s("type_id"));
            return arr(l, "id", "name", "intro", "price", "sale_num", "images");
        });
        on("api/robot/payment_meal", r -> {
            JsonObject u = r.user(), m = get("meals", r.s("meal_id"));
            if (m == null) throw new Fail("套餐不存在");
            if (r.mine("addresses", r.s("address_id"), u) == null) throw new Fail("请选择收货地址");
            JsonObject order = add("orders", "out_trade_no", "BM" + java.time.Instant.now().toEpochMilli() + hex(4), "kind", "meal", "user_id", n(u, "id"),
                    "meal_id", n(m, "id"), "type_id", s(m, "type_id"), "address_id", r.i("address_id"), "mode", r.s("paytype"),
                    "money", s(m, "price"), "status", 0, "time", now(), "pay_time", "");
            r.msg = "订单已生成";
            return pay(r.s("paytype"), order, s(m, "name"));
        });

        // ---- robot / online courses / lessons / news
        String[] course = {"id", "name", "image", "author", "duration", "file", "desc", "hot_switch"};
        on("api/robot/robot_homepage", r -> {
            JsonObject rh = cfg.getAsJsonObject("robot_home");
            return o("ad", rh.get("ad"), "nav", rh.get("nav"), "course", arr(where("courses", "hot_switch", "1"), course));
        });
        on("api/robot/robot_event", r -> arr(t("events"), "id", "name", "time", "etime", "image", "url"));
        on("api/robot/robot_course_list", r -> arr(page(t("courses"), r.i("page"), r.i("count")), course));
        on("api/robot/robot_cate", r -> arr(t("robot_cates"), "id", "image", "name"));
        on("api/robot/robot_online_cate", r -> {
            JsonObject c = get("robot_cates", r.s("type_id")), u = r.userOrNull();
            if (c == null) throw new Fail("分类不存在");
            return o("list", arr(where("online_cates", "type_id", r.s("type_id")), "type", "type_name"),
                    "score", o("my_score", u == null ? "0" : s(u, "score"), "score_log", u == null ? "0" : s(u, "score_log")), "pay_image", s(c, "pay_image"));
        });
        on("api/robot/robot_online", r -> {
            JsonObject u = r.userOrNull();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("online", "cate", r.s("cate_id")))
                if (r.s("type_id").isEmpty() || s(c, "type_id").equals(r.s("type_id"))) l.add(c);
            JsonArray a = new JsonArray();
            for (JsonObject c : page(l, r.i("page"), r.i("count"))) {
                JsonObject o = pick(c, "id", "name", "image", "author", "duration", "file", "desc", "hot_switch", "vip_switch");
                o.addProperty("is_show", "0".equals(s(c, "vip_switch")) || unlocked(u, s(c, "type_id")) ? "1" : "0");
                a.add(o);
            }
            return a;
        });
        on("api/robot/robot_online_user_log", r -> {
            JsonObject c = get("online", r.s("id"));
            if (c == null) throw new Fail("课程不存在");
            c.addProperty("plays", n(c, "plays") + 1);
            return null;
        });
        on("api/robot/robot_lesson_plan", r -> arr(t("lesson_plans"), "id", "name", "image"));
        on("api/robot/robot_lesson_info", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : where("lesson_cates", "plan_id", r.s("cate_id")))
                a.add(o("id", n(c, "id"), "name", s(c, "name"), "list", arr(where("lesson_items", "cate_id", s(c, "id")), "id", "name", "bk_image")));
            if (a.size() == 0) throw new Fail("暂无教案");
            return a;
        });
        on("Api/Topic/topic_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : page(newest(where("news", "school_id", s(r.school(), "id"))), r.i("page"), r.i("count"))) a.add(news(x, false));
            return a;
        });
        on("Api/Topic/topic_info", r -> {
            JsonObject x = get("news", r.s("id"));
            if (x == null) throw new Fail("新闻不存在");
            return news(x, true);
        });
        on("Api/topic/publish_topic", r -> {
            JsonObject u = r.admin(), sc = r.school();
            if (r.s("title").isEmpty()) throw new Fail("请输入标题");
            String d = r.s("desc");
            add("news", "school_id", n(sc, "id"), "user_id", n(u, "id"), "title", r.s("title"), "intro", d.length() > 60 ? d.substring(0, 60) : d,
                    "content", d, "time", now());
            r.msg = "发布成功";
            return null;
        });
    }

    static JsonObject news(JsonObject x, boolean content) {
        JsonObject o = content ? pick(x, "id", "title", "intro", "time", "content") : pick(x, "id", "title", "intro", "time");
        o.addProperty("uname", s(get("users", s(x, "user_id")), "username"));
        return o;
    }
}
