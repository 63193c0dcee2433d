// Stand-in for the OPPO (HeyTap) push SDK (not served): the service that the push system starts
// with a data message (its "content" extra) and that hands it to processMessage.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) processMessage(this, new DataMessage(intent.getStringExtra("content")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
