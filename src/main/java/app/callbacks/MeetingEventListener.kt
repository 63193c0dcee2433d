/*
 * Forwards meeting state from the meeting SDK to MainActivity. Each onMeetingState call is
 * serialised as MeetingMsgData and sent as native2flutterOnMeetingState, and the listed codes also
 * switch off the activity's VPN guard and unregister the SDK listener. The other callbacks are
 * empty.
 */
package app.callbacks

import android.util.Log
import com.google.gson.Gson
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.data.MeetingMsgData
import com.sr.hj.rtc.api.model.room.TermInfo
import org.sr.srpaas.paasEvent.HuiJianSDKEvent
import org.sr.srpaas.paasEvent.MeetingListener
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo

class MeetingEventListener(val activity: MainActivity) : MeetingListener {


    override fun onCameraRotation(cameraId: Int, rotation: Int) {

    }

    override fun onMeetingState(confId: String, code: Int, message: String) {
        Log.d(activity.logTag, "[MeetingUI] onMeetingState confId=$confId code=$code message=$message")
        // Gson serialises the built MeetingMsgData, with confId, code and message passed through
        // unchanged.
        val msgData = Gson().toJson(
            MeetingMsgData.Builder()
                .confIdMsg(confId)
                .codeMsg(code)
                .messageMsg(message)
                .build()
        )
        // The state is sent before the code is examined, so the codes that end the listener still
        // reach the channel first.
        if (activity.downloadChannel != null) {
            activity.downloadChannel!!.invokeMethod("native2flutterOnMeetingState", msgData)
        }
        when (code) {
            // For these codes the VPN guard is switched off and this listener is unregistered, until
            // the next meeting that Flutter joins or starts (MainActivity) registers it again.
            4, 10002, 10021, 10022, 10023, 10024, 10025, 10026, 10027 -> {
                // The guard is switched off before the listener is removed.
                activity.notifyMeetingVpnGuard(false)
                HuiJianSDKEvent.getInstance().reMoveMeetingListener()
            }
        }
    }

    override fun onUserJoinOrLeave(isJoin: Boolean, userInfo: RUserInfo?) {
    }

    override fun onTermLeaveCallBack(confId: String?, termInfo: TermInfo?) {

    }

    override fun onNewTermJoinCallBack(confId: String?, termInfo: TermInfo?) {

    }
}
