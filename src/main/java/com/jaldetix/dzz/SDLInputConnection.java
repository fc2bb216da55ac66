package com.jaldetix.dzz;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * Hands committed and composing text from the input method to the engine.
 */
class SDLInputConnection extends BaseInputConnection {

	public SDLInputConnection(View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		nativeCommitText(text.toString(), newCursorPosition);
		return super.commitText(text, newCursorPosition);
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		nativeSetComposingText(text.toString(), newCursorPosition);
		return super.setComposingText(text, newCursorPosition);
	}

	public native void nativeCommitText(String text, int newCursorPosition);

	public native void nativeSetComposingText(String text, int newCursorPosition);
}
