/*
 * Drives the Mine tab's kindergarten screen in Robolectric against the local server that setUp
 * starts before each test, and checks both the screen's text and the records left in Store. mine()
 * logs in if asked, drains any screens already started, opens NavigationActivity and taps through
 * to the kindergarten page. next() returns the screen started by the last tap and then lets its
 * requests finish. status() joins the two status lines with "|" so that one assertion checks both.
 * One test changes Store mid-way to reach a state the seed data lacks.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.ApplyAddKindergartenActivity;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.PasswordLoginActivity;
import com.yw.babyhome.activity.SchoolIntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apiserver.Store;

/** Jobs 39–41: my kindergarten, applying to join, switching the managed kindergarten; apply states and level gates. */
@RunWith(RobolectricTestRunner.class)
public class KindergartenJobsTest {
    @Before
    public void setUp() {
        Host.server();
    }

    /** Mine tab → 我的幼儿园, logged in as mobile first when given; returns the screen the app opens. */
    private static Activity mine(String mobile) {
        // With a null mobile no login happens, so the session stays as it was: none in the first
        // test, which therefore lands on PasswordLoginActivity, and the admin's in the last test.
        if (mobile != null) Host.login(mobile, "123456");
        Host.idle();
        while (next() != null) Host.idle();
        Activity nav = Host.open(NavigationActivity.class);
        Host.idle();
        nav.findViewById(R.id.rl_mine).performClick();
        Host.idle();
        nav.findViewById(R.id.ll_myKindergarten).performClick();
        // This is the kindergarten page when a user is logged in, and the login screen when nobody
        // is.
        return next();
    }

    private static Activity next() {
        Activity a = Host.next();
        Host.idle();
        return a;
    }

    private static String status(Activity k) {
        // For a member this yields "school|class\ninvite line"; for a pending apply it yields
        // "school|审核中".
        return text(k, R.id.tv_kindergarten) + "|" + text(k, R.id.tv_inviteCode);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reports which screen the school row opens. The tests expect SchoolIntroActivity for members
     * and pending applicants, and ApplyAddKindergartenActivity for users with no school.
     */
    private static Class<?> tapKindergarten(Activity k) {
        k.findViewById(R.id.rl_kindergarten).performClick();
        return next().getClass();
    }

    @Test
    public void myKindergartenShowsSchoolClassAndInviteCode() {
        assertTrue(mine(null) instanceof PasswordLoginActivity);
        Activity k = mine("13800000002");
        assertEquals("阳光幼儿园|小班一班\n园区邀请码:YG8888", status(k));
        assertEquals("阳光幼儿园", text(k, R.id.tv_name));
        assertNotNull(((ImageView) k.findViewById(R.id.iv_school)).getDrawable());
        assertEquals(SchoolIntroActivity.class, tapKindergarten(k));
    }

    @Test
    public void applyRefusesEachMissingFieldThenShowsPending() {
        Activity k = mine("13800000004");
        k.findViewById(R.id.rl_kindergarten).performClick();
        Activity a = next();
        // Each submit stops at the first empty field, in a fixed order: identity, then name, then
        // invite code. One field is filled between submits to walk through every refusal.
        a.findViewById(R.id.tv_submitApply).performClick();
        Host.idle();
        assertEquals("请选择身份", Host.toast());
        a.findViewById(R.id.rl_identify).performClick();
        // The dialog's second option sets the identity to 教师, which is stored as type 1 (checked
        // at the end).
        Host.dialog().findViewById(R.id.tv_second).performClick();
        assertEquals("教师", text(a, R.id.tv_identify));
        a.findViewById(R.id.tv_submitApply).performClick();
        Host.idle();
        assertEquals("请输入姓名", Host.toast());
        ((TextView) a.findViewById(R.id.et_name)).setText("陈晨");
        a.findViewById(R.id.tv_submitApply).performClick();
        Host.idle();
        assertEquals("请输入园所推荐码", Host.toast());
        ((TextView) a.findViewById(R.id.et_inviteCode)).setText("YG8888");
        a.findViewById(R.id.tv_submitApply).performClick();
        Host.idle();
        assertEquals("申请已提交，请等待审核", Host.toast());
        assertTrue(a.isFinishing());
        // Going back, the parent kindergarten page already shows the pending state without being
        // reopened.
        assertEquals("阳光幼儿园|审核中", status(k));
        // The new apply is expected at index 2 of applies. Its fields are joined as
        // user_id|type|uname|status, with status 0 while it awaits review.
        JsonObject app = Store.db.get("applies").get(2);
        assertEquals("4|1|陈晨|0", app.get("user_id").getAsString() + "|" + app.get("type").getAsString() + "|"
                + app.get("uname").getAsString() + "|" + app.get("status").getAsString());
    }

    @Test
    public void adminSwitchesTheManagedKindergarten() {
        Activity k = mine("13800000001");
        // schoolId is cleared so that the later "1" can only come from the picker's OK button.
        BaseApplication.SpUtils.putString("schoolId", "");
        k.findViewById(R.id.rl_changeKindergarten).performClick();
        OptionPicker p = (OptionPicker) Host.dialog();
        // The picker offers exactly one school.
        assertEquals(Arrays.asList("阳光幼儿园"), Arrays.asList(p.getWheelView().getDisplayedValues()));
        p.getOkView().performClick();
        Host.idle();
        assertEquals("1", BaseApplication.SpUtils.getString("schoolId", ""));
        assertEquals("阳光幼儿园", text(k, R.id.tv_name));
        assertEquals("阳光幼儿园|园区邀请码:YG8888", status(k));
    }

    @Test
    public void applyStatesShowTheirOwnText() {
        Activity k = mine("13800000004");
        assertEquals("暂无幼儿园|点击申请", status(k));
        assertEquals(ApplyAddKindergartenActivity.class, tapKindergarten(k));
        k = mine("13800000007");
        assertEquals("阳光幼儿园|审核中", status(k));
        assertEquals(SchoolIntroActivity.class, tapKindergarten(k));
        // The admin opens the apply list, takes row 1 and refuses it. After that, the applicant
        // who was pending falls back to the no-school state.
        mine("13800000001").findViewById(R.id.ll_info).performClick();
        RecyclerView list = next().findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        next().findViewById(R.id.tv_refuse).performClick();
        Host.idle();
        assertEquals("已驳回", Host.toast());
        k = mine("13800000007");
        assertEquals("暂无幼儿园|点击申请", status(k));
        assertEquals(ApplyAddKindergartenActivity.class, tapKindergarten(k));
        // a former member (level 1) left without a school: the code's rejected texts for levels above 0
        Store.db.get("users").get(6).addProperty("level", 1);
        k = mine("13800000007");
        // At level 0 with no school the text reads 暂无幼儿园|点击申请; at level 1 it reads 审核驳回|重新申请. Both
        // lead to the apply screen.
        assertEquals("审核驳回|重新申请", status(k));
        assertEquals(ApplyAddKindergartenActivity.class, tapKindergarten(k));
    }

    @Test
    public void onlyLevelThreeSeesSwitchAndManagement() {
        int[] rows = {R.id.rl_changeKindergarten, R.id.ll_teachersAndParents, R.id.ll_information};
        String[] who = {"13800000003", "13800000002", "13800000004", "13800000001"};
        for (String m : who) {
            Activity k = mine(m);
            // The rows must be VISIBLE only for the number ending in 1, which is the admin
            // account, and GONE for the other three. The failure message names the account.
            for (int id : rows) assertEquals(m, m.endsWith("1") ? View.VISIBLE : View.GONE, k.findViewById(id).getVisibility());
        }
        // No login happens here, so the admin session from the loop stays. The admin's status has
        // no class line.
        assertEquals("阳光幼儿园|园区邀请码:YG8888", status(mine(null)));
        assertEquals("阳光幼儿园|小班一班\n园区邀请码:YG8888", status(mine("13800000003")));
    }
}
