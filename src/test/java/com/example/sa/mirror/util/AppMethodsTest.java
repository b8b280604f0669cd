/*
 * Checks how AppMethods turns MediaStore rows into folders: rows are grouped by bucket id, folders
 * are sorted case-sensitively by bucket name, and each folder's files keep the store's order with
 * their name, size and Uri. Each media type reads only its own table, so the single audio row
 * makes one audio folder and leaves the video list empty.
 */
package com.example.sa.mirror.util;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.sa.mirror.models.FilePojo;
import com.example.sa.mirror.models.FolderPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppMethodsTest {

    @Test
    public void groupsEachTypesRowsByBucketSortedByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before FakeMediaStore is installed, the image list is empty.
        assertTrue(AppMethods.INSTANCE.getImagesList(app).isEmpty());

        FakeMediaStore store = FakeMediaStore.install();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri b1 = store.add(images, "b1.jpg", "2", "apple", new byte[3]);
        store.add(images, "z.jpg", "1", "Zed", new byte[1]);
        Uri b2 = store.add(images, "b2.jpg", "2", "apple", new byte[5]);
        store.add(images, "same.jpg", "3", "Zed", new byte[1]);
        // A null bucket name still forms its own folder.
        store.add(images, "n.jpg", "4", null, new byte[1]);
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "s.mp3", "5", "Music", new byte[1]);

        ArrayList<FolderPojo> folders = AppMethods.INSTANCE.getImagesList(app);
        // Case-sensitive by name; the same name under another bucket id is another folder; no name sorts as "".
        List<String> ids = new ArrayList<>();
        for (FolderPojo folder : folders) ids.add(folder.getBucketName() + "#" + folder.getBucketId());
        // Worked order: an absent name sorts as "" first, and 'Z' (90) comes before 'a' (97), so
        // "Zed" precedes "apple"; the two Zed folders stay apart because their bucket ids 1 and 3
        // differ.
        assertEquals(Arrays.asList("#4", "Zed#1", "Zed#3", "apple#2"), ids);
        // A folder's files keep the store's order, each with its row's name, size and Uri.
        ArrayList<FilePojo> apple = folders.get(3).getFileList();
        assertEquals(2, apple.size());
        assertEquals("b1.jpg", apple.get(0).getName());
        assertEquals(b1, apple.get(0).getUri());
        assertEquals(3, apple.get(0).getSize());
        assertEquals(b2, apple.get(1).getUri());
        assertEquals(5, apple.get(1).getSize());

        assertEquals(1, AppMethods.INSTANCE.getAudiosList(app).size());
        // Videos are empty because the only non-image row is audio.
        assertTrue(AppMethods.INSTANCE.getVideosList(app).isEmpty());
    }
}
