// Stand-in for the handheld vendor's AIDL callback interface of the same name.
// Only for JVM runs; a device build is not made from stubs/.
package com.velmetia.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.velmetia.libuhf.bean.SpdInventoryData;
import com.velmetia.libuhf.bean.SpdReadData;
import com.velmetia.libuhf.bean.SpdWriteData;

/**
 * What the UHF reader service reports back to its client.
 */
public interface RFIDCallBack extends IInterface {

    void onInventoryData(SpdInventoryData data) throws RemoteException;

    void onReadData(SpdReadData data) throws RemoteException;

    void onWriteData(SpdWriteData data) throws RemoteException;

    /** Base of a client callback; in-process only, so there is no proxy. */
    abstract class Stub extends Binder implements RFIDCallBack {
        private static final String DESCRIPTOR = "com.velmetia.server.RFIDCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
