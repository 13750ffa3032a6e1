/*
 * Text-publishing screen whose target depends on the "title" extra: the exact title "发布新闻" posts a
 * news topic for the stored school id, and any other title posts a journal entry. Publishing first
 * requires a non-empty trimmed title and content, showing a toast and stopping otherwise. On a
 * response with code 1 the matching list screen's callback, obtained with getAppCallBack, is told
 * to refresh before this screen closes; the server's message is shown either way.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostJournalPublish;
import com.yw.babyhome.conn.PostPublishTopic;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class PublishTextActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.tv_cancel,isClick = true)
    TextView tv_cancel;
    @BoundView(value = R.id.tv_publish,isClick = true)
    TextView tv_publish;
    @BoundView(R.id.et_title)
    EditText et_title;
    @BoundView(R.id.et_content)
    EditText et_content;

    /**
     * The title extra is both the screen title and the switch between news and journal publishing.
     */
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_text);
        title = getIntent().getStringExtra("title");
        setTitleName(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_publish:
                // Trimming makes whitespace-only input count as empty, so "   " is rejected.
                if(TextUtils.isEmpty(et_title.getText().toString().trim())){
                    UtilToast.show("请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText().toString().trim())){
                    UtilToast.show("请输入内容");
                    return;
                }
                // Needs an exact match; any other title, null included, goes to publishText.
                if("发布新闻".equals(title)){
                    publishNews();
                }else {
                    publishText();
                }
                break;
        }
    }

    private void publishNews() {
        PostPublishTopic topic = new PostPublishTopic(new AsyCallBack<PostPublishTopic.PublishTopicInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostPublishTopic.PublishTopicInfo publishTopicInfo) throws Exception {
                // Only code 1 counts as success; any other code leaves the screen open with the
                // message shown.
                if(publishTopicInfo.code == 1){
                    ((NewsListActivity.CallBack) getAppCallBack(NewsListActivity.class)).setOnRefresh();
                    finish();
                }
                UtilToast.show(toast);
            }
        });
        // School id from shared preferences, or an empty string when none is stored.
        topic.school_id = BaseApplication.SpUtils.getString("schoolId","");
        // Sends the same trimmed text that passed the checks above.
        topic.title = et_title.getText().toString().trim();
        topic.desc = et_content.getText().toString().trim();
        topic.execute();
    }

    private void publishText() {
        PostJournalPublish publish = new PostJournalPublish(new AsyCallBack<PostJournalPublish.JournalPublishInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostJournalPublish.JournalPublishInfo journalPublishInfo) throws Exception {
                if(journalPublishInfo.code == 1){
                    ((AlbumJournalActivity.CallBack) getAppCallBack(AlbumJournalActivity.class)).setOnRefresh();
                    finish();
                }
                UtilToast.show(toast);
            }
            // The journal path also shows the message when the request fails.
            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        publish.title = et_title.getText().toString().trim();
        publish.content = et_content.getText().toString().trim();
        publish.execute();
    }
}
