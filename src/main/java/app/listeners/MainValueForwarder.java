/*
 * Adapts an ExportProgressObserver into a lifecycle Observer, so it can observe LiveData directly.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Observer that passes each value on to the given callback. */
public final class MainValueForwarder implements Observer {

    public final Function1 callback;

    /**
     * The parameter is stored as a plain Function1, so ExportProgressObserver must implement that
     * interface for this assignment to compile.
     */
    public MainValueForwarder(ExportProgressObserver callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function1 = this.callback;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }
}
