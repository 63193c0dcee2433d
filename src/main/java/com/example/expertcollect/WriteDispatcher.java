/*
 * Forwards the status of a BLE write request to a static handler chosen by the kind fixed at
 * construction.
 */
package com.example.expertcollect;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public final class WriteDispatcher implements BleWriteResponse {
   public final int kind;

   public WriteDispatcher(int value) {
      kind = value;
   }

   @Override
   public final void onResponse(int status) {
      {
         // Kind 0 reaches ClientManager$1; any other value takes the default branch.
         switch (kind) {
            default:
               CollectionUtil.onWriteResult(status);
               break;

            case 0:
               ClientManager$1.onWriteResult(status);
         }
      }
   }
}
