/*
 * Login screen: the user types a server address, account and password, and the login button hands
 * them to the login business service obtained from ModuleUtil. On success the server address is
 * saved as the domain preference, a toast is shown and the screen finishes. On failure the error
 * is printed as JSON into the log text view so the user can retry. The title-bar button and the
 * back key both exit the whole app through AppManager. initListener uses the button that initView
 * looks up, so initView has to run first.
 */
package org.sr.srpaas.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.util.AppManager;
import org.sr.present.view.BaseActivity;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

public class SRPaasLoginActivity extends BaseActivity {

    public static final String TAG = SRPaasLoginActivity.class.getSimpleName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private EditText mPServerAddressEdit, mPUserNameEdit, mPUserPasswordEdit;
    private Button mPBtnLogin;
    private TextView mPLogTv;

    private ImageView btnBack;
    private TextView tvTxt, tvContent, tvBtn;

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_login_activity;
    }

    @Override
    public void initListener() {
        mPBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("p_btn_login....onClick");
                ISRLoginBusinessService isrLoginBusinessService =
                        ModuleUtil.getInstance().getSrLoginBusinessService(SRPaasLoginActivity.this);
                // The API path is always appended to the typed text with no trimming or checks:
                // "host:8080" becomes "host:8080/api/v3", a trailing slash yields "//api/v3", and
                // an empty field gives just "/api/v3".
                String serverAddress = mPServerAddressEdit.getText().toString() + "/api/v3";
                AuthInfo info = new AuthInfo();
                info.setAccount(mPUserNameEdit.getText().toString());
                info.setPwd(mPUserPasswordEdit.getText().toString());
                // Application id comes from BaseConfiguration, while company id and type are fixed
                // values, not user input.
                info.setAppid(BaseConfiguration.appId);
                info.setCompanyID("");
                info.setType("1");
                // the password is masked so it never reaches the log
                log.E("SRLoginBusinessServiceImpl地址：  " + serverAddress + "   user:   " +
                        info.getAccount() + "    " + "****" + "    " + info.getAppid()
                        + "    " + info.getCompanyID() + "     " + info.getType()
                        + " isrLoginBusinessService: " + isrLoginBusinessService);
                // When no service is available the click only logs and gives the user no feedback.
                if (isrLoginBusinessService != null) {
                    isrLoginBusinessService.reqLogin(serverAddress, info, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int type, Object... resInfo) {
                            // The company id stored by the login is read only for the log line.
                            String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
                            log.E("登录成功....开始会议..." + GsonUtil.gsonString(resInfo) +
                                    "   companyID：" + companyID + "  serverAddress:" + serverAddress);
                            // The stored domain includes the "/api/v3" suffix.
                            ServerSpUtil.getInstance().setSharePreferDoMain(serverAddress);
                            ToastUtil.getInstance().showCenterText(EnContext.get(), "登录成功");
                            finish();
                        }

                        @Override
                        public void onRouterCallBackError(RouterError error) {
                            // The failure text stays on screen until the next attempt overwrites
                            // it.
                            mPLogTv.setText("登录失败...." + GsonUtil.gsonString(error));
                            log.E("登录失败...." + GsonUtil.gsonString(error));
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitle();
        mPServerAddressEdit = (EditText) findViewById(R.id.p_server_address_edit);
        mPUserNameEdit = (EditText) findViewById(R.id.p_user_name_edit);
        mPUserPasswordEdit = (EditText) findViewById(R.id.p_user_password_edit);
        mPBtnLogin = (Button) findViewById(R.id.p_btn_login);
        mPLogTv = (TextView) findViewById(R.id.p_log_tv);
    }

    @Override
    public void onSensorEventChange(boolean isOpen) {

    }

    private void initTitle() {
        btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);

        // The title shows only the "login" text on the left and an exit-app button on the right;
        // there is no back arrow.
        btnBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTxt.setText("登录");
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.srpaas_sp_21));
        tvBtn.setText("退出应用");
        tvBtn.setTextColor(getResources().getColor(R.color.srpaas_white));
        tvBtn.setBackgroundResource(R.drawable.srpaas_head_cancel_selector);
        // Padding of 5dp vertically and 14dp horizontally, converted to pixels for setPadding.
        int pd = DisplayUtil.dip2px(5f);
        int pl = DisplayUtil.dip2px(14f);
        tvBtn.setPadding(pl, pd, pl, pd);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().exitApp();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key exits the app instead of finishing only this screen, matching the exit
        // button in the title.
        AppManager.getInstance().exitApp();
    }
}
