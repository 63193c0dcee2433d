/*
 * Receiver for messages that IMSdkCallBack passes on, each given as a channel name and its
 * content.
 */
package prineto;

public interface IMCallBackListen {
    void onRMMCallback(String channelName, String content);
}
