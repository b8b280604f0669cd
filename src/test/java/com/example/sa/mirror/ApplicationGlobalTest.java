/*
 * Checks, under Robolectric, what the app's Application sets up at start and the launch path it
 * leads to. The Application's effects are checked through state it leaves: a crash config, a push
 * handler read from OneSignal by reflection, and a listening local server port. launchAndWait is
 * shared by the tests that start the app: it resolves the manifest's launcher intent, runs the
 * splash, and polls until the splash starts another activity. Port exhaustion is forced by binding
 * every free dynamic port before rerunning onCreate, and the log lines it writes are counted by
 * prefix through ShadowLog.
 */
package com.example.sa.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.sa.mirror.activities.main.MainActivity;
import com.example.sa.mirror.activities.splash.SplashActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationGlobalTest {

    /**
     * The cast holds only if the manifest names ApplicationGlobal as the Application; tests call
     * its setters and onCreate directly.
     */
    private final ApplicationGlobal app = (ApplicationGlobal) RuntimeEnvironment.getApplication();

    /** Starts the launcher activity and lets the splash's 3500 ms pass; returns what it started. */
    public static Intent launchAndWait(Activity[] splashOut) throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Guards the polling below: if the launcher were another activity, the wait would watch
        // the wrong one.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splashOut[0] = splash;
        Intent next = null;
        // Sleeps 100 ms of real time and idles the main looper each round until the splash starts
        // an activity; after 10 s it gives up and returns null, so callers then fail on the first
        // dereference.
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void startSetsUpTheAppShowsTheVersionThenMain() throws Exception {
        CaocConfig crash = CustomActivityOnCrash.getConfig();
        assertEquals(CaocConfig.BACKGROUND_MODE_SILENT, crash.getBackgroundMode());
        assertTrue(crash.isShowErrorDetails() && crash.isTrackActivities());
        // A non-null handler in OneSignal's static field shows the app registered one during
        // startup.
        assertNotNull(pushHandler());
        // The port must lie in the dynamic range, and the connect proves something listens there;
        // a refused connection throws and fails the test.
        int port = app.getEndPoint();
        assertTrue(port >= 49152 && port <= 65535);
        new Socket(InetAddress.getLoopbackAddress(), port).close();

        long start = System.currentTimeMillis();
        Activity[] splash = new Activity[1];
        Intent next = launchAndWait(splash);
        assertEquals("V 3.1.56", ((TextView) splash[0].findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // At least 3500 ms of wall time must pass, so a splash that starts main too early fails
        // even with the right target.
        assertTrue(System.currentTimeMillis() - start >= 3500);
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void notificationOpensSplashOnlyWithoutLaunchUrl() throws Exception {
        OneSignal.OSNotificationOpenedHandler handler = pushHandler();
        // A notification with a launch URL must start nothing; the loop then requires null and a
        // blank URL to open the splash.
        handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification("https://example.com/x")));
        assertNull(shadowOf(app).getNextStartedActivity());
        for (String url : new String[]{null, "  "}) {
            handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(url)));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
            // assertEquals on the whole flag set means no flag beyond reorder-to-front and
            // new-task may be present.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        }
    }

    @Test
    public void serverGivesUpAfterSixTakenPorts() throws Exception {
        List<ServerSocket> taken = new ArrayList<>();
        try {
            // Binds every free port of the dynamic range so none is left; a port already in use
            // throws, is skipped, and its unbound socket is closed at once.
            for (int port = 49152; port <= 65535; port++) {
                ServerSocket socket = new ServerSocket();
                try {
                    socket.bind(new InetSocketAddress(port));
                    taken.add(socket);
                } catch (java.io.IOException inUse) {
                    socket.close();
                }
            }
            // Clearing the server and the log makes onCreate's retries the only lines counted.
            app.setLocalServer(null);
            ShadowLog.clear();
            app.onCreate();
        } finally {
            // Frees every bound port even if onCreate throws, so later tests can open sockets.
            for (ServerSocket socket : taken) socket.close();
        }
        assertNull(app.getLocalServer());
        // Six attempts are expected, the last logged as count 5, so the count starts at 0; the
        // prefix with space and colon keeps local_server_failed_finally out of the five failure
        // lines.
        assertEquals(6, count("startServer : count = "));
        assertEquals(1, count("startServer : count = 5"));
        assertEquals(5, count("logEvent : local_server_failed :"));
        assertEquals(1, count("logEvent : local_server_failed_finally"));
    }

    private static long count(String prefix) {
        // Lines with a null message are skipped; matching is by prefix, not by whole message.
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith(prefix)).count();
    }

    private static OneSignal.OSNotificationOpenedHandler pushHandler() throws Exception {
        // Reads a private static field by name; a renamed field throws NoSuchFieldException and
        // fails the caller.
        Field field = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        field.setAccessible(true);
        return (OneSignal.OSNotificationOpenedHandler) field.get(null);
    }
}
