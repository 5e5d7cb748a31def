/*
 * Defines a one-method remote logging interface together with its Binder stub and client proxy.
 * The proxy writes the level, tag and message into a Parcel and sends it as a one-way
 * FIRST_CALL_TRANSACTION. The stub's onTransact reads the three values back in the same order and
 * calls log on the subclass that implements it. Both sides use ApnStore.INTERFACE_DESCRIPTOR as
 * the interface token, so they match only while that constant is the same in both processes.
 */
package app.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote interface for logging a message.
 */
public interface ILogService extends IInterface
{
    /**
     * Logs a message.
     * 
     * @param errorLevel the {@link android.util.Log} log level of the message.
     */
    void log(int errorLevel, String tag, String message) throws RemoteException;

    /**
     * Binder stub of {@link ILogService}.
     */
    public static abstract class LogServiceStub extends Binder implements ILogService
    {

        /**
         * Class LogServiceProxy
         */
        public static final class LogServiceProxy implements ILogService
        {

            /**
             * The remote.
             */
            private IBinder mRemote;

            /**
             * Wraps the remote binder as given; it is not checked for null here.
             */
            public LogServiceProxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            /*
             * (non-Javadoc)
             * @see android.os.IInterface#asBinder()
             */
            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Logs a message.
             * 
             * @param errorLevel the {@link android.util.Log} log level of the message.
             */
            @Override
            public void log(int errorLevel, String tag, String message) throws RemoteException
            {
                // The Parcel comes from a pool and is recycled in the finally block, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                try
                {
                    // The stub's enforceInterface rejects a call whose token differs from this
                    // one.
                    data.writeInterfaceToken(ApnStore.INTERFACE_DESCRIPTOR);
                    data.writeInt(errorLevel);
                    data.writeString(tag);
                    data.writeString(message);
                    // FLAG_ONEWAY with a null reply parcel returns without waiting, so nothing
                    // that happens in the remote log call is reported back to this caller.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    data.recycle();
                }
            }
        }

        /**
         * Instantiates a new log service stub.
         */
        public LogServiceStub()
        {
            // Registers this object as the local implementation for the descriptor, so a
            // same-process queryLocalInterface call returns it directly instead of a proxy.
            this.attachInterface(this, ApnStore.INTERFACE_DESCRIPTOR);
        }

        /*
         * (non-Javadoc)
         * @see android.os.IInterface#asBinder()
         */
        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /*
         * (non-Javadoc)
         * @see android.os.Binder#onTransact(int, android.os.Parcel, android.os.Parcel, int)
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == IBinder.INTERFACE_TRANSACTION)
            {
                reply.writeString(ApnStore.INTERFACE_DESCRIPTOR);
                return true;
            }
            if (code == IBinder.FIRST_CALL_TRANSACTION)
            {
                // Throws SecurityException on a token mismatch; the reads must stay in the proxy's
                // write order of int, string, string.
                data.enforceInterface(ApnStore.INTERFACE_DESCRIPTOR);
                int errorLevel = data.readInt();
                String tag = data.readString();
                String message = data.readString();
                this.log(errorLevel, tag, message);
                return true;
            }
            // Any other code is left to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
