/*
 * Same handling as the other push receiver, but built on the compatible callback service base.
 */
package com.pelbevo.jtapp.oppoService;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {
  @Override
  public final void processMessage(Context context, DataMessage message) {
    // The base handler gets the application context instead of the given one; content is logged
    // afterwards.
    super.processMessage(context.getApplicationContext(), message);
    Log.d("asdasdasdas", message.getContent());
  }
}
