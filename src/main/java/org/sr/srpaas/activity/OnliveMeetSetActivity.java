/*
 * Collects the settings for starting a live broadcast of a meeting. initData reads the subject,
 * host name, user name, record flag and host id from intent extras. It passes them, together with
 * the content root, to the shared IBaseOnliveView obtained from BaseOnliveViewImpl.getInstance().
 * Tapping onBtnLive asks that view to go live and closes the screen only on success; a finish bus
 * event or a back tap also closes it. On destroy the view is cleared and the reference is dropped.
 */
package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.view.BaseActivity;
import org.sr.srpaas.view.live.BaseOnliveViewImpl;
import org.sr.srpaas.view.live.IBaseOnliveView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class OnliveMeetSetActivity extends BaseActivity implements View.OnClickListener {

	SRLog log;
	private String masterName = "";// 主持人名称
	private String subject = "";// 会议主题
	private String userName = "";// 个人名称
	private boolean isRecordState = false; //是否勾选了录制

	private int chairUserId =0;//主持人的id
	private IBaseOnliveView baseOnliveViewImpl;

		
	{
		log = new SRLog(OnliveMeetSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
	}
	/**
	 * 清空数据
	 */
	private void clearData() {
		// Passing 0 for both animations suppresses the transition when leaving.
		overridePendingTransition(0, 0);
		if (baseOnliveViewImpl != null) {
			// The view comes from a shared instance, so it is cleared before this activity lets go
			// of it.
			baseOnliveViewImpl.clear();
		}
		baseOnliveViewImpl = null;
	}

	/**
	 * 查找标题栏控件
	 */
	private void findTitleView() {
		LinearLayout backLayout = (LinearLayout) (findViewById(R.id.title_layout).findViewById(R.id.backLayout));
		ImageView btnBack = (ImageView) (findViewById(R.id.title_layout).findViewById(R.id.btnBack));
		TextView tvTxt = (TextView) (findViewById(R.id.title_layout).findViewById(R.id.tvTxt));

		TextView tvContent = (TextView) (findViewById(R.id.title_layout).findViewById(R.id.tvContent));
		LinearLayout rightLayout = (LinearLayout) (findViewById(R.id.title_layout).findViewById(R.id.rightLayout));
		TextView tvBtn = (TextView) (findViewById(R.id.title_layout).findViewById(R.id.tvBtn));
		btnBack.setVisibility(View.VISIBLE);
		tvTxt.setText(getResources().getString(R.string.srpaas_onlive_meeting));
		tvContent.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
		tvBtn.setVisibility(View.GONE);
		// 返回
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if (event == null)
			return;
		try {
			String handle = event.getHandle();
			String endpoint = event.getEndpoint();
			switch (handle) {
				case "sr:huijian:event:message":
					switch (endpoint) {
						case "finish":
							// Avoids calling finish again while the activity is already closing.
							if(!isFinishing()) {
								finish();
							}
							break;

					}
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean isStatusDark() {
		return true;
	}

	@Override
	public boolean isRegisterEventBus() {
		return true;
	}

	@Override
	public void onSensorEventChange(boolean isRegisterSensor) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.srpaas_onlive_layout;
	}


	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Bundle.getString returns null for an absent key, so a missing extra replaces the
				// empty-string default with null.
				subject = bundle.getString("subject");
				masterName = bundle.getString("masterName");
				userName = bundle.getString("userName");
				isRecordState = bundle.getBoolean("recordState",false);
				// getInt yields 0 when the host id is absent, and getBoolean here falls back to
				// false.
				chairUserId = bundle.getInt("chairUserId");
			}
		}
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		// The first child of android.R.id.content is the root of this activity's inflated layout,
		// and that root is handed to findview.
		View mViewRoot = contentView.getChildAt(0);
		baseOnliveViewImpl = BaseOnliveViewImpl.getInstance();
		// When getInstance gives null, the view is not initialised.
		if (baseOnliveViewImpl != null) {
			baseOnliveViewImpl.init(this, masterName, subject, userName,isRecordState ,chairUserId);
			baseOnliveViewImpl.findview(mViewRoot, this);
		}
	}
	@Override
	public void initView() {
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		findTitleView();
		findViewById(R.id.onBtnLive).setOnClickListener(this);
	}

	@Override
	public void initListener() {

	}
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.backLayout) {
				SystemUtils.hideKeyboard(this);
				if (baseOnliveViewImpl != null) {
					baseOnliveViewImpl.disableEditViewFocusable();
				}
				finish();
			} else if (v.getId() == R.id.onBtnLive ||  v.getId() == R.id.tvBtn) {
				// onLive reports whether the broadcast started; on false the screen stays open.
				boolean isSuccess = baseOnliveViewImpl.onLive(this);
				log.E("OnliveMeetSetActivity....onConfigurationChanged....isSuccess:"+isSuccess);
				if (isSuccess) {
					// Before closing, the keyboard is hidden and the view's edit fields stop
					// taking focus.
					SystemUtils.hideKeyboard(this);
					if (baseOnliveViewImpl != null) {
						baseOnliveViewImpl.disableEditViewFocusable();
					}
					finish();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(baseOnliveViewImpl!=null){
			baseOnliveViewImpl.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// clearData runs after the base onDestroy.
		clearData();
	}
	

	
	

}
