/*
 * Drives the media screens end to end under Robolectric to check casting. A row tap with no cast
 * session only shows a toast, while a tap after connecting through the route button queues the
 * tapped file on the remote client with a URL on the app's local HTTP server, and that URL serves
 * the file's bytes. The first test then ends the session from the route dialog and checks that
 * taps go back to toasting. The second recreates a file list and checks that the earlier tap is
 * not acted on again. Both read their media rows from a FakeMediaStore installed under the media
 * authority.
 */
package com.example.sa.mirror.chrome_cast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.R;
import com.example.sa.mirror.util.FakeMediaStore;
import com.example.sa.mirror.util.Screens;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChromeCastBaseActivityTest {

    /**
     * Runs after every test, because the local server hangs off the application-wide
     * ApplicationGlobal instance and would otherwise be left running into the next test.
     */
    @After
    public void stopServer() {
        ApplicationGlobal.Companion.getInstance().getLocalServer().stop();
    }

    @Test
    public void aRowTapCastsTheFileThroughTheLocalServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore store = FakeMediaStore.install();
        // Seed 7 makes these 70,000 bytes the same on every run, so a failed comparison of the
        // served body can be reproduced.
        byte[] video = new byte[70_000];
        new Random(7).nextBytes(video);
        Uri videoUri = store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "30", "Movies", video);
        // Robolectric's retriever has no metadata for a source unless it is registered, so 61000
        // ms is attached to this exact Uri; it shows up later as the queued item's stream
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, videoUri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        // An audio row gives the audio folder list a folder to open for the no-session case.
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "40", "Music", new byte[]{1});
        // The shared instance's session manager is read below to see whether a tap connected or
        // queued anything.
        CastContext castContext = CastContext.getSharedInstance(app);

        // No session: a toast, nothing served, nothing opened.
        Activity folders = Screens.folders(R.id.fb_audio);
        Activity audios = Screens.open(Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0)));
        // Screens.click gives back the started Intent; null here means the tap opened no screen.
        assertNull(Screens.click(audios, Screens.row(audios.findViewById(R.id.rv_files), 0)));
        assertEquals(app.getString(R.string.e_chrome_cast_connected), ShadowToast.getTextOfLatestToast());
        assertNull(castContext.getSessionManager().getCurrentCastSession());
        // An empty path means setData was never called, so the server has nothing to serve.
        assertEquals("", ApplicationGlobal.Companion.getInstance().getLocalServer().getPath());

        // Connected through the route button's chooser: the session connects, a row tap queues the file.
        folders = Screens.folders(R.id.fb_video);
        AppCompatActivity videos = Screens.open(Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0)));
        // After this call the session manager must hold a connected session, which the next tap
        // needs in order to cast instead of toast.
        Screens.connect(videos, R.id.media_route_button);
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        assertTrue(session.isConnected());
        RecyclerView rows = videos.findViewById(R.id.rv_files);
        Intent next = Screens.click(videos, Screens.row(rows, 0));
        // With a session, the tap starts the expanded controls rather than returning null.
        assertEquals(ExpandedControlsActivity.class.getName(), next.getComponent().getClassName());

        List<MediaQueueItem> queue = session.getRemoteMediaClient().getQueueItems();
        assertEquals(1, queue.size());
        // The single queued item is set to autoplay with a 20-second preload.
        assertTrue(queue.get(0).getAutoplay());
        assertEquals(20.0, queue.get(0).getPreloadTime(), 0);
        MediaInfo info = queue.get(0).getMedia();
        String path = ApplicationGlobal.Companion.getInstance().getLocalServer().getPath();
        // The path is a slash plus 64 lower-case hex characters, the same shape LocalServerTest
        // checks for a token path.
        assertTrue(path, path.matches("/[0-9a-f]{64}"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
        // The content id joins the device's Wi-Fi IPv4 address in dotted form, the port from
        // getEndPoint and the token path, so the receiver fetches the file from this device's
        // server.
        assertEquals("http://" + ip + ":" + ApplicationGlobal.Companion.getInstance().getEndPoint() + path, info.getContentId());
        assertEquals("video/mp4", info.getContentType());
        // 61000 is the duration registered with the metadata retriever above.
        assertEquals(61000, info.getStreamDuration());
        assertEquals("clip.mp4", info.getMetadata().getString(MediaMetadata.KEY_TITLE));

        // Fetching the same path over loopback shows the server really serves the tapped file,
        // with the type the queue item announced.
        LocalServerTest.Reply reply = LocalServerTest.get(path);
        assertEquals(200, reply.status);
        assertEquals("video/mp4", reply.type);
        assertArrayEquals(video, reply.body);

        // Stop casting in the route's controls: the session ends, and the next row tap only toasts.
        ArrayList<View> stop = new ArrayList<>();
        // Opens the route button's dialog and collects views whose text is "Stop casting"; the
        // first match is clicked.
        Screens.routeDialog(videos, R.id.media_route_button).getWindow().getDecorView()
                .findViewsWithText(stop, "Stop casting", View.FIND_VIEWS_WITH_TEXT);
        stop.get(0).performClick();
        // Runs pending main-looper work so the session end is delivered before it is checked.
        Screens.idle();
        assertNull(castContext.getSessionManager().getCurrentCastSession());
        // The same row is tapped again; with the session gone it is back on the toast path.
        assertNull(Screens.click(videos, Screens.row(rows, 0)));
        assertEquals(app.getString(R.string.e_chrome_cast_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedListDoesNotPlayTheLastTapAgain() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "40", "Music", new byte[]{1});
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "30", "Movies", new byte[]{1});
        // For audio and then video, a file list is opened from the intent the folder tap started,
        // one row is tapped with no session (one toast), and the activity is recreated; the toast
        // count must not rise again.
        for (int button : new int[]{R.id.fb_audio, R.id.fb_video}) {
            Activity folders = Screens.folders(button);
            Intent files = Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0));
            // The folder tap's intent names the list class; building it through Robolectric with
            // that intent gives a controller that can recreate it.
            Class<? extends Activity> type = Class.forName(files.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, files).setup();
            int toasts = ShadowToast.shownToastCount();
            Screens.click(screen.get(), Screens.row(screen.get().findViewById(R.id.rv_files), 0));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            screen.recreate();
            Screens.idle();
            // Still one toast after recreation and idling, so the recreated screen did not replay
            // the earlier tap.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }
}
