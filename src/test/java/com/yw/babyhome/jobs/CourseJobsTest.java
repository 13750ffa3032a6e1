/*
 * Robolectric tests for the course tab, online study with points, the points history, the lecture
 * list and lesson plans. Each test runs against the server that Host.server() prepares, and
 * expected URLs are built from its base address. Helpers reach screens the way a user would:
 * courseTab opens the bottom-bar course page, and study goes from its first nav item through the
 * first category row to StudyOnlineActivity. Server data is seeded and read directly through
 * Store.db. play gives the video player a surface so it reaches the playing state, and its point
 * timer is then driven by idling the main looper.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.CourseActivity;
import com.yw.babyhome.activity.LessonPlayerActivity;
import com.yw.babyhome.activity.LessonsDetailActivity;
import com.yw.babyhome.activity.MyIntegralActivity;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.PhotoViewPagerActivity;
import com.yw.babyhome.activity.PrepareLessonsActivity;
import com.yw.babyhome.activity.RobotCateActivity;
import com.yw.babyhome.activity.SearchDeviceActivity;
import com.yw.babyhome.activity.StudyOnlineActivity;
import com.yw.babyhome.activity.WebActivity;
import com.yw.babyhome.conn.PostPaymentMeal;
import com.yw.babyhome.conn.PostShowScore;
import com.yw.babyhome.fragment.CourseFragment;
import com.yw.babyhome.fragment.StudyOnlineFragment;
import com.yw.babyhome.adapter.CourseAdapter;
import com.yw.babyhome.bean.CourseBean;
import com.fenrilio.helper.http.AsyCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/** Jobs 45-47, 50, 51: the course tab, online study and points, points history, lectures, lesson plans. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * Base address returned by Host.server(); expected URLs are built by appending to it, e.g.
     * base + "file/course3.mp4".
     */
    private String base;

    @Before
    public void start() {
        base = Host.server();
    }

    // ---- helpers

    private static View row(RecyclerView rv, int position) {
        // Scrolling first makes the RecyclerView bind the holder. Without it, an off-screen
        // position gives null from findViewHolderForAdapterPosition and the click throws.
        rv.scrollToPosition(position);
        Host.idle(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The parent logs in; the screens the login started are left behind. */
    private static void login() {
        // Login starts screens of its own. The loop below drains every pending started-activity
        // intent so that later started() calls see only what the test triggers.
        Host.login("13800000003", "123456");
        while (started() != null) ;
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /**
     * Pops the next intent recorded by the shadow application, or null when none is pending; each
     * call consumes one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    /**
     * Returns the view of the first attached fragment of that class. An AssertionError naming the
     * class is thrown when none is attached.
     */
    private static View fragment(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The course tab, reached by its bottom-bar button. */
    private static View courseTab() {
        NavigationActivity main = Host.open(NavigationActivity.class);
        // The bottom-bar click swaps in the course fragment; the 100 ms idle lets that settle
        // before its view is searched.
        main.findViewById(R.id.rl_course).performClick();
        Host.idle(100);
        return fragment(main, CourseFragment.class);
    }

    /** The online study screen of category 1, reached from the course tab as a user does. */
    private static StudyOnlineActivity study() {
        ((RecyclerView) courseTab().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first nav item opens the category screen, and that screen's first row then opens the
        // online study screen.
        Activity cate = Host.next();
        row(cate.findViewById(R.id.recyclerview), 0).performClick();
        StudyOnlineActivity s = (StudyOnlineActivity) Host.next();
        // Lets the study screen's first loads settle before callers read its views.
        Host.idle(100);
        return s;
    }

    /** The course titles the second tab's page holds. */
    private static String secondTab(StudyOnlineActivity s) {
        // Reads titles from the adapter of the page tagged f1 rather than from drawn rows, so it
        // works before the pager lays the page out. Pages without a view are skipped, giving "[]".
        List<String> titles = new ArrayList<>();
        for (Fragment f : s.getSupportFragmentManager().getFragments())
            if (f instanceof StudyOnlineFragment && "f1".equals(f.getTag()) && f.getView() != null)
                for (CourseBean c : ReflectionHelpers.<CourseAdapter>getField(f, "courseAdapter").list) titles.add(c.getTitle());
        return titles.toString();
    }

    private static RecyclerView courses(StudyOnlineActivity s) {
        return fragment(s, StudyOnlineFragment.class).findViewById(R.id.recyclerView);
    }

    /** The served file's surface comes up and its first frame renders, as on a device. */
    private void play(Activity player, String file) {
        // Registers a 300000 ms media entry for the served file so ShadowMediaPlayer can prepare
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "file/" + file), new ShadowMediaPlayer.MediaInfo(300000, 0));
        Jzvd p = player.findViewById(R.id.jz_video_play);
        // Cleared so the player takes the new surface texture given just below.
        JZMediaInterface.SAVED_SURFACE = null;
        p.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Waits up to 50 idles of 20 ms, about 1 s, for preparation; the assertion after the info
        // call fails if the player never got there.
        for (int i = 0; i < 50 && p.state != Jzvd.STATE_PREPARED; i++) Host.idle(20);
        p.onInfo(3, 0); // MEDIA_INFO_VIDEO_RENDERING_START
        assertEquals(Jzvd.STATE_PLAYING, p.state);
    }

    /**
     * Linear scan of a table in the server store; null when no row has that id.
     */
    private static JsonObject row(String table, int id) {
        for (JsonObject o : Store.db.get(table)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /**
     * Reads user row 3's score straight from the server store, so it reflects points the server
     * granted whatever the screen shows.
     */
    private static int parentScore() {
        return row("users", 3).get("score").getAsInt();
    }

    // ---- jobs

    /** Job 45: banners, nav, events and hot courses come from the server and each leads on. */
    @Test
    public void courseTabShowsTheServersContentAndLeadsOn() {
        View tab = courseTab();
        String t = Host.texts(tab);
        // The assertion message is the string itself, so a failure names what is missing.
        for (String s : new String[]{"益智课程", "备课教案", "课程列表", "机器人亲子挑战赛", "认识颜色", "机器人编程启蒙"})
            assertTrue(s, t.contains(s));
        assertTrue(!t.contains("数字歌")); // not hot
        RecyclerView nav = tab.findViewById(R.id.recyclerView);
        Class<?>[] to = {RobotCateActivity.class, PrepareLessonsActivity.class, CourseActivity.class};
        // Nav items 0 to 2 must start the three classes in to, in that order; started() consumes
        // each intent so every check sees only its own.
        for (int i = 0; i < 3; i++) {
            nav.getChildAt(i).performClick();
            assertEquals(to[i].getName(), started().getComponent().getClassName());
        }
        // The banner's first child is its ViewPager; clicking page 0 opens WebActivity with the
        // news URL built from base.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) tab.findViewById(R.id.xbanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "news?id=1", web.getStringExtra("url"));
        ((android.view.ViewGroup) tab.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        assertEquals("机器人亲子挑战赛", started().getStringExtra("title"));
        // Row 1 of the hot list must start the player with course3.mp4 as its videoPath extra.
        row(tab.findViewById(R.id.rv_course), 1).performClick();
        Intent lesson = started();
        assertEquals(LessonPlayerActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(base + "file/course3.mp4", lesson.getStringExtra("videoPath"));
        tab.findViewById(R.id.tv_more).performClick();
        assertEquals(CourseActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Job 46: categories, tabs and score, a course plays and is logged, 60 s of play earn the server's points. */
    @Test
    public void onlineCoursePlaysIsLoggedAndEarnsPointsAfter60s() {
        login();
        StudyOnlineActivity s = study();
        String t = texts(s);
        // Category names, the score 35, the total 60 and the first page's titles all come from the
        // seeded server data.
        for (String x : new String[]{"益智启蒙", "数学思维", "科学探索", "35", "累计积分 60", "认识数字1到10", "比大小"})
            assertTrue(x, t.contains(x));
        ((com.google.android.material.tabs.TabLayout) s.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second page gets its own list from the server (read from its adapter: when the page is
        // drawn is up to the pager's frames).
        for (int frame = 0; frame < 60 && !secondTab(s).contains("会浮起来的东西"); frame++) Host.idle(16);
        // Exactly one title shows on the second tab, so its list comes from its own request rather
        // than being a copy of the first tab's.
        assertEquals("[会浮起来的东西]", secondTab(s));
        ((com.google.android.material.tabs.TabLayout) s.findViewById(R.id.tab_layout)).getTabAt(0).select();
        Host.idle(100);
        row(courses(s), 1).performClick();
        Activity player = Host.next();
        assertTrue(player instanceof LessonPlayerActivity);
        // The click is logged as a play on the server before any video time passes, bringing
        // online course 1 to 13 plays.
        assertEquals(13, row("online", 1).get("plays").getAsInt());
        play(player, "online1.mp4");
        // The point timer needs 60 s of play. At 59 s the score is still 35; the next second adds
        // 5, giving 40. The study screen then shows 40, and a total of 65 (60 + 5).
        Host.idle(59000);
        assertEquals(35, parentScore());
        Host.idle(1000);
        assertEquals(40, parentScore());
        assertEquals("40", ((TextView) s.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("累计积分 65", ((TextView) s.findViewById(R.id.tv_totalIntegral)).getText().toString());
    }

    /** Job 46: courses come ten a page; a load more that fails is asked for again by the next one. */
    @Test
    public void onlineCoursesPageOnAfterAFailedLoadMore() {
        // Ten copies of online course 1, ids 5 to 14, join the table. That gives the category 12
        // courses: a first page of 10 and 2 more.
        for (int id = 5; id <= 14; id++) {
            JsonObject c = row("online", 1).deepCopy();
            c.addProperty("id", id);
            Store.db.get("online").add(c);
        }
        login();
        RecyclerView rv = courses(study());
        // 10 courses plus 2 extra adapter rows, a header and a footer.
        assertEquals(10 + 2, rows(rv));
        String api = System.getProperty("babyhome.api");
        // A port that refuses connections makes the next load more fail; the saved value is put
        // back before the retry.
        System.setProperty("babyhome.api", "http://127.0.0.1:1/"); // the network fails
        // Calling the idle scroll state directly triggers load more without a real scroll. After
        // the failure the count stays 12; the retry with the restored address brings the remaining
        // 2, giving 14.
        PayJobsTest.layout(rv).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Host.idle();
        assertEquals(10 + 2, rows(rv));
        System.setProperty("babyhome.api", api);
        PayJobsTest.layout(rv).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Host.idle();
        assertEquals(12 + 2, rows(rv));
    }

    /** Job 47: the points history from the score bar, ten a page, newest first. */
    @Test
    public void pointsHistoryIsPaged() {
        login();
        // Eight score requests go straight to the server before the screen opens. This pushes the
        // history past one page: 10 shown at first, an 11th after loading more.
        for (int i = 0; i < 8; i++) new PostShowScore(new AsyCallBack<PostShowScore.ShowScoreInfo>() {
        }).execute(false);
        Host.idle();
        StudyOnlineActivity s = study();
        s.findViewById(R.id.ll_integral).performClick();
        Activity mine = Host.next();
        assertTrue(mine instanceof MyIntegralActivity);
        String t = texts(mine);
        assertTrue(t, t.contains("75") && t.contains("累计积分 100") && t.contains("观看课程奖励"));
        RecyclerView rv = mine.findViewById(R.id.recyclerView);
        assertEquals(10 + 2, rows(rv)); // header + 10 + footer
        // Scrolling to the footer and idling 2 s lets the load-more request finish. The new entry
        // sits at index 11, after the header and ten rows, and as the oldest it is a daily
        // sign-in.
        rv.smoothScrollToPosition(rows(rv) - 1);
        Host.idle(2000);
        assertEquals(11 + 2, rows(rv));
        assertTrue(Host.texts(row(rv, 11)).contains("每日签到"));
    }

    /** Job 50: the lecture list, paged; one plays with no points, and its cast button opens the device search. */
    @Test
    public void lectureListPlaysAndCasts() {
        login();
        Activity list = Host.open(CourseActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Three lectures make a first page short of ten.
        assertEquals(3 + 2, rows(rv));
        // Scrolling to the footer still asks for the next page although the first was short.
        rv.smoothScrollToPosition(rows(rv) - 1);
        Host.idle(2000);
        assertEquals(3 + 2, rows(rv)); // page 1 is empty: nothing repeated
        assertTrue(Host.texts(row(rv, 2)).contains("数字歌"));
        row(rv, 2).performClick();
        Activity player = Host.next();
        assertEquals(base + "file/course2.mp4", player.getIntent().getStringExtra("videoPath"));
        play(player, "course2.mp4");
        // 61 s of play must leave the score at 35: lectures earn nothing, unlike online courses.
        Host.idle(61000);
        assertEquals(35, parentScore());
        // The view with id volume is the cast button; it opens the device search.
        player.findViewById(R.id.volume).performClick();
        assertTrue(Host.next() instanceof SearchDeviceActivity);
    }

    /** Job 51: lesson plans, the category picker and picture grid, and the swipe viewer. */
    @Test
    public void lessonPlansPickACategoryAndOpenAPicture() {
        // Lesson plans are opened without logging in.
        Activity plans = Host.open(PrepareLessonsActivity.class);
        RecyclerView rv = plans.findViewById(R.id.recyclerView);
        assertTrue(texts(plans).contains("中班教案"));
        // Row 1 opens the plan's detail, whose grade label starts at the first week.
        row(rv, 1).performClick();
        Activity detail = Host.next();
        assertTrue(detail instanceof LessonsDetailActivity);
        TextView grade = detail.findViewById(R.id.tv_grade);
        assertEquals("第一周 认识自己", grade.getText().toString());
        assertTrue(texts(detail).contains("我的小手"));
        detail.findViewById(R.id.ll_grade).performClick();
        OptionPicker picker = (OptionPicker) Host.dialog();
        // Choosing wheel index 1 and confirming switches the week label and refills the picture
        // grid for that week.
        picker.getWheelView().setValue(1);
        picker.getOkView().performClick();
        Host.idle(100);
        assertEquals("第二周 我的家", grade.getText().toString());
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        // One picture plus a footer row.
        assertEquals(1 + 1, rows(grid));
        row(grid, 1).performClick();
        Activity viewer = Host.next();
        assertTrue(viewer instanceof PhotoViewPagerActivity);
        // The viewer gets picture URLs as a string list extra; a single pager page shows only the
        // chosen week's picture was passed.
        List<String> photos = viewer.getIntent().getStringArrayListExtra("photos");
        assertEquals(base + "file/lesson3.png", photos.get(0));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    // ---- rules

    /** The lock gate: a locked course does not open; an unpaid package keeps it locked; a paid one opens it. */
    @Test
    public void lockedCourseOpensOnlyOnceItsPackageIsPaid() {
        login();
        StudyOnlineActivity s = study();
        // Row 2 is locked: the click shows the unlock toast and starts nothing.
        row(courses(s), 2).performClick();
        Host.idle();
        assertEquals("请在商城解锁课程", Host.toast());
        assertNull(started());
        final String[] no = new String[1];
        // Places a package order directly through the request class; the callback keeps the
        // server's trade number so the order can be marked paid later.
        PostPaymentMeal order = new PostPaymentMeal(new AsyCallBack<PostPaymentMeal.PaymentInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostPaymentMeal.PaymentInfo info) {
                no[0] = info.out_trade_no;
            }
        });
        order.meal_id = "1";
        order.paytype = "1";
        order.address_id = "1";
        order.execute();
        Host.idle();
        // The study screen is opened again after each change so its list is fetched anew.
        s = study();
        row(courses(s), 2).performClick();
        assertNull(started()); // unpaid: still locked
        // markPaid must return true for the stored trade number. After that, the same row opens
        // the player with online2.mp4.
        assertTrue(Store.markPaid(no[0]));
        s = study();
        row(courses(s), 2).performClick();
        Intent i = started();
        assertEquals(LessonPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(base + "file/online2.mp4", i.getStringExtra("videoPath"));
    }

    /** No points for a pause before 60 s: the cast button covers the player at 30 s; the timer does not run on. */
    @Test
    public void noPointsWhenThePlayerIsPausedBefore60s() {
        login();
        StudyOnlineActivity s = study();
        row(courses(s), 1).performClick();
        // The player is built with its own controller from the intent the click recorded, so the
        // test can pause and resume it.
        ActivityController<LessonPlayerActivity> c = Robolectric.buildActivity(LessonPlayerActivity.class, started()).setup();
        play(c.get(), "online1.mp4");
        // At 30 s the cast button opens device search, and the pause that follows must stop the
        // timer. Neither the 60 s spent paused nor the 60 s after resume earn points, so the score
        // stays 35.
        Host.idle(30000);
        c.get().findViewById(R.id.volume).performClick();
        assertEquals(SearchDeviceActivity.class.getName(), started().getComponent().getClassName());
        c.pause();
        Host.idle(60000);
        c.resume();
        Host.idle(60000);
        assertEquals(35, parentScore());
        assertEquals("35", ((TextView) s.findViewById(R.id.tv_integral)).getText().toString());
    }
}
