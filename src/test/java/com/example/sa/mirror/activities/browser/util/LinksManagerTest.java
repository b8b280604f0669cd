/*
 * Checks that a failed Vimeo lookup in LinksManager still answers its callback, with an empty
 * string as the link.
 */
package com.example.sa.mirror.activities.browser.util;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** Direct links that LinksManager resolves for the video list. */
public class LinksManagerTest {
    @Test
    public void aVimeoLookupThatFailsStillCallsBack() throws Exception {
        CompletableFuture<String> link = new CompletableFuture<>();
        LinksManager.INSTANCE.getVimeo(null, link::complete);
        // The five-second bound turns a callback that never comes into a timeout failure instead
        // of a test that hangs.
        assertEquals("", link.get(5, TimeUnit.SECONDS));
    }
}
