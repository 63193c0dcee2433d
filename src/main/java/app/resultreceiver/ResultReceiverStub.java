/*
 * Server-side binder for the result-receiver interface. Incoming call transactions are checked
 * against DESCRIPTOR, unpacked in the order the proxy writes them, and forwarded to the wrapped
 * ResultReceiver's send method.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {

    private static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

    public final ResultReceiver receiver;

    public
    ResultReceiverStub (ResultReceiver receiver) {
        this.receiver = receiver;
        // Registering this object under DESCRIPTOR lets a queryLocalInterface lookup in the same
        // process return it directly instead of a proxy.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final
    void sendResult (int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }

    @Override
    public final
    IBinder asBinder () { return this; }

    @Override
    public final
    boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        final String desc = DESCRIPTOR;
        // Only codes in the call range carry an interface token. System codes such as
        // INTERFACE_TRANSACTION do not, so the check is skipped for them.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(desc);
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(desc);
            return true;
        }
        switch (code) {
            case TRANSACTION_SEND:
                // The int is read before the bundle, matching the proxy's write order. A null
                // bundle written by writeTypedObject reads back as null.
                sendResult(data.readInt(), data.readTypedObject(Bundle.CREATOR));
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
