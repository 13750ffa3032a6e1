/*
 * Shows one journal entry and lets the user delete it. The mId extra is used to fetch the entry's
 * name, time and intro into three text views, and also as the ids of the delete request sent from
 * the title bar's delete icon. After a delete returns code 1, AlbumJournalActivity's callback
 * refreshes that list and this screen closes.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostDelJournal;
import com.yw.babyhome.conn.PostJournalDetail;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 日志详情
 */
public class JournalDetailActivity extends BaseActivity {

	@BoundView(R.id.tv_title)
	TextView tv_title;

	@BoundView(R.id.tv_time)
	TextView tv_time;

	@BoundView(R.id.tv_content)
	TextView tv_content;

	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_journal_detail);

		setBackTrue();
		setTitleName(getString(R.string.journalContent));
		// The click handler reads mId only when tapped, so assigning it a few lines below is early
		// enough.
		setRightImg(R.mipmap.delete,40,40,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//删除日志
				PostDelJournal post = new PostDelJournal(new AsyCallBack<PostDelJournal.DelJournalInfo>() {
					@Override
					public void onSuccess(String toast, int type, PostDelJournal.DelJournalInfo delJournalInfo) throws Exception {
						// Only code 1 refreshes the album list and closes the screen; the toast
						// shows for any successful reply.
						if (delJournalInfo.code==1){
							((AlbumJournalActivity.CallBack) getAppCallBack(AlbumJournalActivity.class)).setOnRefresh();
							finish();
						}
						UtilToast.show(toast);
					}

					@Override
					public void onFail(String toast, int type) throws Exception {
						UtilToast.show(toast);
					}
				});
				post.ids = mId;
				post.execute();
			}
		});

		mId = getIntent().getStringExtra("mId");
		//获取日志详情
		PostJournalDetail postJournalDetail = new PostJournalDetail(new AsyCallBack<PostJournalDetail.JournalDetailInfo>() {
			@Override
			public void onSuccess(String toast, int type, PostJournalDetail.JournalDetailInfo journalDetailInfo) throws Exception {
				tv_title.setText(journalDetailInfo.name);
				tv_time.setText(journalDetailInfo.time);
				tv_content.setText(journalDetailInfo.intro);

			}
		});
		// The same id is used for the fetch as for a later delete.
		postJournalDetail.id = mId;
		postJournalDetail.execute();
	}
}
