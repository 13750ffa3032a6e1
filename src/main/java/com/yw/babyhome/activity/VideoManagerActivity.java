/*
 * Loads a school's video configuration and shows it as a two-pane browser: a category list on the
 * left and a three-column grid on the right. Both lists are filled in the load callback, and only
 * then are the adapters and the left-to-right index map built. Tapping a left entry scrolls the
 * grid to that category's recorded row. Scrolling the grid moves the left selection to match the
 * first visible row. Tapping a grid item posts a set-video request and flips the item's check flag
 * only when the reply code is 1.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.LeftAdapter;
import com.yw.babyhome.adapter.RightAdapter;
import com.yw.babyhome.adapter.SimpleRecyclerAdapter;
import com.yw.babyhome.bean.SortBean;
import com.yw.babyhome.bean.SortItem;
import com.yw.babyhome.conn.PostSetVideo;
import com.yw.babyhome.conn.PostVideoConfig;
import com.yw.babyhome.util.MyUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VideoManagerActivity extends BaseActivity {
    @BoundView(R.id.rv_sort_left)
    RecyclerView leftRecyclerView;
    private LeftAdapter leftAdapter;

    @BoundView(R.id.rv_sort_right)
    RecyclerView rightRecyclerView;
    private RightAdapter rightAdapter;

    private final List<SortBean> leftList = new ArrayList<>();
    private final List<SortItem> rightList = new ArrayList<>();
    /**
     * 左边列表对应右边列表的位置
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_manager);
        setBackTrue();
        setTitleName(getString(R.string.videoManager));
        buildList();
    }
    /**
     * Reads the school id saved in shared preferences under "schoolId", with an empty string as
     * the default, and posts the config request. Everything else on this screen is built inside
     * the success callback.
     */
    private void buildList() {
        PostVideoConfig config = new PostVideoConfig(new AsyCallBack<PostVideoConfig.VideoConfigInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostVideoConfig.VideoConfigInfo info) throws Exception {
                // A type of 0 replaces both lists; any other type appends the new data to the
                // existing entries.
                if (type == 0) {
                    leftList.clear();
                    rightList.clear();
                }
                leftList.addAll(info.leftList);
                rightList.addAll(info.rightList);
                // Adapters and listeners are created again on every successful load. The index map
                // is built last, after rightList holds the new rows.
                initLeftRecyclerView();
                initRightRecyclerView();
                buildIndexMap();
            }
        });
        config.school_id=BaseApplication.SpUtils.getString("schoolId","");
        config.execute();
    }
    /**
     * Maps each left index to the right-list row whose position names it. Rows with -1 are
     * skipped. When several rows share a position, the later row overwrites the earlier one, so
     * the map keeps the last matching row.
     */
    private void buildIndexMap() {
        for (int i = 0; i < rightList.size(); i++) {
            if (rightList.get(i).position != -1)
                indexMap.put(rightList.get(i).position, i);
        }
    }

    private void initLeftRecyclerView() {
        // The next statement turns off change animations, so updating the selected left entry
        // redraws it without a cross-fade.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) Objects.requireNonNull(leftRecyclerView.getItemAnimator()))
                .setSupportsChangeAnimations(false);
        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(leftList);
        leftRecyclerView.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {

            @Override
            public void onItemClick(SortBean data, int position) {
                onClickLeftItem(position);
            }
        });
    }

    private void initRightRecyclerView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row with viewType 0 spans all three columns, and every other row takes one
                // column. For example, a heading followed by five items lays out as one full row,
                // then a row of 3 items, then a row of 2.
                return rightList.get(position).viewType == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(rightList);
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {

            @Override
            public void onItemClick(SortItem data, int position) {
                SortItem item = rightList.get(position);
                setVideo(item);
            }
        });

        // Clears the listeners before adding one, so reloading the data does not stack several
        // scroll listeners on the grid.
        rightRecyclerView.clearOnScrollListeners();
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onScrollRightListScrolled();
            }
        });
    }

    private void setVideo(final SortItem item) {
        PostSetVideo video = new PostSetVideo(new AsyCallBack<PostSetVideo.SetVideoInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetVideo.SetVideoInfo setVideoInfo) throws Exception {
                // Only a reply code of 1 toggles the item and redraws the grid. Other codes leave
                // the item unchanged, and onFail shows the server's toast text.
                if (setVideoInfo.code == 1) {
                    item.isCheck = !item.isCheck;
                    rightAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // The request takes the class id from the item's getPid() and the video id from its id,
        // both sent as strings.
        video.class_id = String.valueOf(item.getPid());
        video.video_id = String.valueOf(item.id);
        video.execute();
    }

    /**
     * Marks the tapped entry as selected and centres it in the left list. It then scrolls the grid
     * so the mapped row sits at the top, using an offset of 0.
     */
    private void onClickLeftItem(int position) {
        leftAdapter.setSelectedPosition(position);
        MyUtils.moveToMiddle(leftRecyclerView, position);

        GridLayoutManager layoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(indexMap.get(position), 0);
    }

    /**
     * Makes the left selection follow the grid: the first visible row's position names its left
     * entry. A row with -1, or no visible row, leaves the selection unchanged.
     */
    private void onScrollRightListScrolled() {
        GridLayoutManager layoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        int topPosition = layoutManager.findFirstVisibleItemPosition();
        int leftPosition = topPosition == RecyclerView.NO_POSITION ? -1 : rightList.get(topPosition).position;
        if (leftPosition != -1) {
            MyUtils.moveToMiddle(leftRecyclerView, leftPosition);
            leftAdapter.setSelectedPosition(leftPosition);
        }
    }
}
