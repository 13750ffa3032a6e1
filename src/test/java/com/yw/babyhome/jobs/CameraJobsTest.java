/*
 * Camera jobs are tested end to end against the API server: a parent watching cameras under their
 * viewing limits, an admin toggling camera access per class, and the paged who-is-watching list.
 * home() logs in and opens a Home grid item, keeping the main screen in the static main so later
 * tests can open more items from it. Watch sessions are checked in Store.db's "sessions" table
 * through watching(). Timing checks use until() to run app time forward to an exact uptime.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.VideoManagerActivity;
import com.yw.babyhome.activity.VideoPlayActivity;
import com.yw.babyhome.adapter.RightAdapter;
import com.yw.babyhome.dialog.ProtectYourEyesightDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalTime;

import apiserver.Store;

/** Jobs 28, 30, 31: watching a camera under its viewing limits, camera access per class, who is watching. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * The parent account is user 3 in the sessions table, and the admin account opens the manager
     * and analysis screens.
     */
    private static final String PARENT = "13800000003", ADMIN = "13800000001";

    @Before
    public void setUp() {
        Host.server();
    }

    /** Logs in and opens the Home grid item with this name. */
    private static Activity home(String mobile, String item) {
        Host.login(mobile, "123456");
        // The static main is set here and read by later menu() calls, so menu(main, ...) is valid
        // only after home() has run in the same test.
        main = Host.next();
        return menu(main, item);
    }

    private static Activity main;

    private static Activity menu(Activity main, String item) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (Host.texts(grid.getChildAt(i)).contains(item)) {
                grid.getChildAt(i).performClick();
                return Host.next();
            }
        // Fails the test by naming the missing item, instead of returning null.
        throw new AssertionError(item);
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Scrolling first makes sure the row is laid out, so findViewHolderForAdapterPosition does
        // not return null for rows below the screen.
        rv.scrollToPosition(pos);
        Host.idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a row of a list and opens what it starts. */
    private static Activity tap(Activity a, int pos) {
        row(a, pos).performClick();
        Host.idle();
        // Returns null when the tap starts no screen, as for the overdue account. In the video
        // strip, tapping changes the camera in place.
        return Host.next();
    }

    private static boolean playing(Activity play) {
        View win = ((ViewGroup) play.findViewById(R.id.live_window_content)).getChildAt(0);
        // Counts as playing only when the live view is visible and the loading overlay is gone.
        // The overlay carries the refusal and time-up messages read by msg().
        return win.getVisibility() == View.VISIBLE && play.findViewById(R.id.rl_loading).getVisibility() == View.GONE;
    }

    private static String msg(Activity play) {
        return ((TextView) play.findViewById(R.id.tv_loading_msg)).getText().toString();
    }

    /** The open watch sessions of a user on the server. */
    private static int watching(int userId) {
        int n = 0;
        for (JsonObject x : Store.db.get("sessions"))
            if (x.get("user_id").getAsInt() == userId && x.get("end").getAsString().isEmpty()) n++;
        return n;
    }

    @Test
    public void watchCameraFromHomeReportedToAnalytics() {
        Activity online = home(PARENT, "宝宝在线");
        // The parent sees 4 cameras, none marked as expired membership.
        assertEquals(4, ((RecyclerView) online.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(Host.texts(online.getWindow().getDecorView()).contains("会员到期"));
        VideoPlayActivity play = (VideoPlayActivity) tap(online, 0);
        assertTrue(playing(play));
        assertEquals("6C0000000001-0", ((TextView) play.findViewById(R.id.tv_deviceInfo)).getText().toString());
        // Starting playback opens exactly one session on the server.
        assertEquals(1, watching(3));

        Activity analysis = menu(main, "数据分析");
        String seen = Host.texts(analysis.getWindow().getDecorView());
        // Analysis counts 2 people online: this parent plus whoever is seeded as watching.
        assertTrue(seen, seen.contains("在线人数:2人") && seen.contains("姓名：张小明") && seen.contains("正在观看：大门口"));

        play.findViewById(R.id.ll_play_pause).performClick();
        Host.idle();
        assertFalse(playing(play));
        // Pausing closes the session, and resuming opens a new one.
        assertEquals(0, watching(3));
        play.findViewById(R.id.ll_play_pause).performClick();
        Host.idle();
        assertTrue(playing(play));
        assertEquals(1, watching(3));

        play.findViewById(R.id.ll_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        // Robolectric does not rotate on its own, so the test applies the landscape configuration
        // and delivers it to the screen itself.
        RuntimeEnvironment.setQualifiers("+land");
        play.onConfigurationChanged(play.getResources().getConfiguration());
        assertEquals(View.GONE, play.findViewById(R.id.rl_title).getVisibility());
        play.findViewById(R.id.ll_fullscreen).performClick();
        // Leaving fullscreen sets the requested orientation back to unspecified rather than
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, play.getRequestedOrientation());

        // the camera tapped in the strip becomes the screen's camera: reported, and played again on coming back
        Store.db.get("videos").get(2).addProperty("is_show", "2");
        tap(play, 2);
        assertEquals("6C0000000002-1", ((TextView) play.findViewById(R.id.tv_deviceInfo)).getText().toString());
        seen = Host.texts(menu(main, "数据分析").getWindow().getDecorView());
        assertTrue(seen, seen.contains("正在观看：操场"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(play);
        // Pause and resume make the screen play again, and it keeps the camera tapped last rather
        // than the one it was opened with.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(play);
        Host.idle();
        assertEquals("6C0000000002-1", ((TextView) play.findViewById(R.id.tv_deviceInfo)).getText().toString());
        assertEquals(1, watching(3));
        // tapping a camera that may not be watched still ends the watch of the one that played
        tap(play, 3);
        assertEquals("该视频不可查看", msg(play));
        // The refused camera leaves no open session, so the one that played was closed.
        assertEquals(0, watching(3));
    }

    @Test
    public void overdueAccountIsToldToRenew() {
        Activity online = home("13800000005", "宝宝在线");
        // An expired account sees the renewal notice on the row itself.
        assertTrue(Host.texts(row(online, 0)).contains("会员到期，请及时续费"));
        // No play screen starts for the expired account: the tap only shows a toast.
        assertNull(tap(online, 0));
        assertEquals("会员到期，请及时续费", Host.toast());
    }

    /** Lets app time run up to the given uptime (the looper clock may move on its own while screens load). */
    private static void until(long uptime) {
        // Idles for whatever is left until the target uptime. Math.max keeps the wait at 0 if the
        // clock has already passed it.
        Host.idle(Math.max(0, uptime - SystemClock.uptimeMillis()));
    }

    @Test
    public void noLimitPlaysOnUntilTheEyeTimerWhichOffersContinueOrExit() {
        Activity online = home(PARENT, "宝宝在线");
        long before = SystemClock.uptimeMillis();
        VideoPlayActivity play = (VideoPlayActivity) tap(online, 0);
        long after = SystemClock.uptimeMillis();
        // The eye timer is 600,000ms (10 minutes). Checking 1ms before, counted from before the
        // tap, shows it has not fired early.
        until(before + 599_999);
        assertTrue(playing(play));
        assertFalse(Host.dialog() instanceof ProtectYourEyesightDialog);
        // Counting from after the tap, 10 minutes later playback has stopped, the session is
        // closed and the eyesight dialog is up.
        until(after + 600_000);
        assertFalse(playing(play));
        assertEquals(0, watching(3));
        Dialog eyes = Host.dialog();
        assertTrue(eyes.isShowing());
        eyes.findViewById(R.id.tv_keepWatching).performClick();
        Host.idle();
        assertTrue(playing(play));
        assertEquals(1, watching(3));
        // An hour after choosing to keep watching, playback goes on and no dialog shows, so
        // continuing does not restart the 10-minute limit.
        Host.idle(3_600_000);
        assertTrue(playing(play));
        assertFalse(Host.dialog().isShowing());

        Activity again = Host.open(VideoPlayActivity.class, new Intent(play, VideoPlayActivity.class).putExtra("videoId", "1").putExtra("mPos", 0));
        Host.idle(600_000);
        // The other choice on the dialog, tv_sure, closes the play screen.
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedCameraDoesNotPlay() {
        VideoPlayActivity play = (VideoPlayActivity) tap(home(PARENT, "宝宝在线"), 3);
        assertEquals("该视频不可查看", msg(play));
        assertFalse(playing(play));
        assertEquals(0, watching(3));
    }

    /** Sets camera 2's windows (s morning, x afternoon, t custom) on the server. */
    private static void windows(String s, String x, String t) {
        JsonObject v = Store.db.get("videos").get(1);
        v.addProperty("s", s);
        v.addProperty("x", x);
        v.addProperty("t", t);
    }

    /** A window from now+from to now+to seconds, as the server keeps them (time of day), taken early in a second. */
    private static String w(int from, int to) throws InterruptedException {
        while (Instant.now().getNano() > 100_000_000) Thread.sleep(5);
        LocalTime n = LocalTime.now().withNano(0);
        // Offsets are applied as times of day, so for example w(-60, 90) at 10:00:00 gives a
        // window from 09:59:00 to 10:01:30.
        return n.plusSeconds(from) + "-" + n.plusSeconds(to);
    }

    @Test
    public void timeWindowsGateByTheServerClock() throws Exception {
        // The windows are times of day: keep them from crossing midnight.
        while (LocalTime.now().isAfter(LocalTime.of(23, 57, 50)) || LocalTime.now().isBefore(LocalTime.of(0, 2, 10)))
            Thread.sleep(1000);
        // With every window empty, the camera is refused as out of its viewing time.
        windows("", "", "");
        VideoPlayActivity play = (VideoPlayActivity) tap(home(PARENT, "宝宝在线"), 1);
        assertEquals("不在可观看时间范围", msg(play));
        assertFalse(playing(play));

        // A window starting one second from now does not yet cover now, so it is refused.
        windows(w(1, 120), "", "");
        tap(play, 1);
        assertEquals("不在可观看时间范围", msg(play));
        assertFalse(playing(play));

        // A window ending exactly now is refused too, so the end is exclusive.
        windows(w(-120, 0), "", "");
        tap(play, 1);
        assertEquals("不在可观看时间范围", msg(play));
        assertFalse(playing(play));

        windows("", w(-60, 90), "");
        long before = SystemClock.uptimeMillis();
        tap(play, 1);
        long after = SystemClock.uptimeMillis();
        assertTrue(playing(play));
        assertEquals(1, watching(3));
        // millisInFuture holds seconds left despite its name: 85 to 90 for a window ending 90s
        // away. It is multiplied by 1000 below.
        assertTrue(play.millisInFuture > 85 && play.millisInFuture <= 90);
        // a pause does not move the window's end
        until(before + 30_000);
        play.findViewById(R.id.ll_play_pause).performClick();
        play.findViewById(R.id.ll_play_pause).performClick();
        Host.idle();
        assertTrue(playing(play));
        until(before + play.millisInFuture * 1000 - 1);
        assertTrue(playing(play));
        // Counting from after the tap, the cut-off shows the time-up message and closes the
        // session.
        until(after + play.millisInFuture * 1000);
        assertEquals("时间已到，停止播放", msg(play));
        assertFalse(playing(play));
        assertEquals(0, watching(3));

        windows(w(-60, 120), "", w(-60, 30));
        tap(play, 1);
        assertTrue(playing(play));
        // Both windows cover now, and the remaining time follows the custom window ending at +30s
        // rather than the one ending at +120s.
        assertTrue(play.millisInFuture > 25 && play.millisInFuture <= 30);
        // a camera without limit, tapped next, has no cut-off
        tap(play, 0);
        // After a minute on camera 0, which has no window, playback still runs, so the earlier
        // cut-off did not carry over.
        Host.idle(60_000);
        assertTrue(playing(play));
        assertEquals(1, watching(3));
    }

    @Test
    public void cameraAccessPerClassTogglesOnTheServer() {
        Activity manager = home(ADMIN, "视频管理");
        String classes = Host.texts(manager.findViewById(R.id.rv_sort_left));
        // The left list shows the school's classes.
        assertTrue(classes, classes.contains("小班一班") && classes.contains("小班二班") && classes.contains("大班一班"));
        RecyclerView right = manager.findViewById(R.id.rv_sort_right);
        right.scrollToPosition(7);
        Host.idle();
        View chip = right.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("小班教室", Host.texts(chip).trim());
        // Chip 7 (小班教室) starts unchecked for the selected class.
        assertFalse(((RightAdapter) right.getAdapter()).getListData().get(7).isCheck);
        chip.performClick();
        Host.idle();
        assertTrue(((RightAdapter) right.getAdapter()).getListData().get(7).isCheck);

        // A fresh manager screen loads from the server, so its checked chip 7 shows the toggle was
        // saved, not just kept in the adapter.
        Activity reloaded = Host.open(VideoManagerActivity.class);
        assertTrue(((RightAdapter) ((RecyclerView) reloaded.findViewById(R.id.rv_sort_right)).getAdapter()).getListData().get(7).isCheck);
    }

    @Test
    public void whoIsWatchingNowIsPaged() {
        for (int i = 0; i < 12; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("id", 100 + i);
            x.addProperty("user_id", 3);
            x.addProperty("video_id", 1);
            // Times 08:10 to 08:21 with an end set make these closed sessions, so they fill the
            // history but not the online count.
            x.addProperty("start", "2024-01-01 08:" + (10 + i) + ":00");
            x.addProperty("end", "2024-01-01 09:00:00");
            // Inserted at index 0, ahead of the seeded sessions in the table.
            Store.db.get("sessions").add(0, x);
        }
        Activity analysis = home(ADMIN, "数据分析");
        RecyclerView rv = analysis.findViewById(R.id.recyclerView);
        String seen = Host.texts(analysis.getWindow().getDecorView());
        // Online count and the current viewer come from the one seeded open session. The 12 added
        // ones are all closed.
        assertTrue(seen, seen.contains("在线人数:1人") && seen.contains("姓名：张大伟") && seen.contains("正在观看：小班教室"));
        // The first page holds 10 rows.
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        Host.idle(1000);
        // Scrolling to the footer loads the next page, bringing the list to 13 rows.
        assertEquals(13, rv.getAdapter().getItemCount() - 2);
    }
}
