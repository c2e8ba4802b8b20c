package app.listeners;

import androidx.lifecycle.Observer;

import app.functions.UnaryFunction;
import app.lang.FunctionBase;
import app.tasks.SuccessListener;

/**
 * Forwards both observed values and success results to the wrapped function.
 */
public final class LiveDataForwarder implements Observer, SuccessListener {
    public final UnaryFunction forwardedLambda;

    /**
     * Construction throws ClassCastException unless the function is a UnaryFunction.
     */
    public LiveDataForwarder(FunctionBase forwardedLambda) {
        this.forwardedLambda = (UnaryFunction) forwardedLambda;
    }

    @Override
    public void onChanged(Object o) {
        this.forwardedLambda.invoke(o);
    }

    @Override
    public void onSuccess(Object o) {
        this.forwardedLambda.invoke(o);
    }
}
