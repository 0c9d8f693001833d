package stub.server;

import java.io.File;

/**
 * The one stand-in server of a test JVM. AppRunner keeps this package out of Robolectric's
 * sandboxes, so every sandbox sees the same instance; the app finds it through ylInside.server.
 */
public final class Shared {
    private static StandInServer server;

    private Shared() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                // Port 0 takes any free port; the app learns the real one from ylInside.server,
                // set below.
                server = StandInServer.start(0, new File("stubs/server/data"));
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
            System.setProperty("ylInside.server", server.baseUrl());
        }
        return server;
    }
}
