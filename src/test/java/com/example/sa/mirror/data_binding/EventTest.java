/*
 * Checks that a one-shot navigation event survives recreation without firing again. Tapping the
 * cast button on MainActivity starts CastActivity, and after the activity is recreated and
 * observes the same kept model, no second start happens.
 */
package com.example.sa.mirror.data_binding;

import android.content.Intent;
import android.os.Looper;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.BaseActivity;
import com.example.sa.mirror.activities.cast.CastActivity;
import com.example.sa.mirror.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void anEventOpensItsScreenOnceEvenWhenDeliveredAgain() {
        // Resets the billing client held on BaseActivity's companion, so no value from an earlier
        // test carries into MainActivity.
        BaseActivity.Companion.setBillingClient(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mb_cast).performClick();
        // Idles the main looper so the event posted by the click is delivered before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent cast = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CastActivity.class.getName(), cast.getComponent().getClassName());

        // a new screen (rotation) observes the kept model and is handed the same event again
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the recreated screen started nothing, though it was handed the same event.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
