/*
 * A hand-written binder interface for the push process: Stub is the receiving side and Remote the
 * calling proxy, and both must agree on the descriptor, the three transaction codes and the parcel
 * layout. asInterface returns the in-process object when one is attached under the descriptor, and
 * otherwise wraps the binder in Remote.
 */
package com.huawei.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the push process offers the main service over binder: startPush arms it with the login
 * settings, resume makes it take over when the main service stops, end stops it.
 */
public interface Ipush extends IInterface {
    void startPush(IPushConfig config) throws RemoteException;

    void resume() throws RemoteException;

    void end() throws RemoteException;

    abstract class Stub extends Binder implements Ipush {
        private static final String DESCRIPTOR = "com.huawei.push.ipc.Ipush";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, so START, RESUME and END are that
         * value plus 0, 1 and 2; onTransact's range check relies on this order.
         */
        private static final int START = FIRST_CALL_TRANSACTION;
        private static final int RESUME = FIRST_CALL_TRANSACTION + 1;
        private static final int END = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** the local object in the same process, a binder proxy across processes */
        public static Ipush asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof Ipush ? (Ipush) local : new Remote(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than these three, such as the framework's own, go to Binder's default
            // handling.
            if (code < START || code > END) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == START) {
                // Reads the presence int that Remote writes: 0 means a null config, and anything
                // else means a config parcel follows.
                startPush(data.readInt() != 0 ? IPushConfig.CREATOR.createFromParcel(data) : null);
            } else if (code == RESUME) {
                resume();
            } else {
                end();
            }
            // Tells the caller's readException that the call completed without an exception.
            reply.writeNoException();
            return true;
        }

        private static final class Remote implements Ipush {
            private final IBinder remote;

            Remote(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, IPushConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only START carries a payload; RESUME and END send just the interface token.
                    if (code == START) {
                        data.writeInt(config == null ? 0 : 1);
                        if (config != null) {
                            config.writeToParcel(data, 0);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startPush(IPushConfig config) throws RemoteException {
                call(START, config);
            }

            @Override
            public void resume() throws RemoteException {
                call(RESUME, null);
            }

            @Override
            public void end() throws RemoteException {
                call(END, null);
            }
        }
    }
}
