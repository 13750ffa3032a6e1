/*
 * Shows online study categories as tabs over a ViewPager2, each page a StudyOnlineFragment for one
 * category. onCreate reads the "title" and "typeId" extras and calls initData, which requests the
 * categories for typeId. On success the callback fills the score labels and the pay image, updates
 * the parallel cateList and fragmentList, and calls initView to rebuild the pager and tabs. A
 * refresh through the registered AppCallBack runs initData again. Clicks on the score area or the
 * image open other screens.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.OnlineCateBean;
import com.yw.babyhome.conn.PostOnlineCate;
import com.yw.babyhome.fragment.StudyOnlineFragment;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class StudyOnlineActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tab_layout)
    TabLayout tabLayout;
    @BoundView(R.id.view_pager)
    ViewPager2 viewPager2;
    @BoundView(R.id.tv_integral)
    TextView tv_integral;
    @BoundView(R.id.tv_totalIntegral)
    TextView tv_totalIntegral;
    @BoundView(isClick = true, value = R.id.ll_integral)
    LinearLayout ll_integral;
    @BoundView(isClick = true, value = R.id.iv_pic)
    ImageView iv_pic;

    /**
     * Sent with every category request, handed to each fragment and forwarded to
     * ProductDetailActivity.
     */
    private String typeId;
    private String title;
    /**
     * cateList and fragmentList stay parallel: the fragment at index i is built for the category
     * at index i.
     */
    private List<OnlineCateBean> cateList = null;
    private List<StudyOnlineFragment> fragmentList = null;
    /**
     * Kept between builds so initView can detach the previous mediator before attaching a new one.
     */
    private TabLayoutMediator mediator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_online);
        setBackTrue();
        title = getIntent().getStringExtra("title");
        typeId = getIntent().getStringExtra("typeId");
        setTitleName(title);
        cateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initData();
        // The CallBack instance lets the base activity trigger a reload through setOnRefresh.
        setAppCallBack(new CallBack());
    }


    /**
     * Expects cateList and fragmentList to have the same size, as the success callback ensures.
     * The adapter serves the prebuilt fragments by position and counts pages from cateList.
     */
    private void initView() {
        // The default limit leaves pages outside the visible one to RecyclerView's own
        // caching.
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return cateList.size();
            }
        });

        // A reload builds the pager again: the callback and tab mediator of the last build go first.
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        viewPager2.registerOnPageChangeCallback(changeCallback);

        if (mediator != null) {
            mediator.detach();
        }
        // Passing true makes the mediator rebuild the tabs when the adapter's data changes. Each
        // tab takes its category's type name.
        mediator = new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(cateList.get(position).getTypeName());
            }
        });
        mediator.attach();
        // Each rebuild returns the pager to the first category.
        viewPager2.setCurrentItem(0);
    }

    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }
    };


    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            initData();
        }
    }

    private void initData() {
        PostOnlineCate onlineCate = new PostOnlineCate(new AsyCallBack<PostOnlineCate.OnlineCateInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostOnlineCate.OnlineCateInfo onlineCateInfo) throws Exception {
                tv_integral.setText(onlineCateInfo.my_score);
                tv_totalIntegral.setText("累计积分 " + onlineCateInfo.score_log);
                // A type of 0 means a full reload that replaces both lists. Any other type
                // appends. For example, if 3 categories are loaded and a later answer adds 2, the
                // loop runs for indexes 3 and 4 only.
                if (type == 0) {
                    cateList.clear();
                    fragmentList.clear();
                }
                cateList.addAll(onlineCateInfo.cateList);
                // Fragments are added for the new categories only, so each page keeps its category.
                for (int i = fragmentList.size(); i < cateList.size(); i++) {
                    fragmentList.add(StudyOnlineFragment.newInstance(cateList.get(i).getType(), typeId));
                }
                Glide.with(context).load(onlineCateInfo.pay_image).into(iv_pic);
                // Runs on every successful load, so the adapter and tab mediator are recreated
                // each time, the old mediator detached.
                initView();
            }
        });

        onlineCate.type_id = typeId;
        onlineCate.execute();
    }


    @Override
    public void onDestroy() {
        // The callback is unregistered before super.onDestroy so the pager no longer holds this
        // activity's listener.
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_integral:
                // scoreLog carries the label's whole text, including its prefix, not a bare
                // number.
                startActivity(new Intent(this, MyIntegralActivity.class).
                        putExtra("scoreLog", tv_totalIntegral.getText().toString()).
                        putExtra("myScore", tv_integral.getText().toString()));
                break;
            case R.id.iv_pic:
                startActivity(new Intent(this, ProductDetailActivity.class).
                        putExtra("typeId", typeId));
                break;
        }
    }
}
