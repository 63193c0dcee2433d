/*
 * Receives HeyTap push data messages: each is handed to the base callback service first, then its
 * content is written to the debug log.
 */
package com.pelbevo.jtapp.oppoService;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
  @Override
  public final void processMessage(Context context, DataMessage message) {
    super.processMessage(context, message);
    Log.d("asdasdasdas", message.getContent());
  }
}
