/*
 * Implements three callback interfaces over one untyped wrapped object, which each method casts to
 * the type it needs. a logs a bundle through f4_2 as an "auto" "_err" event stamped with the
 * current time, c hands a bundle to cb.a_2 under "clx" and "_ae", and b sends a request over a
 * binder. A wrapped object of the wrong type for the method called makes its cast throw
 * ClassCastException.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import h8.b_2;
import h8.c_2;
import h8.e_2;
import h8.j_2;

import app.metrics.f4_2;
import app.metrics.l6_2;

import v7.k_2;

import v8.h_2;

import jb.a_2;

public final class ServiceCallbackHandler implements k_2, l6_2, a_2 {
    public Object wrapped;

    public ServiceCallbackHandler() {
    }

    public ServiceCallbackHandler(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void a(String str, Bundle bundle) {
        // A non-empty name is rejected; only a null or empty name goes on to log the bundle.
        if (!TextUtils.isEmpty(str)) {
            ((f4_2) this.wrapped).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        f4_2 wrapped = (f4_2) this.wrapped;
        wrapped.q.J.getClass();
        wrapped.m("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final void b(com.google.android.gms.common.api.a_2.e_2 client, h_2 taskSource) {
        try {
            // The client must be a c_2 whose service is an e_2; otherwise these casts throw.
            e_2 service = (e_2) ((c_2) client).getService();
            o7.c_2 request = new o7.c_2(null, null);
            j_2 callback = new j_2(taskSource);
            service.getClass();
            // Sends the request and callback binder as transaction 1 to the remote service
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.x);
            int ignored = b_2.a;
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // The call is synchronous (flags 0), and readException rethrows any exception the
                // remote side wrote into the reply.
                service.q.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact or
                // readException throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException leave the method unwrapped, despite the
            // signature not declaring them.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void c(Bundle bundle) {
        ((cb.a_2) this.wrapped).f("clx", bundle, "_ae");
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
