/*
 * Base for Binder client proxies: subclasses get a request parcel stamped with the interface
 * token, send it through transactAndReadException, and read results from the reply parcel it
 * returns.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Implements the proxy to the other process.
 */

public class BaseProxy implements IInterface {
    private final IBinder mRemote;
    private final String mDescriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    /**
     * The request parcel is always recycled, and the caller owns and must recycle the returned
     * reply; if an unchecked exception is thrown, the reply is recycled before rethrowing.
     */
    protected final Parcel transactAndReadException(int method, Parcel data) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call that waits for the reply.
            mRemote.transact(method, data, result, 0);
            result.readException();
        } catch (RuntimeException e) {
            result.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return result;
    }

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    /**
     * Obtains a new parcel with the interface descriptor already written.
     */
    protected final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(mDescriptor);
        return data;
    }
}
