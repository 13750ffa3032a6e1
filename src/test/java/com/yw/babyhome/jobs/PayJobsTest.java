/*
 * Tests fee payment on SelfPayActivity, the payment records on PayQueryActivity, and
 * WXPayEntryActivity's handling of a WeChat result, against the local server and the real payment
 * SDKs. home() logs in and taps a named item on the home grid. pay() then picks grade and class
 * from the pop-up, ticks a user, presses 缴费 and chooses a plan and a channel in the dialog. The
 * resulting order is found through the orderNum the app keeps in SpUtils and is read back from
 * Store. With AppApplication.LOG on, Http log lines show which requests were sent. wechatAnswers()
 * pushes a PayResp through the SDK's own message channel so that the entry screen receives it as
 * it would from WeChat.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.OrderUserActivity;
import com.yw.babyhome.activity.PayQueryActivity;
import com.yw.babyhome.activity.SelfPayActivity;
import com.yw.babyhome.conn.PostPayAction;
import com.yw.babyhome.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Arrays;

import apiserver.Store;

/** Jobs: paying fees (SelfPayActivity), payment records, and WeChat's result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    @Before
    public void setUp() {
        Host.server();
    }

    /** Lays a list out tall enough to show every row. */
    static RecyclerView layout(RecyclerView r) {
        // RecyclerView binds only the rows it has laid out, and findViewHolderForAdapterPosition
        // returns null for unbound rows. Exact specs of 1080x6000 make room for all of them.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 6000);
        return r;
    }

    static void click(RecyclerView r, int pos) {
        // The position is an adapter position. The idle lets the click's requests and callbacks
        // finish before the caller asserts.
        layout(r).findViewHolderForAdapterPosition(pos).itemView.performClick();
        Host.idle();
    }

    /**
     * Waits for the payment SDK's answer until the toast says text. The real SDKs are asked: with no
     * WeChat or Alipay app here, WeChat refuses the request at once and Alipay answers on its own
     * thread with a status other than 9000, so the order stays unpaid.
     */
    static void awaitToast(String text) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about 5 s. Each round idles the main looper so that
        // results posted from the SDK's thread can run and raise their toast.
        for (int i = 0; i < 500 && !text.equals(Host.toast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On a timeout the assertion reports the toast that was actually shown.
        assertEquals(text, Host.toast());
    }

    /** Logs in, opens the home tab and taps the grid item named item. */
    private Activity home(String mobile, String item) {
        Host.login(mobile, "123456");
        // Screens started by login are dropped so that the Host.next() below returns the screen
        // opened by the grid tap.
        while (Host.next() != null) { }
        Activity nav = Host.open(NavigationActivity.class);
        Dialog d = Host.dialog();
        // A dialog may come up on the home tab; it is dismissed if one is shown.
        if (d != null) d.dismiss();
        RecyclerView grid = nav.findViewById(R.id.recyclerView);
        // The grid position is the item's index among the grid's text lines. An item that is
        // missing gives -1.
        click(grid, Arrays.asList(Host.texts(grid).split("\n")).indexOf(item));
        return Host.next();
    }

    /** SelfPay: grade and class from the pop-up, tick the first user, 缴费, then plan and channel. */
    private SelfPayActivity pay(int grade, int cls, int plan, int way) {
        SelfPayActivity a = (SelfPayActivity) home("13800000001", "自助缴费");
        a.findViewById(R.id.ll_grade).performClick();
        // The pop-up's content is a LinearLayout: child 0 lists grades and child 1 lists the
        // chosen grade's classes.
        LinearLayout pop = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, grade, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, cls, 0);
        Host.idle();
        // Adapter position 1 is the user row that gets ticked, as the doc comment says.
        click(a.findViewById(R.id.recyclerView), 1);
        a.findViewById(R.id.tv_right).performClick();
        Host.idle();
        // Plan and channel are clicked in turn in the dialog's list, each time through a fresh
        // Host.dialog() lookup.
        click(Host.dialog().findViewById(R.id.recyclerView), plan);
        click(Host.dialog().findViewById(R.id.recyclerView), way);
        return a;
    }

    /** Taps the calendar cell showing text (a day of the shown month, or ‹ ›). */
    private static void tap(Dialog d, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        d.findViewById(R.id.calendarView).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                Host.idle();
                return;
            }
        fail(text);
    }

    private static String orderNum() {
        return BaseApplication.SpUtils.getString("orderNum", "");
    }

    private static int status(String no) {
        return Store.order(no).get("status").getAsInt();
    }

    @Test
    public void job1_payFeesAsksAlipayWhichAnswersUnpaid() throws Exception {
        SelfPayActivity a = (SelfPayActivity) home("13800000001", "自助缴费");
        // With no user ticked, 缴费 is refused with a toast and no order is made.
        a.findViewById(R.id.tv_right).performClick();
        Host.idle();
        assertEquals("请选择缴费人员", Host.toast());
        // The screen is closed so that pay() starts again from a fresh one.
        a.finish();
        a = pay(0, 1, 1, 1); // 小班 二班, first user, 季卡, 支付宝支付
        assertEquals("二班", ((TextView) a.findViewById(R.id.tv_grade)).getText().toString());
        awaitToast("支付失败");
        JsonObject o = Store.order(orderNum());
        // Channel position 1 is stored as mode 1. Plan 1 costs 80.00 for the single ticked user.
        assertEquals("1", o.get("mode").getAsString());
        assertEquals("80.00", o.get("money").getAsString());
        assertEquals(0, status(orderNum()));
        String list = Host.texts(a.findViewById(R.id.recyclerView));
        // Because the order is still unpaid (status 0), the list keeps the user's old expiry date.
        assertTrue(list, list.contains("刘一一") && list.contains("到期时间:2024-01-31"));
    }

    @Test
    public void rule_payModeBranches() throws Exception {
        // mode 0: WeChat is asked (fee payment, so isProduct is false); with no WeChat here it says so.
        pay(0, 0, 0, 0);
        awaitToast("支付失败");
        // isProduct false marks a fee payment, as distinct from a product payment.
        assertFalse(BaseApplication.SpUtils.getBoolean("isProduct"));
        assertEquals("0", Store.order(orderNum()).get("mode").getAsString());
        assertEquals(0, status(orderNum()));
        // any other mode: the server's message shows and pay_success goes out at once, without an SDK.
        JsonObject balance = new JsonObject();
        balance.addProperty("id", 3);
        balance.addProperty("name", "余额支付");
        balance.addProperty("money", "");
        Store.db.get("paytypes").add(balance);
        // Logging is turned on only around this payment so that its pay_success request shows in
        // the Http log.
        AppApplication.LOG = true;
        pay(0, 0, 0, 2);
        AppApplication.LOG = false;
        assertEquals("订单已生成", Host.toast());
        String no = orderNum();
        assertEquals("2", Store.order(no).get("mode").getAsString());
        assertTrue(paySuccessReported(no));
        assertEquals(0, status(no));
    }

    /** Whether the app posted pay_success for no, and the server refused it as unpaid. */
    private static boolean paySuccessReported(String no) {
        // A match needs all three in one line: the pay_success path, this order number and the
        // server's refusal 订单未支付.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http"))
            if (l.msg.contains("pay_success") && l.msg.contains(no) && l.msg.contains("订单未支付")) return true;
        return false;
    }

    @Test
    public void job2_paymentRecordsPagedByDateWithTheirUsers() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // the app's calendar opens on the server's today
        Host.login("13800000001", "123456");
        for (int i = 0; i < 12; i++) {
            // Twelve orders are posted straight through the request class, each for user ids 3 and
            // 6, with an empty callback, so no screen is involved.
            PostPayAction p = new PostPayAction(new AsyCallBack<PostPayAction.OrderPayInfo>() {
            });
            p.ids = "3,6";
            p.pay_mod = "1";
            p.mode = "1";
            p.execute();
        }
        Host.idle();
        // Every order is marked paid, since the records screen is expected to list them.
        for (JsonObject o : Store.db.get("orders")) Store.markPaid(o.get("out_trade_no").getAsString());
        Activity a = home("13800000001", "缴费查询");
        assertTrue(a instanceof PayQueryActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The adapter holds 2 items besides the orders, hence the -2. The first page shows 10 of
        // the 12 orders.
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        // An idle scroll state loads the next page, bringing the count to 12.
        layout(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Host.idle();
        assertEquals(12, list.getAdapter().getItemCount() - 2);
        // a day tapped in the calendar lists that day's orders: today has them, the 1st of last month none
        a.findViewById(R.id.ll_date).performClick();
        tap(Host.dialog(), String.valueOf(LocalDate.now().getDayOfMonth()));
        assertEquals(LocalDate.now().toString(), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        // Picking a day restarts paging from that day's first page of 10.
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        String texts = Host.texts(list);
        assertTrue(texts, texts.contains("付款金额:60.00元") && texts.contains("操作人:王园长"));
        layout(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // the day's second page follows its first
        Host.idle();
        assertEquals(12, list.getAdapter().getItemCount() - 2);
        a.findViewById(R.id.ll_date).performClick();
        Dialog cal = Host.dialog();
        tap(cal, "‹");
        // ‹ moves the calendar back one month and selects its 1st. tv_date shows that date, and
        // the list is empty.
        assertEquals(LocalDate.now().minusMonths(1).withDayOfMonth(1).toString(), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount() - 2);
        tap(cal, "›");
        tap(cal, String.valueOf(LocalDate.now().getDayOfMonth()));
        // Picking a day, here today again, closes the calendar dialog.
        assertFalse(cal.isShowing());
        click(list, 1);
        Activity users = Host.next();
        assertTrue(users instanceof OrderUserActivity);
        String u = Host.texts(users.findViewById(R.id.recyclerView));
        // The first order lists both users it was posted for, at 30.00 each, which matches the
        // 60.00 total shown in the record row.
        assertTrue(u, u.contains("张小明") && u.contains("张大伟") && u.contains("金额:30.00元"));
    }

    /** Hands WXPayEntryActivity a pay result the way WeChat does (the SDK's own message channel). */
    static Activity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.yw.babyhome";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=wx0000000000000000";
        // send() returns true once the SDK has started the target activity. Robolectric records
        // that intent, and it is taken back below.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token extra carries the same value as args.token.
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Earlier toasts are cleared so that Host.toast() returns what the entry screen shows.
        ShadowToast.reset();
        return Host.open(WXPayEntryActivity.class, i);
    }

    @Test
    public void job5_wechatResultCancelOrErrorSaysSoAndCloses() {
        // A cancel shows 取消支付 and a communication error shows a message starting with 签名错误. In
        // both cases the screen closes itself.
        Activity a = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("取消支付", Host.toast());
        assertTrue(a.isFinishing());
        a = wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertTrue(Host.toast(), Host.toast().startsWith("签名错误"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void job5_wechatSuccessRefreshesAndReportsPaySuccessWhichTheServerRefuses() throws Exception {
        SelfPayActivity pay = pay(0, 0, 2, 0); // WeChat, 年卡
        awaitToast("支付失败");
        String no = orderNum();
        AppApplication.LOG = true;
        Activity a = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        AppApplication.LOG = false;
        assertTrue(a.isFinishing());
        // On success the app posts pay_success, but the server refuses it because the order was
        // never marked paid, so the status stays 0.
        assertTrue(paySuccessReported(no));
        assertEquals(0, status(no));
        boolean refreshed = false;
        // A class_user request in the Http log is taken as proof that the fee list was reloaded.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http")) refreshed |= l.msg.contains("class_user");
        assertTrue(refreshed);
        // the refreshed list shows nobody ticked, and nobody is left picked to pay for
        pay.findViewById(R.id.tv_right).performClick();
        Host.idle();
        assertEquals("请选择缴费人员", Host.toast());
    }

    @Test
    public void rule_firstGradeWithoutClassesLeavesTheClassToPick() {
        // A grade with id 9 and no classes is put first, so it becomes the default grade when the
        // screen opens.
        JsonObject g = new JsonObject();
        g.addProperty("id", 9);
        g.addProperty("school_id", 1);
        g.addProperty("name", "托班");
        Store.db.get("grades").add(0, g);
        SelfPayActivity a = (SelfPayActivity) home("13800000001", "自助缴费");
        // No Http log line carries a throwable, which means loading the empty first grade did not
        // fail.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http")) assertNull(l.msg, l.throwable);
        a.findViewById(R.id.ll_grade).performClick();
        LinearLayout pop = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 1, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, 1, 0);
        Host.idle();
        assertEquals("二班", ((TextView) a.findViewById(R.id.tv_grade)).getText().toString());
        assertTrue(Host.texts(a.findViewById(R.id.recyclerView)).contains("刘一一"));
    }
}
