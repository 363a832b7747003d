/*
 * Fragment base that loads its content lazily or eagerly. onCreateView inflates setLayoutId once
 * and keeps that view for reuse, and both onCreateView and setUserVisibleHint call isCanLoadData.
 * When isInit is set and either preloading is on or the fragment is visible, initUi binds views,
 * registers with EventBus and calls initData. It then clears the flags so loading does not repeat.
 * onDestroy resets the flags and unregisters from EventBus.
 */
package com.eb.baselibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.NetWorkUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BaseToastFragment {
    //是否开启预加载，注意必须在onCreateView()之前修改该变量
    public boolean isOpenPreLoad = true;
    /**
     * Non-null after the first onCreateView, so later calls return the same view without inflating
     * or loading again.
     */
    private View view;//通过此view来判断View是新创建的还是复用的
    /**
     * True from inflation until initUi runs; isCanLoadData returns at once while it is false.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";
    private Bundle savedInstanceState;
    public void logoutput(String tag, String input) {
        Log.e(tag, input);
    }

    public View getRootView() {
        return view;
    }

    public void setRootView(View view) {
        this.view = view;
    }

    protected abstract int setLayoutId();

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        Log.e("xing", "BaseFragment onCreate " + this);
        // Kept so subclasses can read it later through getSavedInstanceState.
        this.savedInstanceState = savedInstanceState;
    }

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e("xing", "BaseFragment onAttachFragment " + this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.e("xing", "BaseFragment Context onAttachFragment " + this);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        Log.e("xing", "BaseFragment Activity onAttachFragment " + this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("xing", "BaseFragment onCreateView " + this);
        if (view == null) {
            // Inflated with the container for layout params but not attached (false), as
            // onCreateView requires.
            view = inflater.inflate(setLayoutId(), container, false);
            isInit = true;
            /**初始化的时候去加载数据**/
            isCanLoadData();
        }

        return view;
    }

    public void initLanguage() {
    }

    /**
     * Applies the locale to the host activity's Resources; context is only checked for null. It
     * needs the fragment to be attached and lng to be non-empty. Example: ("en", "") sets
     * Locale("en", "").
     */
    public void setLanguage(Context context, String lng, String conutry) {
        if (context == null || TextUtils.isEmpty(lng)) return;
        Resources resources = getActivity().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(lng, conutry);
        resources.updateConfiguration(configuration, null);
        Log.e("xing", "BaseFragment setLanguage " + this + "  " + lng);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("xing", "BaseFragment onConfigurationChanged " + this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        super.onDestroy();
        // Reset so that a later isCanLoadData call does nothing.
        this.isInit = false;
        this.isLoad = false;
        // Matches the register call in initUi.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-checks on every visibility change. Example with preloading off: onCreateView sets
        // isInit but the fragment is hidden, so nothing loads; a later call with true reaches
        // initUi.
        isCanLoadData();
    }


    /**
     * 是否加载数据
     * 不开启预加载时，必须在 setUserVisibleHint() 中判断可见后再加载数据。
     * <p>
     * isOpenPreLoad=true 代表可以进行预加载，也就是
     * 无论 setUserVisibleHint()有没有执行，视图创建后都一定执行initData()
     */
    public void isCanLoadData() {
        //判断是否加载数据
        if (!isInit) {
            return; //未初始化的 不做处理
        }
        // With preloading on, data loads as soon as the view exists, whether or not it is visible.
        if (isOpenPreLoad) {  //开启预加载时
            isLoad = true;
            initUi();//预加载初始化
        } else if (getUserVisibleHint()) { //不开启预加载时
            isLoad = true;
            initUi();//懒加载初始化
        } else {  //没有展示给用户看,但是又进行了加载
            if (isLoad) {
                stopLoad();//停止加载
            }
        }
    }


    private void stopLoad() {
    }

    private void initUi() {
        // Needs view to be non-null; it is reached only after onCreateView has assigned it.
        ButterKnife.bind(this, view);
        /**显示的时候进行初始化**/
        EventBus.getDefault().register(this);
        initData();
        // Clearing isInit makes later isCanLoadData calls return early, so initData runs once for
        // the kept view.
        isLoad = false;
        isInit = false;
    }

    public boolean isOnline() {
        // Shows an error toast when offline, then returns the same result.
        boolean isOnLine = NetWorkUtil.isOnline(getContext());
        if (!isOnLine) {
            showErrorToast("未连接到网络");
        }
        return isOnLine;
    }

    /**
     * Main-thread subscription required for EventBus registration; it forwards to the
     * handlerEventMessage hook, which does nothing by default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        handlerEventMessage(messageEvent);
    }

    public void handlerEventMessage(MessageEvent messageEvent) {
    }
}
