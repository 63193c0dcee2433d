/*
 * A popup window that shows call information in four tabs: terminal details, video, audio and
 * shared-data statistics. Clicks, key events and focus changes on the tab views all go through the
 * same four tab methods. Each of these sets currentPage, moves the underline and shows or hides
 * the content layouts. Callers push statistics through the set*Info and set*ShareData methods.
 * Each of those writes only while its own tab is current, because the video, audio and shared-data
 * tabs share one set of up/down TextViews. Dismissing the popup reports back through
 * ClickListenerInterface.onCancel.
 */
package org.sr.srpaas.view.stream;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.utils.NetworkUtil;
import com.fenratia.videolib.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/***
 * 显示流信息
 * 
 */
public class TVStreamInfosPopupWindow extends PopupWindow implements View.OnClickListener, View.OnKeyListener {
	SRLog log = new SRLog(TVStreamInfosPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Context mContext;
	private LinearLayout terminal_info_layout, video_info_layout, audio_info_layout, data_info_layout;
	private View terminal_info_line, video_info_line, audio_info_line, data_info_line;
	private TextView terminal_info_txt, video_info_txt, audio_info_txt, data_info_txt;
	private LinearLayout terminal_information_layout, statistics_information_layout;
	private TableRow resolution_message_layout;

	private TextView coded_message_up, coded_message_down, resolution_message_up, resolution_message_down, video_rate_up,
	        video_rate_down, packet_dropout_up, packet_dropout_down;
	private TextView tv_terminal_account, tv_terminal_nickname, tv_terminal_ip, tv_terminal_addr, tv_terminal_mac_one;
	LinearLayout proxy_address_layout, proxy_comapany_id_layout;
	TextView tv_proxy_addr, tv_company_id;

	private final String fps = "fps";
	private final String kbps = "kbps";
	private final String emStr = "-";

	/**
	 * Gates every statistics setter. While it is 0 (the terminal tab, and the state right after
	 * construction), all the statistics setters return without writing anything.
	 */
	private int currentPage = 0;// 0:为终端信息,1:为视频信息,2：音频信息，3:共享数据
	/**
	 * Called on every dismissal and on the key-136 path in onKey. The key path nulls this field
	 * afterwards, so a later dismissal does not call onCancel a second time.
	 */
	private ClickListenerInterface clickListener;

	/**
	 * Lets the owner learn that the popup has closed.
	 */
	public interface ClickListenerInterface {
		void onCancel();
	}

	public void setClicklistener(ClickListenerInterface listener) {
		this.clickListener = listener;
	}

	/**
	 * The layout is inflated with the passed context, while mContext keeps the application context
	 * for the later NetworkUtil and preference lookups. findview must run before setContentView,
	 * so that every field is bound before any setter can be called.
	 */
	public TVStreamInfosPopupWindow(Context contex) {
		mContext = contex.getApplicationContext();
		View view = LayoutInflater.from(contex).inflate(R.layout.srpaas_tv_sr_stream_info_layout, null);
		findview(view);
		// 设置弹出窗体的View
		this.setContentView(view);

		CommonUtils.getDM(mContext);
		Point point = DisplayUtil.getScreenMetrics(mContext);
		int width = point.x;
		int height = point.y;
		// Sizing depends on orientation. In portrait, 1080x1920 gives 1000 wide by 740 high
		// (1920/3+100). In landscape, 1920x1080 gives 960 by 460 (1080/2-80).
		if(width < height){
			width = width - 80;
			this.setWidth(width);
	        this.setHeight(height/3+100);
		}else{
			this.setWidth(width/2);
	        this.setHeight(height/2-80);
		}
        // Focusable is needed for the tab views inside the popup to take focus and receive the key
        // events handled in onKey.
        this.setFocusable(true);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // A fully transparent background. PopupWindow needs a background drawable for outside
        // touches and the back key to dismiss it on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Runs for every way the window closes: the toggle in showPopupWindow, an outside touch,
		// or the back key.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (clickListener != null) {
					clickListener.onCancel();
				}

			}
		});
	}

	/**
	 * 显示popupWindow，已显示时关闭
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Acts as a toggle, so calling this twice with the same parent opens and then closes the
		// window, and the close fires onCancel.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Binds the tab header views, routes both clicks and keys from the four tab layouts to this
	 * class, then binds the content views. The focus listeners are attached last because they need
	 * the *_txt fields already bound.
	 */
	private void findview(View view) {
		terminal_info_layout = (LinearLayout) view.findViewById(R.id.terminal_info_layout);
		video_info_layout = (LinearLayout) view.findViewById(R.id.video_info_layout);
		audio_info_layout = (LinearLayout) view.findViewById(R.id.audio_info_layout);
		data_info_layout = (LinearLayout) view.findViewById(R.id.data_info_layout);

		terminal_info_line = view.findViewById(R.id.terminal_info_line);
		video_info_line = view.findViewById(R.id.video_info_line);
		audio_info_line = view.findViewById(R.id.audio_info_line);
		data_info_line = view.findViewById(R.id.data_info_line);

		terminal_info_txt = (TextView) view.findViewById(R.id.terminal_info_txt);
		video_info_txt = (TextView) view.findViewById(R.id.video_info_txt);
		audio_info_txt = (TextView) view.findViewById(R.id.audio_info_txt);
		data_info_txt = (TextView) view.findViewById(R.id.data_info_txt);

		terminal_info_layout.setOnClickListener(this);
		video_info_layout.setOnClickListener(this);
		audio_info_layout.setOnClickListener(this);
		data_info_layout.setOnClickListener(this);

		terminal_info_layout.setOnKeyListener(this);
		video_info_layout.setOnKeyListener(this);
		audio_info_layout.setOnKeyListener(this);
		data_info_layout.setOnKeyListener(this);
		// Puts initial focus on the terminal tab, matching the default currentPage of 0.
		terminal_info_layout.requestFocus();

		terminal_information_layout = (LinearLayout) view.findViewById(R.id.terminal_information_layout);
		statistics_information_layout = (LinearLayout) view.findViewById(R.id.statistics_information_layout);
		resolution_message_layout = (TableRow) view.findViewById(R.id.resolution_message_layout);

		findviewTerminalInfoView(view);
		findviewDataInfoView(view);

		setOnFousChange();
	}

	private void findviewDataInfoView(View view) {
		coded_message_up = (TextView) view.findViewById(R.id.coded_message_up);
		coded_message_down = (TextView) view.findViewById(R.id.coded_message_down);

		resolution_message_up = (TextView) view.findViewById(R.id.resolution_message_up);
		resolution_message_down = (TextView) view.findViewById(R.id.resolution_message_down);

		video_rate_up = (TextView) view.findViewById(R.id.video_rate_up);
		video_rate_down = (TextView) view.findViewById(R.id.video_rate_down);

		packet_dropout_up = (TextView) view.findViewById(R.id.packet_dropout_up);
		packet_dropout_down = (TextView) view.findViewById(R.id.packet_dropout_down);
	}

	private void findviewTerminalInfoView(View view) {
		tv_terminal_account = (TextView) view.findViewById(R.id.tv_terminal_account);
		tv_terminal_nickname = (TextView) view.findViewById(R.id.tv_terminal_nickname);
		tv_terminal_ip = (TextView) view.findViewById(R.id.tv_terminal_ip);
		tv_terminal_addr = (TextView) view.findViewById(R.id.tv_terminal_addr);
		tv_terminal_mac_one = (TextView) view.findViewById(R.id.tv_terminal_mac_one);
		proxy_address_layout = (LinearLayout) view.findViewById(R.id.proxy_address_layout);
		proxy_comapany_id_layout = (LinearLayout) view.findViewById(R.id.proxy_comapany_id_layout);
		tv_proxy_addr = (TextView) view.findViewById(R.id.tv_proxy_addr);
		tv_company_id = (TextView) view.findViewById(R.id.tv_company_id);
	}

	/**
	 * Selects the terminal tab: only its underline is visible and the statistics table is hidden.
	 * The same pattern repeats in the three tab methods below, which differ only in which layouts
	 * they show.
	 */
	private void getTermInfo() {
		setChangeImageView(terminal_info_txt, terminal_info_line, true);
		setChangeImageView(video_info_txt, video_info_line, false);
		setChangeImageView(audio_info_txt, audio_info_line, false);
		setChangeImageView(data_info_txt, data_info_line, false);
		terminal_information_layout.setVisibility(View.VISIBLE);
		statistics_information_layout.setVisibility(View.GONE);
		currentPage = 0;
	}

	private void getVideoInfo() {
		setChangeImageView(video_info_txt, video_info_line, true);
		setChangeImageView(terminal_info_txt, terminal_info_line, false);
		setChangeImageView(audio_info_txt, audio_info_line, false);
		setChangeImageView(data_info_txt, data_info_line, false);
		terminal_information_layout.setVisibility(View.GONE);
		statistics_information_layout.setVisibility(View.VISIBLE);
		// The resolution row is shown only on the video tab; the audio and shared-data tabs hide
		// it, because none of their setters writes a resolution.
		resolution_message_layout.setVisibility(View.VISIBLE);
		currentPage = 1;
	}

	private void getAudioInfo() {
		setChangeImageView(audio_info_txt, audio_info_line, true);
		setChangeImageView(video_info_txt, video_info_line, false);
		setChangeImageView(terminal_info_txt, terminal_info_line, false);
		setChangeImageView(data_info_txt, data_info_line, false);
		terminal_information_layout.setVisibility(View.GONE);
		statistics_information_layout.setVisibility(View.VISIBLE);
		resolution_message_layout.setVisibility(View.GONE);
		currentPage = 2;
	}

	private void getDataInfo() {
		setChangeImageView(data_info_txt, data_info_line, true);
		setChangeImageView(audio_info_txt, audio_info_line, false);
		setChangeImageView(video_info_txt, video_info_line, false);
		setChangeImageView(terminal_info_txt, terminal_info_line, false);
		terminal_information_layout.setVisibility(View.GONE);
		statistics_information_layout.setVisibility(View.VISIBLE);
		resolution_message_layout.setVisibility(View.GONE);
		currentPage = 3;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.terminal_info_layout) {
			getTermInfo();
		} else if (v.getId() == R.id.video_info_layout) {
			getVideoInfo();
		} else if (v.getId() == R.id.audio_info_layout) {
			getAudioInfo();
		} else if (v.getId() == R.id.data_info_layout) {
			getDataInfo();
		}
	}

	/**
	 * Returns true, consuming the event, only for an ACTION_DOWN of key code 136. Every other
	 * event, except an ACTION_UP of key 136, is passed to onClick. That means both the down and up
	 * events of any other key pressed on a tab reselect that tab.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		log.E("onKey():::::ACTION:" + event.getAction() + "  code:" + keyCode);
		boolean returnState = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 136) {
			// On the platform matched by PlatFormTypeUtil.isAm10, key 136 notifies the listener
			// without dismissing the window.
			if (PlatFormTypeUtil.isAm10()) {
				if (clickListener != null) {
					clickListener.onCancel();
					clickListener = null;
				}
			}
			returnState = true;
		} else {
			if (keyCode != 136) {
				onClick(v);
			}
		}

		return returnState;
	}

	/**
	 * Resets only the codec, rate and loss cells of the receive column. The receive resolution
	 * cell keeps its text; it sits in the row that the audio tab hides.
	 */
	private void setNull() {
		log.E("TVStreamInfosPopupWindow...下载.视频..is  null");
		if (coded_message_down != null) {
			coded_message_down.setText("-");
		}

		if (video_rate_down != null) {
			video_rate_down.setText("-");
		}
		if (packet_dropout_down != null) {
			packet_dropout_down.setText("-");
		}
	}

	/**
	 * Shows the first receive entry only, and only while the audio tab is current. An empty or
	 * null list, or a null first element, resets the column through setNull.
	 */
	public void setRecAudioInfo(List<RAudioRecvStats> recAudioStats) {
		if (currentPage == 2) {
			if (recAudioStats != null && recAudioStats.size() > 0) {
				int size = recAudioStats.size();
				RAudioRecvStats audioinfo = null;
				if (size >= 0) {
					audioinfo = recAudioStats.get(0);
				}
				if (audioinfo == null) {
					setNull();
					return;
				}

				if (coded_message_down != null) {
					coded_message_down.setText(audioinfo.getCodecName());
				}

				if (video_rate_down != null) {
					long bitrate = audioinfo.getBitRate();
					// Zero counts as no data: 64 shows "64kbps" but 0 shows "-". A loss of 1.5
					// shows "1.5%" using Float's default text form.
					if (bitrate != 0) {
						video_rate_down.setText(bitrate + kbps);
					} else {
						video_rate_down.setText(emStr);
					}
				}
				if (packet_dropout_down != null) {
					float packetLost = audioinfo.getLoseRate();
					if (packetLost != 0) {
						packet_dropout_down.setText(packetLost + "%");
					} else {
						packet_dropout_down.setText(emStr);
					}
				}
			} else {
				setNull();
			}
		}
	}

	/**
	 * Shows receive statistics for the tallest stream while the video tab is current. The caller's
	 * list is sorted in place, descending by height: heights 360, 720, 180 become 720, 360, 180,
	 * and entry 0 is then shown. A null first element after sorting leaves the cells unchanged.
	 */
	public void setRecVideoInfo(List<RVideoRecvStats> recVideoStats) {
		if (currentPage == 1) {
			if (recVideoStats != null && recVideoStats.size() > 0) {
				// 按高度从大到小排序，显示最高分辨率的流
				Collections.sort(recVideoStats, new Comparator<RVideoRecvStats>() {
					@Override
					public int compare(RVideoRecvStats o1, RVideoRecvStats o2) {
						// The heights are boxed so that Integer.compareTo can be used. Comparing
						// o2 to o1 puts the larger height first.
						Integer height1 = o1.getHeight();
						Integer height2 = o2.getHeight();
						return height2.compareTo(height1);
					}
				});

				RVideoRecvStats videoinfo = recVideoStats.get(0);
				if (videoinfo != null) {
					if (coded_message_down != null) {
						coded_message_down.setText(videoinfo.getCodecName());
					}

					if (resolution_message_down != null) {
						resolution_message_down.setText(getRecvVideoResolution(videoinfo));
					}

					if (video_rate_down != null) {
						long bitrate = videoinfo.getBitRate();
						if (bitrate != 0) {
							video_rate_down.setText(bitrate + kbps);
						} else {
							video_rate_down.setText(emStr);
						}
					}

					if (packet_dropout_down != null) {
						float packetLost = videoinfo.getLoseRate();
						if (packetLost != 0) {
							packet_dropout_down.setText(packetLost + "%");
						} else {
							packet_dropout_down.setText(emStr);
						}
					}
				}
			} else {
				// With no receive streams, all four receive cells, including the resolution, show
				// the placeholder.
				log.E("TVStreamInfosPopupWindow...下载.视频..is  null");
				if (coded_message_down != null) {
					coded_message_down.setText(emStr);
				}
				if (resolution_message_down != null) {
					resolution_message_down.setText(emStr);
				}

				if (video_rate_down != null) {
					video_rate_down.setText(emStr);
				}
				if (packet_dropout_down != null) {
					packet_dropout_down.setText(emStr);
				}
			}
		}
	}

	/**
	 * Fills the send column for audio while the audio tab is current. audioSendStats must not be
	 * null. The send-side loss cell always shows the placeholder.
	 */
	public void setSendAudioInfo(RAudioSendStats audioSendStats) {
		if (currentPage == 2) {
			String codeFormat = audioSendStats.getCodecName();
			int audioSampleRate = audioSendStats.getSampleRate();
			long AudioRate = audioSendStats.getBitrate();

			if (coded_message_up != null) {
				coded_message_up.setText(codeFormat);
			}

			if (video_rate_up != null) {
				if (AudioRate != 0) {
					video_rate_up.setText(AudioRate + kbps);
				} else {
					video_rate_up.setText(emStr);
				}
			}

			if (packet_dropout_up != null) {
				packet_dropout_up.setText(emStr);
			}
		}
	}

	/**
	 * The codec name is read before the tab check, so a null argument throws even when the video
	 * tab is not current. Resolution and rate each come from their own helper, which picks the
	 * highest non-zero layer.
	 */
	public void setSendVideoInfo(RVideoSendStats sendVideoInfo) {
		String codeFormat = sendVideoInfo.getCodecName();

		if (currentPage == 1) {
			if (coded_message_up != null) {
				coded_message_up.setText(codeFormat);
			}
			if (resolution_message_up != null) {
				resolution_message_up.setText(getSendVideoResolution(sendVideoInfo));
			}
			if (video_rate_up != null) {
				video_rate_up.setText(getSendVideoRate(sendVideoInfo));
			}
			if (packet_dropout_up != null) {
				packet_dropout_up.setText(emStr);
			}
		}
	}

	/**
	 * Unlike the other setters, this one accepts null. A null argument leaves codec "", rate 0 and
	 * loss 0, so all three receive cells show "-".
	 */
	public void setRecShareData(RScreenRecvStats recShareStats) {
		if (currentPage == 3) {
			String codeFormat = null;
			long bitRate = 0;
			float loseRate = 0;
			if (recShareStats != null) {
				codeFormat = recShareStats.getCodecName();
				bitRate = recShareStats.getBitRate();
				loseRate = recShareStats.getLoseRate();
			}
			if (coded_message_down != null) {
				if (StringUtil.isEmptyOrNull(codeFormat)) {
					coded_message_down.setText(emStr);
				} else {
					coded_message_down.setText(codeFormat);
				}
			}
			if (video_rate_down != null) {
				if (bitRate != 0) {
					video_rate_down.setText(bitRate + kbps);
				} else {
					video_rate_down.setText(emStr);
				}
			}
			if (packet_dropout_down != null) {
				if (loseRate != 0) {
					packet_dropout_down.setText(loseRate + "%");
				} else {
					packet_dropout_down.setText(emStr);
				}
			}
		}
	}

	/**
	 * Fills the send column for shared data while that tab is current. shareDataSendStats must not
	 * be null. The send loss cell always shows the placeholder.
	 */
	public void setSendShareData(RScreenSendStats shareDataSendStats) {
		if (currentPage == 3) {
			String codeFormat = shareDataSendStats.getCodecName();
			int fps = shareDataSendStats.getFps();
			long bitRrate = shareDataSendStats.getBitrate();

			if (coded_message_up != null) {
				coded_message_up.setText(codeFormat);
			}
			if (video_rate_up != null) {
				if (bitRrate != 0) {
					video_rate_up.setText(bitRrate + kbps);
				} else {
					video_rate_up.setText(emStr);
				}
			}
			if (packet_dropout_up != null) {
				packet_dropout_up.setText(emStr);
			}
		}
	}

	/**
	 * 设置终端信息
	 * 
	 * @param userInfo
	 */
	public void setTerminalInfo(RUserInfo userInfo, String ctAdress) {
		// Writes the terminal details whatever the current tab is, so they are ready when the
		// terminal tab is shown. Views used without a null check here rely on the catch below: a
		// NullPointerException stops the block, and the views not yet written keep their previous
		// text.
		if (userInfo != null) {
			try {
				if (tv_terminal_account != null) {
					tv_terminal_account.setText(userInfo.getUserId() + "");
				}

				if (tv_terminal_nickname != null) {
					tv_terminal_nickname.setText(userInfo.getUserName());
				}

				// A null IP or MAC leaves the previous text in place instead of clearing it.
				String ipAddr = NetworkUtil.getInstance(mContext).getIpAddress();
				if (tv_terminal_ip != null && ipAddr != null) {
					tv_terminal_ip.setText(ipAddr);
				}

				String strMac = "";
				// When PlatFormTypeUtil.isTCL() holds, the MAC is read from the "macAddress" key
				// of the "share_preferences_data" preferences, with "" as the default. Otherwise
				// it comes from NetworkUtil.
				if (PlatFormTypeUtil.isTCL()) {
					strMac = (String) SharedPreferencesUtil.getParam(mContext, "share_preferences_data", "macAddress",
					        "");
				} else {
					strMac = NetworkUtil.getInstance(mContext).getMac();
				}
				if (tv_terminal_mac_one != null && strMac != null) {
					tv_terminal_mac_one.setText(strMac);
				}

				// 显示本地服务端地址或全局服务端地址
				String localServ = ServerSpUtil.getInstance().getLocalDomain();
				String globalServ = ServerSpUtil.getInstance().getSharePreferDoMain();
				String strLoadLocal = SRBusinessUtils.getSplitServer(localServ);
				if (StringUtil.isEmptyOrNull(strLoadLocal)) {
					String strLoadGlobal = SRBusinessUtils.getSplitServer(globalServ);
					tv_terminal_addr.setText(strLoadGlobal);
				} else {
					tv_terminal_addr.setText(strLoadLocal);
				}

				// 代理
				String proxyAddr = SRBusinessUtils.getSplitServer(ServerSpUtil.getInstance().getProxyDomain());
				if (!StringUtil.isEmptyOrNull(proxyAddr)) {
					proxy_address_layout.setVisibility(View.VISIBLE);
					proxy_comapany_id_layout.setVisibility(View.VISIBLE);
					tv_proxy_addr.setText(proxyAddr);
					tv_company_id.setText(ServerSpUtil.getInstance().getProxyCompanyID());
				} else {
					proxy_address_layout.setVisibility(View.GONE);
					proxy_comapany_id_layout.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置选中标签下划线的显示
	 * 
	 * @param textView
	 * @param lineView
	 * @param isVis
	 */
	private void setChangeImageView(TextView textView, View lineView, boolean isVis) {
		// Only the underline changes; the text view is just required to be non-null. INVISIBLE
		// rather than GONE keeps the underline's space, so the tab header does not shift between
		// selections.
		if (textView != null && lineView != null) {
			if (isVis) {
				lineView.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Returns "" rather than the placeholder for a null input or a zero width or height. A
	 * 1280x720 stream at 25 fps gives "1280x720@25fps"; with fps 0 it gives "1280x720".
	 */
	private String getRecvVideoResolution(RVideoRecvStats videoRecvStats) {
		String out = "";
		if (videoRecvStats == null) {
			return out;
		}

		int videoWidth = videoRecvStats.getWidth();
		int videoHeight = videoRecvStats.getHeight();
		int fps = videoRecvStats.getFps();
		if (videoHeight == 0 || videoWidth == 0) {
			return out;
		}
		if (fps != 0) {
			out = videoWidth + "x" + videoHeight + "@" + fps + this.fps;
		} else {
			out = videoWidth + "x" + videoHeight;
		}
		return out;
	}

	/**
	 * Reports the first send layer with both width and height non-zero, trying the h*, then m*,
	 * then l* getters. For example, h 0x0 and m 640x360 at 15 fps gives "640x360@15fps". When no
	 * layer qualifies the result is "-", but a null input returns "".
	 */
	private String getSendVideoResolution(RVideoSendStats videoSendStats) {
		String resolution = "";
		if (videoSendStats == null) {
			return resolution;
		}

		int lFps = videoSendStats.getlFps();
		int lWidth = videoSendStats.getlWidth();
		int lHeight = videoSendStats.getlHeight();

		int mFps = videoSendStats.getmFps();
		int mWidth = videoSendStats.getmWidth();
		int mHeight = videoSendStats.getmHeight();

		int hFps = videoSendStats.gethFps();
		int hWidth = videoSendStats.gethWidth();
		int hHeight = videoSendStats.gethHeight();
		// A layer with only one non-zero dimension is skipped and the next layer is tried.
		if (hWidth != 0 && hHeight != 0) {
			if (hFps != 0) {
				resolution = hWidth + "x" + hHeight + "@" + hFps + fps;
			} else {
				resolution = hWidth + "x" + hHeight;
			}
		} else if (mWidth != 0 && mHeight != 0) {
			if (mFps != 0) {
				resolution = mWidth + "x" + mHeight + "@" + mFps + fps;
			} else {
				resolution = mWidth + "x" + mHeight;
			}
		} else if (lWidth != 0 && lHeight != 0) {
			if (lFps != 0) {
				resolution = lWidth + "x" + lHeight + "@" + lFps + fps;
			} else {
				resolution = lWidth + "x" + lHeight;
			}
		}

		if (StringUtil.isEmptyOrNull(resolution)) {
			resolution = emStr;
		}

		return resolution;
	}

	/**
	 * Applies the same h, m, l priority to bitrates alone, independently of the resolution choice.
	 * The rate shown can therefore come from a different layer than the resolution. For example, h
	 * 0, m 800, l 200 gives "800kbps"; all zero gives "-".
	 */
	private String getSendVideoRate(RVideoSendStats videoSendStats) {
		String rate = "";
		if (videoSendStats == null) {
			return rate;
		}
		long lRate = videoSendStats.getlBitrate();

		long mRate = videoSendStats.getmBitrate();

		long hRate = videoSendStats.gethBitrate();

		if (hRate != 0) {
			rate = hRate + kbps;
		} else if (mRate != 0) {
			rate = mRate + kbps;
		} else if (lRate != 0) {
			rate = lRate + kbps;
		}

		if (StringUtil.isEmptyOrNull(rate)) {
			rate = emStr;
		}

		return rate;
	}

	/**
	 * The listeners sit on the tab text views, not on the tab layouts. A text view gaining focus
	 * selects its tab without a click, while losing focus changes nothing.
	 */
	private void setOnFousChange() {
		terminal_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					getTermInfo();
				}
			}
		});
		audio_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					getAudioInfo();
				}
			}
		});
		video_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					getVideoInfo();
				}
			}
		});
		data_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					getDataInfo();
				}
			}
		});
	}
}
