package host;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server stand-in's SDK part: devices registered at SDK init and the events the SDK logs. */
final class SdkEndpoints {
    /** Registered devices by their ClientId. */
    static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    static final List<String> events = new CopyOnWriteArrayList<>();

    private SdkEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("registerDevice", body -> {
            JsonObject device = StandInServer.json(body);
            devices.put(device.get("ClientId").getAsString(), device);
            return server.success("OK");
        });
        server.on("init", body -> {
            events.add(StandInServer.json(body).get("AppId").getAsString());
            return server.success("OK");
        });
    }
}
