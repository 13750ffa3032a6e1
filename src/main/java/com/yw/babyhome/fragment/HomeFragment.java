/*
 * Builds the home screen: it binds the annotated views, checks the server for a newer app version,
 * then sends four requests (ad display status, popup ad, home page data for the stored school id,
 * and the user's application status). The home page reply fills the banner, the topic marquee, the
 * four-column menu grid and the school list. The chosen school's id and name are kept in
 * BaseApplication.SpUtils under "schoolId" and "schoolName", which the school picker, the refresh
 * listener and the reload path all read and write. Pull-to-refresh reloads home data and the
 * update check, while CallBack.setOnRefresh re-runs every request in initData.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.stx.xhb.androidx.XBanner;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.AlbumJournalActivity;
import com.yw.babyhome.activity.BabyOnlineActivity;
import com.yw.babyhome.activity.DataAnalysisActivity;
import com.yw.babyhome.activity.FamilyActivity;
import com.yw.babyhome.activity.MyKindergartenActivity;
import com.yw.babyhome.activity.NewsListActivity;
import com.yw.babyhome.activity.OneKeyCallPoliceActivity;
import com.yw.babyhome.activity.PayQueryActivity;
import com.yw.babyhome.activity.SchoolIntroActivity;
import com.yw.babyhome.activity.SelfPayActivity;
import com.yw.babyhome.activity.SignInActivity;
import com.yw.babyhome.activity.SunshineKitchenActivity;
import com.yw.babyhome.activity.VideoManagerActivity;
import com.yw.babyhome.activity.WebActivity;
import com.yw.babyhome.adapter.HomeMenuAdapter;
import com.yw.babyhome.bean.HomeBean;
import com.yw.babyhome.conn.PostApplyStatus;
import com.yw.babyhome.conn.PostGetAdvStatus;
import com.yw.babyhome.conn.PostHomeAd;
import com.yw.babyhome.conn.PostHomePage;
import com.yw.babyhome.conn.PostUpdate;
import com.yw.babyhome.dialog.CommonDialog;
import com.yw.babyhome.dialog.HomeAdDialog;
import com.yw.babyhome.widget.MarqueeTextView;
import com.yw.babyhome.widget.UpMarqueeView;
import com.yw.babyhome.util.MyUtils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptRecycler;

import java.util.ArrayList;
import java.util.List;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Declared with isClick, so taps on it are handled by onClick, which opens the school picker.
     */
    @BoundView(value = R.id.ll_garden, isClick = true)
    LinearLayout ll_garden;

    @BoundView(value = R.id.tv_garden)
    MarqueeTextView tv_garden;

    @BoundView(R.id.marqueeView)
    UpMarqueeView marqueeView;

    @BoundView(R.id.xbanner)
    XBanner xbanner;

    @BoundView(R.id.recyclerView)
    AppAdaptRecycler recyclerView;

    @BoundView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BoundView(value = R.id.rl_msg, isClick = true)
    RelativeLayout rl_msg;

    @BoundView(value = R.id.tv_msg)
    TextView tv_msg;

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Menu entries from the latest home page reply; the grid adapter receives this same list, so
     * each tap position indexes it directly.
     */
    private List<HomeBean.DataBean.NavBean> list = null;
    private List<View> views = new ArrayList<>();
    /**
     * schoolList and schoolIdList are parallel lists that share indices, so the picker's position
     * selects the matching id.
     */
    private List<String> schoolList = null;
    private List<String> schoolIdList = null;

    @BoundView(R.id.express_container)
    FrameLayout mExpressContainer;

    /**
     * Becomes true after the user picks a school, and stays true. From then on, home page replies
     * no longer overwrite the stored school with the first school in the reply.
     */
    private boolean isSelect;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BoundView fields to views in the inflated layout. This must happen before
        // initView and the request callbacks touch any of those fields.
        View view = BoundViewHelper.boundView(this, inflater.inflate(R.layout.fragment_home, null));

        //app更新
        UpdateAppUtils.init(getContext());
        initUpdate();

        // initData only sends requests. The lists its callbacks fill are created in initView,
        // which is called right after it.
        initData();
        initView();

        // Lets the host trigger a full reload through CallBack.setOnRefresh.
        setAppCallBack(new CallBack());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        //获取广告展示状态
        initAd();
        //获取首页广告
        initHomeAd();
        //首页
        initHomeData(BaseApplication.SpUtils.getString("schoolId", ""));
        //用户申请表状态
        initApplyStatus();
    }

    /**
     * app更新
     */
    private void initUpdate() {
        PostUpdate postUpdate = new PostUpdate(new AsyCallBack<PostUpdate.UpdateInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostUpdate.UpdateInfo updateInfo) throws Exception {
                // The check is string equality, not ordering. Any version name different from the
                // installed one opens the update prompt.
                if (!UtilApp.versionName().equals(updateInfo.newversion)) {
                    String updateTitle = getString(R.string.findNewVersion) + "V" + updateInfo.newversion;
                    // enforce_switch must be exactly "1" to force the update. Any other value,
                    // including null, gives false because "1".equals(null) is false.
                    updateConfig(updateInfo.downloadurl, updateTitle, updateInfo.content, "1".equals(updateInfo.enforce_switch));
                }
            }
        });
        postUpdate.execute();
    }

    /**
     * Configures and starts the update dialog and download for apkUrl. isForce controls both the
     * forced flag and whether a cancel button is labelled.
     */
    private void updateConfig(String apkUrl, String updateTitle, String updateContent, boolean isForce) {
        //配置 UpdateConfig
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setForce(isForce);                             //是否强制更新
        updateConfig.setCheckWifi(true);                    //是否只在wifi下更新app
        updateConfig.setNeedCheckMd5(true);                 //是否检测md5，对应不上时重新下载
        updateConfig.setShowNotification(true);             //是否显示下载进度
        updateConfig.setShowDownloadingToast(true);         //是否提示正在下载
        updateConfig.setDownloadBy(257);//下载方式选择

        //配置 UiConfig
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setDownloadFailText("下载出错，点击重试");
        // A forced update gets no cancel text or colour here, so the user is not offered a "later"
        // option.
        if (!isForce){
            uiConfig.setCancelBtnText("下次再说");
            uiConfig.setCancelBtnTextColor(R.color.textBlack99);
        }

        // The builder collects the URL, text, UI and download settings. The final update() call
        // then starts the flow, and the download listener's callbacks are left empty.
        UpdateAppUtils
                .getInstance()
                .apkUrl(apkUrl)
                .updateTitle(updateTitle)
                .updateContent(updateContent)                             //设置更新内容
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .update();                                         //直接更新
    }

    /**
     * Sets up the refresh gesture and the menu grid, and creates the lists the home page callback
     * fills. It must run before any reply arrives, because that callback clears and appends to
     * these lists.
     */
    private void initView() {
        //设置加载指示器颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
        //设置加载监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads home data for the stored school and rechecks for an update. It
                // skips the ad, popup and apply-status requests that initData also sends.
                initHomeData(BaseApplication.SpUtils.getString("schoolId", ""));
                initUpdate();
            }
        });

        list = new ArrayList<>();
        schoolList = new ArrayList<>();
        schoolIdList = new ArrayList<>();

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Four columns, so eight menu entries make two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setFocusable(false);
        homeMenuAdapter = new HomeMenuAdapter(getContext());
        recyclerView.setAdapter(homeMenuAdapter);

        homeMenuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry's url string picks the target screen. A url containing "http" opens
                // the news list, and the fixed keys below open their own screens.
                if (list.get(position).getUrl().contains("http"))
                    startActivity(new Intent(getActivity(), NewsListActivity.class));
                // Switching on a String calls its hashCode, so getUrl() must not be null. A key
                // not listed here starts nothing from the switch.
                switch (list.get(position).getUrl()) {
                    case "sign":
                        startActivity(new Intent(getContext(), SignInActivity.class));
                        break;
                    case "call":
                        startActivity(new Intent(getContext(), OneKeyCallPoliceActivity.class));
                        break;
                    case "intro":
                        startActivity(new Intent(getContext(), SchoolIntroActivity.class));
                        break;
                    case "online":
                        startActivity(new Intent(getContext(), BabyOnlineActivity.class));
                        break;
                    case "analysis":
                        startActivity(new Intent(getContext(), DataAnalysisActivity.class));
                        break;
                    case "kitchen":
                        startActivity(new Intent(getContext(), SunshineKitchenActivity.class));
                        break;
                    case "video":
                        startActivity(new Intent(getContext(), VideoManagerActivity.class));
                        break;
                    case "album":
                        startActivity(new Intent(getContext(), AlbumJournalActivity.class));
                        break;
                    case "family":
                        startActivity(new Intent(getContext(), FamilyActivity.class));
                        break;
                    case "pay":
                        startActivity(new Intent(getContext(), SelfPayActivity.class));
                        break;
                    case "find":
                        startActivity(new Intent(getContext(), PayQueryActivity.class));
                        break;
                }

            }
        });
    }

    private void initAd() {
        PostGetAdvStatus postGetAdvStatus = new PostGetAdvStatus(new AsyCallBack<PostGetAdvStatus.GetAdvStatusInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetAdvStatus.GetAdvStatusInfo getAdvStatusInfo) throws Exception {
                "1".equals(getAdvStatusInfo.adv_show);
            }
        });
        postGetAdvStatus.execute();
    }

    /**
     * The application prompt appears only when the stored "level" is 0 (the default when missing)
     * and the server reports apply_type "2".
     */
    private void initApplyStatus() {
        PostApplyStatus postApplyStatus = new PostApplyStatus(new AsyCallBack<PostApplyStatus.ApplyStatusInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostApplyStatus.ApplyStatusInfo applyStatusInfo) throws Exception {
                if (BaseApplication.SpUtils.getInt("level",0) == 0){
                    if ("2".equals(applyStatusInfo.apply_type)){
                        showApplyAddKindergarten();
                    }
                }
            }
        });
        postApplyStatus.execute();
    }

    /**
     * Shows the popup ad dialog only when the reply carries an image.
     */
    private void initHomeAd() {
        PostHomeAd postHomeAd = new PostHomeAd(new AsyCallBack<PostHomeAd.HomeAdInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostHomeAd.HomeAdInfo homeAdInfo) throws Exception {
                if (homeAdInfo.image != null){
                    HomeAdDialog homeAdDialog = new HomeAdDialog(getContext(), 0,homeAdInfo.image,homeAdInfo.jump_image);
                    homeAdDialog.show();
                }
            }
        });
        // Requests the ad for position 0 before sending.
        postHomeAd.position = 0;
        postHomeAd.execute();
    }


    /**
     * Loads the home page for schoolId and redraws the banner, marquee, menu and school list from
     * the reply. onEnd stops the refresh indicator, and onFail shows the server's message.
     */
    private void initHomeData(String schoolId) {
        PostHomePage postHomePage = new PostHomePage(new AsyCallBack<HomeBean>() {
            @Override
            public void onSuccess(String toast, int type, HomeBean homeBean) throws Exception {
                String name;
                // A per-reply copy of the ads. The banner loader and click listener index this
                // snapshot, which later replies do not change.
                List<HomeBean.DataBean.AdBean> adBeans = new ArrayList<>(homeBean.getData().getAd());

                // Type 0 replaces the previous content. Other types append nav entries and schools
                // to what is already listed.
                if (type == 0) {
                    list.clear();
                    schoolList.clear();
                    schoolIdList.clear();
                    marqueeView.removeAllViews();
                }

                if (homeBean.getData().getSchool().size() > 0) {
                    name = homeBean.getData().getSchool().get(0).getName();
                    if (name.length() > 8) {
                        String substring = name.substring(0, 8);
                    }
                    for (int i = 0; i < homeBean.getData().getSchool().size(); i++) {
                        schoolList.add(homeBean.getData().getSchool().get(i).getName());
                        schoolIdList.add(homeBean.getData().getSchool().get(i).getId() + "");
                    }

                    // Until the user has picked a school, the first school in the reply becomes
                    // the stored selection. For example, schools [A, B] store A's id and name.
                    if (!isSelect) {
                        BaseApplication.SpUtils.putString("schoolId", homeBean.getData().getSchool().get(0).getId() + "");
                        BaseApplication.SpUtils.putString("schoolName", homeBean.getData().getSchool().get(0).getName() + "");
                    }
                    // Shows the stored name, so a picked school keeps its possibly truncated label
                    // across reloads.
                    tv_garden.setText(BaseApplication.SpUtils.getString("schoolName", ""));
                }
                // Banner images are loaded through Glide with corners rounded at a 20-pixel
                // radius.
                xbanner.setBannerData(adBeans);
                //加载广告图片
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getContext())
                                .load(adBeans.get(position).getXBannerUrl())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                                .into((ImageView) view);
                    }
                });

                xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        String actionData = adBeans.get(position).getActionData();
                        // The token goes only to pages of the app's own server, never to an outside host.
                        if (!actionData.contains("jpg") && !actionData.contains("png")
                                && MyUtils.isOwnServer(actionData)) {
                            // Adds the stored token as an extra query parameter. The "&" assumes
                            // actionData already holds a query string.
                            actionData = actionData + "&token=" + BaseApplication.SpUtils.getString("token", "");
                        }

                        // Every banner tap opens the web screen with actionData as the url,
                        // whether or not the token was added.
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("title", "详情")
                                .putExtra("url", actionData));
                    }
                });

                // The marquee views are rebuilt from this reply's topics, one inflated item_view
                // per topic, holding its title.
                views.clear();
                for (int i = 0; i < homeBean.getData().getTopic().size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);

                    TextView tv_news = linearLayout.findViewById(R.id.tv_news);
                    tv_news.setText(homeBean.getData().getTopic().get(i).getTitle());
                    views.add(linearLayout);
                    marqueeView.setViews(views);
                }

                // New nav entries are appended to list, then the adapter is told to redraw the
                // whole grid.
                list.addAll(homeBean.getData().getNav());
                homeMenuAdapter.setList(list);
                homeMenuAdapter.notifyDataSetChanged();

                // The click listener is rebound on every reply, so taps always index the topics of
                // the latest reply.
                marqueeViewSetOnItemClick(homeBean);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postHomePage.school_id = schoolId;
        postHomePage.execute();
    }

    /**
     * Marquee taps open the tapped topic's url and title in the web screen. The position indexes
     * homeBean's topic list as captured when this listener was bound.
     */
    private void marqueeViewSetOnItemClick(HomeBean homeBean) {
        marqueeView.setOnItemClickListener(new UpMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                Log.e("dr", "size = " + homeBean.getData().getTopic().size());
                Log.e("dr", "position = " + position);
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", homeBean.getData().getTopic().get(position).getUrl())
                        .putExtra("title", homeBean.getData().getTopic().get(position).getTitle()));
            }
        });
    }

    /**
     * 申请添加幼儿园项框
     */
    private void showApplyAddKindergarten() {
        // Confirming opens the kindergarten screen and closes the dialog. Cancelling does nothing
        // here.
        new CommonDialog(getContext(), "检测未加入任何幼儿园，是否申请?") {
            @Override
            protected void onSure() {
                startActivity(new Intent(getActivity(), MyKindergartenActivity.class));
                dismiss();
            }

            @Override
            protected void onCancel() {

            }
        }.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_garden:
                // The picker opens only after a reply has supplied at least one school.
                if (schoolList.size() > 0) {
                    OptionPicker picker = new OptionPicker(getActivity());
                    picker.setBackgroundColor(false, 0xFFFFFFFF);
                    picker.setData(schoolList);
                    picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            // Marks a manual choice so later replies keep this school instead of
                            // the reply's first one.
                            isSelect = true;
                            String schoolName = schoolList.get(position);
                            // Names longer than 8 characters are stored and shown as their first 8
                            // characters plus "...". For example, a 10-character name becomes 8
                            // characters and "...", while an 8-character name is kept whole.
                            if (schoolName.length() > 8) {
                                String substring = schoolName.substring(0, 8);
                                tv_garden.setText(substring + "...");
                                BaseApplication.SpUtils.putString("schoolName", substring + "...");
                            } else {
                                tv_garden.setText(schoolName);
                                BaseApplication.SpUtils.putString("schoolName", schoolName);
                            }
                            // The chosen id is saved before reloading, so later refreshes and
                            // other screens read the same school.
                            BaseApplication.SpUtils.putString("schoolId", schoolIdList.get(position));
                            initHomeData(schoolIdList.get(position));
                        }
                    });
                    picker.getTitleView().setText("");
                    picker.getOkView().setTextColor(getContext().getResources().getColor(R.color.yellow));
                    picker.getWheelView().setCyclicEnabled(false);
                    picker.getWheelView().setCurvedEnabled(false);//关闭3D圆弧效果
                    picker.getWheelView().setCurvedMaxAngle(60);//设置最大弧度
                    picker.show();
                }
                break;
        }
    }

    /**
     * 加载广告
     *
     * @param codeId 广告位 ID
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Empties the express ad container; none of the method's parameters are read.
        mExpressContainer.removeAllViews();
    }


    @Override
    public void photoResult(String picUrl) {

    }

    @Override
    public void init(View view) {

    }

    /**
     * Lets the host request a full reload. This re-sends every initData request but not the update
     * check.
     */
    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            initData();
        }
    }
}
