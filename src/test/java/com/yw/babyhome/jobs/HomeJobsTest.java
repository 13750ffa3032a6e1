/*
 * Robolectric tests for the home tab and the screens its grid opens: kindergarten choice and
 * refresh, the pop-up ad, banner and marquee links, the join prompt, news paging and publishing,
 * sign-in records, and the voice alarm. Each test seeds or edits server data through Store.db and
 * Store.cfg, logs in by mobile with home(), and drives views by clicks, synthetic drags and
 * touches. drag sends a down event plus 20 steps, then draws frames itself so view animations
 * advance. hold sleeps in real time for the recorder. Assertions read toasts, shown dialogs,
 * loaded web URLs and the server store.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.MyKindergartenActivity;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.dialog.CommonDialog;
import com.yw.babyhome.dialog.HomeAdDialog;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Base address from Host.server(); expected web URLs and upload paths are built from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = Host.server();
    }

    static Activity home(String mobile) {
        Host.login(mobile, "123456");
        // Intents started by the login are dropped so they do not stand in the way of later
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Host.open(NavigationActivity.class);
    }

    static String texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void put(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so its toasts and requests are done before the caller reads them.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
    }

    /** Clicks the home grid item with this name and opens the screen it starts. */
    static Activity nav(Activity home, String name) {
        // Only attached grid children are searched; an item not laid out is not found, and the
        // AssertionError names it.
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (Host.texts(grid.getChildAt(i)).contains(name)) {
                grid.getChildAt(i).performClick();
                return Host.next();
            }
        throw new AssertionError(name);
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> cls) {
        // Returns the first dialog of that class still showing, or null, so dialogs dismissed in
        // earlier steps are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) return (T) d;
        return null;
    }

    /** A finger drawn over the view from (x0, y0) to (x1, y1), then the frames that follow. */
    static void drag(View v, int x0, int y0, int x1, int y1) {
        // The gesture is 20 steps 16 ms apart, step i at x0 + (x1 - x0) * i / 20. For y from 10 to
        // 600, step 10 is at y 305, and step 20 is the up event at the end point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, i < 20 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        // A small bitmap canvas gives the root view something to draw into.
        Canvas c = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) { // view animations run as the window draws frames
            // The attach info's drawing time is set to now before each draw; 20 frames 50 ms apart
            // give animations about 1 s to run.
            ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            v.getRootView().draw(c);
            Host.idle(50);
        }
    }

    /** A data row written with ' for ". */
    static JsonObject json(String row) {
        // Lets rows be written in Java strings without escaped quotes; every ' becomes ", so
        // values cannot hold an apostrophe.
        return JsonParser.parseString(row.replace('\'', '"')).getAsJsonObject();
    }

    private static String web(Activity a) {
        // The last URL the shadow WebView was asked to load, including any token the app appended.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homePageShowsServerContentPicksKindergartenAndRefreshes() {
        // A second school gives the picker a row at index 1.
        Store.db.get("schools").add(json("{'id':2,'name':'彩虹桥双语实验幼儿园','code':'CH6666'}"));
        Activity a = home("13800000004");
        String t = texts(a);
        // User 13800000004 starts on school 1, stored as schoolId, and the grid has 12 items.
        assertTrue(t, t.contains("阳光幼儿园") && t.contains("签到记录") && t.contains("关于秋季运动会的通知"));
        assertEquals(12, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("1", BaseApplication.SpUtils.getString("schoolId", ""));

        click(a, R.id.ll_garden);
        OptionPicker picker = shown(OptionPicker.class);
        picker.getWheelView().setValue(1);
        picker.getOkView().performClick();
        Host.idle();
        assertEquals("2", BaseApplication.SpUtils.getString("schoolId", ""));
        // The long school name is cut to its first 8 characters followed by "...".
        assertEquals("彩虹桥双语实验幼...", text(a, R.id.tv_garden));

        // A third topic is added to the server config. The pull-to-refresh drag reloads the home
        // page: the marquee now has 3 items, and the picked school is kept.
        Store.cfg.getAsJsonObject("home").getAsJsonArray("topic").add(json("{'title':'新学期开学通知','url':'" + base + "news?id=1'}"));
        drag(a.findViewById(R.id.swipeRefreshLayout), 100, 10, 100, 600);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.marqueeView)).getChildCount());
        assertEquals("2", BaseApplication.SpUtils.getString("schoolId", ""));
    }

    @Test
    public void popUpBannerAndMarqueeOpenTheirPagesPopUpCloses() {
        // A pop-up and an outside banner link are seeded before login so the home page shows both.
        Store.db.get("popups").add(json("{'id':1,'position':0,'image':'" + base + "file/pop.png','jump_image':'" + base + "news?id=3'}"));
        Store.cfg.getAsJsonObject("home").getAsJsonArray("ad").set(1, json("{'image':'" + base + "file/banner2.png','action_data':'https://shop.example/sale?id=1'}"));
        Activity a = home("13800000003");
        String token = BaseApplication.SpUtils.getString("token", "");
        HomeAdDialog ad = shown(HomeAdDialog.class);
        // Clicking the ad image dismisses it and opens the web page. The link is on the server's
        // base, so the session token is appended as token=.
        ad.iv_ad.performClick();
        assertFalse(ad.isShowing());
        Activity web = Host.next();
        assertEquals("优惠活动", text(web, R.id.tv_titleName));
        assertEquals(base + "news?id=3&token=" + token, web(web));

        ViewGroup banner = a.findViewById(R.id.xbanner);
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals(base + "news?id=1&token=" + token, web(Host.next()));
        pager.getChildAt(1).performClick(); // an outside page gets no token
        assertEquals("https://shop.example/sale?id=1", web(Host.next()));

        ((ViewGroup) a.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        web = Host.next();
        assertEquals("关于秋季运动会的通知", text(web, R.id.tv_titleName));
        assertEquals(base + "news?id=2", web(web));

        // The pop-up's link is changed after the first visit; the new link showing on the next
        // home page proves the pop-up is fetched again each time. An outside link is loaded
        // without a token.
        Store.db.get("popups").get(0).addProperty("jump_image", "https://shop.example/sale?id=2");
        Host.open(NavigationActivity.class); // the pop-up comes with each home page
        shown(HomeAdDialog.class).iv_ad.performClick();
        assertEquals("https://shop.example/sale?id=2", web(Host.next()));
        Host.open(NavigationActivity.class);
        ad = shown(HomeAdDialog.class);
        // Closing by the close icon opens no screen.
        ad.iv_close.performClick();
        assertFalse(ad.isShowing());
        assertNull(Host.next());
    }

    @Test
    public void userWithoutSchoolIsAskedToApplyPendingIsNot() {
        // User 13800000004 has no school, so a confirm dialog offers to apply, and its sure button
        // opens MyKindergartenActivity.
        home("13800000004");
        CommonDialog ask = shown(CommonDialog.class);
        assertEquals("检测未加入任何幼儿园，是否申请?", ask.tv_content.getText().toString());
        ask.tv_sure.performClick();
        assertTrue(Host.next() instanceof MyKindergartenActivity);
        home("13800000007"); // pending: not asked
        assertNull(shown(CommonDialog.class));
    }

    private static JsonObject news(int id, String title) {
        // Builds a news row for school 1 whose body is the title followed by fixed text, so the
        // detail page can be checked by title.
        return json("{'id':" + id + ",'school_id':1,'user_id':1,'title':'" + title + "','intro':'简介','content':'<p>" + title + "的正文</p>','time':'2024-05-01 09:00:00'}");
    }

    private static View row(RecyclerView list, String text) {
        // Matches by contained text among attached rows only, so callers scroll the list first
        // when needed.
        for (int i = 0; i < list.getChildCount(); i++) if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    @Test
    public void newsPagesRefreshesAndOpens() {
        // Nine more rows, ids 4 to 12, make 12 news items for the school: a first page of 10 and 2
        // more.
        for (int id = 4; id <= 12; id++) Store.db.get("news").add(news(id, "新闻" + id));
        Activity a = nav(home("13800000003"), "园所新闻");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(10 + 2, list.getAdapter().getItemCount()); // a page of 10 between the refresh header and the load-more footer
        // Up-swipes are repeated up to five times until the load more lands, as one drag may not
        // reach the footer.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() == 12; i++) drag(list, 100, 400, 100, 20);
        assertEquals(12 + 2, list.getAdapter().getItemCount());
        // After a 13th row is added, a pull from the top resets the list to one page of 10, with
        // the new row on it.
        Store.db.get("news").add(news(13, "新闻13"));
        list.scrollToPosition(0);
        Host.idle();
        drag(list, 100, 10, 100, 300);
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        row(list, "新闻13").performClick();
        String t = texts(Host.next());
        // The detail shows the body and the author name of the seeded user.
        assertTrue(t, t.contains("新闻13的正文") && t.contains("王园长"));
    }

    @Test
    public void adminPublishesNewsOnlyWithTitleAndText() {
        for (int id = 4; id <= 12; id++) Store.db.get("news").add(news(id, "新闻" + id));
        Activity list = nav(home("13800000001"), "园所新闻");
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 5 && rv.getAdapter().getItemCount() == 12; i++) drag(rv, 100, 400, 100, 20);
        assertEquals(12 + 2, rv.getAdapter().getItemCount());
        assertEquals("发布", text(list, R.id.tv_right));
        // User 13800000001 sees the publish button. An empty title and then empty text each stop
        // the publish with their own toast.
        click(list, R.id.tv_right);
        Activity p = Host.next();
        click(p, R.id.tv_publish);
        assertEquals("请输入标题", Host.toast());
        put(p, R.id.et_title, "六一儿童节活动安排");
        click(p, R.id.tv_publish);
        assertEquals("请输入内容", Host.toast());
        put(p, R.id.et_content, "六一当天上午举行文艺汇演。");
        click(p, R.id.tv_publish);
        assertEquals("发布成功", Host.toast());
        // A successful publish finishes the editor.
        assertTrue(p.isFinishing());
        rv.scrollToPosition(0);
        Host.idle();
        row(rv, "六一儿童节活动安排");
        // the list starts again from its first page, so loading more brings the rest of the 13
        assertEquals(10 + 2, rv.getAdapter().getItemCount());
        for (int i = 0; i < 5 && rv.getAdapter().getItemCount() == 12; i++) drag(rv, 100, 400, 100, 20);
        assertEquals(13 + 2, rv.getAdapter().getItemCount());
    }

    @Test
    public void signInRecordsForAPickedDay() {
        Activity a = nav(home("13800000003"), "签到记录");
        String t = texts(a);
        assertTrue(t, t.contains("08:12") && t.contains("送园"));
        // Yesterday is the day picked. When today is the 1st, yesterday's day number is larger, so
        // the calendar is paged back a month first.
        LocalDate day = LocalDate.now().minusDays(1);
        click(a, R.id.ll_date);
        Dialog cal = Host.dialog();
        ViewGroup grid = cal.findViewById(R.id.calendarView);
        if (day.getDayOfMonth() > LocalDate.now().getDayOfMonth()) find(grid, "‹").performClick(); // the month before
        find(grid, String.valueOf(day.getDayOfMonth())).performClick();
        Host.idle();
        // Choosing a day closes the calendar, and the screen then shows only that day's record.
        assertFalse(cal.isShowing());
        t = texts(a);
        assertTrue(t, t.contains(day.toString()) && t.contains("08:05") && t.contains("离园") && !t.contains("送园"));
    }

    /** The first text view under v that shows exactly this text. */
    private static View find(View v, String text) {
        // Depth-first search; returns null when nothing matches, and the caller's click then
        // throws.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Holds a finger on the view for ms while the microphone fills the recording. */
    private static void hold(View v, long ms) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(ms); // the recorder times itself by the wall clock
        Host.idle(ms);
        // Every .amr file in the cache dir is overwritten with a short AMR header and text, so the
        // upload has content.
        for (File f : RuntimeEnvironment.getApplication().getCacheDir().listFiles())
            if (f.getName().endsWith(".amr")) Files.write(f.toPath(), "#!AMR\n voice".getBytes());
        // The up event carries the real time elapsed since the down event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle();
    }

    @Test
    public void alarmRecordsUploadsAndSends() throws Exception {
        // Recording and storage permissions are granted up front so the voice button records.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Activity a = nav(home("13800000003"), "一键报警");
        // A 100 ms hold is under 1 s: a toast and nothing stored. A 1500 ms hold uploads the file
        // under babyyj/recorderFile/ and adds one police row whose url the server store holds as a
        // file.
        hold(a.findViewById(R.id.iv_voice), 100);
        assertEquals("录音时间不足1s", Host.toast());
        assertTrue(Store.db.get("police").isEmpty());
        hold(a.findViewById(R.id.iv_voice), 1500);
        assertEquals("报警信息已发送", Host.toast());
        String url = Store.db.get("police").get(0).get("url").getAsString();
        assertTrue(url, url.startsWith(base + "babyyj/recorderFile/"));
        assertTrue(Store.files.containsKey(url.substring(base.length())));
        // a gesture the system cancels closes the pop-up and drops the recording unsent
        View v = a.findViewById(R.id.iv_voice);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1500);
        Host.idle(1500);
        // The latest pop-up window the application created, which must be showing while the finger
        // is down.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Host.idle(1000);
        assertFalse(pop.isShowing());
        assertEquals(1, RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.endsWith(".amr")).length);
        assertEquals(1, Store.db.get("police").size());
    }
}
