/*
 * Defines a Binder IPC contract with one call, handleSystemMsg(int, long) returning boolean. A
 * service subclasses Stub and implements the call. Clients pass an IBinder to asInterface, which
 * returns the local object within the same process or a Proxy that marshals the call across
 * processes. Proxy writes the descriptor token, the int and then the long, and Stub.onTransact
 * reads them in that same order under transaction code 1, so both sides must change together.
 */
package com.tencent.mtt.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemMsgReceiver extends IInterface
{
	public static abstract class Stub extends Binder implements ISystemMsgReceiver
	{
		private static final String DESCRIPTOR = "com.tencent.mtt.push.ISystemMsgReceiver";
		static final int TRANSACTION_handleSystemMsg = 1;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder yields null. A local object that already implements the interface is
		 * returned as is, so calls in the same process skip parceling.
		 */
		public static ISystemMsgReceiver asInterface(IBinder obj)
		{
			IInterface iin;
			ISystemMsgReceiver rtv;
			if (obj == null)
				rtv = null;
			else if (((iin = obj.queryLocalInterface(DESCRIPTOR)) != null) && (iin instanceof ISystemMsgReceiver))
				rtv = (ISystemMsgReceiver) iin;
			else
				rtv = new ISystemMsgReceiver.Stub.Proxy(obj);
			return rtv;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			boolean rtv = true;
			switch (code)
			{
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					break;
				case TRANSACTION_handleSystemMsg:
					data.enforceInterface(DESCRIPTOR);
					// The arguments are read in the order Proxy writes them, int first and then
					// long. The boolean goes back as 1 or 0.
					boolean _result = handleSystemMsg(data.readInt(), data.readLong());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					break;
				default:
					// Other codes are handed to Binder's own handling.
					rtv = super.onTransact(code, data, reply, flags);
					break;
			}
			return rtv;
		}

		private static class Proxy implements ISystemMsgReceiver
		{
			private IBinder remote;

			Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}

			@Override
			public boolean handleSystemMsg(int msgType, long cardID) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean rtv;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(msgType);
					_data.writeLong(cardID);
					remote.transact(TRANSACTION_handleSystemMsg, _data, _reply, 0);
					// Rethrows any exception the remote side wrote, before the result int is read.
					_reply.readException();
					rtv = (_reply.readInt() != 0);
				}
				finally
				{
					// Both parcels are recycled even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return rtv;
			}
		}
	}

	public boolean handleSystemMsg(int msgType,long cardID) throws RemoteException;
}
