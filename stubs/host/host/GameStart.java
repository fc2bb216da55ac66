/*
 * The start: runs the game on the stand-in device as its launcher would, then plays the steps of
 * the file given with -Dsteps=FILE (default: the single step "engine initSDK"), one a line:
 * "engine <dzzActivity public static method> [args]", "tap <view id name>", "type <view id name> <text>",
 * "type keyboard <text>", "back", "wait <seconds>". After each step it prints the activity on top,
 * its visible texts, the notifications posted and what reached the engine and the analytics.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws IOException {
        String file = System.getProperty("steps", "");
        List<String> steps = file.trim().isEmpty() ? Collections.singletonList("engine initSDK")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Device device = Device.launch();
        System.out.println("> launch");
        device.report();
        for (String step : steps) {
            if (step.trim().isEmpty() || step.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + step.trim());
            device.step(step);
            device.report();
        }
    }
}
