/*
 * Checks the two formatters in CommonMethods: byte counts in 1024-based units, with two decimals
 * from one kilobyte up, and millisecond durations as zero-padded minutes and seconds.
 */
package com.example.sa.mirror.util;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class CommonMethodsTest {

    @Test
    public void formatsSizesInBinaryUnits() {
        Locale locale = Locale.getDefault();
        // The US locale fixes the decimal point as '.', and the saved default is put back in
        // finally so other tests keep theirs.
        Locale.setDefault(Locale.US);
        try {
            CommonMethods m = CommonMethods.INSTANCE;
            assertEquals("0 Bytes", m.bytesToSize(0));
            // Below 1024 the count is printed as whole bytes with no decimals.
            assertEquals("1023 Bytes", m.bytesToSize(1023));
            assertEquals("1.00 KB", m.bytesToSize(1024));
            assertEquals("1.50 KB", m.bytesToSize(1536));
            // A negative size keeps its sign and unit: -1536 is -1.50 KB.
            assertEquals("-1.50 KB", m.bytesToSize(-1536));
            assertEquals("1.00 MB", m.bytesToSize(1048576));
            // 1073741824 × 5 / 2 = 2684354560 bytes, which is 2.5 × 1024³.
            assertEquals("2.50 GB", m.bytesToSize(1073741824L * 5 / 2));
            assertEquals("1.00 TB", m.bytesToSize(1099511627776L));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void formatsDurationsAsMinutesAndSeconds() {
        CommonMethods m = CommonMethods.INSTANCE;
        assertEquals("", m.millisToTime(0));
        // Zero and negative inputs give an empty string.
        assertEquals("", m.millisToTime(-5000));
        // Seconds are truncated, not rounded: 5999 ms is 5 s.
        assertEquals("00:05", m.millisToTime(5999));
        assertEquals("01:01", m.millisToTime(61000));
        // Minutes are not folded into hours: 3725000 ms is 62 min 5 s.
        assertEquals("62:05", m.millisToTime(3725000));
    }
}
