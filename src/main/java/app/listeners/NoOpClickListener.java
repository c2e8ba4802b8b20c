package app.listeners;

import android.view.View;

/**
 * A simple [View.OnClickListener] implementation that performs no action.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Empty body: a click is received and has no effect.
     */
    @Override
    public final void onClick(View it) {
    }
}
