/*
 * Tests the media folder screen against a fake media store. The main screen's photo button asks
 * for storage permission, shows a settings dialog when access is denied, and opens FoldersActivity
 * once it is granted. The folder list groups files by bucket in name order, with a count and a
 * thumbnail from each folder's first file. A folder row opens the files screen of its media type,
 * which has its own layout.
 */
package com.example.sa.mirror.activities.folder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.files_audio.FilesAudioActivity;
import com.example.sa.mirror.activities.files_image.FilesImageActivity;
import com.example.sa.mirror.activities.files_video.FilesVideoActivity;
import com.example.sa.mirror.activities.main.MainActivity;
import com.example.sa.mirror.adapter.MarginItemDecoration;
import com.example.sa.mirror.util.Constants;
import com.example.sa.mirror.util.FakeMediaStore;
import com.example.sa.mirror.util.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {
    /**
     * Base64 text that the first test decodes into the bytes stored for both Camera images, so
     * that folder's thumbnail has bytes to load.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void photosAsksForAccessThenListsTheImageFolders() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        byte[] png = Base64.decode(PNG, Base64.DEFAULT);
        Uri first = store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "10", "Camera", png);
        // Alpha's only file is stored with null bytes, which makes it the unreadable case that
        // falls back to the placeholder.
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "x.jpg", "20", "Alpha", null);
        Uri second = store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "10", "Camera", png);
        // The video sits in another collection, so it must not appear among the photo folders: two
        // rows, not three.
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", "30", "Movies", new byte[1]);
        MainActivity main = Screens.main();

        // Denied for good: the app's own request, then its settings dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Screens.click(main, R.id.fb_photo).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        String[] permissions = Constants.Permissions.INSTANCE.getPERMISSIONS_OPEN_FOLDER();
        // The denial is fed back through onRequestPermissionsResult with the same code and
        // permission array, as the system would do after the user refuses.
        assertEquals(101, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        int[] denied = new int[permissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(101, permissions, denied);
        // Idling the main looper lets the screen post and show its dialog before the latest dialog
        // is read.
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_storage_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A denial must not open the folders screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.dismiss();

        // Granted: the photos' folders by name, with their counts and the photo placeholder.
        shadowOf(app).grantPermissions(permissions);
        Intent next = Screens.click(main, R.id.fb_photo);
        assertEquals(FoldersActivity.class.getName(), next.getComponent().getClassName());
        Activity folders = Screens.open(next);
        assertTrue(Screens.texts(folders.findViewById(R.id.toolbar)).contains(app.getString(R.string.photos)));
        RecyclerView list = folders.findViewById(R.id.rv_folders);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row reads name then count: Alpha holds x.jpg alone, and Camera holds a.jpg and
        // b.jpg, so it shows 2.
        assertEquals(Arrays.asList("Alpha", "1"), Screens.texts(Screens.row(list, 0)));
        assertEquals(Arrays.asList("Camera", "2"), Screens.texts(Screens.row(list, 1)));
        // A folder shows its first file, or the placeholder where that file can't be read.
        ImageView missing = Screens.row(list, 0).findViewById(R.id.iv_folder);
        ImageView thumbnail = Screens.row(list, 1).findViewById(R.id.iv_folder);
        // The thumbnail arrives asynchronously, so the loop polls up to 250 times at 20 ms, about
        // five seconds, and idles the looper so the result reaches the view.
        for (int i = 0; i < 250 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        // Only the folder's first file, a.jpg, is read for the thumbnail; b.jpg is never opened.
        assertTrue(store.opened.contains(first));
        assertFalse(store.opened.contains(second));
        // The placeholder is compared as a ColorDrawable holding the color resolved from
        // R.drawable.ic_photo.
        assertEquals(ContextCompat.getColor(app, R.drawable.ic_photo), ((ColorDrawable) missing.getDrawable()).getColor());
    }

    @Test
    public void aFolderRowOpensTheFilesScreenOfItsType() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "10", "Camera", new byte[1]);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", "30", "Movies", new byte[1]);
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "s.mp3", "40", "Music", new byte[1]);
        int[] buttons = {R.id.fb_photo, R.id.fb_video, R.id.fb_audio};
        int[] titles = {R.string.photos, R.string.videos, R.string.audios};
        Class<?>[] screens = {FilesImageActivity.class, FilesVideoActivity.class, FilesAudioActivity.class};
        String[] names = {"Camera", "Movies", "Music"};

        // Each pass opens the folders screen for one media button and follows the only folder row
        // to its files screen.
        for (int i = 0; i < 3; i++) {
            Activity folders = Screens.folders(buttons[i]);
            assertTrue(Screens.texts(folders.findViewById(R.id.toolbar)).contains(app.getString(titles[i])));
            Intent next = Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The row click leaves the chosen folder in the Constants.Others holder, which is
            // checked here before the files screen opens.
            assertEquals(names[i], Constants.Others.INSTANCE.getFolderPojo().getBucketName());

            Activity files = Screens.open(next);
            assertTrue(Screens.texts(files.findViewById(R.id.toolbar)).contains(names[i]));
            RecyclerView rows = files.findViewById(R.id.rv_files);
            assertEquals(1, rows.getAdapter().getItemCount());
            // Photos lay out in a grid with margin spacing; videos and audio use a linear list
            // with dividers.
            assertEquals(i == 0 ? GridLayoutManager.class : LinearLayoutManager.class, rows.getLayoutManager().getClass());
            assertEquals(i == 0 ? MarginItemDecoration.class : DividerItemDecoration.class, rows.getItemDecorationAt(0).getClass());
        }
    }
}
