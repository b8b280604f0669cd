/*
 * Blocks ad hosts for the browser: init downloads a host list from Firebase Storage into app files
 * and parses it in the background into a shared set. isAd then checks a URL's host and each parent
 * domain against that set. It does so only while the ads-blocker preference is on, and only after
 * init has set the preferences.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.example.sa.mirror.activities.browser.AppConstants;
import com.example.sa.mirror.activities.browser.AppPreferences;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;

public class AdBlocker {
    private static final String AD_HOSTS_FILE = "AdBlock/black_list.rtf";
    /**
     * Synchronized because loadFromAssets fills it on a background thread while isAd may read it;
     * until a download succeeds it stays empty and nothing is blocked.
     */
    private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<>());
    private static final String AD_HOSTS = "gs://ad-hosts.example";
    private static AppPreferences prefs;

    public static void init(Context context) {
        prefs = new AppPreferences(context);
        FirebaseStorage storage;
        storage = FirebaseStorage.getInstance(AD_HOSTS);
        StorageReference storageReference = storage.getReference();
        StorageReference adHostsFileRef = storageReference.child(AD_HOSTS_FILE);
        File localFile = new File(context.getFilesDir(),"black_list.rtf");
        // Parsing starts only once the file is fully written; a failed download leaves the set as
        // it was.
        adHostsFileRef.getFile(localFile).addOnSuccessListener(taskSnapshot -> new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                loadFromAssets(context);
                return null;
            }
        }.execute());
    }

    private static void loadFromAssets(Context context) {
        File localFile = new File(context.getFilesDir(),"black_list.rtf");
        String line ;
        BufferedReader in;
        try {
            in = new BufferedReader(new FileReader(localFile));
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty())
                if(!line.equals("\\"))
                if(line.endsWith("\\")) {
                    try {
                        line = line.substring(line.indexOf(" "), line.lastIndexOf('\\'));
                        blackList.add(line.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public static boolean isAd(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return isAdHost(httpUrl != null ? httpUrl.host() : "");
    }

    private static boolean isAdHost(String host) {
        boolean isAdsBlockerEnabled = prefs.getBoolean(AppConstants.IS_ADS_BLOCKER_ENABLED,false);
        boolean isAd = false;
        if (TextUtils.isEmpty(host) || host.equals("com") || !isAdsBlockerEnabled) {
            return false;
        }
        int index = host.indexOf(".");
        boolean contains = blackList.contains(host);
        // Hosts without a dot are never treated as ads
        if (index >= 0) {
            // Walks up the domain: "x.ads.example.com" not in the set retries with
            // "ads.example.com", stopping at a match, a dotless host or bare "com"; the index test
            // skips the empty suffix after a trailing dot.
            isAd = contains || (index + 1 < host.length() && isAdHost(host.substring(index + 1)));
        }
        Log.e("TAG",host+" "+contains);

        return isAd;

    }
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }
}
