/*
 * Client-side binder proxy. sendResult packs the interface token, the result code and the bundle
 * into a parcel, in that order, and sends it through the remote binder. The remote field must be
 * set before any call.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements ResultReceiverInterface {

    public IBinder remote;

    @Override
    public final
    void sendResult (int resultCode, Bundle resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(resultCode);
            data.writeTypedObject(resultData, 0);

            // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is passed.
            // The transaction code matches the stub's TRANSACTION_SEND.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public final
    IBinder asBinder () { return remote; }
}
