/*
 * Base activity that prepares each subclass screen in a fixed onCreate order: window and
 * orientation setup, status bar styling, registration with AppManager, the network and sensor
 * observers, the layout from getLayoutId, an optional EventBus subscription, and then the
 * initView, initData and initListener hooks from IBaseActivity. onDestroy undoes each of these
 * registrations. Resource lookups are pinned to a font scale of 1. The base context is wrapped
 * through MultiLanguageUtil before the activity attaches, and later override configurations keep
 * only their uiMode.
 */
package org.sr.present.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.receiver.NetChangeObserver;
import com.fenratia.srpaas.base.util.receiver.NetStateReceiver;
import com.fenratia.srpaas.base.util.receiver.SensorEventObserver;
import com.fenratia.srpaas.base.util.receiver.SensorEventReceiver;

import org.sr.present.util.AppManager;
import org.sr.skin.SkinBaseActivity;
import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.statusbarutil.StatusBarUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public abstract class BaseActivity extends SkinBaseActivity implements IBaseActivity {

    private SensorEventObserver mSensorEventObserver;
    protected NetChangeObserver mNetChangeObserver;

    protected Context mContext;
    /**
     * True between onResume and onPause, because it is set after super.onResume and cleared before
     * super.onPause.
     */
    protected boolean isForeground;

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    public void SensorEventRealization() {
        // The anonymous observer runs the base handler first, then forwards the state to the
        // subclass's onSensorEventChange; onDestroy removes it from SensorEventReceiver again.
        mSensorEventObserver = new SensorEventObserver() {
            @Override
            public void onSensorEvent(boolean isState) {
                super.onSensorEvent(isState);
                onSensorEventChange(isState);
            }
        };
        SensorEventReceiver.registerObserver(mSensorEventObserver);
    }

    @Override
    public NetBean getNetType() {
        return NetStateReceiver.getNetType();
    }

    @Override
    public boolean isNetworkSate() {
        if (NetStateReceiver.isNetworkAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When the system font scale differs from 1, for example 1.15, the configuration is
        // replaced by a default one whose fontScale is 1, so sp sizes render unscaled; later calls
        // then skip this branch.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The result is unused; the call only runs the font-scale reset in getResources before the
        // superclass handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    public void netChangeRealization() {
        // Forwards connect and disconnect events to the onNetworkConnected and
        // onNetworkDisConnected hooks, which default to no-ops.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetBean netType) {
                super.onNetConnected(netType);
                onNetworkConnected(netType);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();

            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlatFormTypeUtil.isBox()) {
            // requestWindowFeature must run before setContentView, which is why this box-only
            // setup comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (isRequestLandScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        StatusBarUtil.setImmersiveStatusBar(this, isStatusDark(), setStatusColor());
        mContext = this;
        AppManager.getInstance().addActivity(this);
        SensorEventRealization();
        netChangeRealization();
        // The layout is set before attachView and the init hooks so subclasses can find their
        // views there.
        setContentView(getLayoutId());
        attachView();
        // Registration depends on the subclass answering isRegisterEventBus, and onDestroy checks
        // the same flag.
        if (isRegisterEventBus())
            EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    public void attachView() {
    }

    @Override
    public boolean isStatusDark() {
        return false;
    }

    @Override
    public int setStatusColor() {
        return 0;
    }

    @Override
    public boolean isRequestLandScreen() {
        return CommonUtils.isPad() || PlatFormTypeUtil.isBox();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        if (mSensorEventObserver != null) {
            SensorEventReceiver.removeRegisterObserver(mSensorEventObserver);
            mSensorEventObserver = null;
        }
        if (mNetChangeObserver != null) {
            NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
            mNetChangeObserver = null;
        }
        // The isRegistered check makes sure only a registered subscriber is unregistered.
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only uiMode survives from the override; every other field is copied from the base
            // context's resources, and that base context is the one wrapped by MultiLanguageUtil
            // in attachBaseContext.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context context) {
        Log.e("BaseActivity", "attachBaseContext()");
        // The wrapped context becomes the activity's base, while setConfiguration receives the
        // original context.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContextX(context));
        MultiLanguageUtil.getInstance().setConfiguration(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home (up) item closes this activity; other items go to the superclass.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
