/*
 * A focusable view that acts as a text editor for the input method and types characters by itself.
 * When the input method connects, onCreateInputConnection builds an SDLInputConnection and stores
 * it. onKey then sends each printable key press through that stored connection as a one-character
 * string. Before the input method sees a back-key release, onKeyPreIme calls
 * dzzActivity.onNativeKeyboardFocusLost if dzzActivity.mTextEdit is visible.
 */
package com.jaldetix.dzz;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

// Text editor view that commits printable key presses to its input connection
class KeyInputView extends View implements View.OnKeyListener {
    /**
     * This stays null until onCreateInputConnection runs, so onKey depends on the input method
     * having connected first.
     */
    InputConnection inputConnection;

    public KeyInputView(Context context){
        super(context);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setOnKeyListener(this);
    }

    @Override
    public boolean onCheckIsTextEditor()
    {
        return true;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event){
        boolean result = false;
        // Only the key press is sent. The release of the same key falls through and returns false,
        // so each key yields exactly one character.
        if (event.isPrintingKey() && event.getAction() == KeyEvent.ACTION_DOWN){
            inputConnection.commitText(String.valueOf((char) event.getUnicodeChar()), 1);
            result = true;
        }
        return result;
    }

    public boolean onKeyPreIme (int keyCode, KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dzzActivity.mTextEdit != null && dzzActivity.mTextEdit.getVisibility() == View.VISIBLE) {
                    dzzActivity.onNativeKeyboardFocusLost();
                }
            }
        }
        // The back key still goes on to the superclass after the focus-lost call, so normal back
        // handling continues.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = new SDLInputConnection(this, true);
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // Turning off the extract UI and fullscreen modes keeps the input method from covering the
        // whole screen.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return inputConnection;
    }
}
