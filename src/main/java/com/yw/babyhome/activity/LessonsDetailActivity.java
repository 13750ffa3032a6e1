/*
 * Shows the lessons of one category in a two-column grid and lets the user switch between lesson
 * groups with a wheel picker. onCreate reads the lessonId extra and sends it as cate_id in a
 * PostLessonInfo request. The callback adds the returned groups to lessonList, copies the first
 * group's lessons into list for the adapter, and rebuilds cateList from the group names in the
 * same order. Picking a name in the ll_grade picker swaps list to that group's lessons, and
 * tapping a grid cell opens the photo viewer on that lesson's picture.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.LessonDetailAdapter;
import com.yw.babyhome.bean.LessonBean;
import com.yw.babyhome.bean.LessonDetailBean;
import com.yw.babyhome.conn.PostLessonInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BoundView(value = R.id.ll_grade,isClick = true)
    LinearLayout ll_grade;
    @BoundView(R.id.tv_grade)
    TextView tv_grade;
    @BoundView(R.id.shadowView)
    View shadowView;

    private LessonDetailAdapter lessonDetailAdapter;
    /**
     * Every group added from a response, each with its own lesson list; a picker position indexes
     * it directly.
     */
    private List<LessonBean> lessonList = null;
    /**
     * Lessons currently on screen; after every change it is passed to the adapter again before the
     * adapter is notified.
     */
    private List<LessonDetailBean> list = null;
    /**
     * Group names in lessonList order, so index i here names the group at lessonList index i.
     */
    private List<String> cateList = null;
    private String lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_pay);

        setBackTrue();
        setTitleName(getString(R.string.lessonsDetail));

        lessonId = getIntent().getStringExtra("lessonId");
        lessonList = new ArrayList<>();
        list = new ArrayList<>();
        cateList = new ArrayList<>();

        initData();

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        lessonDetailAdapter = new LessonDetailAdapter(context);
        recyclerView.setAdapter(lessonDetailAdapter);
        lessonDetailAdapter.setOnItemClickListener(new LessonDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<String> photos = new ArrayList<>();
                // The position is reduced by one before indexing list, so the first lesson card
                // arrives as position 1 and reads list index 0.
                photos.add(list.get(position-1).getPic());
                // The viewer gets a one-item photo list and a start index of 0, so it opens on the
                // tapped lesson's picture.
                startActivity(new Intent(LessonsDetailActivity.this, PhotoViewPagerActivity.class).putExtra("pos", 0)
                        .putExtra("photos", (Serializable) photos));
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData(){
        PostLessonInfo lessonInfo = new PostLessonInfo(new AsyCallBack<PostLessonInfo.LessonInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostLessonInfo.LessonInfo lessonInfo) throws Exception {
                if(type == 0){
                    // A type of 0 clears the lessons on screen before new ones are added; any
                    // other type appends to what is already shown.
                    list.clear();
                }
                lessonList.addAll(lessonInfo.list);
                // Shows the first category's lessons; with no category the screen stays empty.
                if (lessonList.size() == 0) {
                    return;
                }
                list.addAll(lessonList.get(0).getLessonList());

                lessonDetailAdapter.setList(list);
                lessonDetailAdapter.notifyDataSetChanged();

                // cateList is rebuilt from all of lessonList each time, which keeps the two
                // aligned. For example, groups [A, B] give cateList [A, B], and picker position 1
                // then selects B's lessons.
                cateList.clear();
                for(int i = 0;i < lessonList.size();i++){
                    cateList.add(lessonList.get(i).getName());
                }
                // The early return above ensures at least one name, so index 0 exists; the label
                // starts on the first group, matching the lessons loaded above.
                tv_grade.setText(cateList.get(0));
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both the refresh and load-more states are ended here, so the callback works
                // whichever of the two started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        lessonInfo.cate_id = lessonId;
        lessonInfo.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_grade:
                OptionPicker picker = new OptionPicker(this);
                picker.setBackgroundColor(false, Color.WHITE);
                picker.setData(cateList);
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int pos, Object item) {
                        // pos indexes cateList, and it is used directly on lessonList because both
                        // hold the groups in the same order.
                        tv_grade.setText(item.toString());
                        list.clear();
                        list.addAll(lessonList.get(pos).getLessonList());
                        lessonDetailAdapter.setList(list);
                        lessonDetailAdapter.notifyDataSetChanged();
                    }
                });
                picker.getTitleView().setText("");
                picker.getOkView().setTextColor(context.getResources().getColor(R.color.yellow));

                // The wheel does not wrap from the last entry back to the first, and it is drawn
                // without the curved effect.
                picker.getWheelView().setCyclicEnabled(false);
                picker.getWheelView().setCurvedEnabled(false);//是否设置弧形效果
                picker.getWheelView().setCurvedMaxAngle(60);
                picker.show();
                break;
            default:
                break;
        }
    }
}
