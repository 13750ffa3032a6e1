/*
 * Hosts the bottom navigation, switching three fragments inside one container and handling the
 * exit gesture. initView creates the fragments, attaches the home one and registers a fragment
 * result so child fragments can trigger the same back handling as the system back key. onClick
 * maps a tab's layout id to an index, restyles the three icons and labels, then hides the current
 * fragment and shows the chosen one. checkBack needs two presses within 2000 ms before it calls
 * ActivityCollector.finishAll, with a Timer clearing the flag in between.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.api.JCoreInterface;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.R;
import com.yw.babyhome.fragment.CourseFragment;
import com.yw.babyhome.fragment.HomeFragment;
import com.yw.babyhome.fragment.MineFragment;
import com.yw.babyhome.util.ActivityCollector;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.img_home)
    private ImageView img_home;
    @BoundView(R.id.img_course)
    private ImageView img_course;
    @BoundView(R.id.img_mine)
    private ImageView img_mine;

    @BoundView(value = R.id.rl_home, isClick = true)
    private RelativeLayout rl_home;
    @BoundView(value = R.id.rl_course, isClick = true)
    private RelativeLayout rl_course;
    @BoundView(value = R.id.rl_mine, isClick = true)
    private RelativeLayout rl_mine;

    @BoundView(R.id.tv_home)
    private TextView tv_home;
    @BoundView(R.id.tv_course)
    private TextView tv_course;
    @BoundView(R.id.tv_mine)
    private TextView tv_mine;

    /**
     * Tab fragments in tab order: home 0, course 1, mine 2. onClick indexes this array with both
     * currentTabIndex and index, so the order must match the index each tab branch assigns.
     */
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private MineFragment mineFragment;
    private int currentTabIndex;//当前选择的导航菜单位置
    /**
     * Tab requested by the latest click; onClick sets it before building the transaction and
     * copies it into currentTabIndex after commit.
     */
    private int index;

    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Written by the Timer's own thread when the 2000 ms window ends and read on the main thread
     * in checkBack, hence volatile.
     */
    private volatile boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initView();
    }

    private void applyPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            UtilToast.show("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!never) {
                            UtilToast.show("请打开相关权限");
                        }
                    }
                });
    }

    private void initView() {

        // All three fragments are created up front, but only home is attached here; the other two
        // are added by onClick the first time their tab is chosen.
        homeFragment = new HomeFragment();
        courseFragment = new CourseFragment();
        mineFragment = new MineFragment();

        fragments = new Fragment[]{homeFragment, courseFragment, mineFragment};

        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigation_content, homeFragment)
                .show(homeFragment).commit();

        // currentTabIndex is still 0 here, so the home branch finds the tab already selected and
        // changes nothing: this call neither restyles the tabs nor runs a transaction.
        onClick(rl_home);

        // A child fragment that sets a result under the key onbackpress gets the same double-press
        // exit as the back key; the listener is tied to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener("onbackpress", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                checkBack();
            }
        });

    }

    @Override
    protected void onPause() {
        // The JCore SDK is notified before the base class handles pause, and onResume does the
        // same for resume.
        JCoreInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JCoreInterface.onResume(this);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_home) {
            index = 0;
            // Clicking the tab that is already shown is ignored, so no transaction hides and
            // re-shows the same fragment.
            if (currentTabIndex != 0) {
                img_home.setImageResource(R.mipmap.home_pressed);
                img_course.setImageResource(R.mipmap.course_normal);
                img_mine.setImageResource(R.mipmap.mine_normal);

                tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));
                tv_course.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));
                tv_mine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));

                // The outgoing fragment is hidden rather than removed, so it keeps its views and
                // state; the target is added only if it is not yet attached, then shown, all in
                // one commit.
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.navigation_content, fragments[index]);
                }
                trx.show(fragments[index]).commit();
                // Recording the new tab lets the next click hide the right fragment; for example,
                // going from home to mine hides fragments[0], shows fragments[2] and sets
                // currentTabIndex to 2.
                currentTabIndex = index;
            }
        } else if (id == R.id.rl_course) {
            index = 1;
            if (currentTabIndex != 1) {
                img_home.setImageResource(R.mipmap.home_normal);
                img_course.setImageResource(R.mipmap.course_pressed);
                img_mine.setImageResource(R.mipmap.mine_normal);

                tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));
                tv_course.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));
                tv_mine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));

                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.navigation_content, fragments[index]);
                }
                trx.show(fragments[index]).commit();
                currentTabIndex = index;
            }
        } else if (id == R.id.rl_mine) {
            index = 2;
            if (currentTabIndex != 2) {
                img_home.setImageResource(R.mipmap.home_normal);
                img_course.setImageResource(R.mipmap.course_normal);
                img_mine.setImageResource(R.mipmap.mine_pressed);

                tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));
                tv_course.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textGray_96));
                tv_mine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));

                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.navigation_content, fragments[index]);
                }
                trx.show(fragments[index]).commit();
                currentTabIndex = index;
            }
        }
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    /**
     * The first call arms isExit and shows a centred toast; a second call while isExit is still
     * true calls ActivityCollector.finishAll.
     */
    private void checkBack() {
        if (isExit) {
            ActivityCollector.finishAll();
        } else {
            isExit = true;
            // A fresh Timer is made for each window; its task cancels the timer after its single
            // run so the timer thread ends, and clears isExit after 2000 ms, so a press 2001 ms
            // later starts a new window.
            timer = new Timer();
            Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }
}
