package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudioInfo;

/**
 * Audio device add, remove and default-change notifications. Every callback receives the same
 * RAudioInfo, carrying both recorder and playout state. A handler must read the side that matches
 * its event, even though both sides are present. Method names keep their existing spelling,
 * including Chanage; renaming one breaks every implementer.
 */
public interface RAudioDevCallBack {

    /**
     * 开启音频采集设备通知
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onAudioRecordDevAddConfirm(RAudioInfo rDevState);

    /**
     * 开启音频渲染设备(扬声器)通知
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onAudioPlayOutDevAddConfirm(RAudioInfo rDevState);

    /**
     * 关闭音频采集设备(麦克风)通知
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onAudioRecordDevRemoveConfirm(RAudioInfo rDevState);

    /**
     * 关闭音频渲染设备(扬声器)通知
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onAudioPlayOutDevRemoveConfirm(RAudioInfo rDevState);

    /**
     * 默认音频采集设备变化日志回调通知(传递的参数相同)
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onRecordDevDefaultChanageConfirm(RAudioInfo rDevState);

    /**
     * 默认音频渲染设备(扬声器)变化消息回调(传递的参数相同)
     *
     * @param rDevState 音频设备状态信息,包含: recorder 音频采集设备状态信息
     * recorder.id 音频设备ID
     * recorder.name 音频设备名字
     * recorder.state 音频设备的状态
     * playout 音频渲染设备状态信息
     * playout.id 音频渲染设备ID
     * playout.name 音频渲染设备的名字
     * playout.state 音频渲染设备的状态
     */
    void onPlayOutDevDefaultChangeConfirm(RAudioInfo rDevState);
}
