/*
 * Tests the school intro, kitchen and family screens in Robolectric: what they show, admin edits
 * with photos picked and uploaded, level gates, the eight-picture limit, and keeping picture order
 * while uploads are in flight. photo() writes random-pixel JPEGs to temp files. send() answers the
 * screen's pending picker request with their URIs, and pick() also waits until Store.files holds
 * the expected number of new uploads. Results are read from Store.db, from Store.files and, when
 * AppApplication.LOG is on, from the forms logged under Http. Navigation and typing helpers come
 * from HomeJobsTest.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.*;
import static com.yw.babyhome.jobs.HomeJobsTest.click;
import static com.yw.babyhome.jobs.HomeJobsTest.drag;
import static com.yw.babyhome.jobs.HomeJobsTest.home;
import static com.yw.babyhome.jobs.HomeJobsTest.nav;
import static com.yw.babyhome.jobs.HomeJobsTest.put;
import static com.yw.babyhome.jobs.HomeJobsTest.text;
import static com.yw.babyhome.jobs.HomeJobsTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;


import com.fenrilio.helper.app.AppApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.PhotoViewPagerActivity;
import com.yw.babyhome.bean.ImgBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import apiserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /**
     * Base URL of the local server. Stored image URLs must start with base plus a file folder.
     */
    private String base;

    @Before
    public void setUp() {
        base = Host.server();
        Host.forgetFileRoots();
        // Camera and storage permissions are granted up front so the picking flows do not stop at
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Taps a cell of an image grid. */
    private static void tap(Activity a, int grid, int position) {
        GridView g = a.findViewById(grid);
        // The grid cell's view is passed along with its position, as a real tap would do.
        g.performItemClick(g.getChildAt(position), position, position);
        Host.idle();
    }

    /** A photo of size px square, as a camera would leave it (random pixels, a few hundred KB). */
    private static File photo(int px) throws Exception {
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
        // The seed is the size, so equal sizes give equal pixels, while callers vary px to get
        // distinct files. Random pixels compress poorly, which keeps the files large.
        Random r = new Random(px);
        for (int y = 0; y < px; y++) for (int x = 0; x < px; x++) img.setRGB(x, y, r.nextInt());
        File f = File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** Answers the system picker the screen started with these files; waits for the uploads. */
    private static void pick(Activity a, int uploads, File... files) {
        int had = Store.files.size();
        send(a, files);
        // Waits up to 50 rounds of 100 ms for the uploads to arrive. uploads may be lower than the
        // number of files when the grid can take fewer than were picked.
        for (int i = 0; i < 50 && Store.files.size() < had + uploads; i++) Host.idle(100); // compressed and uploaded
        Host.idle();
    }

    /** Answers the system picker the screen started with these files, not waiting for anything. */
    private static void send(Activity a, File... files) {
        ShadowActivity s = shadowOf(a);
        // The result is matched to the exact request the screen started, so its request code fits
        // what the screen is waiting for.
        Intent asked = s.peekNextStartedActivityForResult().intent;
        // The first URI creates the ClipData and each further file is added as another item, as a
        // multi-select result would be.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        s.receiveResult(asked, Activity.RESULT_OK, data);
    }

    private static int count(Activity a, int grid) {
        // In edit mode the count includes the add cell when there is room; outside edit mode it
        // counts photos only.
        return ((GridView) a.findViewById(grid)).getAdapter().getCount();
    }

    @Test
    public void introShowsAndAdminEditsIt() throws Exception {
        Activity a = nav(home("13800000001"), "学校简介");
        String t = texts(a);
        assertTrue(t, t.contains("设有小班、中班、大班") && t.contains("园区地址：北京市北京市朝阳区朝阳路88号") && t.contains("园区热线：010-88886666"));
        assertEquals(2, count(a, R.id.grid_img));
        tap(a, R.id.grid_img, 1);
        Activity viewer = Host.next();
        assertTrue(viewer instanceof PhotoViewPagerActivity);
        assertEquals("2/2", text(viewer, R.id.tv_image_index));
        // Dragging from x=20 to x=300 swipes the pager back by one page.
        drag(viewer.findViewById(R.id.view_pager), 20, 100, 300, 100); // back to the first photo
        assertEquals("1/2", text(viewer, R.id.tv_image_index));

        click(a, R.id.iv_right); // edit
        Host.idle();
        // The header picture is picked on its own and makes one upload.
        click(a, R.id.rl_pic);
        File head = photo(800);
        pick(a, 1, head);
        // With two photos in the grid, position 2 is the add cell.
        tap(a, R.id.grid_img, 2); // the add cell
        pick(a, 1, photo(900));
        // Three photos (two old and one new) plus the add cell.
        assertEquals(3 + 1, count(a, R.id.grid_img));
        put(a, R.id.et_intro, "新的简介");
        click(a, R.id.ll_contact);
        Activity c = Host.next();
        put(c, R.id.et_address, "朝阳路99号");
        put(c, R.id.et_phone, "010-66668888");
        click(c, R.id.btn_save);
        // iv_right switches into edit mode on the first tap and saves on the next.
        click(a, R.id.iv_right); // save
        Host.idle();
        assertEquals("保存成功", Host.toast());

        JsonObject school = Store.db.get("schools").get(0);
        String image = school.get("image").getAsString();
        assertTrue(image, image.startsWith(base + "babyyj/schoolFile/"));
        // The stored bytes are fewer than the picked file's, which shows the picture was
        // compressed before upload.
        assertTrue(Store.files.get(image.substring(base.length())).length < head.length()); // compressed
        a.finish();
        Activity b = nav(Host.open(NavigationActivity.class), "学校简介");
        t = texts(b);
        assertTrue(t, t.contains("新的简介") && t.contains("朝阳区朝阳路99号") && t.contains("010-66668888"));
        // Reopened outside edit mode, the grid shows the 3 saved photos and no add cell.
        assertEquals(3, count(b, R.id.grid_img));
    }

    @Test
    public void kitchenShowsAndAdminEditsIt() throws Exception {
        Activity a = nav(home("13800000001"), "阳光厨房");
        String t = texts(a);
        assertTrue(t, t.contains("小米粥、鸡蛋饼、拌黄瓜") && t.contains("番茄炒蛋") && t.contains("苹果、酸奶") && t.contains("王园长"));
        assertEquals(2, count(a, R.id.grid_img));

        click(a, R.id.iv_right); // edit
        Host.idle();
        put(a, R.id.et_lunch, "红烧肉、青菜、米饭");
        tap(a, R.id.grid_img, 2); // the add cell
        // Two files are picked and both upload, so the reopened grid has 2 + 2 = 4 photos.
        pick(a, 2, photo(900), photo(700));
        click(a, R.id.iv_right); // save
        Host.idle();
        assertEquals("保存成功", Host.toast());

        a.finish();
        Activity b = nav(Host.open(NavigationActivity.class), "阳光厨房");
        assertTrue(texts(b).contains("红烧肉、青菜、米饭"));
        assertEquals(4, count(b, R.id.grid_img));
        assertTrue(texts(b), Store.db.get("kitchen").get(1).get("images").toString().contains(base + "babyyj/kitchenFile/"));
    }

    private static void invite(Activity a, String toast) {
        click(a, R.id.tv_invite);
        assertEquals(toast, Host.toast());
    }

    @Test
    public void familyListAndAddingAMemberWithEachCheck() {
        Activity list = nav(home("13800000003"), "我的家庭");
        String t = texts(list);
        assertTrue(t, t.contains("张大伟") && t.contains("爸爸"));
        click(list, R.id.iv_right);
        Activity a = Host.next();
        TextView phone = a.findViewById(R.id.et_phone);
        // Each press of invite stops at the first unmet check, in this order: phone empty, phone
        // format (10 digits here), code, relationship, agreement. After that comes 绑定成功.
        invite(a, "请输入手机号");
        phone.setText("1380000000");
        invite(a, "手机号格式错误");
        phone.setText("13800000009");
        click(a, R.id.tv_getCode);
        assertEquals("验证码已发送", Host.toast());
        invite(a, "请输入验证码");
        // The code is read from the server's record of the SMS it sent to that number.
        put(a, R.id.et_code, Store.smsCode("13800000009"));
        invite(a, "请选择亲属关系");
        click(a, R.id.rl_relationship);
        OptionPicker picker = HomeJobsTest.shown(OptionPicker.class);
        // Wheel value 1 is stored as the relationship 妈妈, which the list then shows.
        picker.getWheelView().setValue(1);
        picker.getOkView().performClick();
        invite(a, "请勾选宝贝益家服务协议");
        click(a, R.id.sv_check);
        invite(a, "绑定成功");
        assertTrue(a.isFinishing());
        t = texts(list);
        // The new member gets a default name built from 用户 and the last four digits of the phone
        // number.
        assertTrue(t, t.contains("用户0009") && t.contains("妈妈") && t.contains("13800000009"));
    }

    @Test
    public void onlyLevel3EditsAndPublishes() {
        Activity home = home("13800000002");
        // The user ending 02 is not level 3, so the edit and publish buttons are not shown.
        for (String screen : new String[]{"学校简介", "阳光厨房"}) assertFalse(screen, nav(home, screen).findViewById(R.id.iv_right).isShown());
        assertFalse(nav(home, "园所新闻").findViewById(R.id.tv_right).isShown());
        home = home("13800000001");
        for (String screen : new String[]{"学校简介", "阳光厨房"}) assertTrue(screen, nav(home, screen).findViewById(R.id.iv_right).isShown());
        assertTrue(nav(home, "园所新闻").findViewById(R.id.tv_right).isShown());
    }

    @Test
    public void atMostEightPicturesOnIntroAndKitchen() throws Exception {
        Activity home = home("13800000001");
        int px = 500;
        for (String screen : new String[]{"学校简介", "阳光厨房"}) {
            Activity a = nav(home, screen);
            click(a, R.id.iv_right);
            tap(a, R.id.grid_img, 2);
            File[] seven = new File[7];
            // px rises by 10 for each photo, 510 to 580 on the first screen, so every file
            // differs.
            for (int i = 0; i < 7; i++) seven[i] = photo(px += 10);
            // Seven are picked but only six upload, because two existing photos plus six fill the
            // eight places.
            pick(a, 6, seven);
            // The grid is full at eight places, so the add cell is gone.
            assertEquals(screen, 8, count(a, R.id.grid_img)); // 2 + 6 photos and no add cell
            click(a, R.id.iv_right);
            assertEquals("保存成功", Host.toast());
        }
        assertEquals(8, Store.db.get("schools").get(0).getAsJsonArray("images").size());
        assertEquals(8, Store.db.get("kitchen").get(1).getAsJsonArray("images").size());
    }

    /** Deletes photo pos of the grid in edit mode with its cell's delete mark. */
    private static void delete(Activity a, int pos) {
        GridView g = a.findViewById(R.id.grid_img);
        // getView builds the cell for pos and clicks its delete mark. The deletion acts on the
        // adapter's data, not only on that view.
        g.getAdapter().getView(pos, null, g).findViewById(R.id.iv_del).performClick();
    }

    /** Picked photos keep the order picked and their place while they upload: a save before the uploads
     *  return keeps the full grid and is made again as they return; one deleted before its upload is not sent,
     *  and deleting a photo picked twice takes the one deleted. */
    @Test
    public void picksHoldTheirPlaceWhileUploading() throws Exception {
        Activity home = home("13800000001");
        AppApplication.LOG = true;
        int px = 600;
        for (String screen : new String[]{"学校简介", "阳光厨房"}) {
            Activity a = nav(home, screen);
            click(a, R.id.iv_right);
            tap(a, R.id.grid_img, 2);
            File[] six = new File[6];
            for (int i = 0; i < 6; i++) six[i] = photo(px += 10);
            int had = Store.files.size();
            send(a, six);
            GridView g = a.findViewById(R.id.grid_img);
            // Before any upload returns, positions 2 to 7 already hold the local file paths in the
            // order picked.
            for (int i = 0; i < 6; i++) assertEquals(screen, six[i].getPath(), ((ImgBean) g.getAdapter().getItem(2 + i)).url);
            a.findViewById(R.id.iv_right).performClick(); // saved before the uploads return
            // The early save leaves the grid at its full eight places.
            assertEquals(screen, 8, count(a, R.id.grid_img));
            for (int i = 0; i < 50 && Store.files.size() < had + 6; i++) Host.idle(100);
            Host.idle();
            // Once the uploads are back, the server holds all eight. The save was therefore made
            // again as they returned.
            assertEquals(screen, 8, images(screen).size());

            JsonArray first = images(screen);
            click(a, R.id.iv_right);
            // Deleting the last two from the end leaves six photos, so position 6 becomes the add
            // cell.
            delete(a, 7);
            delete(a, 6);
            Host.idle();
            tap(a, R.id.grid_img, 6);
            had = Store.files.size();
            send(a, six[0], photo(px += 10)); // the first photo again, and a new one
            delete(a, 7); // the new one, before its upload
            // A fixed sleep gives the background compression time to finish, since there is no
            // upload to wait for.
            Thread.sleep(1500); // their compression returns
            Host.idle();
            delete(a, 6); // the first photo again, after its upload
            click(a, R.id.iv_right);
            // Store.files holds as many entries as before these picks. The saved list keeps six
            // photos with the original index 2, so deleting the copy at 6 did not remove the
            // earlier one.
            assertEquals(screen, had, Store.files.size());
            assertEquals(screen, first.get(2), images(screen).get(2));
            assertEquals(screen, 6, images(screen).size());
            assertEquals(screen, 6, count(a, R.id.grid_img));
        }
        // The temp files are named photo…, so "%2Fphoto" would be a URL-encoded local path in a
        // form; no logged request may contain one.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http")) assertFalse(l.msg, l.msg.contains("%2Fphoto"));
    }

    private static JsonArray images(String screen) {
        // The school's images sit on the first school record, and the kitchen's on the last
        // kitchen record.
        return screen.equals("学校简介") ? Store.db.get("schools").get(0).getAsJsonArray("images")
                : Store.db.get("kitchen").get(Store.db.get("kitchen").size() - 1).getAsJsonArray("images");
    }

    @Test
    public void noPicturesSendsOneAndLeavesNone() throws Exception {
        Activity home = home("13800000001");
        AppApplication.LOG = true; // the request helper logs each form it sends
        for (String screen : new String[]{"学校简介", "阳光厨房"}) {
            Activity a = nav(home, screen);
            click(a, R.id.iv_right);
            for (int i = 0; i < 2; i++) {
                ((GridView) a.findViewById(R.id.grid_img)).getChildAt(0).findViewById(R.id.iv_del).performClick();
                Host.idle();
            }
            click(a, R.id.iv_right);
            assertEquals("保存成功", Host.toast());
            // a photo picked after that save and deleted again leaves none either
            click(a, R.id.iv_right);
            tap(a, R.id.grid_img, 0);
            // The photo is still uploaded once before it is deleted again.
            pick(a, 1, photo(800));
            delete(a, 0);
            Host.idle();
            click(a, R.id.iv_right);
            a.finish();
            assertEquals(screen, 0, count(nav(home, screen), R.id.grid_img));
        }
        assertEquals(0, Store.db.get("schools").get(0).getAsJsonArray("images").size());
        // With no pictures, set_school sends images=1 and set_kitchen sends images[]=1 (%5B%5D is
        // an encoded []), yet the stored list ends empty.
        assertTrue(sent("api/school/set_school").contains("&images=1&"));
        assertTrue(sent("api/school/set_kitchen").contains("&images%5B%5D=1&"));
    }

    private static String sent(String path) {
        String form = null;
        // The form is the second space-separated token of the log line. It is wrapped in & so that
        // a field can be matched at either end. The last matching line wins, and null means the
        // path was never sent.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Http")) if (l.msg.contains(path + " ")) form = "&" + l.msg.split(" ")[1] + "&";
        return form;
    }
}
