/*
 * Checks, under Robolectric, that BaseProxy sends a parcel carrying the "svc" interface token to a
 * local Binder, then returns the reply read past its exception header or rethrows the exception
 * the service wrote.
 */
package ipc;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseProxyTest {
    @Test
    public void callsServiceAndRethrowsItsException() throws Exception {
        BaseProxy proxy = new BaseProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The transaction fails unless the parcel from obtainParcelWithToken starts with
                // the same "svc" token that was given to the proxy.
                data.enforceInterface("svc");
                // Code 1 stands for a failing service; any other code succeeds and echoes itself
                // back.
                if (code == 1) {
                    reply.writeException(new IllegalStateException());
                } else {
                    reply.writeNoException();
                    reply.writeInt(code);
                }
                return true;
            }
        }, "svc");
        // The next int reads as 2 only if the exception header has already been consumed.
        assertEquals(2, proxy.transactAndReadException(2, proxy.obtainParcelWithToken()).readInt());
        assertThrows(IllegalStateException.class,
                () -> proxy.transactAndReadException(1, proxy.obtainParcelWithToken()));
    }
}
