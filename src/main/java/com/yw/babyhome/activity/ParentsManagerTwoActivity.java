/*
 * Shows one user's profile: onCreate reads the userId extra and initUserInfo requests it with
 * PostUserInfo, then writes the name, creation time, grade/class text and an avatar loaded with
 * Glide using 6-pixel rounded corners.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostUserInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 家长管理二级页面
 */
public class ParentsManagerTwoActivity extends BaseActivity {
    private String userId;

    @BoundView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BoundView(R.id.tv_name)
    TextView tv_name;
    @BoundView(R.id.tv_time)
    TextView tv_time;
    @BoundView(R.id.tv_gradeClass)
    TextView tv_gradeClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_manager_two);

        setBackTrue();
        setTitleName(getString(R.string.userInfo));
        userId = getIntent().getStringExtra("userId");

        initUserInfo();
    }

    private void initUserInfo() {
        PostUserInfo post = new PostUserInfo(new AsyCallBack<PostUserInfo.UserInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostUserInfo.UserInfo userInfo) throws Exception {
                tv_name.setText("姓名：" + userInfo.username);
                Glide.with(context).load(userInfo.avatar).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).into(iv_avatar);
                tv_time.setText("创建时间：" + userInfo.createtime);
                tv_gradeClass.setText("年级班级：" + userInfo.g_c_name);
            }
        });
        post.user_id = userId;
        post.execute();
    }
}
