/*
 * Drives casting end to end under Robolectric: the parent logs in, opens the fourth home grid
 * item, plays the first camera, then opens the device search screen from the player. click pairs
 * each click with an idle before it reads the toast, so work posted by the click runs first. The
 * search screen is checked twice. With no receiver chosen, its controls only toast a prompt. Once
 * the first listed device is picked, connect and push enable and the playback buttons report their
 * states.
 */
package com.yw.babyhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.Host;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.SearchDeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: casting the last camera stream to the TV receiver. */
@RunWith(RobolectricTestRunner.class)
public class CastJobsTest {
    @Before
    public void setUp() {
        // Called before every test; the returned base address is not needed here because the
        // stream URL is checked only by its suffix.
        Host.server();
    }

    /**
     * The idle between the click and the read lets posted work run, so a toast shown from a queued
     * task is the one returned.
     */
    private static String click(View v) {
        v.performClick();
        Host.idle();
        return Host.toast();
    }

    @Test
    public void castTheLastCameraStreamToTheTv() {
        Host.login("13800000003", "123456");
        RecyclerView grid = Host.next().findViewById(R.id.recyclerView);
        // Child 3 is the fourth visible grid item; its click leads to the camera list read from
        // the next screen.
        grid.getChildAt(3).performClick();
        RecyclerView cameras = Host.next().findViewById(R.id.recyclerView);
        cameras.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity play = Host.next();
        // The play screen stores the stream address in preferences. Only the suffix is checked, so
        // the assertion holds whatever base address the server has.
        assertTrue(BaseApplication.SpUtils.getString("hlsUrl").endsWith("/file/cam1.m3u8"));

        play.findViewById(R.id.ll_projectionScreen).performClick();
        Activity search = Host.next();
        assertTrue(search instanceof SearchDeviceActivity);
        View connect = search.findViewById(R.id.btn_connect), push = search.findViewById(R.id.btn_push);
        // Neither button is enabled until a receiver device is picked.
        assertFalse(connect.isEnabled() || push.isEnabled());
        // performClick runs the listener even on a disabled view, so all three controls can be
        // shown to answer with the same prompt while no device is chosen.
        assertEquals("请先选择接收端设备", click(search.findViewById(R.id.btn_disconnect)));
        assertEquals("请先选择接收端设备", click(connect));
        assertEquals("请先选择接收端设备", click(push));

        // Browsing fills the device list only after the idle; the first row is expected to carry
        // the receiver's name.
        search.findViewById(R.id.btn_browse).performClick();
        Host.idle();
        RecyclerView devices = search.findViewById(R.id.recyclerView);
        View tv = devices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客厅电视", Host.texts(tv).trim());
        tv.performClick();
        Host.idle();
        // Picking a device enables connect and push together.
        assertTrue(connect.isEnabled() && push.isEnabled());
        click(connect);
        click(push);
        // After connect and push, the container shows the chosen device's name. The play, pause,
        // resume and stop toasts are checked in that order, each from the state the one before
        // left.
        assertTrue(Host.texts(search.findViewById(R.id.container)).contains("客厅电视"));
        assertEquals("开始播放", click(search.findViewById(R.id.btn_play)));
        assertEquals("暂停播放", click(search.findViewById(R.id.btn_pause)));
        assertEquals("开始播放", click(search.findViewById(R.id.btn_resume)));
        assertEquals("播放停止", click(search.findViewById(R.id.btn_stop)));
    }
}
