// Library branch moved out of src/main/java/app/listeners/ClickHandler.java (the merged listener's
// default branch): Material's PasswordToggleEndIconDelegate click (z9.w_2), which the real
// Material library carries itself. Kept here as it was; not compiled.
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

final class ClickHandler {
    public final Object target;

    public final void onClick() {
        switch (0) {
            default:
                z9.w_2 passwordFieldHolder = (z9.w_2) this.target;
                TextView textView = passwordFieldHolder.f;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordFieldHolder.f;
                    // Toggle between hidden and visible password text, keeping the cursor position
                    if (currentTextView != null && (currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordFieldHolder.f.setTransformationMethod(null);
                    } else {
                        passwordFieldHolder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordFieldHolder.f.setSelection(selectionEnd);
                    }
                    passwordFieldHolder.q();
                    return;
                }
                return;
        }
    }
}
