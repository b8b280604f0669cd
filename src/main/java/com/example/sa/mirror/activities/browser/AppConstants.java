/*
 * Holds preference key strings, plus isGetFiles, a mutable static flag shared process-wide by any
 * code that reads or sets it.
 */
package com.example.sa.mirror.activities.browser;

public class AppConstants {


    public final static String SELECTED_LANGUAGE = "selected_language";
    public final static String DRIVE_SWITCH = "drive_switch";
    public static boolean isGetFiles=false;

    public final static String ENABLE_ADS = "enable_ads";
    public final static String IS_ADS_BLOCKER_ENABLED = "is_ads_blocker_enable";





}
