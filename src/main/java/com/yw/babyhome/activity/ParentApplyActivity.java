/*
 * Shows one join request from a parent or a teacher. When `isApply` is 1, it lets the approver
 * pass the request into a class or refuse it. `onCreate` starts two requests: one for the
 * applicant's details and one for the grade list of the school id stored in shared preferences.
 * The grade list fills `gradeList` and `gradeStringList`, which drive a two-wheel grade and class
 * picker. The picker sets `classId`, which `actionApply` sends along with the decision. Passing
 * requires a grade and class to have been picked; refusing does not.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.FirstBean;
import com.yw.babyhome.conn.PostActionApply;
import com.yw.babyhome.conn.PostApplyInfo;
import com.yw.babyhome.conn.PostGradeList;
import com.yw.babyhome.fragment.InfoManageFragment;
import com.yw.babyhome.util.PickerUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长申请详情 - PS:审批
 */
public class ParentApplyActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BoundView(R.id.tv_name)
    TextView tv_name;
    @BoundView(R.id.tv_identify)
    TextView tv_identify;
    @BoundView(R.id.tv_info)
    TextView tv_info;
    @BoundView(R.id.tv_time)
    TextView tv_time;
    @BoundView(R.id.tv_classGrade)
    TextView tv_classGrade;
    @BoundView(R.id.ll_option)
    LinearLayout ll_option;
    @BoundView(isClick = true, value = R.id.tv_pass)
    TextView tv_pass;
    @BoundView(isClick = true, value = R.id.tv_refuse)
    TextView tv_refuse;
    @BoundView(isClick = true, value = R.id.rl_grade)
    RelativeLayout rl_grade;
    /**
     * `applyId` and `isApply` default to 0 when the extras are missing. `classId` stays 0 until a
     * class is picked.
     */
    private int applyId, isApply, classId;
    private List<String> gradeStringList = null;
    private List<FirstBean> gradeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_apply);
        setBackTrue();
        setTitleName(getString(R.string.infoManager));
        applyId = getIntent().getIntExtra("applyId", 0);
        isApply = getIntent().getIntExtra("isApply", 0);
        if (isApply == 1) {
            ll_option.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` rather than `GONE` keeps the space of the action row in the layout.
            ll_option.setVisibility(View.INVISIBLE);
        }
        gradeStringList = new ArrayList<>();
        gradeList = new ArrayList<>();
        initApplyInfoData();
        initGradeData();
    }

    private void initGradeData() {
        PostGradeList postGradeList = new PostGradeList(new AsyCallBack<PostGradeList.GradeListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGradeList.GradeListInfo gradeListInfo) throws Exception {
                if (type == 0) {
                    gradeList.clear();
                }
                gradeList.addAll(gradeListInfo.gradeList);
                // Titles are added in the same order as the grades, so an index on the first wheel
                // also indexes `gradeList` in `linkageSecondData`.
                for (int i = 0; i < gradeListInfo.gradeList.size(); i++) {
                    gradeStringList.add(gradeListInfo.gradeList.get(i).getTitle());
                }
            }
        });
        // If no school id is stored, the request is sent with an empty string.
        postGradeList.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        postGradeList.execute();
    }

    private void initApplyInfoData() {
        PostApplyInfo postApplyInfo = new PostApplyInfo(new AsyCallBack<PostApplyInfo.ApplyInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostApplyInfo.ApplyInfo info) throws Exception {
                Glide.with(context).load(info.avatar)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                        .placeholder(R.mipmap.avatar_parent).into(iv_avatar);
                // Any type other than "0" is shown as a teacher.
                tv_identify.setText("0".equals(info.type) ? "家长" : "教师");
                tv_name.setText(info.uname);
                tv_info.setText(info.desc);
                tv_time.setText(info.time);
            }
        });
        postApplyInfo.id = applyId;
        postApplyInfo.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_grade:
                // The first wheel lists grade titles, and the second lists the class names of the
                // selected grade. There is no third level, and every `find*Index` returns 0, so
                // each wheel opens on its first entry.
                PickerUtil.showTwoWheel(this, new LinkageProvider() {
                    @Override
                    public boolean firstLevelVisible() {
                        return true;
                    }

                    @Override
                    public boolean thirdLevelVisible() {
                        return false;
                    }

                    @Override
                    public List<?> provideFirstData() {
                        return gradeStringList;
                    }

                    @Override
                    public List<?> linkageSecondData(int firstIndex) {
                        // This depends on `gradeStringList` and `gradeList` staying aligned by
                        // index.
                        return gradeList.get(firstIndex).getChildStringList();
                    }

                    @Override
                    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }

                    @Override
                    public int findFirstIndex(Object firstValue) {
                        return 0;
                    }

                    @Override
                    public int findSecondIndex(int firstIndex, Object secondValue) {
                        return 0;
                    }

                    @Override
                    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
                        return 0;
                    }
                }, new OnLinkagePickedListener() {
                    @Override
                    public void onLinkagePicked(Object first, Object second, Object third) {
                        // A grade without classes leaves the second wheel empty: no class is picked.
                        if (second == null) {
                            return;
                        }
                        tv_classGrade.setText(first + "-" + second);
                        // The class is matched by the picked grade's title and its own title.
                        for (int i = 0; i < gradeList.size(); i++) {
                            // The null check skips grades that have no class list.
                            for (int j = 0; gradeList.get(i).getSecChildList() != null && j < gradeList.get(i).getSecChildList().size(); j++) {
                                // Both titles must match. For example, picking grade "A" and class
                                // "2" sets the id of the class titled "2" under the grade titled
                                // "A".
                                if (first.toString().equals(gradeList.get(i).getTitle()) && second.toString().equals(gradeList.get(i).getSecChildList().get(j).getTitle())) {
                                    // A non-numeric id would throw here. `break` leaves only the
                                    // inner loop, so the remaining grades are still scanned.
                                    classId = Integer.parseInt(gradeList.get(i).getSecChildList().get(j).getId());
                                    break;
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_pass:
                // The hint text of the empty grade field is shown as the prompt.
                if (TextUtils.isEmpty(tv_classGrade.getText().toString())) {
                    UtilToast.show(tv_classGrade.getHint().toString());
                    return;
                }
                // The decision codes are 1 for pass and 2 for refuse.
                actionApply(1);
                break;
            case R.id.tv_refuse:
                actionApply(2);
                break;
        }
    }

    /**
     * 审批申请
     */
    private void actionApply(int applyType) {
        PostActionApply postActionApply = new PostActionApply(new AsyCallBack<PostActionApply.ActionApplyInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostActionApply.ActionApplyInfo info) throws Exception {
                // Only code 1 refreshes the info-manage list and closes this screen; the server
                // message is shown in every success case.
                if (info.code == 1) {
                    ((InfoManageFragment.CallBack) getAppCallBack(InfoManageFragment.class)).setOnRefresh();
                    finish();
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postActionApply.id = applyId;
        postActionApply.apply_type = applyType;
        // A refusal made without picking a class sends 0.
        postActionApply.class_id = classId;
        postActionApply.execute();
    }
}
