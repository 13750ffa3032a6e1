/*
 * Jzvd standard video player that loads a custom layout and reuses the view with id volume as a
 * projection button. The button gets the projection_screen icon when playback is prepared and on
 * each switch to normal or fullscreen mode. Clicking it opens SearchDeviceActivity.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.yw.babyhome.R;
import com.yw.babyhome.activity.SearchDeviceActivity;

public class JzvdStdThrowScreen extends JzvdStd {
    ImageView ivScreen;

    public JzvdStdThrowScreen(Context context) {
        super(context);
    }

    public JzvdStdThrowScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout from getLayoutId must contain a view with id volume; otherwise ivScreen is
        // null and the next line throws.
        ivScreen = findViewById(R.id.volume);
        ivScreen.setOnClickListener(this);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The icon is set again after each super call, so the volume view keeps showing the
        // projection icon in this state.
        ivScreen.setImageResource(R.mipmap.projection_screen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_std_with_screen_button;
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        ivScreen.setImageResource(R.mipmap.projection_screen);
    }


    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        ivScreen.setImageResource(R.mipmap.projection_screen);
    }

    @Override
    public void onClick(View v) {
        // The base player's click handling runs first, so clicks on other controls behave as in
        // JzvdStd.
        super.onClick(v);
        if(v.getId() == R.id.volume){
            // No FLAG_ACTIVITY_NEW_TASK is added, so jzvdContext needs to be an Activity context
            // for this start to succeed.
            jzvdContext.startActivity(new Intent(jzvdContext, SearchDeviceActivity.class));
        }
    }
}
