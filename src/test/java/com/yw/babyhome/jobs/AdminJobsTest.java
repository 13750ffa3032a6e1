/*
 * Admin level-3 jobs are driven through the real screens against the local API server: review of
 * join applications, moving parents between classes, teachers' details, and hiding and restoring
 * users. Each test logs in as the admin and reaches one management screen through admin(). It then
 * acts with the row, tree, swipeAndTap and pick helpers and checks both the UI and Store.db.
 * Store.db is the server's table map, which setUp resets through Host.server() before each test.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.PickerDialog;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.HideRecordActivity;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.ParentsManagerTwoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** Jobs 42–44: reviewing applications, managing teachers and parents, hidden users (admin, level 3). */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    /**
     * Host.server() runs before every test, so each test starts from the server's stored data and
     * earlier tests' changes do not carry over.
     */
    @Before
    public void setUp() {
        Host.server();
    }

    /**
     * Wraps Host.next() with Host.idle(), so the returned screen has finished its pending work and
     * server calls before a test reads its views.
     */
    private static Activity next() {
        Activity a = Host.next();
        Host.idle();
        return a;
    }

    /** The admin's 我的幼儿园 (Mine tab → my kindergarten), then the row given tapped. */
    private static Activity admin(int row) {
        // Steps run in order: log in, drain started screens, open navigation, then Mine and my
        // kindergarten, and finally tap the wanted row.
        Host.login("13800000001", "123456");
        Host.idle();
        // Keeps calling next() until it gives null, so the later next() calls return only screens
        // started by the clicks below.
        while (next() != null) { }
        Activity nav = Host.open(NavigationActivity.class);
        Host.idle();
        nav.findViewById(R.id.rl_mine).performClick();
        Host.idle();
        nav.findViewById(R.id.ll_myKindergarten).performClick();
        next().findViewById(row).performClick();
        return next();
    }

    private static void click(View v) {
        v.performClick();
        Host.idle();
    }

    /** The list's row showing text, or null. */
    private static View row(Activity a, String text) {
        // Only attached children are searched, so a row scrolled off the list is reported as null.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (Host.texts(rv.getChildAt(i)).startsWith(text + "\n")) return rv.getChildAt(i);
        return null;
    }

    /** The grade/class rows of a tree in order, users under their class. */
    private static String tree(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // User rows contain R.id.ll_item and get a leading space, while grade/class rows get
            // "|". For example, a class with two parents reads "|小班一班 张小明 张大伟".
            b.append(c.findViewById(R.id.ll_item) != null ? " " : "|").append(Host.texts(c).split("\n")[0]);
        }
        return b.toString();
    }

    /** A user's swipe left on the row, then a tap on the menu item it reveals. */
    private static void swipeAndTap(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        SwipeMenuLayout r = (SwipeMenuLayout) row(a, name);
        // The gesture is aimed at the row's vertical centre and starts at 90% of the list width,
        // so it begins inside the row and drags left.
        float y = r.getTop() + r.getHeight() / 2f, x = rv.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 25px, 16ms apart, carry the finger 250px left. The ACTION_UP at x - 250
        // after 200ms ends the swipe there.
        for (int i = 1; i <= 10; i++) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 250, y, 0));
        // The extra second lets the menu's open animation finish before isRightMenuOpen() is
        // checked.
        Host.idle(1000);
        assertTrue(r.isRightMenuOpen());
        // Taps the first child of the revealed right menu. This is the hide action on the manager
        // lists and the restore action on the hide record screen.
        click(((ViewGroup) r.findViewById(R.id.swipe_right)).getChildAt(0));
    }

    /** Sets the picker's wheels, then taps 确定. */
    private static void pick(int... values) {
        PickerDialog d = (PickerDialog) Host.dialog();
        List<WheelView> w = new ArrayList<>();
        wheels(d.getWindow().getDecorView(), w);
        // Wheels are filled in the order wheels() found them, so values[0] goes to the first
        // visible wheel. In these tests, pick(1, 0) lands on 中班一班, class_id 3.
        for (int i = 0; i < values.length; i++) w.get(i).setValue(values[i]);
        click(d.getOkView());
    }

    private static void wheels(View v, List<WheelView> out) {
        // Depth-first walk of the dialog's views that keeps visible WheelViews only, so a hidden
        // wheel does not take a value.
        if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) out.add((WheelView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject user(int id) {
        // Rows are read by position, so user id n is list index n - 1. For example, user 7 is
        // index 6, which relies on the seeded users being in id order from 1.
        return Store.db.get("users").get(id - 1);
    }

    @Test
    public void reviewPassesIntoTheChosenClass() {
        Activity im = admin(R.id.ll_info);
        TabLayout tabs = im.findViewById(R.id.tab_layout);
        assertEquals("申请通过拒绝", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        click(row(im, "赵可可"));
        Activity pa = next();
        assertTrue(Host.texts(pa.getWindow().getDecorView()).contains("赵可可\n家长\n"));
        assertEquals(View.VISIBLE, pa.findViewById(R.id.ll_option).getVisibility());
        click(pa.findViewById(R.id.tv_pass));
        // Passing before a grade/class is picked is refused with a toast, and the detail screen
        // stays open.
        assertEquals("请选择年级班级", Host.toast());
        click(pa.findViewById(R.id.rl_grade));
        pick(1, 0);
        click(pa.findViewById(R.id.tv_pass));
        assertEquals("审核通过", Host.toast());
        assertTrue(pa.isFinishing());
        assertNull(row(im, "赵可可"));
        // The passed applicant (user 7) now has school 1, class 3 from pick(1, 0), and level 1.
        assertEquals("1|3|1", user(7).get("school_id") + "|" + user(7).get("class_id") + "|" + user(7).get("level"));
        tabs.getTabAt(1).select();
        // The 500ms wait is followed by a plain idle, so the list requested by the tab switch has
        // loaded before rows are read.
        Host.idle(500);
        Host.idle();
        click(row(im, "赵可可"));
        // a passed application shows no pass/refuse buttons
        assertEquals(View.INVISIBLE, next().findViewById(R.id.ll_option).getVisibility());
    }

    @Test
    public void reviewRefusesIntoTheRefusedTab() {
        Activity im = admin(R.id.ll_info);
        click(row(im, "赵可可"));
        // The refuse action needs no class pick, unlike pass.
        click(next().findViewById(R.id.tv_refuse));
        assertEquals("已驳回", Host.toast());
        assertNull(row(im, "赵可可"));
        ((TabLayout) im.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Host.idle(500);
        Host.idle();
        assertTrue(row(im, "赵可可") != null);
        // A refused applicant keeps school_id 0, so the applicant is not joined to the school.
        assertEquals("0", user(7).get("school_id").getAsString());
    }

    @Test
    public void parentsAreTickedAndMovedToAnotherClass() {
        Activity pm = admin(R.id.ll_parents);
        // Shows the seeded tree: two parents in 小班一班, one in 小班二班, and two empty classes.
        assertEquals("|小班一班 张小明 张大伟|小班二班 刘一一|中班一班|大班一班", tree(pm));
        click(pm.findViewById(R.id.tv_right));
        // Moving with nothing ticked is refused before any picker opens.
        assertEquals("请选择学生", Host.toast());
        click(row(pm, "张小明").findViewById(R.id.ll_item));
        click(pm.findViewById(R.id.tv_right));
        pick(1, 0);
        assertEquals("调班成功", Host.toast());
        assertEquals("|小班一班 张大伟|小班二班 刘一一|中班一班 张小明|大班一班", tree(pm));
        // User 3 is 张小明, now in class 3, the 中班一班 row the tree shows him under.
        assertEquals(3, user(3).get("class_id").getAsInt());
        // nobody stays ticked after a move: only 刘一一 goes next
        click(row(pm, "刘一一").findViewById(R.id.ll_item));
        click(pm.findViewById(R.id.tv_right));
        pick(2, 0);
        assertEquals("|小班一班 张大伟|小班二班|中班一班 张小明|大班一班 刘一一", tree(pm));
        // User 3 still has class 3 after the second move, which proves the earlier tick was
        // cleared and only 刘一一 moved.
        assertEquals(3, user(3).get("class_id").getAsInt());
    }

    @Test
    public void teachersShowDetailsAndHideBySwipe() {
        Activity tm = admin(R.id.ll_teachers);
        // The teacher screen hides the move action that the parents screen shows on tv_right.
        assertEquals(View.GONE, tm.findViewById(R.id.tv_right).getVisibility());
        click(row(tm, "李老师").findViewById(R.id.ll_item));
        Activity d = next();
        assertTrue(d instanceof ParentsManagerTwoActivity);
        assertEquals("姓名：李老师|年级班级：小班一班|创建时间：2023-08-02 09:00:00", text(d, R.id.tv_name) + "|"
                + text(d, R.id.tv_gradeClass) + "|" + text(d, R.id.tv_time));
        swipeAndTap(tm, "李老师");
        assertEquals("已隐藏", Host.toast());
        // After hiding, 李老师 is gone from the tree while the class rows remain.
        assertEquals("|小班一班|小班二班|中班一班|大班一班", tree(tm));
        click(tm.findViewById(R.id.tv_hideRecord));
        // The hide record screen lists the hidden teacher under the same class.
        assertEquals("|小班一班 李老师|小班二班|中班一班|大班一班", tree(next()));
    }

    @Test
    public void hiddenUserIsRestoredToTheManagerList() {
        Activity pm = admin(R.id.ll_parents);
        swipeAndTap(pm, "刘一一");
        // Checks the whole tree string, so the hidden parent appears nowhere, not just absent from
        // the row list.
        assertFalse(tree(pm).contains("刘一一"));
        click(pm.findViewById(R.id.tv_hideRecord));
        Activity h = next();
        assertTrue(h instanceof HideRecordActivity);
        assertEquals("|小班一班|小班二班 刘一一|中班一班|大班一班", tree(h));
        swipeAndTap(h, "刘一一");
        assertEquals("已恢复", Host.toast());
        assertEquals("|小班一班|小班二班|中班一班|大班一班", tree(h));
        // Restoring shows back on the still-open manager screen with no reopen, in the same place
        // as before.
        assertEquals("|小班一班 张小明 张大伟|小班二班 刘一一|中班一班|大班一班", tree(pm));
    }
}
