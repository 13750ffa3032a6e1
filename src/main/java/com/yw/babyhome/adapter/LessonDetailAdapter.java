/*
 * Uses PictureTextAdapter for lesson detail pictures. Each title goes into tv_title in
 * item_lesson_detail, and getPic supplies the image URL.
 */
package com.yw.babyhome.adapter;

import android.content.Context;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.LessonDetailBean;

/**
 * 备课详情图片列表
 */
public class LessonDetailAdapter extends PictureTextAdapter<LessonDetailBean> {

    public LessonDetailAdapter(Context context) {
        super(context, R.layout.item_lesson_detail, R.id.tv_title);
    }

    @Override
    protected String text(LessonDetailBean item) {
        return item.getTitle();
    }

    @Override
    protected String picture(LessonDetailBean item) {
        return item.getPic();
    }
}
