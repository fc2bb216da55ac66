/* Stands in for the absent C++ engine: receives dzzActivity's native calls. */
package host;

import com.jaldetix.dzz.dzzActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native entry point is only recorded through Engine.record; no engine code runs.
 */
@Implements(dzzActivity.class)
public class ShadowDzzActivity extends ShadowNativeActivity {
    @Implementation
    public static void closeWebView() {
        Engine.record("closeWebView");
    }

    @Implementation
    public static void onNativeKeyboardFocusLost() {
        Engine.record("onNativeKeyboardFocusLost");
    }

    @Implementation
    public static void loginSuccess() {
        Engine.record("loginSuccess");
    }
}
