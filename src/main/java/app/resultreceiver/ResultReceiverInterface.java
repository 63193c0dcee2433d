package app.resultreceiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for delivering a result code and a data bundle to a result receiver.
 */
public
interface ResultReceiverInterface extends IInterface {

    /**
     * Gives "android.support.v4.os.IResultReceiver"; proxy and stub must use the same string.
     */
    String DESCRIPTOR =  "android$support$v4$os$IResultReceiver".replace('$', '.');

    void sendResult (int resultCode, Bundle resultData) throws RemoteException;
}
