/*
 * Checks how FileType.detect maps extensions to types, and which types isMedia and has accept.
 */
package com.example.sa.mirror.activities.browser.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.sa.mirror.activities.browser.common.FileType.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileTypeTest {
    @Test
    public void detectTakesTheFirstTypeListingTheExtension() {
        // The two arrays pair up by index. "MP4" giving VIDEO shows the match ignores case; "zip",
        // "" and null all fall to GENERIC.
        String[] extensions = {"MP4", "ogg", "webm", "mp3", "m3u8", "webp", "exe", "pdf", "html", "css", "zip", "", null};
        FileType[] types = {VIDEO, VIDEO, VIDEO, AUDIO, PLAYLIST, IMAGE, EXECUTABLE, DOC, DOC, CSS, GENERIC, GENERIC, GENERIC};
        // The extension is the assertion message, so a failure names the entry that mapped
        // wrongly.
        for (int i = 0; i < types.length; i++) assertEquals(extensions[i], types[i], detect(extensions[i]));
        assertTrue(VIDEO.isMedia() && AUDIO.isMedia() && PLAYLIST.isMedia() && IMAGE.isMedia());
        assertFalse(DOC.isMedia() || GENERIC.isMedia() || CSS.isMedia());
        // GENERIC.has("") is true while VIDEO.has(null) is false, so an empty extension and a null
        // one are handled differently.
        assertTrue(GENERIC.has(""));
        assertFalse(VIDEO.has(null));
    }
}
