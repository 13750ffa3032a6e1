/*
 * Uses PictureTextAdapter for the lesson list. It shows getName in tv_name in item_prepare_lesson,
 * and getPicUrl supplies the image.
 */
package com.yw.babyhome.adapter;

import android.content.Context;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.PrepareLessonBean;

/**
 * 备课列表
 */
public class PrepareLessonAdapter extends PictureTextAdapter<PrepareLessonBean> {

    public PrepareLessonAdapter(Context context) {
        super(context, R.layout.item_prepare_lesson, R.id.tv_name);
    }

    @Override
    protected String text(PrepareLessonBean item) {
        return item.getName();
    }

    @Override
    protected String picture(PrepareLessonBean item) {
        return item.getPicUrl();
    }
}
