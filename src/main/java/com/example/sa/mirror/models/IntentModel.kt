/*
 * Carries a target class with optional extras, permissions and request code for starting a screen.
 */
package com.example.sa.mirror.models

import android.os.Bundle

data class IntentModel(val targetClass: Class<*>,
                       val bundle: Bundle? = null,
                       val permissions: Array<String>? = null,
                       val requestCode: Int? = null) {

    /**
     * Two models are equal when both permissions arrays are null or hold the same elements in the
     * same order; no other property takes part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IntentModel

        if (permissions != null) {
            if (other.permissions == null) return false
            if (!permissions.contentEquals(other.permissions)) return false
        } else if (other.permissions != null) return false

        return true
    }

    /**
     * Matches equals: null permissions hash to 0, and otherwise the hash comes from the array's
     * contents.
     */
    override fun hashCode(): Int {
        return permissions?.contentHashCode() ?: 0
    }
}
