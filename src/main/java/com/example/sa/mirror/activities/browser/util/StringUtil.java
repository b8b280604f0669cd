/*
 * String helpers for stripping quotes, regex replacement, and converting between byte counts and
 * readable size text. getFileSize(long) formats bytes with 1024-based units, and
 * getFileSize(String) parses that format back.
 */
package com.example.sa.mirror.activities.browser.util;

import java.text.DecimalFormat;

/**
 * Utility methods that handle string operations.
 * Example:
 * - To extract quoted string
 */
public final class StringUtil {

    private StringUtil() {
        /* No op */
    }

    /**
     * Extract quoted string.
     *
     * @param value input string
     * @return unquoted string, if string had surrounding quotes, otherwise it will be same as input
     */
    public static String unquote(String value) {
        // Only strings wrapped in the same kind of quote are stripped; a value like "abc' is
        // returned unchanged.
        if (value == null ||
                !(value.startsWith("\"") && value.endsWith("\"") ||
                        value.startsWith("'") && value.endsWith("'"))) {
            return value;
        }
        return value.substring(1, value.length() - 1);
    }
    public static String replaceFirst(String source, String find, String replace) {
        if (source == null || find == null || replace == null) {
            return source;
        } else {
            // find is a regular expression, not literal text, so characters such as . or ? in it
            // have their regex meaning.
            return source.replaceFirst(find, replace);
        }
    }

    public static String removeFirst(String source, String find) {
        return replaceFirst(source, find, "");
    }


    public static String getFileSize(long size) {
        String[] unit = new String[] {
                "Bytes",
                "Kb",
                "Mb",
                "Gb",
                "Tb",
        };
        // Zero and negative sizes return early because their log10 is not finite.
        if (size <= 0) {
            return "0 " + unit[0];
        }
        // digitGroups is the whole power of 1024 below size. For 1536, log10(1536)/log10(1024) is
        // about 1.06, which truncates to 1, giving "1.5 Kb".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.#").format(
                size / Math.pow(1024, digitGroups)) + " " + unit[digitGroups];
    }
    public static double getFileSize(String size)
    {
        if (size == null)
            return 0;
        // A value and unit such as "1.5 Mb" split into two parts. Any other part count, including
        // input with double spaces, returns 0.
        String[] arr = size.split(" ");
        float tempSize = 0;
        if (arr.length == 2)
        {
            String unit = arr[1];
            String fileSize = arr[0];
            try
            {
                // With both separators present, commas are dropped as thousands separators
                // ("1,024.5" becomes 1024.5). A lone comma is read as the decimal point ("1,5"
                // becomes 1.5).
                if(fileSize.contains(",") && fileSize.contains("."))
                {
                    fileSize = fileSize.replace(",", "");
                }
                else if(fileSize.contains(","))
                {
                    fileSize = fileSize.replace(",", ".");
                }
                // Units match case-insensitively, and an unknown unit leaves the size 0. The
                // product is a float, so large sizes carry float precision.
                if (unit.equalsIgnoreCase("Kb"))
                    tempSize = Float.parseFloat(fileSize) * 1024;
                else if (unit.equalsIgnoreCase("Mb"))
                    tempSize = Float.parseFloat(fileSize) * 1024 * 1024;
                else if (unit.equalsIgnoreCase("Gb"))
                    tempSize = Float.parseFloat(fileSize) * 1024 * 1024 * 1024;
                else if (unit.equalsIgnoreCase("Bytes"))
                    tempSize = Float.parseFloat(fileSize);

            }
            catch (Exception e)
            {
                // Any parse failure, such as "abc Kb", yields 0 instead of an exception.
                tempSize = 0;
            }
        }
        else if(arr.length==1)
        {
            // Without a unit, the number is taken as bytes.
            String fileSize = arr[0];
            try
            {
                if(fileSize.contains(",") && fileSize.contains("."))
                {
                    fileSize = fileSize.replace(",", "");
                }
                else if(fileSize.contains(","))
                {
                    fileSize = fileSize.replace(",", ".");
                }
                tempSize = Float.parseFloat(fileSize);
            }
            catch (Exception e)
            {
                tempSize = 0;
            }
        }
        return tempSize;
    }
}
