/*
 * Binds the two-choice dialog to the image source: the first label leads to onCamera and the
 * second to onPics, and subclasses implement both protected callbacks.
 */
package com.yw.babyhome.dialog;

import android.content.Context;

/**
 * 选择图片来源：拍照 / 相册.
 */
public abstract class SelectPicDialog extends SelectDialog {

    public SelectPicDialog(Context context) {
        super(context, "拍照", "从相册选择");
    }

    @Override
    void onFirst() {
        onCamera();
    }

    @Override
    void onSecond() {
        onPics();
    }

    //拍照
    protected abstract void onCamera();

    //相册
    protected abstract void onPics();
}
