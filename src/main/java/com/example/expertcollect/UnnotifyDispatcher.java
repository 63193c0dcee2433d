/*
 * Forwards the status of a BLE unnotify request to a static handler chosen by the kind fixed at
 * construction.
 */
package com.example.expertcollect;

import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;

public final class UnnotifyDispatcher implements BleUnnotifyResponse {
   public final int kind;

   public UnnotifyDispatcher(int value) {
      kind = value;
   }

   @Override
   public final void onResponse(int status) {
      {
         // Kind 0 reaches ClientManager; any other value takes the default branch.
         switch (kind) {
            default:
               CollectionUtil.onUnnotifyResult(status);
               break;

            case 0:
               ClientManager.onUnnotifyResult(status);
         }
      }
   }
}
