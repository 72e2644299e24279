/*
 * Binder IPC contract that carries one GUID string from one process to another, following the
 * standard AIDL stub and proxy pattern. A caller wraps an IBinder with asInterface and gets either
 * the local implementation or a proxy. The proxy writes the interface token and the string into a
 * Parcel and calls transact. The stub's onTransact checks the token, reads the string back and
 * calls the implementation. Both sides must agree on DESCRIPTOR and on the transaction code.
 */
package com.tencent.mtt.base.wup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGuidFetchCallBack extends IInterface
{
    public void onGuidFetched(String guid) throws RemoteException;

    public static abstract class GuidFetchCallBackStub extends Binder implements
            IGuidFetchCallBack
    {
        private static final String DESCRIPTOR = "com.tencent.mtt.base.wup.IGuidFetchCallBack";

        /**
         * Transaction code shared by the proxy and the stub; changing it on only one side breaks
         * dispatch.
         */
        static final int TRANSACTION_onGuidFetched = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public GuidFetchCallBackStub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the implementation itself when the binder lives
         * in this process, so no marshalling happens. Otherwise returns a proxy that forwards each
         * call through transact.
         */
        public static IGuidFetchCallBack asInterface(IBinder obj)
        {

            if ((obj == null))
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IGuidFetchCallBack)))
            {
                return ((IGuidFetchCallBack) iin);
            }

            return new GuidFetchCallBackProxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException
        {

            switch (code)
            {

            case INTERFACE_TRANSACTION:

            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onGuidFetched:

            {
                // Throws SecurityException when the parcel was written under a different interface
                // token.
                data.enforceInterface(DESCRIPTOR);

                String guid;
                guid = data.readString();

                this.onGuidFetched(guid);
                // Writes the no-exception header that the proxy's readException expects to find.
                reply.writeNoException();
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class GuidFetchCallBackProxy implements
                IGuidFetchCallBack
        {
            private IBinder mRemote;

            GuidFetchCallBackProxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public void onGuidFetched(String currentGuid)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeString(currentGuid);

                    mRemote.transact(
                            GuidFetchCallBackStub.TRANSACTION_onGuidFetched,
                            _data, _reply, 0);
                    // Rethrows on the calling side any exception the remote side reported in the
                    // reply.
                    _reply.readException();
                }
                finally
                {
                    // Parcels come from a pool; recycling them in finally returns them even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
