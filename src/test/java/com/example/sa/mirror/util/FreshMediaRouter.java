package com.example.sa.mirror.util;

import androidx.mediarouter.media.MediaRouter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Each test is a new process, as on a device: androidx MediaRouter's process-wide router, with the routes, providers
 * and selection of an earlier test's application, is dropped before the test's application is set up. AsyncTasks (the
 * media route buttons' indicator loader) run at once, so none of them ends in a later test, on the dropped router.
 */
public final class FreshMediaRouter implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field global = MediaRouter.class.getDeclaredField("sGlobal");
            global.setAccessible(true);
            global.set(null, null);
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
