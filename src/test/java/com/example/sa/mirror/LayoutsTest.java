/*
 * Inflates each file found in src/main/res/layout under the app theme, once in portrait and once
 * in landscape, so a layout that throws while inflating fails the test.
 */
package com.example.sa.mirror;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout of src/main/res inflates with the app's theme, in portrait and in landscape. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        for (String orientation : new String[]{"port", "land"}) {
            RuntimeEnvironment.setQualifiers(orientation);
            ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
            // Confirms setQualifiers took effect before inflating, so the landscape pass really
            // runs in landscape.
            assertTrue(orientation.equals("port")
                    == (themed.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
            // The path is relative to the working directory; if it is missing, listFiles returns
            // null and the next line throws.
            File[] layouts = new File("src/main/res/layout").listFiles();
            assertTrue(layouts.length > 0);
            for (File file : layouts) {
                String name = file.getName().replace(".xml", "");
                // The R field is looked up by file name; a file with no matching layout id throws
                // NoSuchFieldException.
                int id = R.layout.class.getField(name).getInt(null);
                // Attaching to a fresh FrameLayout gives the layout's root a parent for its layout
                // params.
                assertNotNull(name, LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), true));
            }
        }
    }
}
