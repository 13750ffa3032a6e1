/*
 * Subclasses supply getLayoutID and init. onCreateView inflates the layout, binds the annotated
 * fields and then calls init, so init can use the bound views. A page callback set through
 * setAppCallBack is kept in a field and removed from the registry in onDestroy, under the runtime
 * class key.
 */
package com.yw.babyhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * 碎片基类：默认 onCreateView 加载 layoutId()（即 getLayoutID()），绑定 @BoundView 字段并调用 init(view)；
 * 页面回调与 BaseActivity 共用同一按类登记表。
 */
public abstract class BaseFragment extends Fragment {
    private AppCallBack appCallBack;

    public abstract int getLayoutID();

    public abstract void init(View view);

    /**
     * Empty hook; subclasses override it to receive a photo path.
     */
    public void photoResult(String path) {
    }

    //the layout the default onCreateView inflates
    protected int layoutId() {
        return getLayoutID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BoundViewHelper.boundView(this, inflater.inflate(layoutId(), container, false));
        init(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal uses the same getClass() key as registration; a fragment that never registered a
        // callback skips it.
        if (appCallBack != null) AppApplication.removeAppCallBack(getClass(), appCallBack);
    }

    public void setAppCallBack(AppCallBack callBack) {
        appCallBack = callBack;
        // Registered under the fragment's runtime class, the same kind of key that
        // getAppCallBack(cls) looks up.
        AppApplication.setAppCallBack(getClass(), callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.getAppCallBack(cls);
    }
}
