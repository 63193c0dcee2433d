/*
 * Shared lazily created object whose onRMMCallback relays each message unchanged to the
 * IMSdkCallBack instance, which hands it to any registered listener.
 */
package prineto;

public class JNICallback {

    private static JNICallback callBack;

    public static synchronized JNICallback getInstance() {
        if (callBack == null) {
            callBack = new JNICallback();
        }
        return callBack;
    }

    /**
     * 这是其他jni调用的回调函数，只需要做一次转发即可，具体的回调函数在IMSdkCallBack中查看
     */
    public void onRMMCallback(String channelName, String content){
        IMSdkCallBack.getInstance().onRMMCallback(channelName,content);
    }
}
