/*
 * A callback pair that reports either a MeetingInfo result or a failure code with its message.
 */
package org.sr.srpaas.paasEvent;

import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;

public interface OnGetMeetingInfoListener {

    public void onSuccess(MeetingInfo meetingInfo);

    public void onFailed(int code, String message);
}
