package com.fenrilio.helper.http;

import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Small working replacement for the unserved helper library, written from the app's calls:
 * posts the request's public fields as a UTF-8 url-encoded form to the server joined with the
 * inlet (the system property "babyhome.api", when set, replaces the server), reads the JSON
 * answer through parser and hands the result to the callback on the main thread.
 */
public class AsyPostForm<T> {

    protected String TOAST = "";
    private final AsyCallBack<T> asyCallBack;

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    /** The form key of element index of a list field. */
    protected String fieldKey(String key, int index) {
        return key + "[" + index + "]";
    }

    public void execute() {
        go(true, 0);
    }

    public void execute(boolean isShow) {
        go(isShow, 0);
    }

    public void execute(int type) {
        go(true, type);
    }

    public void execute(int type, Object tag) {
        go(true, type);
    }

    private void go(boolean isShow, int type) {
        Http http = Http.getInstance();
        if (isShow) http.start();
        http.executor.execute(() -> {
            T t = null;
            String fail = null;
            try {
                t = parser(new JSONObject(post()));
            } catch (Exception e) {
                if (AppApplication.LOG) Log.e("Http", getClass().getSimpleName(), e);
                fail = "请求失败";
            }
            final T result = t;
            final String error = fail;
            http.handler.post(() -> {
                if (isShow) http.end();
                String toast = TOAST == null ? "" : TOAST;
                try {
                    if (error != null) asyCallBack.onFail(error, type);
                    else if (result != null) asyCallBack.onSuccess(toast, type, result);
                    else asyCallBack.onFail(toast, type);
                } catch (Exception e) {
                    Log.e("Http", getClass().getSimpleName(), e);
                }
                try {
                    asyCallBack.onEnd(error != null ? error : toast, type);
                } catch (Exception e) {
                    Log.e("Http", getClass().getSimpleName(), e);
                }
            });
        });
    }

    private String post() throws Exception {
        String base = System.getProperty("babyhome.api");
        if (base == null || base.isEmpty()) base = getClass().getAnnotation(HttpServer.class).value();
        StringBuilder form = new StringBuilder();
        for (Class<?> c = getClass(); c != AsyPostForm.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || f.isSynthetic()) continue;
                Object v = f.get(this);
                if (v instanceof List) {
                    List<?> list = (List<?>) v;
                    for (int i = 0; i < list.size(); i++) add(form, fieldKey(f.getName(), i), list.get(i));
                } else add(form, f.getName(), v);
            }
        }
        HttpURLConnection con = (HttpURLConnection) new URL(base + getClass().getAnnotation(HttpInlet.class).value()).openConnection();
        con.setRequestMethod("POST");
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = con.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        if (con.getResponseCode() / 100 != 2) throw new Exception("HTTP " + con.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = con.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
        }
        String s = body.toString("UTF-8");
        if (AppApplication.LOG) Log.d("Http", con.getURL() + " " + form + " -> " + s);
        return s;
    }

    private static void add(StringBuilder form, String key, Object value) throws Exception {
        if (value == null) return;
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }
}
