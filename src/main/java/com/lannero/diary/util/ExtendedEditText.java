/*
 * An EditText that passes every key event arriving before the input method to an optional
 * listener, purely as a notification, and leaves the event unconsumed.
 */
package com.lannero.diary.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {

    public OnKeyImeChangeListener keyImeChangeListener;

    public ExtendedEditText(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reads the public field once, so the null check and the call use the same listener.
        OnKeyImeChangeListener listener = keyImeChangeListener;
        if (listener != null) {
            listener.onImeKey(keyCode, event);
        }
        // False leaves the event unconsumed, so the input method and view still handle it, for
        // example back closing the keyboard.
        return false;
    }

    public void setKeyImeChangeListener(OnKeyImeChangeListener listener) {
        keyImeChangeListener = listener;
    }

    public interface OnKeyImeChangeListener {
        void onImeKey(int keyCode, KeyEvent event);
    }
}
