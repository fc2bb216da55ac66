/* Stands in for the absent C++ engine: receives the text SDLInputConnection hands it. */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.jaldetix.dzz.SDLInputConnection")
public class ShadowSDLInputConnection {
    @Implementation
    public void nativeCommitText(String text, int newCursorPosition) {
        Engine.record("nativeCommitText", text, newCursorPosition);
    }

    @Implementation
    public void nativeSetComposingText(String text, int newCursorPosition) {
        Engine.record("nativeSetComposingText", text, newCursorPosition);
    }
}
