/*
 * Exercises the app's LocalServer over real loopback HTTP. Before any data it serves nothing;
 * after setData it serves one 64-hex-digit token path with the given content type and the file's
 * bytes, and each new setData replaces the token so the earlier path stops working. The Reply type
 * and the get helper here are also used by ChromeCastBaseActivityTest to fetch the served file.
 */
package com.example.sa.mirror.chrome_cast;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.util.FakeMediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    /** What the app's server answered to a GET on loopback: status, Content-Type and body. */
    static final class Reply {
        int status;
        String type;
        byte[] body;
    }

    static Reply get(String path) throws IOException {
        URL url = new URL("http://127.0.0.1:" + ApplicationGlobal.Companion.getInstance().getEndPoint() + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        Reply reply = new Reply();
        try {
            reply.status = connection.getResponseCode();
            reply.type = connection.getContentType();
            reply.body = (reply.status < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes();
        } finally {
            connection.disconnect();
        }
        return reply;
    }

    @After
    public void stopServer() {
        LocalServer server = ApplicationGlobal.Companion.getInstance().getLocalServer();
        // Skips stopping when the app instance holds no server.
        if (server != null) server.stop();
    }

    @Test
    public void servesOnlyTheLatestTokenPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = ApplicationGlobal.Companion.getInstance().getLocalServer();
        int port = ApplicationGlobal.Companion.getInstance().getEndPoint();
        // The port must lie in the dynamic range 49152 to 65535.
        assertTrue(port >= 49152 && port <= 65535);
        // Before any setData nothing is served.
        assertEquals("", server.getPath());
        // Even the root path returns 404 while no file is set.
        assertEquals(404, get("/").status);

        FakeMediaStore store = FakeMediaStore.install();
        byte[] first = {1, 2, 3, 4, 5};
        byte[] second = "second file".getBytes();
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Uri firstUri = store.add(audio, "a.mp3", "1", "Music", first);
        Uri secondUri = store.add(audio, "b.mp3", "1", "Music", second);

        // setData takes the file's Uri, its length in bytes and the Content-Type to send.
        server.setData(app, firstUri, (long) first.length, "audio/mp3");
        String firstPath = server.getPath();
        assertTrue(firstPath, firstPath.matches("/[0-9a-f]{64}"));
        Reply reply = get(firstPath);
        assertEquals(200, reply.status);
        assertEquals("audio/mp3", reply.type);
        assertArrayEquals(first, reply.body);
        assertEquals(404, get("/").status);
        // Only the exact token serves: an extra character or the upper-cased token both give 404,
        // so matching is on the full, case-sensitive path.
        assertEquals(404, get(firstPath + "x").status);
        assertEquals(404, get(firstPath.toUpperCase()).status);

        // A new setData renews the token: the old path is gone, the new one serves the new file.
        server.setData(app, secondUri, (long) second.length, "video/mp4");
        String secondPath = server.getPath();
        // The new token differs from the old one, and the old path then returns 404.
        assertNotEquals(firstPath, secondPath);
        assertEquals(404, get(firstPath).status);
        reply = get(secondPath);
        assertEquals(200, reply.status);
        assertEquals("video/mp4", reply.type);
        assertArrayEquals(second, reply.body);
    }
}
