/*
 * Adapts RobotCateBean items to the picture-and-text base adapter, passing item_robot_cate as the
 * row layout and R.id.tv_name as the text view id.
 */
package com.yw.babyhome.adapter;

import android.content.Context;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.RobotCateBean;

/**
 * 在线学习分类
 */
public class RobotCateAdapter extends PictureTextAdapter<RobotCateBean> {

    public RobotCateAdapter(Context context) {
        super(context, R.layout.item_robot_cate, R.id.tv_name);
    }

    @Override
    protected String text(RobotCateBean item) {
        return item.getName();
    }

    @Override
    protected String picture(RobotCateBean item) {
        // The image string goes to the base class unchanged as the picture source.
        return item.getImage();
    }
}
