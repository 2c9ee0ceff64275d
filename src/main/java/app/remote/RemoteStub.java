/*
 * Base for service-side Binder objects. Each incoming transaction is checked first and then passed
 * to handleTransaction, which subclasses override to read arguments and write replies.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Registering the descriptor lets queryLocalInterface return this object to a caller in
        // the same process, so no parcel round trip is needed.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction are offered to Binder first.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Calls in the user range must begin with this interface's token, as written by
            // RemoteProxy.obtainRequest; a mismatch makes enforceInterface throw
            // SecurityException.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
