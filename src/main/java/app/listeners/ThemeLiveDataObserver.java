package app.listeners;

import androidx.lifecycle.Observer;

import app.functions.UnaryFunction;

/**
 * An [Observer] implementation that forwards theme change data
 * to a given function for processing.
 *
 * @param forwardedLambda The [ThemeChangeHandler] that defines the operation to perform when the data changes.
 */
public final class ThemeLiveDataObserver implements Observer {
    public final UnaryFunction forwardedLambda;

    public ThemeLiveDataObserver(ThemeChangeHandler forwardedLambda) {
        this.forwardedLambda = forwardedLambda;
    }

    @Override
    public final void onChanged(Object o) {
        this.forwardedLambda.invoke(o);
    }
}
