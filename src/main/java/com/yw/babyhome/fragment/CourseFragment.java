/*
 * Runs two separate requests on each load: PostRobotHome fills the banners, menu entries and hot
 * courses, and PostEvent fills the scrolling event strip. Each list field is cleared and refilled
 * on success. The click listeners set up in init read those same lists by position, so a tapped
 * position matches the item shown. Swipe-to-refresh reruns both requests, and the spinner is
 * stopped in PostRobotHome's onEnd.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.CourseActivity;
import com.yw.babyhome.activity.LessonPlayerActivity;
import com.yw.babyhome.activity.PrepareLessonsActivity;
import com.yw.babyhome.activity.RobotCateActivity;
import com.yw.babyhome.activity.WebActivity;
import com.yw.babyhome.adapter.CourseAdapter;
import com.yw.babyhome.adapter.HomeMenuAdapter;
import com.yw.babyhome.bean.BannerBean;
import com.yw.babyhome.bean.CompetitionBean;
import com.yw.babyhome.bean.CourseBean;
import com.yw.babyhome.bean.HomeBean;
import com.yw.babyhome.bean.NavBean;
import com.yw.babyhome.conn.PostEvent;
import com.yw.babyhome.conn.PostRobotHome;
import com.yw.babyhome.widget.UpMarqueeView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页：轮播、菜单（cate 在线学习 / lesson 备课 / course 课程讲座 / 网址）、赛事活动滚动条、热门课程。
 */
public class CourseFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BoundView(R.id.xbanner)
    XBanner xbanner;
    @BoundView(R.id.recyclerView)
    AppAdaptRecycler recyclerView;
    @BoundView(R.id.marqueeView)
    UpMarqueeView marqueeView;
    @BoundView(R.id.rv_course)
    AppAdaptRecycler rv_course;
    /**
     * Flagged isClick; onClick below handles its taps.
     */
    @BoundView(value = R.id.tv_more, isClick = true)
    TextView tv_more;

    private HomeMenuAdapter homeMenuAdapter;
    private CourseAdapter courseAdapter;
    /**
     * Filled in initData by copying each NavBean, and read by position in the menu click listener.
     */
    private final List<HomeBean.DataBean.NavBean> navList = new ArrayList<>();
    private final List<CourseBean> courseList = new ArrayList<>();
    /**
     * Kept beside the banner views so a click at a position can find that banner's link.
     */
    private final List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Same order as the marquee rows, so a row's position picks its event.
     */
    private final List<CompetitionBean> eventList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_course;
    }

    @Override
    public void init(View view) {
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Nested scrolling is off so this grid moves with the page instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // Four menu entries per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        homeMenuAdapter = new HomeMenuAdapter(getContext());
        homeMenuAdapter.setList(navList);
        recyclerView.setAdapter(homeMenuAdapter);
        homeMenuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                NavBean nav = navList.get(position);
                // Any url containing 'http' opens in WebActivity; the keys below are compared in
                // full, so a web url matches none of them.
                if (nav.getUrl().contains("http"))
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", nav.getName()).putExtra("url", nav.getUrl()));
                // Example: url 'lesson' starts PrepareLessonsActivity, while a key not listed here
                // opens nothing.
                switch (nav.getUrl()) {
                    case "cate":
                        startActivity(new Intent(getContext(), RobotCateActivity.class));
                        break;
                    case "lesson":
                        startActivity(new Intent(getContext(), PrepareLessonsActivity.class));
                        break;
                    case "course":
                        startActivity(new Intent(getContext(), CourseActivity.class));
                        break;
                }
            }
        });
        rv_course.setNestedScrollingEnabled(false);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new CourseAdapter(getContext());
        courseAdapter.setList(courseList);
        rv_course.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The player receives isOnline 0 and the tapped course's video url as extras.
                startActivity(new Intent(getContext(), LessonPlayerActivity.class)
                        .putExtra("isOnline", 0)
                        .putExtra("videoPath", courseList.get(position).getVideoUrl()));
            }
        });
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View v, int position) {
                // Each model is a SimpleBannerInfo built in initData, whose url is the banner's
                // file; images get corners rounded by 20 pixels.
                Glide.with(getContext()).load(((BaseBannerInfo) model).getXBannerUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) v);
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View v, int position) {
                // Looks up bannerList at the same position, since the banner data was built from
                // it in the same order.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "详情")
                        .putExtra("url", bannerList.get(position).getUrl()));
            }
        });
        marqueeView.setOnItemClickListener(new UpMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Title and url both come from eventList at the marquee position.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", eventList.get(position).getTitle())
                        .putExtra("url", eventList.get(position).getUrl()));
            }
        });
        initData();
    }

    private void initData() {
        new PostRobotHome(new AsyCallBack<PostRobotHome.RobotHomeInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostRobotHome.RobotHomeInfo info) throws Exception {
                // The list fields are final, so each refresh clears and refills them in place.
                bannerList.clear();
                bannerList.addAll(info.bannerList);
                List<BaseBannerInfo> banners = new ArrayList<>();
                for (final BannerBean bean : bannerList) {
                    // An anonymous SimpleBannerInfo returns the banner's file as its image url;
                    // bean is final so the override can capture it.
                    banners.add(new SimpleBannerInfo() {
                        @Override
                        public Object getXBannerUrl() {
                            return bean.getFile();
                        }
                    });
                }
                xbanner.setBannerData(banners);
                // HomeMenuAdapter takes the home page's menu entries, which have the same fields.
                navList.clear();
                // Copies name, image and url into a fresh entry for each item, keeping the server
                // order.
                for (NavBean bean : info.navList) {
                    HomeBean.DataBean.NavBean nav = new HomeBean.DataBean.NavBean();
                    nav.setName(bean.getName());
                    nav.setImage(bean.getImage());
                    nav.setUrl(bean.getUrl());
                    navList.add(nav);
                }
                homeMenuAdapter.notifyDataSetChanged();
                courseList.clear();
                courseList.addAll(info.courseList);
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Stops the spinner whether the load was started by a pull or by init.
                swipeRefreshLayout.setRefreshing(false);
            }
        }).execute();
        // Event request runs on its own, so the strip can fill even if the home request fails.
        new PostEvent(new AsyCallBack<PostEvent.EventInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostEvent.EventInfo info) throws Exception {
                eventList.clear();
                eventList.addAll(info.competitionList);
                List<View> views = new ArrayList<>();
                for (CompetitionBean bean : eventList) {
                    // One row per event, showing the title, two spaces, then the time.
                    View row = LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);
                    ((TextView) row.findViewById(R.id.tv_news)).setText(bean.getTitle() + "  " + bean.getTime());
                    views.add(row);
                }
                marqueeView.setViews(views);
            }
        }).execute(false);
    }

    @Override
    public void onClick(View v) {
        // Only tv_more is handled here; it opens the full course list.
        if (v.getId() == R.id.tv_more) startActivity(new Intent(getContext(), CourseActivity.class));
    }
}
