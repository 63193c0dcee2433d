/*
 * Contract that BaseActivity drives: onCreate reads getLayoutId, calls initView, initData and
 * initListener in that order, and asks isRegisterEventBus and isRequestLandScreen. Network hooks
 * default to no-ops, and onSensorEventChange receives forwarded sensor states.
 */
package org.sr.present.view;

import com.fenratia.srpaas.base.NetBean;

/**
 * Base Activity
 */

public interface IBaseActivity {

    /**
     * 获取 layout
     *
     * @return id
     */
    int getLayoutId();

    /**
     * 初始化view
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 是否注册 EventBus
     */
    boolean isRegisterEventBus();

    /**
     * 是否是打开的横屏
     */
    boolean isRequestLandScreen();


    default void onNetworkConnected(NetBean netType) {

    }

    default void onNetworkDisConnected() {

    }

    public boolean isStatusDark();

    public int setStatusColor();

    public void onSensorEventChange(boolean isMoveOn);

    public boolean isNetworkSate();

    public NetBean getNetType();
}
