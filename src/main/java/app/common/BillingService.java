/*
 * Describes the store's billing service as a binder interface, with a proxy that sends calls to a
 * remote service and a stub that serves them. The proxy writes the interface token and the
 * arguments into a parcel in a fixed order, and the stub's onTransact reads them back in that same
 * order, so both sides must change together. A result comes back as an exception header, an int
 * flag and, when the flag is 1, a Bundle. fromBinder chooses between the local object and a proxy.
 */
package app.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote interface of the store's in-app billing service (version 3).
 */
public interface BillingService extends IInterface
{
    /**
     * Returns a bundle with RESPONSE_CODE and, when it is 0, the BUY_INTENT that shows the
     * purchase screen for the sku.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * Returns a bundle with RESPONSE_CODE and the owned items, their purchase data and signatures.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /**
     * Binder stub of {@link BillingService}.
     */
    public static abstract class BillingServiceStub extends Binder implements BillingService
    {
        /**
         * The interface token that the proxy writes and enforceInterface checks; it must equal the
         * remote service's descriptor.
         */
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * Each transaction code must match the code the remote service assigns to that method.
         */
        static final int TRANSACTION_GET_BUY_INTENT = 3;

        static final int TRANSACTION_GET_PURCHASES = 4;

        /**
         * Class BillingServiceProxy
         */
        public static final class BillingServiceProxy implements BillingService
        {
            private IBinder mRemote;

            public BillingServiceProxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                // The token must come first, because enforceInterface on the receiving side reads
                // it before any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                data.writeString(packageName);
                data.writeString(sku);
                data.writeString(type);
                data.writeString(developerPayload);
                // The arguments are written in the order onTransact reads them: the int, then
                // package name, sku, type and payload.
                return call(TRANSACTION_GET_BUY_INTENT, data);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                data.writeString(packageName);
                data.writeString(type);
                data.writeString(continuationToken);
                return call(TRANSACTION_GET_PURCHASES, data);
            }

            /**
             * Sends the call and reads the bundle back; both parcels are recycled.
             */
            private Bundle call(int code, Parcel data) throws RemoteException
            {
                Parcel reply = Parcel.obtain();
                try
                {
                    // Flags 0 makes a two-way call that blocks until the service has filled the
                    // reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, before the result
                    // is read.
                    reply.readException();
                    // A 0 flag means the service returned no bundle, which matches how onTransact
                    // writes a null result.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    reply.recycle();
                    // data is recycled here as well, so callers must not touch it after call
                    // returns.
                    data.recycle();
                }
            }
        }

        public BillingServiceStub()
        {
            // Registers this object under the descriptor so that queryLocalInterface finds it when
            // the binder is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it lives in this process, else a proxy to it; null for null.
         */
        public static BillingService fromBinder(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            // For a binder in this process the stub itself is returned, and calls run directly
            // without parcels.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BillingService)
            {
                return (BillingService) local;
            }
            return new BillingServiceProxy(binder);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == IBinder.INTERFACE_TRANSACTION)
            {
                // Answers the system's descriptor query, which needs no token check.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            Bundle result;
            if (code == TRANSACTION_GET_BUY_INTENT)
            {
                data.enforceInterface(DESCRIPTOR);
                result = this.getBuyIntent(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
            }
            else if (code == TRANSACTION_GET_PURCHASES)
            {
                data.enforceInterface(DESCRIPTOR);
                result = this.getPurchases(data.readInt(), data.readString(), data.readString(), data.readString());
            }
            else
            {
                // Unknown codes are passed to Binder, which handles its own system transactions
                // and returns false for the rest.
                return super.onTransact(code, data, reply, flags);
            }
            // The reply layout written here is exactly what call reads: no exception, a 0 or 1
            // flag, then the bundle.
            reply.writeNoException();
            if (result == null)
            {
                reply.writeInt(0);
            }
            else
            {
                reply.writeInt(1);
                result.writeToParcel(reply, 0);
            }
            return true;
        }
    }
}
