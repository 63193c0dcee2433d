/*
 * Keeps a list of WsListener receivers and fans connection state and raw messages out to them. It
 * also holds two static flags, not-disturb and auto-answer, which are saved together as one
 * preference. WsUtil extends it, so its event handler drives these notifiers. Because the flags
 * are static, every instance shares them.
 */
package com.sr.srpaas.rrtcvideo.util;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener.WsListener;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

public class WsUtilForThird {
    private final static String TAG = WsUtilForThird.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Null until the first addWsListener. The notifiers log instead of calling while it is null,
     * but an emptied list is iterated with no calls and no log.
     */
    private ArrayList<WsListener> listenerList ;

    private static boolean isNotDisturb ;

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    public void setIsNotDisturb(boolean isNotDisturb) {
        log.I("setIsNotDisturb():" + isNotDisturb);
        // Assigning through this still sets the one class-wide static value.
        this.isNotDisturb = isNotDisturb;
        // Both setters share the "answer_type" preference: 2 means not-disturb, 0 means
        // auto-answer, and 1 means neither. The last call wins, and clearing either flag writes
        // what the other flag still holds.
        PreferenceUtil.saveIntValue(EnContext.get(), "answer_type", isNotDisturb ? 2 : WsUtilForThird.isAutoAnswer ? 0 : 1);
    }

    private static boolean isAutoAnswer;

    public boolean isAutoAnswer() {
        return isAutoAnswer;
    }

    public void setIsAutoAnswer(boolean isAutoAnswer) {
        log.I("setIsAutoAnswer():" + isAutoAnswer);
        this.isAutoAnswer = isAutoAnswer;
        // For example, with not-disturb true, setIsAutoAnswer(false) stores 2 and
        // setIsAutoAnswer(true) stores 0.
        PreferenceUtil.saveIntValue(EnContext.get(), "answer_type", isAutoAnswer ? 0 : WsUtilForThird.isNotDisturb ? 2 : 1);
    }


    /**
     * notify ws connect state
     * @param isConnect false:ws连接断开，true：ws连接成功
     * @param errorCode 错误码
     * @param msgStatus 连接描述:ws id为空或token为空。。。等
     */
    public void OnConnectWS(boolean isConnect, int errorCode, String msgStatus){
        if(listenerList != null){
            // Listeners are called in the order they were added, and one that throws stops the
            // rest from being called.
            for(WsListener listener : listenerList){
                listener.OnConnectWS(isConnect, errorCode, msgStatus);
            }
        }else{
            PubLogUtil.writeToFile(TAG,"OnConnectWS():WsListener is null,so can't send notify ！！！");
        }
    }

    /**
     * 收到ws消息通知
     */
    public void OnReceiveWSMessage(String wsJson){
        if(listenerList != null){
            for(WsListener listener : listenerList){
                listener.OnReceiveWSMessage(wsJson);
            }
        }else{
            PubLogUtil.writeToFile(TAG,"OnReceiveWSMessage():listenerList is null,so can't send receiveWSMessage notify！！！");
        }
    }


    public void addWsListener(WsListener listener){
        if(listener == null){
            PubLogUtil.writeToFile(TAG,"addWsListener():listener is null,so return.");
            return;
        }
        if(listenerList == null){
            listenerList = new ArrayList<WsListener>();
        }
        // Duplicates are allowed, so a listener added twice is called twice for each notice.
        listenerList.add(listener);
    }

    public void removeWsListener(WsListener listener){
        if(listener == null){
            PubLogUtil.writeToFile(TAG,"removeWsListener():listener is null,so return.");
            return;
        }
        if(listenerList != null && listenerList.size() > 0){
            Iterator<WsListener> iterator = listenerList.iterator();
            while (iterator.hasNext()) {
                WsListener user = iterator.next();
                // Matches by identity, not equals, and the break removes only the first
                // occurrence, so a listener added twice needs two removals.
                if (user == listener) {
                    iterator.remove();
                    break;
                }

            }
        }
    }
}
