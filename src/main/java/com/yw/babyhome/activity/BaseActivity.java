package com.yw.babyhome.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yw.babyhome.R;
import com.yw.babyhome.util.ActivityCollector;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * 页面基类：标题栏（返回、标题、右侧文字或图片，未调用前隐藏），setContentView 时绑定 @BoundView 字段，
 * 登记到 ActivityCollector，按类登记页面回调。
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    private View rl_title;
    private TextView tv_back, tv_titleName, tv_right;
    private ImageView iv_right;
    private AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (appCallBack != null) AppApplication.removeAppCallBack(getClass(), appCallBack);
    }

    /**
     * The page is laid out under the shared title bar, then every @BoundView field is bound over
     * the whole window, title bar included (rl_title, iv_right).
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        rl_title = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
        tv_back = rl_title.findViewById(R.id.tv_back);
        tv_titleName = rl_title.findViewById(R.id.tv_titleName);
        tv_right = rl_title.findViewById(R.id.tv_right);
        iv_right = rl_title.findViewById(R.id.iv_right);
        root.addView(rl_title);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    protected void setBackTrue() {
        rl_title.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleName(String title) {
        rl_title.setVisibility(View.VISIBLE);
        tv_titleName.setText(title);
    }

    protected void setRightName(String text, int colorRes, View.OnClickListener listener) {
        rl_title.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        tv_right.setTextColor(getResources().getColor(colorRes));
        tv_right.setOnClickListener(listener);
    }

    /**
     * w and h are in the 750-wide design units of @AppInit, scaled to the screen width.
     */
    protected void setRightImg(int resId, int w, int h, View.OnClickListener listener) {
        int screen = getResources().getDisplayMetrics().widthPixels;
        rl_title.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resId);
        iv_right.getLayoutParams().width = w * screen / 750;
        iv_right.getLayoutParams().height = h * screen / 750;
        iv_right.requestLayout();
        iv_right.setOnClickListener(listener);
    }

    //拨号盘；号码未加载（null 或空）时不动作
    protected void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Registers this page's callback under its class; the last registration wins, and it is
     * dropped when this page is destroyed.
     */
    public void setAppCallBack(AppCallBack callBack) {
        appCallBack = callBack;
        AppApplication.setAppCallBack(getClass(), callBack);
    }

    //null when no live page or fragment of that class registered one
    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.getAppCallBack(cls);
    }
}
