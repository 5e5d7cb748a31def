/*
 * Binder interface with a single call, createSignInButton, which sends a ButtonResult binder and
 * two ints and returns a ButtonResult. Stub decodes incoming transactions and hands them to the
 * implementation, while Proxy encodes the same call for a remote binder. asInterface returns the
 * local object when one is registered for the descriptor, otherwise it wraps the binder in Proxy.
 * Both sides use the same order: interface token, binder, first, second.
 */
package app.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface SignInButtonCreator extends IInterface
{
  public abstract ButtonResult createSignInButton(ButtonResult buttonResult, int first, int second)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements SignInButtonCreator
  {
    public static SignInButtonCreator asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // Non-null only when the binder is a local object registered under this descriptor.
      IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
      if ((local != null) && (local instanceof SignInButtonCreator))
        return (SignInButtonCreator)local;
      return new Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case IBinder.FIRST_CALL_TRANSACTION:
        {
          // Checks the interface token Proxy writes first, before any argument is read.
          data.enforceInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
          // Java evaluates arguments left to right, so the binder and the two ints are read in the
          // order Proxy wrote them.
          ButtonResult result = createSignInButton(ButtonResult.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
          // The no-exception marker must precede the result, because Proxy calls readException
          // before reading the binder.
          reply.writeNoException();
          reply.writeStrongBinder(result != null ? result.asBinder() : null);
          return true;
        }
      // interface descriptor query
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.google.android.gms.common.internal.ISignInButtonCreator");
        return true;
      default:
        // Unhandled codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
      }
    }

    static final class Proxy
      implements SignInButtonCreator
    {
      private IBinder remote;

      Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      @Override
      public final IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public final ButtonResult createSignInButton(ButtonResult buttonResult, int first, int second)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.common.internal.ISignInButtonCreator");
          data.writeStrongBinder(buttonResult != null ? buttonResult.asBinder() : null);
          data.writeInt(first);
          data.writeInt(second);
          // Flags of 0 make this a blocking call that waits for the reply.
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply.
          reply.readException();
          return ButtonResult.Stub.asInterface(reply.readStrongBinder());
        }
        finally
        {
          // Both parcels are recycled even if the transaction throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
