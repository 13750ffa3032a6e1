package com.yw.babyhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.activity.NavigationActivity;
import com.yw.babyhome.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the API server of stubs/, then the app as Android starts it, through the agreement
 * on a first run and the splash into the main screen. Prints what each screen shows and saves a
 * PNG of it under target/screens/ (drawn where Robolectric's native graphics are asked for, see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String show(View root, String name) throws Exception {
        String texts = Host.texts(root);
        System.out.println("== " + name + " (" + Host.shot(root, name) + ")\n" + texts);
        return texts;
    }

    @Test
    public void firstRunAgreesAndReachesTheHomeTab() throws Exception {
        System.out.println("API server: " + Host.server());
        Activity splash = Host.open(SplashActivity.class);
        show(splash.getWindow().getDecorView(), "1-splash");
        Dialog agreement = Host.dialog();
        assertTrue(agreement.isShowing());
        show(agreement.getWindow().getDecorView(), "2-agreement");
        agreement.findViewById(R.id.tv_sure).performClick();
        Host.idle();
        show(splash.getWindow().getDecorView(), "3-splash");
        Host.idle(2000);
        Activity main = Host.next();
        assertTrue(main instanceof NavigationActivity);
        Dialog top = Host.dialog();
        if (top != null && top.isShowing()) show(top.getWindow().getDecorView(), "4-dialog");
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Host.idle();
        }
        String home = show(main.getWindow().getDecorView(), "5-home");
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(home, home.length() > 0);
    }
}
