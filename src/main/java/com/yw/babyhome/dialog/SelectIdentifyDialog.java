/*
 * Binds the shared two-choice dialog to identity: the first button shows the parents string and
 * calls onParents, and the second shows the teacher string and calls onTeacher.
 */
package com.yw.babyhome.dialog;

import android.content.Context;

import com.yw.babyhome.R;

/**
 * 选择身份：家长 / 教师.
 */
public abstract class SelectIdentifyDialog extends SelectDialog {

    public SelectIdentifyDialog(Context context) {
        super(context, context.getString(R.string.parents), context.getString(R.string.teacher));
    }

    @Override
    void onFirst() {
        onParents();
    }

    @Override
    void onSecond() {
        onTeacher();
    }

    //家长
    public abstract void onParents();

    //教师
    public abstract void onTeacher();
}
