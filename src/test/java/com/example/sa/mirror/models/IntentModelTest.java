/*
 * Pins down IntentModel equality: it depends only on the permission array, compared element by
 * element and in order, while the activity class and the last argument are ignored.
 */
package com.example.sa.mirror.models;

import com.example.sa.mirror.activities.cast.CastActivity;
import com.example.sa.mirror.activities.folder.FoldersActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IntentModelTest {

    @Test
    public void onlyThePermissionsDecideEquality() {
        IntentModel cast = new IntentModel(CastActivity.class, null, new String[]{"a", "b"}, 101);
        IntentModel folders = new IntentModel(FoldersActivity.class, null, new String[]{"a", "b"}, 7);
        assertEquals(cast, folders);
        assertEquals(cast.hashCode(), folders.hashCode());
        // The same permissions in another order are not equal.
        assertNotEquals(cast, new IntentModel(CastActivity.class, null, new String[]{"b", "a"}, 101));
        IntentModel none = new IntentModel(CastActivity.class, null, null, 101);
        // A null array against a non-null one is unequal in both directions.
        assertNotEquals(cast, none);
        assertNotEquals(none, cast);
        // Two null arrays are equal whatever the class and last argument, and such a model hashes
        // to 0.
        assertEquals(none, new IntentModel(FoldersActivity.class, null, null, null));
        assertEquals(0, none.hashCode());
        // An argument of another type is never equal.
        assertNotEquals(cast, "a");
    }
}
