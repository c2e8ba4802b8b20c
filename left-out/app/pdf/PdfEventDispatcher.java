/*
 * Forwards each dispatch call to the held EventTarget, if one is set; the arguments are not passed
 * on.
 */
package app.pdf;

import editor.EventTarget;

public final class PdfEventDispatcher {
    public EventTarget target;

    public PdfEventDispatcher(EventTarget target) {
        this.target = target;
    }

    public final void dispatch(int i, Object obj) {
        EventTarget target = this.target;
        if (target != null) {
            target.handleEvent();
        }
    }
}
