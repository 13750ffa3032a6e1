/*
 * Shows the user's kindergarten and, for users whose stored level is 3, school-change and
 * management entries. On start it queries the application status, which sets the labels and
 * canApply. When the application is approved, it also loads school details through PostMySchool
 * using the stored schoolId. A second request loads the user's school names and ids for the
 * change-school picker. Clicks open the application or school-intro screen according to canApply,
 * switch the stored school and reload its details, or open info, teacher or parent management. The
 * CallBack registered in onCreate re-runs the status query when its refresh method is invoked.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.conn.PostApplyStatus;
import com.yw.babyhome.conn.PostGetUser;
import com.yw.babyhome.conn.PostMySchool;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyKindergartenActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.rl_kindergarten, isClick = true)
    RelativeLayout rl_kindergarten;
    @BoundView(R.id.tv_inviteCode)
    TextView tv_inviteCode;
    @BoundView(R.id.tv_kindergarten)
    TextView tv_kindergarten;
    @BoundView(R.id.tv_name)
    TextView tv_name;
    @BoundView(R.id.iv_school)
    ImageView iv_school;
    @BoundView(value = R.id.rl_changeKindergarten, isClick = true)
    RelativeLayout rl_changeKindergarten;
    @BoundView(R.id.ll_teachersAndParents)
    LinearLayout ll_teachersAndParents;
    @BoundView(R.id.ll_information)
    LinearLayout ll_information;
    @BoundView(value = R.id.ll_info, isClick = true)
    LinearLayout ll_info;
    @BoundView(value = R.id.ll_teachers, isClick = true)
    LinearLayout ll_teachers;
    @BoundView(value = R.id.ll_parents, isClick = true)
    LinearLayout ll_parents;


    /**
     * Grade name followed by class name from an approved application. It is set before initData is
     * called, so the school callback can put it above the invite code for levels 1 and 2.
     */
    private String className;

    /**
     * School names for the picker, kept parallel to schoolIdList so one picker index selects both
     * a name and its id.
     */
    private List<String> schoolList = null;
    private List<String> schoolIdList = null;
    /**
     * True when there is no application or it was rejected. It sends the kindergarten row to the
     * application screen instead of the school intro.
     */
    private boolean canApply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kindergarten);

        setBackTrue();
        setTitleName(getString(R.string.myKindergarten));

        schoolList = new ArrayList<>();
        schoolIdList = new ArrayList<>();
        // The level is read with a default of 0, so when no level is stored these three sections
        // stay hidden; only level 3 shows them.
        rl_changeKindergarten.setVisibility(BaseApplication.SpUtils.getInt("level", 0) == 3 ? View.VISIBLE : View.GONE);
        ll_teachersAndParents.setVisibility(BaseApplication.SpUtils.getInt("level", 0) == 3 ? View.VISIBLE : View.GONE);
        ll_information.setVisibility(BaseApplication.SpUtils.getInt("level", 0) == 3 ? View.VISIBLE : View.GONE);
        // The two requests are independent; the picker lists fill whenever the user request
        // returns, regardless of the status result.
        initApplyStatus();
        initSchoolListData();
        // Registering the callback lets other code re-trigger the status query through
        // setOnRefresh.
        setAppCallBack(new CallBack());
    }

    private void initApplyStatus() {
        PostApplyStatus applyStatus = new PostApplyStatus(new AsyCallBack<PostApplyStatus.ApplyStatusInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostApplyStatus.ApplyStatusInfo applyStatusInfo) throws Exception {
                if (applyStatusInfo.haveInfo) {
                    switch (applyStatusInfo.apply_type) {
                        case "0":
                            tv_kindergarten.setText(applyStatusInfo.school_name);
                            tv_inviteCode.setText(applyStatusInfo.apply_type_name);
                            canApply = false;
                            break;
                        case "1":
                            tv_kindergarten.setText(applyStatusInfo.school_name);
                            className = applyStatusInfo.grade_name + applyStatusInfo.class_name;
                            // The stored schoolId is the same key the change-school picker writes,
                            // so an approved user sees the school picked last. If nothing is
                            // stored, an empty id is sent.
                            initData(BaseApplication.SpUtils.getString("schoolId", ""));
                            canApply = false;
                            break;
                        case "2":
                            // For a rejected application, a user with a non-zero level sees
                            // rejection and reapply labels, and a level-0 user sees the
                            // no-kindergarten and apply labels. Both cases set canApply.
                            tv_kindergarten.setText(BaseApplication.SpUtils.getInt("level", 0) != 0 ? "审核驳回" : "暂无幼儿园");
                            tv_inviteCode.setText(BaseApplication.SpUtils.getInt("level", 0) != 0 ? "重新申请" : "点击申请");
                            canApply = true;
                            break;
                        default:
                            break;
                    }
                    // 0审核中 1审核通过 2审核不通过
                } else {
                    tv_kindergarten.setText("暂无幼儿园");
                    tv_inviteCode.setText("点击申请");
                    canApply = true;
                }
            }
        });
        applyStatus.execute();
    }

    private void initSchoolListData() {
        PostGetUser user = new PostGetUser(new AsyCallBack<LoginBean>() {
            @Override
            public void onSuccess(String toast, int type, LoginBean loginBean) throws Exception {
                // Type 0 empties both lists before the loop refills them.
                if (type == 0) {
                    schoolList.clear();
                    schoolIdList.clear();
                }
                // Names and ids are appended in the same iteration, so index i in schoolList and
                // in schoolIdList describes the same school.
                for (int i = 0; i < loginBean.getSchoolListBeans().size(); i++) {
                    schoolList.add(loginBean.getSchoolListBeans().get(i).getName());
                    schoolIdList.add(loginBean.getSchoolListBeans().get(i).getId());
                }
            }
        });
        user.execute();
    }

    private void initData(String id) {
        PostMySchool mySchool = new PostMySchool(new AsyCallBack<PostMySchool.MySchoolInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostMySchool.MySchoolInfo mySchoolInfo) throws Exception {
                // The picture is drawn with 8-pixel rounded corners, and the placeholder shows
                // until loading finishes.
                Glide.with(context).load(mySchoolInfo.image).apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .placeholder(R.mipmap.pic).into(iv_school);

                tv_name.setText(mySchoolInfo.name);
                tv_kindergarten.setText(mySchoolInfo.name);
                // The invite-code text depends on level. Level 0 gets an empty text, levels 1 and
                // 2 get the class name with the code on a second line, and level 3 gets the code
                // alone. Any other level keeps the earlier text.
                switch (BaseApplication.SpUtils.getInt("level", 0)){
                    case 0:
                        tv_inviteCode.setText("");
                        break;
                    case 1:
                    case 2:
                        tv_inviteCode.setText(className + "\n园区邀请码:" + mySchoolInfo.code);
                        break;
                    case 3:
                        tv_inviteCode.setText("园区邀请码:" + mySchoolInfo.code);
                        break;
                    default:
                        break;
                }
            }
        });
        mySchool.id = id;
        mySchool.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kindergarten:
                // The choice follows canApply, which the last status response set, or false if no
                // response has arrived yet.
                startActivity(new Intent(this, canApply ? ApplyAddKindergartenActivity.class : SchoolIntroActivity.class));
                break;
            case R.id.rl_changeKindergarten:
                OptionPicker picker = new OptionPicker(this);
                picker.setBackgroundColor(false, Color.WHITE);
                picker.setData(schoolList);
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int pos, Object item) {
                        tv_name.setText(schoolList.get(pos));
                        tv_kindergarten.setText(schoolList.get(pos));
                        // The picked id is stored before the reload, so a later approved status
                        // response reloads this same school.
                        BaseApplication.SpUtils.putString("schoolId", schoolIdList.get(pos));
                        initData(schoolIdList.get(pos));
                    }
                });
                picker.getTitleView().setText("");
                picker.getOkView().setTextColor(context.getResources().getColor(R.color.yellow));

                picker.getWheelView().setCyclicEnabled(false);
                picker.getWheelView().setCurvedEnabled(false);//是否设置弧形效果
                picker.getWheelView().setCurvedMaxAngle(60);
                picker.show();
                break;
            case R.id.ll_info:
                startActivity(new Intent(this, InfoManageActivity.class));
                break;
            case R.id.ll_teachers:
                // The isParent flag is written before the management screen starts, next to the
                // identify extra: 2 for teachers, 1 for parents.
                BaseApplication.SpUtils.putBoolean("isParent", false);
                startActivity(new Intent(this, ParentsManagerActivity.class)
                        .putExtra("title", "教师管理").putExtra("identify", "2"));
                break;
            case R.id.ll_parents:
                BaseApplication.SpUtils.putBoolean("isParent", true);
                startActivity(new Intent(this, ParentsManagerActivity.class)
                        .putExtra("title", "家长管理").putExtra("identify", "1"));
                break;
            default:
                break;
        }
    }

    public class CallBack implements AppCallBack {

        /**
         * Re-running the status query can also reload the school details, because an approved
         * status calls initData.
         */
        public void setOnRefresh() {
            initApplyStatus();
        }
    }
}
