/*
 * Checks StringUtil's text helpers under Robolectric: unquote and removeFirst, and getFileSize in
 * both directions, from a byte count to a label and from a label back to bytes.
 */
package com.example.sa.mirror.activities.browser.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    @Test
    public void unquoteStripsOnlyAMatchingPair() {
        assertEquals("cast tv", StringUtil.unquote("\"cast tv\""));
        assertEquals("x", StringUtil.unquote("'x'"));
        // Mismatched quotes, a double then a single, leave the text untouched.
        assertEquals("\"abc'", StringUtil.unquote("\"abc'"));
        assertNull(StringUtil.unquote(null));
        assertEquals("a.com/http://", StringUtil.removeFirst("http://a.com/http://", "http://"));
    }

    @Test
    public void fileSizesToTextAndBack() {
        assertEquals("0 Bytes", StringUtil.getFileSize(0L));
        assertEquals("1.5 Kb", StringUtil.getFileSize(1536L));
        assertEquals("1 Mb", StringUtil.getFileSize(1048576L));
        assertEquals(1536.0, StringUtil.getFileSize("1.5 Kb"), 0);
        // The asserts expect a lone comma to read as a decimal point, so 1,5 Mb = 1.5 × 1048576 =
        // 1572864, but a comma before a dot to read as a thousands separator.
        assertEquals(1572864.0, StringUtil.getFileSize("1,5 Mb"), 0);
        assertEquals(1234.5, StringUtil.getFileSize("1,234.5 Bytes"), 0);
        // An unknown unit, a non-numeric amount or null all give 0.
        assertEquals(0.0, StringUtil.getFileSize("2 Tb"), 0);
        assertEquals(0.0, StringUtil.getFileSize("many Kb"), 0);
        assertEquals(0.0, StringUtil.getFileSize((String) null), 0);
    }
}
