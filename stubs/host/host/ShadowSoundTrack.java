/* Stands in for the device's sound output: AudioTrack takes 16-bit samples as Robolectric's takes 8-bit ones. */
package host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowSoundTrack extends ShadowAudioTrack {
    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        return sizeInShorts;
    }
}
