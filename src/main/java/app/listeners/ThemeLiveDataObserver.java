package app.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * An [Observer] implementation that forwards theme change data
 * to a given function for processing.
 *
 * @param forwardedLambda The [ThemeChangeHandler] that defines the operation to perform when the data changes.
 */
public final class ThemeLiveDataObserver implements Observer {
    public final Function1 forwardedLambda;

    public ThemeLiveDataObserver(ThemeChangeObserver forwardedLambda) {
        this.forwardedLambda = forwardedLambda;
    }

    @Override
    public final void onChanged(Object o) {
        this.forwardedLambda.invoke(o);
    }
}
