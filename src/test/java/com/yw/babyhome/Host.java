package com.yw.babyhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import apiserver.ApiServer;

/** The host's part for tests and the start command: the API server, the main looper, started screens. */
public final class Host {

    /** Starts the API server of stubs/ afresh on a free port and points the app at it. */
    public static String server() {
        ApiServer.stop();
        String base = ApiServer.start(0);
        System.setProperty("babyhome.api", base);
        System.setProperty("babyhome.oss", base.substring(0, base.length() - 1));
        return base;
    }

    /** Forgets the file roots FileProvider keeps in a static map, which name an earlier test's app folders. */
    public static void forgetFileRoots() {
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until no request is in flight and nothing is queued. */
    public static void idle() {
        try {
            Field f = Http.class.getDeclaredField("executor");
            f.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) f.get(Http.getInstance());
            for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = executor.getTaskCount() == executor.getCompletedTaskCount() ? quiet + 1 : 0;
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets ms of the app's time pass, then idles. */
    public static void idle(long ms) {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Opens the screen the app last asked to start, or returns null when it asked for none. */
    public static Activity next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        try {
            return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a user sees on a view tree, one per line. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Saves a PNG of a window's views under target/screens/. */
    public static File shot(View root, String name) throws Exception {
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** Logs in by password through the app's own login screen. */
    public static void login(String mobile, String password) {
        Activity a = open(com.yw.babyhome.activity.PasswordLoginActivity.class);
        ((TextView) a.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.cv_agree).performClick();
        a.findViewById(R.id.btn_login).performClick();
        idle();
        idle();
    }
}
