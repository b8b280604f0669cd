/*
 * Tests ImageOpenActivity, the photo viewer reached from a folder's files screen: a pager over the
 * folder's photos with a thumbnail strip whose highlight follows the current page. It checks
 * swipes, strip taps and page taps, and that a rotation keeps the picked photo and its selected
 * flag in the shared folder data. highlights reads the strip as a string, so each state takes one
 * assert.
 */
package com.example.sa.mirror.activities.open_image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.sa.mirror.R;
import com.example.sa.mirror.models.FilePojo;
import com.example.sa.mirror.util.Constants;
import com.example.sa.mirror.util.FakeMediaStore;
import com.example.sa.mirror.util.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageOpenActivityTest {

    @Test
    public void aPhotoOpensThePagerWithItsStrip() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        FakeMediaStore store = FakeMediaStore.install();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) store.add(images, name, "10", "Camera", new byte[]{1});
        // A photo in another bucket; row 0 of the folders list is Camera, which sorts before
        // Other, so the pager holds only Camera's three photos.
        store.add(images, "x.jpg", "20", "Other", new byte[]{2});
        Activity folders = Screens.folders(R.id.fb_photo);
        Activity files = Screens.open(Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0)));
        // Tapping the second file starts the viewer on page 1.
        Intent next = Screens.click(files, Screens.row(files.findViewById(R.id.rv_files), 1));
        assertEquals(ImageOpenActivity.class.getName(), next.getComponent().getClassName());

        Activity image = Screens.open(next);
        ViewPager2 pager = image.findViewById(R.id.view_pager);
        RecyclerView strip = image.findViewById(R.id.rv_images);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("0 1 0", highlights(strip));

        // A swipe to the next photo moves the strip's highlight.
        pager.beginFakeDrag();
        // A drag to the left by 60% of the width passes the snap point, so the pager settles on
        // the next page; idling twice drains work posted while the first idle ran.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        Screens.idle();
        Screens.idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("0 0 1", highlights(strip));

        // A strip tap moves the pager.
        Screens.row(strip, 0).performClick();
        Screens.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1 0 0", highlights(strip));

        // A page tap hides the strip, another shows it.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        page.performClick();
        Screens.idle();
        assertEquals(View.GONE, strip.getVisibility());
        page.performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void aRotationKeepsThePickedPhoto() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "10", "Camera", new byte[]{1});
        Activity folders = Screens.folders(R.id.fb_photo);
        Activity files = Screens.open(Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0)));
        Intent next = Screens.click(files, Screens.row(files.findViewById(R.id.rv_files), 0));
        ActivityController<ImageOpenActivity> image = Robolectric.buildActivity(ImageOpenActivity.class, next).setup();
        // Tapping strip row 2 picks the third photo before the rotation.
        Screens.row(image.get().findViewById(R.id.rv_images), 2).performClick();
        Screens.idle();
        // Switching the qualifiers to landscape and calling configurationChange applies the change
        // as a device rotation would.
        RuntimeEnvironment.setQualifiers("+land");
        image.configurationChange();
        Screens.idle();
        // The pager stays on the photo the user picked, and only its thumbnail is marked selected.
        assertEquals(2, ((ViewPager2) image.get().findViewById(R.id.view_pager)).getCurrentItem());
        // The selection lives on the FilePojo objects of the folder held in Constants.Others, so
        // it is checked there rather than on the strip.
        List<FilePojo> photos = Constants.Others.INSTANCE.getFolderPojo().getFileList();
        assertEquals("false false true", photos.get(0).isSelected() + " " + photos.get(1).isSelected() + " " + photos.get(2).isSelected());
    }

    /** Which strip rows show their highlight frame: 1 shown, 0 not. */
    private static String highlights(RecyclerView strip) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Each row's first child is its highlight frame: with the second of three rows
            // highlighted, the result is 0 1 0.
            View frame = ((ViewGroup) Screens.row(strip, i)).getChildAt(0);
            found.append(i > 0 ? " " : "").append(frame.getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return found.toString();
    }
}
