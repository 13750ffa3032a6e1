/*
 * Album, photo and journal jobs are exercised through the screens a parent reaches from Home's
 * album item, with every change checked against the API server's Store.db. setUp logs the parent
 * in, and albumJournal() then opens the album/journal screen on a chosen tab. The list and row
 * helpers reach each tab's RecyclerView and its rows past the header. Photo tests feed synthetic
 * JPEGs through the picker's result, and answer() plays the system's part in permission requests.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.AlbumJournalActivity;
import com.yw.babyhome.activity.AlbumListActivity;
import com.yw.babyhome.activity.JournalDetailActivity;
import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.PhotoViewPagerActivity;
import com.yw.babyhome.activity.PublishTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import apiserver.Store;

/** Jobs 32–35: albums, photos and journals, from Home's album item against the API server. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    /**
     * Shared by the shadow calls below, which grant permissions and read started intents on this
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // File roots are cleared before the server is reset, so photo paths from an earlier test
        // are not reused.
        Host.forgetFileRoots();
        Host.server();
        Host.login("13800000003", "123456");
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** Home → the album nav item → AlbumJournalActivity on the given tab. */
    private AlbumJournalActivity albumJournal(int tab) {
        Activity main = Host.open(NavigationActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (Host.texts(grid.getChildAt(i)).contains("相册日志")) grid.getChildAt(i).performClick();
        AlbumJournalActivity a = (AlbumJournalActivity) Host.next();
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Host.idle();
        return a;
    }

    /** The list of a tab (fragment "f0" albums, "f1" journal). */
    private static RecyclerView list(FragmentActivity a, int tab) {
        // The tab's fragment root is the list itself. Tags are "f0" and "f1", so this works only
        // once that tab's fragment has been created.
        return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
    }

    /** The row of list item i (XRecyclerView rows sit one below their header). */
    private static View row(RecyclerView rv, int i) {
        // Adapter position i + 1 skips the header. Likewise getItemCount() - 2 elsewhere removes
        // the header and footer, so 3 items means 1 data row.
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static void confirm() {
        Dialog d = Host.dialog();
        // Only the delete confirmation dialog is accepted here: any other dialog fails the
        // assertion before the confirm button is tapped.
        assertEquals("确定删除?", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_sure).performClick();
        Host.idle();
    }

    private static List<JsonObject> rows(String table) {
        return Store.db.get(table);
    }

    private AlbumListActivity openFirstAlbum() {
        AlbumJournalActivity a = albumJournal(0);
        row(list(a, 0), 0).performClick();
        return (AlbumListActivity) Host.next();
    }

    /** Answers the screen's last permission request as the system does, granting or denying all. */
    private void answer(Activity a, boolean grant) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // On grant, the permissions are also granted at the application level, so later checks by
        // the screen see them as held.
        if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] res = new int[r.requestedPermissions.length];
        // A zeroed array reports every permission granted. Filling it with -1 (PERMISSION_DENIED)
        // reports every one refused.
        if (!grant) java.util.Arrays.fill(res, -1);
        // The result is delivered straight to the activity with the request's own code, so the
        // screen handles it as it would a real system reply.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, res);
        Host.idle();
    }

    @Test
    public void createAlbum_emptyNameRefused() {
        AlbumJournalActivity a = albumJournal(0);
        a.findViewById(R.id.iv_right).performClick();
        Dialog d = Host.dialog();
        ((TextView) d.findViewById(R.id.et_albumName)).setText("  ");
        d.findViewById(R.id.tv_sure).performClick();
        Host.idle();
        assertEquals("请输入相册名称", Host.toast());
        assertTrue(d.isShowing());
        // No album is created by the refused attempt: the seeded single album is all there is.
        assertEquals(1, rows("albums").size());
        ((TextView) d.findViewById(R.id.et_albumName)).setText("毕业照");
        d.findViewById(R.id.tv_sure).performClick();
        Host.idle();
        assertFalse(d.isShowing());
        assertEquals("创建成功", Host.toast());
        // The new album shows at the top of the list, row 0.
        assertTrue(Host.texts(row(list(a, 0), 0)).contains("毕业照"));
        assertEquals(2, rows("albums").size());
    }

    @Test
    public void albums_listOpenDelete() {
        AlbumJournalActivity a = albumJournal(0);
        RecyclerView rv = list(a, 0);
        assertEquals(1, rv.getAdapter().getItemCount() - 2);
        // The seeded album 春游 shows its photo count, 2, which matches the two items in the opened
        // photo grid.
        assertTrue(Host.texts(row(rv, 0)).contains("春游\n共2张"));
        row(rv, 0).performClick();
        Activity photos = Host.next();
        assertTrue(photos instanceof AlbumListActivity);
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        row(rv, 0).performLongClick();
        confirm();
        assertEquals(0, rv.getAdapter().getItemCount() - 2);
        // Deleting the album also removes its photos on the server.
        assertTrue(rows("albums").isEmpty());
        assertTrue(rows("photos").isEmpty());
    }

    /** Job 34 and the count limit: 10 picked, 9 compressed, uploaded and added; viewer; delete. */
    /** Taps "+" and picks photos first..last-1 of random pixels in the picker it opens; returns the smallest file's size. */
    private long pick(AlbumListActivity p, int first, int last) throws Exception {
        p.findViewById(R.id.iv_right).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        ClipData clip = null;
        long smallest = Long.MAX_VALUE;
        for (int k = first; k < last; k++) {
            File f = new File(app.getCacheDir(), "pick" + k + ".jpg");
            // The file name and Random seed come from k, so each run writes the same images.
            // Random colour per pixel gives JPEGs that compress poorly, which keeps the originals
            // large.
            BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            Random r = new Random(k);
            for (int x = 0; x < 600; x++) for (int y = 0; y < 600; y++) img.setRGB(x, y, r.nextInt());
            ImageIO.write(img, "jpg", f);
            // The smallest original is tracked so the caller can check that every upload came out
            // smaller than any picked file.
            smallest = Math.min(smallest, f.length());
            Uri u = Uri.fromFile(f);
            // The first URI creates the ClipData and later ones are added as items, so all picked
            // files travel in one multi-item clip.
            if (clip == null) clip = ClipData.newRawUri("", u);
            else clip.addItem(new ClipData.Item(u));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the picker intent the screen started, as if the user had chosen
        // these files.
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, picked);
        return smallest;
    }

    @Test
    public void photos_addAtMostNine_view_delete() throws Exception {
        // Both permissions are granted up front, so "+" goes straight to the picker instead of
        // asking first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AlbumListActivity p = openFirstAlbum();
        RecyclerView grid = p.findViewById(R.id.recyclerView);
        // Ten files are picked onto an album that already holds 2. Reaching 11 items means only 9
        // were added.
        long smallest = pick(p, 0, 10);
        // Polls in 100ms steps, up to 30s, until compression and upload have filled the grid. The
        // extra 500ms lets anything still pending settle.
        for (int k = 0; k < 300 && grid.getAdapter().getItemCount() < 11; k++) Host.idle(100);
        Host.idle(500);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(11, rows("photos").size());
        // Rows 2 to 10 are the nine new photos. Their image URL path, minus its leading "/", is
        // the key for the uploaded bytes in Store.files.
        for (JsonObject ph : rows("photos").subList(2, 11)) {
            String path = Uri.parse(ph.get("image").getAsString()).getPath().substring(1);
            assertTrue(path, path.startsWith("babyyj/PhotosFile/"));
            // Each stored file is smaller than the smallest original, which shows the photos were
            // compressed before upload.
            assertTrue(Store.files.get(path).length < smallest);
        }

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        PhotoViewPagerActivity v = (PhotoViewPagerActivity) Host.next();
        // Grid position 4 opens the viewer at page index 4, shown 1-based as "5/11".
        assertEquals("5/11", ((TextView) v.findViewById(R.id.tv_image_index)).getText().toString());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.view_pager)).getCurrentItem());
        // The viewer gets the photo URLs in server order, so its index 4 is the same photo as row
        // 4 in the store.
        assertEquals(rows("photos").get(4).get("image").getAsString(), v.getIntent().getStringArrayListExtra("photos").get(4));

        // The row is kept before deleting, so its id and image can be checked against what is
        // left.
        JsonObject gone = rows("photos").get(2);
        grid.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        confirm();
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(10, rows("photos").size());
        for (JsonObject ph : rows("photos")) assertNotEquals(gone.get("id"), ph.get("id"));
        // a later pick adds its own photo alone: the deleted one stays deleted
        pick(p, 10, 11);
        for (int k = 0; k < 300 && grid.getAdapter().getItemCount() < 11; k++) Host.idle(100);
        Host.idle(500);
        assertEquals(11, rows("photos").size());
        for (JsonObject ph : rows("photos")) assertNotEquals(gone.get("image"), ph.get("image"));
    }

    /** The picker opens only after CAMERA and storage are granted; until then "+" asks again. */
    @Test
    public void photos_permissionAskedBeforePicker() {
        // Sets the storage app-op to MODE_DEFAULT, so storage access is not treated as granted and
        // the album screen must ask.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        AlbumListActivity p = openFirstAlbum();
        // Opening the album asks for permissions at once, CAMERA among them.
        assertTrue(java.util.Arrays.asList(shadowOf(p).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        answer(p, false);
        // Clears what was started so far, so the null check below looks only at what the "+" tap
        // starts.
        shadowOf(p).clearNextStartedActivities();
        p.findViewById(R.id.iv_right).performClick();
        // With permissions refused, "+" starts no picker.
        assertNull(shadowOf(app).getNextStartedActivity());
        answer(p, true);
        p.findViewById(R.id.iv_right).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Job 35: the list pages, "+" publishes (title and text both required) and it appears. */
    @Test
    public void journals_pageAndPublish() {
        // Ten journals for user 3 join the two seeded ones, making 12, one more than a first page
        // of 10 holds.
        for (int k = 0; k < 10; k++) {
            JsonObject j = new JsonObject();
            j.addProperty("id", 100 + k);
            j.addProperty("user_id", 3);
            j.addProperty("title", "日记" + k);
            j.addProperty("content", "内容" + k);
            j.addProperty("time", "2024-01-01 10:00:00");
            rows("journals").add(j);
        }
        AlbumJournalActivity a = albumJournal(1);
        RecyclerView rv = list(a, 1);
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        // Scrolling to position 11 and reporting an idle scroll state triggers the load-more,
        // which brings the two remaining journals.
        rv.scrollToPosition(11);
        Host.idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Host.idle();
        assertEquals(12, rv.getAdapter().getItemCount() - 2);
        rv.scrollToPosition(0);
        Host.idle();

        a.findViewById(R.id.iv_right).performClick();
        PublishTextActivity w = (PublishTextActivity) Host.next();
        assertTrue(Host.texts(w.getWindow().getDecorView()).contains("发布文字"));
        ((TextView) w.findViewById(R.id.et_content)).setText("正文");
        w.findViewById(R.id.tv_publish).performClick();
        Host.idle();
        assertEquals("请输入标题", Host.toast());
        ((TextView) w.findViewById(R.id.et_title)).setText("今天");
        ((TextView) w.findViewById(R.id.et_content)).setText(" ");
        w.findViewById(R.id.tv_publish).performClick();
        Host.idle();
        assertEquals("请输入内容", Host.toast());
        // Neither refused publish created a row, so the server count is still 12.
        assertEquals(12, rows("journals").size());
        ((TextView) w.findViewById(R.id.et_content)).setText("正文");
        w.findViewById(R.id.tv_publish).performClick();
        Host.idle();
        assertTrue(w.isFinishing());
        // The list is read again after publishing, because the tab's list view is fetched fresh
        // from its fragment.
        rv = list(a, 1);
        // Publishing reloads from the first page: 10 rows, with the new journal at the top.
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        assertTrue(Host.texts(row(rv, 0)).startsWith("今天\n正文\n"));
    }

    /** Job 35: tapping shows the journal, whose delete removes it; long press and confirm deletes too. */
    @Test
    public void journals_readAndDelete() {
        AlbumJournalActivity a = albumJournal(1);
        RecyclerView rv = list(a, 1);
        assertTrue(Host.texts(row(rv, 0)).startsWith("学会自己吃饭\n"));
        row(rv, 0).performClick();
        JournalDetailActivity d = (JournalDetailActivity) Host.next();
        String shown = Host.texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("学会自己吃饭") && shown.contains("老师说小明今天自己吃完了一整碗饭，真棒！"));
        // On the journal detail screen, iv_right deletes and closes.
        d.findViewById(R.id.iv_right).performClick();
        Host.idle();
        assertTrue(d.isFinishing());
        assertEquals(1, rows("journals").size());
        rv = list(a, 1);
        assertEquals(1, rv.getAdapter().getItemCount() - 2);
        // With the first journal gone, the only remaining seeded one moves to row 0.
        assertTrue(Host.texts(row(rv, 0)).startsWith("第一天上幼儿园\n"));
        row(rv, 0).performLongClick();
        confirm();
        assertTrue(rows("journals").isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount() - 2);
    }
}
