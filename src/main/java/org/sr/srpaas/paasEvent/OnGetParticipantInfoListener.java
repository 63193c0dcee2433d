/*
 * A callback pair that reports either a Participant list or a failure code with its message.
 */
package org.sr.srpaas.paasEvent;

import java.util.List;

import org.sr.srpaas.entry.Participant;

public interface OnGetParticipantInfoListener {

    public void onSuccess(List<Participant> participants);

    public void onFailed(int code, String message);
}
