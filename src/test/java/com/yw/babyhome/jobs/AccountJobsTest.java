/*
 * Drives the agreement, login, password, profile and settings flows end to end under Robolectric.
 * Each test opens real screens through Host, types into their views and clicks them, then checks
 * toasts, started screens, the preferences behind BaseApplication.SpUtils and the API server's
 * in-memory Store. setUp restarts the server and clears the static screen list and FileProvider's
 * root cache, so a test does not inherit screens or folders from an earlier one. A reply can start
 * a further request after Host.idle has returned, so the helpers keep idling until the awaited
 * condition holds. One shadow records whether push was initialised, and a second, used only by the
 * test that names it, makes the IM client refuse every sign-in and registration.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.*;
import com.yw.babyhome.fragment.CourseFragment;
import com.yw.babyhome.fragment.HomeFragment;
import com.yw.babyhome.fragment.MineFragment;
import com.yw.babyhome.util.ActivityCollector;
import com.yw.babyhome.util.SPUtils;
import com.yw.babyhome.util.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.content.Context;
import apiserver.ApiServer;
import apiserver.Store;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/** Issue 7: the agreement, accounts and settings jobs, run through the screens against the API server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountJobsTest.ShadowPush.class)
public class AccountJobsTest {
    /** Sees whether the app started push. */
    @Implements(JPushInterface.class)
    public static class ShadowPush {
        /**
         * setUp sets this back to false before each test, so a value left by an earlier test is
         * never read.
         */
        static boolean started;

        /**
         * Replaces the library's init: it only records that the call happened and starts nothing.
         */
        @Implementation
        protected static void init(Context context) {
            started = true;
        }
    }

    /** An IM service that refuses both sign-in and registration. */
    @Implements(JMessageClient.class)
    public static class ShadowImRefuses {
        /**
         * Both calls answer at once with a nonzero code and "im down", the text the app must then
         * show in its failure toast.
         */
        @Implementation
        protected static void login(String userName, String password, BasicCallback callback) {
            callback.gotResult(1, "im down");
        }

        @Implementation
        protected static void register(String userName, String password, BasicCallback callback) {
            callback.gotResult(1, "im down");
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.server();
        app = RuntimeEnvironment.getApplication();
        ShadowPush.started = false;
        // The list is a static field, so screens opened by earlier tests would otherwise still be
        // in it.
        ActivityCollector.activities.clear();
        // Without this, the camera output Uri in the profile test could resolve against another
        // test's app folders.
        Host.forgetFileRoots();
    }

    private static SPUtils sp() {
        return BaseApplication.SpUtils;
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then idles twice: a reply may start a second request (Host.idle can end before it runs). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
        Host.idle();
    }

    /** Idles until c holds (Host.idle alone can end before a reply's next request has started). */
    private static void waitFor(BooleanSupplier c) {
        // The loop stops after at most 300 rounds, and each Host.idle can itself loop many times
        // with short sleeps, so a condition that never holds ends quietly here and the caller's
        // assertion reports the failure.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Host.idle();
    }

    private static void toast(String expected) {
        // Waiting first lets a late toast arrive; if it never does, the assertion shows both the
        // expected and the actual latest toast.
        waitFor(() -> expected.equals(Host.toast()));
        assertEquals(expected, Host.toast());
    }

    /** Opens the screen the app starts next, once it has asked for one. */
    private static Activity next() {
        // Peeking leaves the intent queued so Host.next can consume it; if nothing is ever
        // started, Host.next returns null.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.next();
    }

    private static void login(String mobile, String password) {
        // The flag is cleared first so that loggedIn below reflects this login and not one left
        // over from an earlier session.
        sp().putBoolean("isLogin", false);
        Host.login(mobile, password);
        waitFor(AccountJobsTest::loggedIn);
        assertTrue(loggedIn());
    }

    /** Clicks id and opens the screen it starts, which must be of class cls. */
    private static Activity open(Activity from, int id, Class<?> cls) {
        click(from, id);
        Activity a = next();
        // Comparing against null when nothing started gives an assertion failure that names the
        // expected class, instead of a NullPointerException.
        assertEquals(cls, a == null ? null : a.getClass());
        return a;
    }

    /** The main screen on its Mine tab. */
    private static Activity mine() {
        // A new navigation screen is opened on every call, so callers get a fresh Mine tab showing
        // the current session.
        Activity nav = Host.open(NavigationActivity.class);
        click(nav, R.id.rl_mine);
        return nav;
    }

    /**
     * The code field is the second child of the phoneCode group; entering a full code there starts
     * verification with no button press, which is why the looper is idled afterwards.
     */
    private static void typeCode(Activity a, String code) {
        ((TextView) ((ViewGroup) a.findViewById(R.id.phoneCode)).getChildAt(1)).setText(code);
        Host.idle();
    }

    private static void sure() {
        // Clicks the confirm button of the latest dialog; the logout, deregister and clear-cache
        // flows each ask for this confirmation.
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        Host.idle();
    }

    private static void assertWeb(Class<?> cls, String title) {
        Activity w = next();
        assertEquals(cls, w.getClass());
        assertEquals(title, text(w, R.id.tv_titleName));
    }

    private static boolean loggedIn() {
        return sp().getBoolean("isLogin", false);
    }

    private static JsonObject user(int id) {
        // Linear search of the server's users table by integer id; returns null once the user is
        // gone, which the deregister test relies on.
        for (JsonObject u : Store.db.get("users")) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    @Test
    public void agreementShowsUntilConfirmedThenStartsPushAndMovesOn() {
        assertFalse(ShadowPush.started);
        Activity declined = Host.open(SplashActivity.class);
        // Declining and then letting 2000 ms of app time pass must start no screen, leave the
        // splash open, save no agreement and not start push.
        Host.dialog().findViewById(R.id.tv_cancel).performClick();
        Host.idle(2000);
        assertNull(Host.next());
        assertFalse(declined.isFinishing());
        assertFalse(sp().getBoolean("haveAgree", false));
        assertFalse(ShadowPush.started);

        Activity splash = Host.open(SplashActivity.class);
        Dialog d = Host.dialog();
        assertTrue(d.isShowing());
        // Agreement and push start are checked straight after the click, with no idle in between,
        // so both must happen synchronously within the click.
        d.findViewById(R.id.tv_sure).performClick();
        assertTrue(sp().getBoolean("haveAgree", false));
        assertTrue(ShadowPush.started);
        // The splash moves on only after a delay, so each round advances app time by 500 ms until
        // a started screen is queued.
        waitFor(() -> {
            Host.idle(500);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertTrue(next() instanceof NavigationActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashMovesOnWithTheAdOnAndWithoutTheServer() {
        sp().putBoolean("haveAgree", true);
        // The server is told to show the ad; in the second round the server has been stopped, so
        // the splash must move on even with no reply.
        Store.cfg.addProperty("adv_show", "1");
        for (int i = 0; i < 2; i++) { // the second time the server is down
            Activity splash = Host.open(SplashActivity.class);
            waitFor(() -> {
                Host.idle(500);
                return shadowOf(app).peekNextStartedActivity() != null;
            });
            assertTrue(next() instanceof NavigationActivity);
            assertTrue(splash.isFinishing());
            ApiServer.stop();
        }
    }

    @Test
    public void pushAndImStartAtLaunchOnlyOnceAgreed() {
        // Calling onCreate again stands in for a fresh launch: push must stay off until haveAgree
        // is true.
        app.onCreate();
        assertFalse(ShadowPush.started);
        sp().putBoolean("haveAgree", true);
        app.onCreate();
        assertTrue(ShadowPush.started);
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        Activity nav = Host.open(NavigationActivity.class);
        int[] tabs = {R.id.rl_course, R.id.rl_mine, R.id.rl_home};
        Class<?>[] shown = {CourseFragment.class, MineFragment.class, HomeFragment.class};
        // For each tab clicked in turn, only that tab's fragment may be visible; every other
        // fragment in the manager must be hidden.
        for (int i = 0; i < tabs.length; i++) {
            click(nav, tabs[i]);
            for (Fragment f : ((FragmentActivity) nav).getSupportFragmentManager().getFragments())
                assertEquals(f.toString(), f.getClass() == shown[i], f.isVisible());
        }
        // The first back press only shows the hint toast; the second follows without idling, so it
        // falls within the window and finishes the screen.
        nav.onBackPressed();
        Host.idle();
        toast("再按一次退出");
        assertFalse(nav.isFinishing());
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }

    @Test
    public void passwordLoginChecksInputThenStoresTheSession() {
        Activity login = open(mine(), R.id.iv_avatar, PasswordLoginActivity.class);
        // The checks come in a fixed order: phone first, then password, then the agreement box;
        // none of them reaches the server, so no token has been issued.
        click(login, R.id.btn_login);
        toast("请输入手机号");
        set(login, R.id.et_phone, "13800000003");
        click(login, R.id.btn_login);
        toast("请输入密码");
        set(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        toast("请勾选用户隐私协议");
        assertTrue(Store.tokens.isEmpty());

        // Ticking the agreement first makes the wrong password reach the server, which rejects it
        // with its own message.
        click(login, R.id.cv_agree);
        set(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        toast("账号或密码错误");
        assertFalse(loggedIn());
        set(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(AccountJobsTest::loggedIn);
        // The stored token must be one the server actually issued.
        assertTrue(Store.tokens.containsKey(sp().getString("token", "")));
        assertTrue(loggedIn());
        assertEquals(1, sp().getInt("level", 0));
        assertTrue(next() instanceof NavigationActivity);
    }

    @Test
    public void passwordLoginStoresIsLoginOnlyAfterTheImAnswers() throws Exception {
        Activity login = Host.open(PasswordLoginActivity.class);
        set(login, R.id.et_phone, "13800000002");
        set(login, R.id.et_password, "123456");
        login.findViewById(R.id.cv_agree).performClick();
        login.findViewById(R.id.btn_login).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs one main looper task at a time instead of calling Host.idle, so the loop stops as
        // soon as the token is saved; at that point isLogin must still be false, proving it is
        // written only after the IM step answers.
        for (int i = 0; i < 1000 && sp().getString("token", "").isEmpty(); i++) {
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        assertFalse(sp().getString("token", "").isEmpty());
        assertFalse(loggedIn());
        for (int i = 0; i < 100 && !loggedIn(); i++) Host.idle();
        assertTrue(loggedIn());
        assertEquals(2, sp().getInt("level", 0));
    }

    /** From the password screen to the code screen, with the SMS sent to mobile. */
    private static Activity askCode(String mobile) {
        // The path runs from the password screen to code login, then a send-code click with
        // agreement ticked, which lands on the code entry screen.
        Activity code = open(Host.open(PasswordLoginActivity.class), R.id.tv_codeLogin, CodeLoginActivity.class);
        set(code, R.id.et_phone, mobile);
        code.findViewById(R.id.cv_agree).performClick();
        return open(code, R.id.btn_getCode, InputCodeActivity.class);
    }

    @Test
    public void smsLoginTakesTheServersCode() {
        Activity input = askCode("13800000003");
        String code = Store.smsCode("13800000003");
        // Makes a wrong code of the same length by changing only the first digit: "1234" becomes
        // "2234" and "5678" becomes "1678".
        typeCode(input, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        toast("验证码错误");
        assertFalse(loggedIn());
        Store.sms.remove("13800000003"); // the code never came: resend asks for another
        // Advances 60000 ms of app time before pressing resend; the new code is then read back
        // from the server's store.
        Host.idle(60000);
        click(input, R.id.tv_resend);
        toast("验证码已发送");
        typeCode(input, Store.smsCode("13800000003"));
        assertTrue(next() instanceof NavigationActivity);
        assertTrue(loggedIn());
        assertEquals(1, sp().getInt("level", 0));
        assertTrue(Store.tokens.containsKey(sp().getString("token", "")));
    }

    @Test
    public void smsLoginOfAUserWithoutPasswordSetsOne() {
        // This number logs in by code but is then sent to set a password; the closing login proves
        // the server stored the password that was set.
        Activity input = askCode("13900000009");
        typeCode(input, Store.smsCode("13900000009"));
        Activity set = next();
        assertTrue(set instanceof SetPasswordActivity);
        set(set, R.id.et_password, "abc123");
        click(set, R.id.btn_done);
        assertTrue(next() instanceof NavigationActivity);
        login("13900000009", "abc123");
    }

    @Test
    @Config(shadows = ShadowImRefuses.class)
    public void imRefusalIsShownOnLoginAndPasswordSetup() {
        // Note that the two expected toasts are not the same text: the login one uses a full-width
        // colon, while the setup one uses an ASCII colon followed by a space.
        user(3).addProperty("push_account", "user_3");
        Activity login = Host.open(PasswordLoginActivity.class);
        set(login, R.id.et_phone, "13800000003");
        set(login, R.id.et_password, "123456");
        click(login, R.id.cv_agree);
        click(login, R.id.btn_login);
        toast("注册失败：im down");
        assertFalse(loggedIn());

        Activity input = askCode("13900000009");
        typeCode(input, Store.smsCode("13900000009"));
        Activity set = next();
        set(set, R.id.et_password, "abc123");
        click(set, R.id.btn_done);
        toast("注册失败: im down");
        // When the IM refuses, the password setup screen stays open.
        assertFalse(set.isFinishing());
    }

    /** Code screen, then the new password; the new password then logs in. */
    private static void resetByCode(Activity phoneScreen, String mobile, String pwd) {
        set(phoneScreen, R.id.et_phone, mobile);
        // Entering the code the server stored completes verification on its own and leads to the
        // new-password screen; the final login proves the server accepted the reset.
        typeCode(open(phoneScreen, R.id.btn_getCode, InputCodeTwoActivity.class), Store.smsCode(mobile));
        Activity setPwd = next();
        assertTrue(setPwd instanceof SetPwdActivity);
        set(setPwd, R.id.et_password, pwd);
        click(setPwd, R.id.btn_done);
        toast("密码已重置");
        assertTrue(setPwd.isFinishing());
        login(mobile, pwd);
    }

    @Test
    public void forgotPasswordResetsItByCode() {
        Activity forget = open(Host.open(PasswordLoginActivity.class), R.id.tv_forgetPassword, ForgetPasswordActivity.class);
        // The screen's heading is read from all visible texts in its window.
        assertTrue(Host.texts(forget.getWindow().getDecorView()).contains("忘记密码"));
        click(forget, R.id.btn_getCode);
        toast("请输入手机号");
        set(forget, R.id.et_phone, "1380000");
        click(forget, R.id.btn_getCode);
        toast("手机号格式错误");
        // Neither the empty number nor the seven-digit one may trigger an SMS, so the server's sms
        // table is still empty.
        assertTrue(Store.sms.isEmpty());
        resetByCode(forget, "13800000003", "newpass1");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordOnlyWhenLoggedIn() {
        // When logged out, the change-password entry only toasts and starts no screen.
        click(open(mine(), R.id.iv_setting, SettingActivity.class), R.id.ll_changePwd);
        toast("请先登录");
        assertNull(Host.next());
        login("13800000002", "123456");
        Activity setting = open(mine(), R.id.iv_setting, SettingActivity.class);
        Activity change = open(setting, R.id.ll_changePwd, ChangePwdActivity.class);
        String heading = Host.texts(change.getWindow().getDecorView());
        // The change screen reuses the reset flow, but it must show its own heading and not the
        // forgot-password one.
        assertTrue(heading, heading.contains("修改密码") && !heading.contains("忘记密码"));
        resetByCode(change, "13800000002", "changed9");
        assertTrue(change.isFinishing());
    }

    @Test
    public void webPagesOpenWithTheirTitles() {
        // The agreement text carries clickable spans, and their order in the text decides which
        // page each one opens.
        Spanned agreement = (Spanned) ((TextView) Host.open(PasswordLoginActivity.class).findViewById(R.id.tv_agreement)).getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertWeb(WebActivity.class, "用户协议");
        links[1].onClick(null);
        assertWeb(WebActivity.class, "隐私政策");

        Activity nav = mine();
        click(nav, R.id.ll_customerService);
        assertWeb(ServiceWebActivity.class, "在线客服");
        Activity setting = open(nav, R.id.iv_setting, SettingActivity.class);
        click(setting, R.id.ll_secretAgreement);
        assertWeb(WebActivity.class, "隐私政策");
        click(setting, R.id.ll_complaint);
        assertWeb(WebActivity.class, "投诉受理");
        click(open(nav, R.id.ll_aboutUs, AboutUsActivity.class), R.id.tv_secretAgreement);
        assertWeb(WebActivity.class, "隐私政策");

        click(nav, R.id.rl_home);
        // The home tab's banner and marquee are filled from a server reply, so the test waits for
        // marquee children before clicking.
        waitFor(() -> ((ViewGroup) nav.findViewById(R.id.marqueeView)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) nav.findViewById(R.id.xbanner)).getChildAt(0)).getChildAt(0).performClick();
        assertWeb(WebActivity.class, "详情");
        ((ViewGroup) nav.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        assertWeb(WebActivity.class, "关于秋季运动会的通知");
    }

    @Test
    public void mineShowsNameRoleAndExpiryForParentsAndTeachers() {
        login("13800000003", "123456");
        View parentMine = mine().getWindow().getDecorView();
        waitFor(() -> Host.texts(parentMine).contains("账户到期"));
        String parent = Host.texts(parentMine);
        // Texts are joined one per line in view order, so the name, role and expiry must sit on
        // consecutive visible views; the second account must show its role with no expiry line.
        assertTrue(parent, parent.contains("张小明\n家长\n账户到期：2099-08-31 23:59:59"));
        login("13800000001", "123456");
        View adminMine = mine().getWindow().getDecorView();
        waitFor(() -> Host.texts(adminMine).contains("王园长"));
        String admin = Host.texts(adminMine);
        assertTrue(admin, admin.contains("王园长\n园长\n"));
        assertFalse(admin, admin.contains("账户到期"));
    }

    /**
     * Writes a small 80x60 JPEG into the cache folder; it is used both as camera output and as the
     * gallery pick.
     */
    private File jpeg() throws Exception {
        File f = new File(app.getCacheDir(), "pick.jpg");
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void editPersonalInfoSavesToTheServerAndShowsOnMine() throws Exception {
        login("13800000003", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Activity nav = mine();
        Activity edit = open(nav, R.id.iv_avatar, EditPersonalInfoActivity.class);
        assertEquals("张小明", text(edit, R.id.et_name));
        set(edit, R.id.et_name, "张明明");
        click(edit, R.id.rl_birthday);
        // Clicks the third child of the picker's first row; the test then only requires a
        // yyyy-MM-dd date, not any particular date.
        ViewGroup picker = (ViewGroup) ((ViewGroup) Host.dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        String birthday = text(edit, R.id.tv_birthday);
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        click(edit, R.id.womenRadioButton);

        click(edit, R.id.rl_avatar);
        Host.dialog().findViewById(R.id.tv_first).performClick();
        Intent shot = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Acts as the camera app: it writes the JPEG to the output Uri the app supplied, then
        // returns RESULT_OK with no data, and the upload must put a file in Store.files.
        try (OutputStream o = edit.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            o.write(Files.readAllBytes(jpeg().toPath()));
        }
        shadowOf(edit).receiveResult(shot, Activity.RESULT_OK, null);
        Host.idle();
        assertFalse(Store.files.isEmpty());
        // Clearing the files means the later avatar check can only match the gallery upload.
        Store.files.clear();
        click(edit, R.id.rl_avatar);
        Host.dialog().findViewById(R.id.tv_second).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        Host.idle();
        click(edit, R.id.tv_right);
        toast("保存成功");

        String avatar = user(3).get("avatar").getAsString();
        // The saved avatar must sit under HeadFile/ and end with the name of a file the server
        // received.
        assertTrue(avatar, avatar.contains("HeadFile/") && Store.files.keySet().stream().anyMatch(avatar::endsWith));
        assertEquals("女", user(3).get("gender").getAsString());
        assertEquals(birthday, user(3).get("birthday").getAsString());
        // The navigation screen underneath must pick up the new name on its Mine tab once the save
        // has finished.
        waitFor(() -> text(nav, R.id.tv_kindergarten).equals("张明明"));
        assertEquals("张明明", text(nav, R.id.tv_kindergarten));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        login("13800000003", "123456");
        Activity nav = mine();
        click(nav, R.id.ll_logout);
        sure();
        assertFalse(loggedIn());
        assertEquals("", sp().getString("token", ""));
        assertEquals(0, sp().getInt("level", 0));
        // After logout the Mine tab shows its logged-out prompt, and the login screen is started.
        assertEquals("点击登录", text(nav, R.id.tv_kindergarten));
        assertTrue(next() instanceof PasswordLoginActivity);
    }

    @Test
    public void deregisterLogsOffOnTheServer() {
        login("13800000003", "123456");
        String token = sp().getString("token", "");
        Activity nav = mine();
        Activity setting = open(nav, R.id.iv_setting, SettingActivity.class);
        click(setting, R.id.ll_unbound);
        sure();
        toast("账号已注销");
        // The server must drop both the token and the user record, and the app must clear its
        // session and close settings.
        assertFalse(Store.tokens.containsKey(token));
        assertNull(user(3));
        assertFalse(loggedIn());
        assertEquals("点击登录", text(nav, R.id.tv_kindergarten));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void settingsShowVersionAndClearTheCache() throws Exception {
        // 3 << 20 is 3145728 zero bytes (3 MB), so the cache label must read 3 to 9 MB before
        // clearing, then 0MB with the folder emptied.
        Files.write(new File(app.getCacheDir(), "junk").toPath(), new byte[3 << 20]);
        Activity setting = open(mine(), R.id.iv_setting, SettingActivity.class);
        assertEquals("1.2.2", text(setting, R.id.tv_versionName));
        assertTrue(text(setting, R.id.tv_cache), text(setting, R.id.tv_cache).matches("[3-9](\\.\\d+)?MB"));
        click(setting, R.id.ll_cache);
        sure();
        assertEquals("0MB", text(setting, R.id.tv_cache));
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void aboutUsShowsTheCompanyDialsAndOpensTheSite() {
        Activity about = open(mine(), R.id.ll_aboutUs, AboutUsActivity.class);
        waitFor(() -> text(about, R.id.tv_mobile).contains("010"));
        assertEquals("阳光育儿科技有限公司", text(about, R.id.tv_companyName));
        assertTrue(text(about, R.id.tv_intro).startsWith("我们专注幼儿园家园共育"));
        click(about, R.id.tv_mobile);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertTrue(Intent.ACTION_DIAL.equals(dial.getAction()) || Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:010-88886666", dial.getDataString());
        click(about, R.id.tv_officialWebsite);
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().startsWith("https://"));
    }

    private static AlertDialog updateDialog() {
        // The previous latest dialog is recorded first, so the wait only ends when a newer dialog
        // appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Host.open(NavigationActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本V1.2.3", shadowOf(d).getTitle().toString());
        // The dialog's message must be exactly the content text in the server's version config.
        assertEquals(Store.cfg.getAsJsonObject("version").get("content").getAsString(), shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void updateCheckOffersTheServersVersionAndDownloadsIt() throws Exception {
        View later = updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals("下次再说", ((TextView) later).getText().toString());

        Host.server();
        // After the restart, enforce_switch 1 must remove the negative "later" button, or at least
        // hide it.
        Store.cfg.getAsJsonObject("version").addProperty("enforce_switch", "1");
        AlertDialog forced = updateDialog();
        View none = forced.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(none == null || none.getVisibility() != View.VISIBLE);
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // Polls for up to 300 idles while the download runs, until the install screen is started.
        for (int i = 0; i < 300 && install == null; i++) {
            Host.idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The app saves to the external cache folder when there is one, and to the internal cache
        // otherwise.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "update.apk");
        assertEquals("placeholder file/babyhome-1.2.3.apk\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void validatorIsMobile() {
        for (String good : new String[]{"13800000003", "19912345678", "15000000000"})
            assertTrue(good, Validator.isMobile(good));
        // Rejects null, empty, a number starting 12, ten and twelve digits, a letter and a leading
        // space.
        for (String bad : new String[]{null, "", "12345678901", "1380000000", "138000000031", "1380000000a", " 13800000003"})
            assertFalse(bad, Validator.isMobile(bad));
    }
}
