/*
 * Passes the status of an unnotify request straight to HighFCollectionUtil.onUnnotifyResult, which
 * only logs it.
 */
package com.example.expertcollect.highfrequency;

import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;

public final class HighFUnnotifyResponse implements BleUnnotifyResponse {
   @Override
   public final void onResponse(int code) {
      HighFCollectionUtil.onUnnotifyResult(code);
   }
}
