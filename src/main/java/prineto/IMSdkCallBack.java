/*
 * Keeps one lazily created shared instance holding at most one listener, to which each incoming
 * message is relayed.
 */
package prineto;

public class IMSdkCallBack {

    private static IMSdkCallBack callBack;

    private IMCallBackListen imCallBackListen;

    public static synchronized IMSdkCallBack getInstance() {
        if (callBack == null) {
            callBack = new IMSdkCallBack();
        }
        return callBack;
    }


    /**
     * 这是当前类的回调函数，可在该回调中再次分发消息。
     */
    public void onRMMCallback(String channelName, String content) {
        // With no listener set, the message is dropped rather than queued.
        if (imCallBackListen != null) {
            imCallBackListen.onRMMCallback(channelName, content);
        }
    }

    /**
     * 监听IM的消息
     */
    public void setIMCallBackListener(IMCallBackListen listener) {
        // Replaces any earlier listener, and null stops delivery.
        this.imCallBackListen = listener;
    }

}
