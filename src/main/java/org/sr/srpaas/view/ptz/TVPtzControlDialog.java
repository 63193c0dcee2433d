/*
 * Shows a pop-up panel that pans, tilts and zooms a camera, driven by touching its arrow and zoom
 * buttons or by remote-control keys that reach the focusable panel layout. Every press and release
 * ends in action, which picks a movement from the view id or key code. On press it sends a start
 * command and on release the matching stop, either to the USB path through SRVideoPresenter using
 * the shared ptzEntry, or to CameraControlVHD. Key presses also swap button backgrounds through
 * setBtnBg, and closing by button or by a platform close key goes through closePtz before
 * dismissing.
 */
package org.sr.srpaas.view.ptz;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * tv云镜控制
 */

public class TVPtzControlDialog extends BasePopupWindow {
    private Context mContext;
    private static final SRLog log = new SRLog(TVPtzControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The seven buttons are looked up once in findview; setBtnBg and setPress later change their
     * backgrounds or pressed state by key code.
     */
    private ImageButton sr_ptz_small;
    private ImageButton sr_ptz_big;
    private ImageButton sr_ptz_up;
    private ImageButton sr_ptz_down;
    private ImageButton sr_ptz_left;
    private ImageButton sr_ptz_right;
    private ImageButton sr_ptz_close;

    /**
     * findview runs on the inflated view before setContentView, so all listeners are in place
     * before the window is first shown. Focusable true lets the popup take key focus, which the
     * remote-key path through the layout's key listener needs. Because the layout is inflated with
     * a null root, its own root size is not applied, so width and height are set here to wrap
     * content.
     */
    public TVPtzControlDialog(final Activity context) {
        super(context);
        mContext = context.getApplicationContext();
        View widget = LayoutInflater.from(context).inflate(R.layout.srpaas_tv_ptz_control_dialog, null);
        findview(widget);
        setContentView(widget);
        log.E("i-2");
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * The constructor sets the content view and size itself; these three hooks only return null
     * and zero.
     */
    @Override
    public View initContentView() {
        return null;
    }

    @Override
    public int initWidth() {
        return 0;
    }

    @Override
    public int initHeight() {
        return 0;
    }

    /**
     * 用于按键和触屏按下或抬起时，分别调用不同的控制接口
     */
    SRCameraPtz ptzEntry = null;

    /**
     * Branches are tested in a fixed order: zoom in, zoom out, up, down, left, right, and the
     * first match wins. Touch calls pass key code 0 and the touched button, so only the id test
     * can match. Key calls pass the panel layout, whose id matches no button, so only the key code
     * decides. A key matching no branch sends nothing, e.g. code 140 on a platform that is not
     * Am10. ptzEntry is created on first use and reused; each call only overwrites its type before
     * sending.
     */
    private void action(View view, int keyCode, boolean isDown) {
        if (ptzEntry == null) {
            ptzEntry = new SRCameraPtz();
        }
        // Zoom in matches the zoom button, key 140 only on Am10, or KEYCODE_ZOOM_IN only on Hik
        // TV; the zoom-out test mirrors this with 139 and KEYCODE_ZOOM_OUT.
        if (view.getId() == R.id.sr_ptz_big || (PlatFormTypeUtil.isAm10() && keyCode == 140) || (PlatFormTypeUtil.isHikTV() && keyCode == KeyEvent.KEYCODE_ZOOM_IN)) {
            //放大
            log.E("setCameraControl===放大" + "===keyCode:" + keyCode + " isDown:" + isDown);
            // Press starts zooming and release sends ZOOMSTOP, so zoom runs only while the button
            // or key is held.
            if (isDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP);
            }
            // The USB path sends the whole ptzEntry. The other path takes a direction code on
            // press and, on release, stopControlPtz(5, same code), so each branch must keep those
            // two codes in step.
            if (isUsbVideoCapture()) {
                //usb摄像头控制
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                //会议云台控制
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(7);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 7);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_small || (PlatFormTypeUtil.isAm10() && keyCode == 139) || (PlatFormTypeUtil.isHikTV() && keyCode == KeyEvent.KEYCODE_ZOOM_OUT)) {
            //缩小
            if (isDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(6);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 6);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_up || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            //往上
            if (isDown) {
                // Up and down both release with TILT_STOP, and left and right both release with
                // PAN_STOP, so releasing either direction stops that axis.
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(1);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 1);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_down || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            //往下
            if (isDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(2);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 2);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_left || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            //往左
            if (isDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(4);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 4);
                }
            }
        } else if (view.getId() == R.id.sr_ptz_right || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //往右
            if (isDown) {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT);
            } else {
                ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP);
            }
            if (isUsbVideoCapture()) {
                SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            } else {
                if (isDown) {
                    CameraControlVHD.getInstance().ctrlPtzDirection(3);
                } else {
                    CameraControlVHD.getInstance().stopControlPtz(5, 3);
                }
            }
        }
    }

    /**
     * 判断当前是否是usb摄像头
     */
    private boolean isUsbVideoCapture() {
        // True only when cameraCaptureSdk is set and the presenter reports USB capture; with the
        // flag off the presenter is not asked.
        if (BaseAppConfigure.cameraCaptureSdk) {
            if (SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                return true;
            }
        }
        return false;
    }

    //ptz 关闭
    private void closePtz() {
        // On the USB path a NONE type is sent through the shared ptzEntry before dismissing; on
        // the other path the window is only dismissed and no call goes to CameraControlVHD.
        if (isUsbVideoCapture()) {
            if (ptzEntry == null) {
                ptzEntry = new SRCameraPtz();
            }
            ptzEntry.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE);
            SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptzEntry);
            dismiss();
        } else {
            log.E("云台控制===closePTZ");
            dismiss();
        }
    }

    /**
     * Only the layout is made focusable and given the key listener, so remote keys all arrive
     * there whichever button is drawn as active. The buttons get only touch listeners. Each gets
     * its own onKeyListener instance, but the instances hold no state of their own and share
     * ptzEntry through the outer dialog.
     */
    private void findview(View view) {
        LinearLayout ll_ptz_control = (LinearLayout) view.findViewById(R.id.ptz_control_layout);
        sr_ptz_small = (ImageButton) view.findViewById(R.id.sr_ptz_small);
        sr_ptz_big = (ImageButton) view.findViewById(R.id.sr_ptz_big);
        sr_ptz_up = (ImageButton) view.findViewById(R.id.sr_ptz_up);
        sr_ptz_down = (ImageButton) view.findViewById(R.id.sr_ptz_down);
        sr_ptz_left = (ImageButton) view.findViewById(R.id.sr_ptz_left);
        sr_ptz_right = (ImageButton) view.findViewById(R.id.sr_ptz_right);
        sr_ptz_close = (ImageButton) view.findViewById(R.id.sr_ptz_close);
        ll_ptz_control.setFocusable(true);
        ll_ptz_control.setOnKeyListener(new onKeyListener());
        // Zoom buttons are first made visible and then hidden on Hik TV, so their visibility
        // depends only on the platform. On Hik TV the zoom keys still reach action through the
        // layout's key path.
        sr_ptz_small.setVisibility(View.VISIBLE);
        sr_ptz_big.setVisibility(View.VISIBLE);
        if(PlatFormTypeUtil.isHikTV()){
            //海康平台隐藏放大缩小按钮
            sr_ptz_small.setVisibility(View.GONE);
            sr_ptz_big.setVisibility(View.GONE);
        }
        // With no button focusable, focus stays on the layout, so its key listener keeps getting
        // D-pad keys instead of focus moving between buttons.
        sr_ptz_small.setFocusable(false);//避免出现多个焦点  乱跳 部分出现焦点 看不见
        sr_ptz_big.setFocusable(false);
        sr_ptz_up.setFocusable(false);
        sr_ptz_down.setFocusable(false);
        sr_ptz_left.setFocusable(false);
        sr_ptz_right.setFocusable(false);
        sr_ptz_close.setFocusable(false);
        sr_ptz_small.setOnTouchListener(new onKeyListener());
        sr_ptz_big.setOnTouchListener(new onKeyListener());
        sr_ptz_up.setOnTouchListener(new onKeyListener());
        sr_ptz_down.setOnTouchListener(new onKeyListener());
        sr_ptz_left.setOnTouchListener(new onKeyListener());
        sr_ptz_right.setOnTouchListener(new onKeyListener());
        // Close uses a click listener rather than the touch listener, so tapping it sends no
        // movement command.
        sr_ptz_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("sr_ptz_down====云台控制");
                closePtz();
            }
        });

    }

    /**
     * Does nothing while already showing, so repeated calls never show the window twice; box
     * platforms center it, others put it at the bottom, both with zero offset.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            if(PlatFormTypeUtil.isBox()){
                showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Same guard as above, with the gravity chosen by the caller.
     */
    public void showPopupWindow(View parent, int gravity) {
        if (!this.isShowing()) {
            showAtLocation(parent, gravity, 0, 0);
        }
    }

    /**
     * Adds only a log line before the normal dismissal; both branches of closePtz end here.
     */
    @Override
    public void dismiss() {
        log.E("UvcPtzPopWindowUtil====dismiss");
        super.dismiss();
    }

    /**
     * One class serves both inputs: onKey for the panel layout and onTouch for the individual
     * buttons.
     */
    public class onKeyListener implements View.OnKeyListener, View.OnTouchListener {

        //电视端按键事件
        @Override
        public boolean onKey(View v, final int keyCode, KeyEvent event) {
            // Platform close keys are checked before the general branch, so on Am10 key 57 never
            // reaches action. They act only on ACTION_DOWN; the release of the same key does
            // nothing.
            if ((PlatFormTypeUtil.isAm10() && keyCode == 57) || (PlatFormTypeUtil.isHikTV() && keyCode == 278)) {
                //摄像头控制面板 关闭事件
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    closePtz();
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                //音量按键 不处理
                log.E("UvcPtzPopWindowUtil===音量按键拦截");
                // Returning true consumes volume keys so they skip default handling; every other
                // key returns false and continues.
                return true;
            } else {
                // Both down and up are forwarded. While a key is held, repeated ACTION_DOWN events
                // can arrive, and each one sends the start command again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    setBtnBg(keyCode, true);
                    action(v, keyCode, true);
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    setBtnBg(keyCode, false);
                    action(v, keyCode, false);
                }
            }
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            log.E("ptzEntry： onTouch===" + event.getAction());
            // ACTION_CANCEL counts as a release, so a gesture taken over by a parent still sends
            // the stop. Returning false leaves the button's normal touch handling in place.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                action(v, 0, true);
            }
            if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                action(v, 0, false);
            }
            return false;
        }
    }

    /**
     * Keyed only on the key code, not the platform. 140 and KEYCODE_ZOOM_IN share a case, which
     * the compiler accepts only because they are different values. Codes outside the listed cases
     * leave every background unchanged.
     */
    private void setBtnBg(int keyCode, boolean isPress) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                //上
                if (isPress) {
                    sr_ptz_up.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_up_foucs);
                } else {
                    sr_ptz_up.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_up_default);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //下
                if (isPress) {
                    sr_ptz_down.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_down_focus);
                } else {
                    sr_ptz_down.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_down_default);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //右
                if (isPress) {
                    sr_ptz_right.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_right_focus);
                } else {
                    sr_ptz_right.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_right_defalut);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //左
                if (isPress) {
                    sr_ptz_left.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_left_focus);
                } else {
                    sr_ptz_left.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_left_default);
                }
                break;
            case 140:
            case KeyEvent.KEYCODE_ZOOM_IN:
                //Am10 放大按键 140，海康 放大按键 KEYCODE_ZOOM_IN
                if (isPress) {
                    sr_ptz_big.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_big_foucs);
                } else {
                    sr_ptz_big.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_big_default);
                }
                break;
            case 139:
            case KeyEvent.KEYCODE_ZOOM_OUT:
                //Am10 缩小按键 139，海康 缩小按键 KEYCODE_ZOOM_OUT
                if (isPress) {
                    sr_ptz_small.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_small_focus);
                } else {
                    sr_ptz_small.setBackgroundResource(R.drawable.srpaas_tv_uvc_control_small_default);
                }
                break;
        }
    }

    /**
     * Same key-to-button mapping as setBtnBg, but it sets the pressed state instead of the
     * background. For zoom it matches only 140 and 139, not the KEYCODE_ZOOM constants.
     */
    private void setPress(int keyCode, boolean isPress) {
        log.E("ptzEntry===setPress: " + keyCode + " isDown: " + isPress);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                //上
                if (isPress) {
                    sr_ptz_up.setPressed(true);
                } else {
                    sr_ptz_up.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //下
                if (isPress) {
                    sr_ptz_down.setPressed(true);
                } else {
                    sr_ptz_down.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //右
                if (isPress) {
                    sr_ptz_right.setPressed(true);
                } else {
                    sr_ptz_right.setPressed(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //左
                if (isPress) {
                    sr_ptz_left.setPressed(true);
                } else {
                    sr_ptz_left.setPressed(false);
                }
                break;
            case 140:
                //放大按键
                if (isPress) {
                    sr_ptz_big.setPressed(true);
                } else {
                    sr_ptz_big.setPressed(false);
                }
                break;
            case 139:
                //缩小按键
                if (isPress) {
                    sr_ptz_small.setPressed(true);
                } else {
                    sr_ptz_small.setPressed(false);
                }
                break;
        }
    }


}
