/*
 * Shows one news item: it posts a PostNewsInfo request for the id passed in the mId intent extra
 * and, on success, fills the title, time, publisher and a scrollable HTML body.
 */
package com.yw.babyhome.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostNewsInfo;
import com.yw.babyhome.conn.PostNewsInfo.NewsInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class NewsInfoActivity extends BaseActivity {

    @BoundView(R.id.tv_title)
    TextView tv_title;

    @BoundView(R.id.tv_time)
    TextView tv_time;

    @BoundView(R.id.tv_publisher)
    TextView tv_publisher;

    @BoundView(R.id.tv_intro)
    TextView tv_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        setBackTrue();
        setTitleName(getString(R.string.newsInfo));
        PostNewsInfo postNewsInfo = new PostNewsInfo(new AsyCallBack<NewsInfo>() {
            @Override
            public void onSuccess(String toast, int type, NewsInfo info) throws Exception {
                tv_title.setText(info.title);
                tv_time.setText(info.time);
                tv_publisher.setText(info.uname);
                // ScrollingMovementMethod lets the body TextView scroll text longer than its own
                // height.
                tv_intro.setMovementMethod(ScrollingMovementMethod.getInstance());
                // From API 24 the overload taking a mode flag is used; older devices only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_intro.setText(Html.fromHtml(info.content,Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_intro.setText(Html.fromHtml(info.content));
                }
            }
        });

        // The id is assigned after the callback is built but before execute runs the request.
        postNewsInfo.id = getIntent().getStringExtra("mId");
        postNewsInfo.execute();
    }
}
