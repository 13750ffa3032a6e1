/*
 * Drives the shop screens under Robolectric against the API server. job3 picks the second plan of
 * a course category, pays for it first with Alipay and then with WeChat, and checks the orders
 * left on the server. job4 adds, edits, makes default and deletes delivery addresses from the
 * order screen. Checks of what the app sent read the server tables through Store.db after each
 * action. next() and back() follow the app's own path from screen to screen, each followed by
 * Host.idle() so pending work has run before anything is asserted.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilio.helper.app.AppApplication;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.AddAddressActivity;
import com.yw.babyhome.activity.AddressManagerActivity;
import com.yw.babyhome.activity.OrderDetailActivity;
import com.yw.babyhome.activity.ProductDetailActivity;
import com.yw.babyhome.activity.StudyOnlineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.Store;

/** Jobs: buying a course package in the shop, and the delivery addresses of the order screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Before
    public void setUp() {
        Host.server();
        Host.login("13800000003", "123456");
        // Host.next() is drained until it gives null, so nothing left over from setting up and
        // logging in is still waiting when the test starts.
        while (Host.next() != null) { }
    }

    /** Builds the screen the app last started, keeping its controller so it can be resumed later. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // getNextStartedActivity takes the oldest started intent not yet consumed, so each call
        // moves one step along the chain of screens; if nothing was started it gives null and the
        // next line fails with a NullPointerException.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The activity is built from the very intent the app sent, so extras such as the selected
        // plan reach it; setup() takes it through create, start and resume and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        // Idling after setup lets requests and posted work started in onCreate and onResume finish
        // before the caller reads the screen.
        Host.idle();
        return c;
    }

    /** Comes back to a screen from the one it started. */
    private static void back(ActivityController<?> c) {
        // Pausing then resuming replays what the screen does when the screen it started closes;
        // job4 reads the refreshed address list only after this.
        c.pause().resume();
        Host.idle();
    }

    private static String texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    private static JsonObject lastOrder() {
        List<JsonObject> l = Store.db.get("orders");
        // The last element is taken as the newest order; an empty orders table makes get(-1)
        // throw.
        return l.get(l.size() - 1);
    }

    private static List<JsonObject> addresses() {
        return Store.db.get("addresses");
    }

    @Test
    public void job3_buyAPackageAndTheUnpaidAnswerKeepsTheCourseLocked() throws Exception {
        // the second plan shows more pictures than the first
        JsonObject second = Store.db.get("meals").get(1);
        second.getAsJsonArray("images").add(second.getAsJsonArray("images").get(0));
        // typeId "1" is the category the package is bought for; its course list is the one later
        // expected to reload and to keep 比大小 locked.
        Activity study = Host.open(StudyOnlineActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyOnlineActivity.class)
                .putExtra("title", "益智启蒙").putExtra("typeId", "1"));
        study.findViewById(R.id.iv_pic).performClick();
        ProductDetailActivity product = next(ProductDetailActivity.class).get();
        String p = texts(product);
        // Both plans of the category are listed, and the first, the year card at ￥199.00 with 128
        // sold, is the one shown on arrival.
        assertTrue(p, p.contains("益智启蒙年卡") && p.contains("￥199.00") && p.contains("已销售128份") && p.contains("益智启蒙季卡"));
        ((ViewGroup) product.findViewById(R.id.labels)).getChildAt(1).performClick();
        Host.idle();
        assertEquals("￥69.00", ((TextView) product.findViewById(R.id.tv_price)).getText().toString());
        product.findViewById(R.id.tv_buy).performClick();
        OrderDetailActivity order = next(OrderDetailActivity.class).get();
        String o = texts(order);
        // The order screen carries over the quarter card and shows the seeded default address of
        // 王芳.
        assertTrue(o, o.contains("益智启蒙季卡") && o.contains("类别：益智启蒙季卡") && o.contains("￥69.00") && o.contains("王芳") && o.contains("北京市北京市朝阳区望京街道"));
        order.findViewById(R.id.tv_pay).performClick(); // Alipay, the default
        // By the time the failure toast shows, the order has already been created on the server,
        // which the next checks read.
        PayJobsTest.awaitToast("支付失败");
        JsonObject paid = lastOrder();
        // meal_id 2 is the chosen quarter card, mode "1" is Alipay in the server's pay(),
        // address_id 1 is the seeded default address, and status 0 means unpaid.
        assertEquals("2", paid.get("meal_id").getAsString());
        assertEquals("1", paid.get("mode").getAsString());
        assertEquals(1, paid.get("address_id").getAsInt());
        assertEquals(0, paid.get("status").getAsInt());
        // A failed payment leaves the order screen open.
        assertFalse(order.isFinishing());
        // Clearing the toasts keeps the Alipay failure from satisfying the wait for the WeChat
        // one.
        ShadowToast.reset();
        order.findViewById(R.id.rl_wx).performClick();
        order.findViewById(R.id.tv_pay).performClick();
        Host.idle();
        PayJobsTest.awaitToast("支付失败");
        // The WeChat attempt leaves isProduct true in the app's preferences; the success answer
        // later in this test is the package case.
        assertTrue(BaseApplication.SpUtils.getBoolean("isProduct"));
        // The WeChat attempt makes a second order with mode "0", since the server's pay() treats
        // any mode but "1" as WeChat, and it too stays unpaid.
        assertEquals("0", lastOrder().get("mode").getAsString());
        assertEquals(0, lastOrder().get("status").getAsInt());
        // the package's VIP course stays locked
        RecyclerView courses = study.findViewById(R.id.recyclerView);
        // 比大小 is a VIP course; with no paid package order for the category, the server marks it
        // is_show 0, and tapping it gives the unlock toast.
        PayJobsTest.click(courses, position(courses, "比大小"));
        assertEquals("请在商城解锁课程", Host.toast());
        // WeChat's success answer for a package (job 5): the course list reloads, the order and product screens close
        AppApplication.LOG = true;
        PayJobsTest.wechatAnswers(BaseResp.ErrCode.ERR_OK);
        AppApplication.LOG = false;
        // A success answer closes the order and product screens but leaves the course screen open.
        assertTrue(order.isFinishing() && product.isFinishing() && !study.isFinishing());
        boolean reloaded = false;
        // Any logged request naming robot_online_cate counts as the category list reloading.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http")) reloaded |= l.msg.contains("robot_online_cate");
        assertTrue(reloaded);
        // The client's success answer changes nothing on the server: the last order still has
        // status 0.
        assertEquals(0, lastOrder().get("status").getAsInt());
    }

    private static int position(RecyclerView r, String name) {
        // The list is laid out first so view holders exist. Positions without a bound holder give
        // null and are skipped, and the first position whose item text contains name is returned.
        PayJobsTest.layout(r);
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
            if (h != null && Host.texts(h.itemView).contains(name)) return i;
        }
        // No matching row fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    /** Sets a region picker wheel as a user's scroll does (the next wheel follows), then goes on. */
    private static void wheel(Dialog d, int id, int value) {
        NumberPicker np = d.findViewById(id);
        int old = np.getValue();
        // NumberPicker.setValue does not call the change listener, so the listener registered on
        // the wheel is called by hand with the old and new values, as a scroll would.
        np.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(np).getOnValueChangeListener();
        if (l != null) l.onValueChange(np, old, value);
    }

    /** A finger's quick tap (the switch takes touches, not clicks). */
    private static void tap(View v) {
        // A down and an up at the same point, 5,5, and the same time, 0, make a quick tap inside
        // the view's corner; the idle that follows lets the switch's reaction run.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle();
    }

    @Test
    public void job4_addEditSetDefaultAndDeleteAddresses() {
        // The order screen is opened directly for the year card, plan 1, at 199.00. Its controller
        // is kept so back(oc) can resume it at the end.
        ActivityController<OrderDetailActivity> oc = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("mealId", "1").putExtra("title", "益智启蒙年卡")
                        .putExtra("price", "199.00").putExtra("meal", "益智启蒙年卡")).setup();
        Host.idle();
        oc.get().findViewById(R.id.ll_address).performClick();
        // The manager's controller is kept for back(mc), which makes the list reload after each
        // save or edit.
        ActivityController<AddressManagerActivity> mc = next(AddressManagerActivity.class);
        AddressManagerActivity manager = mc.get();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        assertTrue(Host.texts(list).contains("王芳 13800000003"));
        // add, with a region from the picker, as the default
        manager.findViewById(R.id.ll_addAddress).performClick();
        AddAddressActivity add = next(AddAddressActivity.class).get();
        ((TextView) add.findViewById(R.id.et_receiver)).setText("李雷");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000000");
        ((TextView) add.findViewById(R.id.et_address)).setText("科技园1号");
        add.findViewById(R.id.tv_local).performClick();
        Dialog region = Host.dialog();
        // Province, city and area are set in that order, so each wheel is set only after the one
        // before has refilled it; indices 2, 1 and 2 give 广东省深圳市南山区.
        wheel(region, R.id.np_province, 2);
        wheel(region, R.id.np_city, 1);
        wheel(region, R.id.np_area, 2);
        region.findViewById(R.id.tv_sure).performClick();
        assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.tv_local)).getText().toString());
        // The switch is tapped rather than clicked; turning it on asks for the new address to be
        // the default.
        tap(add.findViewById(R.id.switch_button));
        assertTrue(((SwitchButton) add.findViewById(R.id.switch_button)).isChecked());
        add.findViewById(R.id.btn_save).performClick();
        Host.idle();
        assertTrue(add.isFinishing());
        // The new address comes after the seeded one, at index 1 of the table.
        JsonObject added = addresses().get(1);
        // The server keeps the picked region split over province, city and area, separate from the
        // street address.
        assertEquals("广东省深圳市南山区科技园1号", added.get("province").getAsString() + added.get("city").getAsString()
                + added.get("area").getAsString() + added.get("address").getAsString());
        // Saving a default clears is_default on the user's other address.
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals(0, addresses().get(0).get("is_default").getAsInt());
        back(mc);
        // The adapter counts two rows besides the addresses, so 4 items mean two addresses;
        // positions 1 and 2 hold the first and second address.
        assertEquals(2, list.getAdapter().getItemCount() - 2);
        assertTrue(Host.texts(list).contains("李雷 13900000000"));
        // edit the new one
        PayJobsTest.layout(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_edit).performClick();
        AddAddressActivity edit = next(AddAddressActivity.class).get();
        assertEquals("李雷", ((TextView) edit.findViewById(R.id.et_receiver)).getText().toString());
        assertTrue(((SwitchButton) edit.findViewById(R.id.switch_button)).isChecked());
        ((TextView) edit.findViewById(R.id.et_address)).setText("科技园2号");
        edit.findViewById(R.id.btn_save).performClick();
        Host.idle();
        // Editing updates the existing address in place: there are still two, with only the street
        // changed.
        assertEquals(2, addresses().size());
        assertEquals("科技园2号", addresses().get(1).get("address").getAsString());
        back(mc);
        assertTrue(Host.texts(list).contains("科技园2号"));
        // tapping the first makes it the default again
        PayJobsTest.click(list, 1);
        assertEquals(1, addresses().get(0).get("is_default").getAsInt());
        assertEquals(0, addresses().get(1).get("is_default").getAsInt());
        // delete the second
        PayJobsTest.layout(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_delete).performClick();
        Host.idle();
        assertEquals(1, addresses().size());
        assertEquals(1, list.getAdapter().getItemCount() - 2);
        // the order screen shows the default address on return
        back(oc);
        assertTrue(texts(oc.get()).contains("王芳"));
    }
}
