/* Stands in for the absent C++ engine: receives VideoActivity's native call. */
package host;

import com.jaldetix.dzz.VideoActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(VideoActivity.class)
public class ShadowVideoActivity extends ShadowActivity {
    @Implementation
    protected static void videoEnd() {
        Engine.record("videoEnd");
    }
}
