/*
 * Makes sure a stub server answers on port 443 of the loopback address before tests run. When
 * nothing answers yet, it launches the server as a child Java process from its single source file.
 * started is static and start is synchronized, so within one JVM the check and launch happen once,
 * however many test classes use the rule. The shutdown hook stops the child process when the JVM
 * exits.
 */
package it.brarivia.hr;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.rules.ExternalResource;

/**
 * Starts the stub HR server and portal (stubs/server) for the tests that need it, as a @ClassRule
 * or through start(). It runs as its own process until the JVM ends; the store is reset from the
 * seed once per run, and reset() does it again for a test that wants fresh data.
 */
public final class StubServerRule extends ExternalResource {
    private static boolean started;

    @Override
    protected void before() throws Throwable {
        start();
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        reset();
        // A server that already answers, such as one started outside this JVM, is reused and not
        // launched again.
        if (!answers()) {
            Path log = Paths.get("target/server/server.log");
            // Runs the current runtime's java launcher in source-file mode, so no separate compile
            // step is needed. Output and errors both go to the log file.
            Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "stubs/server/StubServer.java").redirectErrorStream(true).redirectOutput(log.toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; !answers(); i++) {
                // Polls every 100 ms and gives up after 600 polls, about a minute, or as soon as
                // the process exits. The error names the log, which holds the reason.
                if (!server.isAlive() || i > 600) throw new IllegalStateException("stub server did not start, see " + log);
                Thread.sleep(100);
            }
        }
        // started is set only after the server answers, so a failed start is tried again by the
        // next call.
        started = true;
    }

    /** Copies the seed stubs/server/store.json over target/server/store.json, then prepares the device. */
    public static void reset() throws Exception {
        device();
        Path dir = Files.createDirectories(Paths.get("target/server"));
        Files.copy(Paths.get("stubs/server/store.json"), dir.resolve("store.json"), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The host's part for a test's device: an ANDROID_ID and a Wi-Fi network, as a real device has (the
     * router opens no screen offline). It also drops the Application that Lifecycle keeps in
     * AndroidViewModelFactory's singleton: Robolectric gives each test a new Application, and the
     * activities' default factory would build this test's view models on the first test's one.
     */
    public static void device() throws Exception {
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // FileProvider keeps each authority's roots, which name the first test's data directory.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Outside a Robolectric environment there is no Application, so only the static caches are
        // cleared.
        if (app == null) return;
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "test-device");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to whatever network is currently active, so
        // connectivity checks see a Wi-Fi connection.
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    private static boolean answers() {
        // Any successful TCP connect counts as up; the socket is closed at once and nothing is
        // sent.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
