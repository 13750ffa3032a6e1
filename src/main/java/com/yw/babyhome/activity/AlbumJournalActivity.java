/*
 * Two-tab screen, album and journal, with pages supplied by a `ViewPager2` and titled by a
 * `TabLayout`. The top-right add button acts on whichever tab is selected: on the album tab it
 * opens a name dialog and creates an album on the server, and on the journal tab it opens the text
 * publishing screen. `selectedPos` is written by the page-change callback and read by that button.
 * The fragment references are captured when the adapter creates the pages and are used to refresh
 * them, after an album is created or when another screen calls this activity's `CallBack`.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostCreateAlbum;
import com.yw.babyhome.dialog.CreateAlbumDialog;
import com.yw.babyhome.fragment.AlbumFragment;
import com.yw.babyhome.fragment.JournalFragment;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AlbumJournalActivity extends BaseActivity {
    @BoundView(R.id.tab_layout)
    TabLayout tabLayout;
    @BoundView(R.id.view_pager)
    ViewPager2 viewPager2;
    /**
     * Tab titles; the array length also sets the page count, with index 0 the album page and index
     * 1 the journal page.
     */
    private String[] tabs = {"相册", "日志"};
    private AlbumFragment albumFragment;
    private JournalFragment journalFragment;
    /**
     * Starts at 0 to match the first page the pager shows.
     */
    private int selectedPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablum_journal);
        setBackTrue();
        setTitleName(getString(R.string.albumJournal));

        setRightImg(R.mipmap.add, 56, 56, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPos == 0) {
                    CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog(context) {
                        @Override
                        protected void onSure(String albumName) {
                            createAlbum(albumName);
                        }
                    };
                    createAlbumDialog.show();
                } else {
                    startActivity(new Intent(AlbumJournalActivity.this, PublishTextActivity.class).putExtra("title", "发布文字"));
                }

            }
        });

        // Registers this screen so another screen can ask the journal page to reload.
        setAppCallBack(new CallBack());

        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {


            @Override
            public Fragment createFragment(int position) {
                // Any position other than 1 builds the album page. Each field holds the latest
                // instance the adapter created, which is the one the refresh calls reach.
                if (position == 1) {
                    journalFragment = JournalFragment.newInstance();
                    return journalFragment;
                } else {
                    albumFragment = AlbumFragment.newInstance();
                    return albumFragment;
                }
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });

        // 记录当前选中的页面
        viewPager2.registerOnPageChangeCallback(changeCallback);

        // The mediator links tabs and pages both ways and titles each tab from `tabs` by position.
        new TabLayoutMediator(tabLayout, viewPager2,
                true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabs[position]);
            }
        }
        ).attach();
    }

    public class CallBack implements AppCallBack {

        public void setOnRefresh() {
            // Depends on the adapter having already created the journal page, since
            // `journalFragment` is set only in `createFragment`.
            journalFragment.setOnRefresh();
        }
    }

    private void createAlbum(String name) {
        PostCreateAlbum album = new PostCreateAlbum(new AsyCallBack<PostCreateAlbum.CreateAlbumInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostCreateAlbum.CreateAlbumInfo createAlbumInfo) throws Exception {

                // The album page reloads only on code 1, while the server's message is shown in
                // either case.
                if (createAlbumInfo.code == 1) {
                    albumFragment.setOnRefresh();
                }

                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        album.name = name;
        album.execute();
    }

    /**
     * Kept in a field so the same instance can be unregistered in `onDestroy`.
     */
    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Log.e("dr", "已选择" + tabs[position]);

            selectedPos = position;
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered before `super.onDestroy` so the pager stops calling back into a destroyed
        // activity.
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroy();
    }
}
