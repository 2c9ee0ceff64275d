/*
 * Base for client-side Binder proxies. obtainRequest starts a parcel stamped with the interface
 * descriptor, the subclass writes its arguments, and transactAndRecycle sends the parcel and
 * checks the reply for a remote exception.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequest() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    // Sends the request and recycles both parcels afterwards.
    protected final void transactAndRecycle(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking call that waits for the reply. readException then
            // rethrows any exception the remote side wrote into the reply, and callers must not
            // touch the request parcel afterwards.
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
