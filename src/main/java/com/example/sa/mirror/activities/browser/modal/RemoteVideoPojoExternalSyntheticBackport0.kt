/*
 * Declares an empty class with no members, state or behavior.
 */
package com.example.sa.mirror.activities.browser.modal

class RemoteVideoPojoExternalSyntheticBackport0
