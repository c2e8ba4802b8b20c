// Library roles of editor/NoteDateCallback.java (a merged class: datatransport, GMS tasks and
// Firebase callbacks sharing one int-free Object target). Moved here; the app role, the date
// picker callback, stays in src/main/java/editor/NoteDateCallback.java.
package editor;

import android.os.Bundle;

import java.util.List;
import java.util.Objects;

public final class NoteDateCallback implements k7.a_2.a_3, v8.a_2, jb.a_2, v8.f_2 {

    public final Object target;

    public NoteDateCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object a() {
        i7.r_2 initializer = (i7.r_2) this.target;
        for (c7.s context : (List<c7.s>) initializer.b.t()) {
            initializer.c.b(context, 1);
        }
        return null;
    }

    @Override
    public final void c(Bundle bundle) {
        ((hb.a_2) this.target).a.c(bundle);
    }

    @Override
    public final v8.g d(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response =
            (com.google.firebase.remoteconfig.internal.b_2.a_2) this.target;
        return v8.j_2.e(response);
    }

    @Override
    public final Object g(v8.g task) {
        v8.h_2 source = (v8.h_2) this.target;
        if (task.m()) {
            source.d(task.j());
        } else {
            Exception e = task.i();
            // When task.m() is false, task.i() must not be null; requireNonNull throws before
            // source.c is reached.
            Objects.requireNonNull(e);
            source.c(e);
        }
        return null;
    }
}
