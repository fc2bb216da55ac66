/* Stands in for the absent C++ engine (libmain): what the Java code hands it is printed and kept here. */
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Engine {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private Engine() {
    }

    public static void record(String name, Object... args) {
        List<String> values = new ArrayList<>();
        for (Object arg : args) {
            values.add(String.valueOf(arg));
        }
        String line = "engine <- " + name + "(" + String.join(", ", values) + ")";
        System.out.println(line);
        CALLS.add(line);
    }
}
