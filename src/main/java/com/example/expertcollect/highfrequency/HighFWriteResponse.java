/*
 * Passes the status of a BLE write straight to HighFCollectionUtil.onWriteResult, which ignores
 * it.
 */
package com.example.expertcollect.highfrequency;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public final class HighFWriteResponse implements BleWriteResponse {
   @Override
   public final void onResponse(int code) {
      HighFCollectionUtil.onWriteResult(code);
   }
}
