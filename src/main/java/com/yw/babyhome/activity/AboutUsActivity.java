/*
 * Shows the company profile, fetched from the server once when the screen opens. A PostAboutUs
 * request fills the logo, name, intro, contact lines and record number in its success callback.
 * Taps on the phone line, the website line and the privacy line go to onClick, which dials the
 * stored number, opens the site in an external app, or opens the in-app web page.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostAboutUs;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 简要描述：关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.iv_logo)
    ImageView iv_logo;
    @BoundView(R.id.tv_companyName)
    TextView tv_companyName;
    @BoundView(R.id.tv_intro)
    TextView tv_intro;
    @BoundView(value = R.id.tv_mobile, isClick = true)
    TextView tv_mobile;
    @BoundView(R.id.tv_email)
    TextView tv_email;
    @BoundView(R.id.tv_address)
    TextView tv_address;
    @BoundView(value = R.id.tv_officialWebsite, isClick = true)
    TextView tv_officialWebsite;
    @BoundView(value = R.id.tv_secretAgreement, isClick = true)
    TextView tv_secretAgreement;
    @BoundView(R.id.tv_record)
    TextView tv_record;

    /**
     * Holds the raw number from the response, kept apart from tv_mobile because that text carries
     * a label prefix. It stays null until the request succeeds, so a tap before then passes null
     * to callPhone.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        setBackTrue();
        setTitleName(getString(R.string.aboutUs));
        initData();
    }

    private void initData() {
        PostAboutUs postAboutUs = new PostAboutUs(new AsyCallBack<PostAboutUs.AboutUsInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostAboutUs.AboutUsInfo aboutUsInfo) throws Exception {
                // Glide loads the logo URL into iv_logo asynchronously; the text views below are
                // set in the same callback, once the request has returned.
                Glide.with(context).load(aboutUsInfo.logo)
                        .into(iv_logo);
                tv_companyName.setText(aboutUsInfo.corporate_name);
                tv_intro.setText(aboutUsInfo.intro);
                mMobile = aboutUsInfo.mobile;
                tv_mobile.setText("联系电话：" + aboutUsInfo.mobile);
                tv_email.setText("邮箱：" + aboutUsInfo.email);
                tv_address.setText("地址：" + aboutUsInfo.address);
                tv_record.setText(aboutUsInfo.beian);
            }
        });
        postAboutUs.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mobile:
                callPhone(mMobile);
                break;
            case R.id.tv_officialWebsite:
                Intent action = new Intent();
                // An implicit ACTION_VIEW intent lets the system pick an app, typically a browser,
                // to open the site.
                action.setAction(Intent.ACTION_VIEW);
                action.setData(Uri.parse("https://app.example"));
                startActivity(action);
                break;
            case R.id.tv_secretAgreement:
                // Unlike the website link, the privacy policy opens inside WebActivity, with the
                // title and URL passed as extras.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", "https://app.example/index/news/index?id=1"));
                break;
        }
    }
}
