/*
 * Scans a page from its host for audio entries and an embedded video player, and hands each media
 * URL with a display name to publishProgress. parse walks the audio blocks first and then the
 * video sources, checking the thread's interrupt flag before each item so a cancelled worker stops
 * publishing. getCount runs the same selectors to report how many items the page holds.
 */
package com.example.sa.mirror.activities.browser.parser.rules;

import android.text.TextUtils;

import com.example.sa.mirror.activities.browser.parser.HtmlParser;
import com.example.sa.mirror.activities.browser.parser.ParseRule;
import com.example.sa.mirror.activities.browser.util.UrlUtils;

import org.apache.commons.io.FilenameUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VkMobileParseRule extends ParseRule {
    private static final String HOSTNAME = "m.vk.com";

    public VkMobileParseRule(HtmlParser htmlParser, Document document) {
        super(htmlParser, document, HOSTNAME);
    }

    @Override
    public void parse() {

        Elements files = getDocument().select("div[id^=audio]");
        for (Element file : files) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            Elements input = file.select("input[type=hidden]");
            if (input.isEmpty()) {
                continue;
            }
            // The "abs:" prefix makes jsoup resolve the value against the document's base URI, so
            // relative values come out as absolute URLs.
            String src = input.attr("abs:value");
            // Entries whose URL points at this placeholder file are skipped without being
            // published.
            if (src.contains("audio_api_unavailable.mp3")) {
                continue;
            }
            String path = UrlUtils.getPathFromUrl(src);
            String artist = file.select("span[class=ai_artist]").text();
            String title = file.select("span[class=ai_title]").text();
            // Builds "artist - title", or just the title when there is no artist; e.g. artist "A"
            // and title "B" give "A - B".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(artist)) {
                sb.append(artist);
                sb.append(" - ");
            }
            if (title != null) {
                sb.append(title);
            }
            String name = sb.toString();
            // With neither artist nor title, the name falls back to the last path segment, e.g.
            // "/x/y/track.mp3" gives "track.mp3".
            if (TextUtils.isEmpty(name)) {
                name = FilenameUtils.getName(path);
            }

            publishProgress(src, name);
        }

        // VIDEO
        Elements videoContainer = getDocument().select("div.video_view");
        if (!videoContainer.isEmpty()) {
            // One summary text serves as the name for every source; if it is empty, the first
            // source's file name is used and later sources keep that name.
            String fileName = videoContainer.select(".vv_summary").text();
            Elements sources = videoContainer.select("video source");
            for (Element source : sources) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                // Unlike the audio branch, this reads the raw src attribute without base-URI
                // resolution.
                String fileUrl = source.attr("src");
                if (TextUtils.isEmpty(fileName)) {
                    fileName = FilenameUtils.getName(fileUrl);
                }

                publishProgress(fileUrl, fileName);
            }
        }
    }

    @Override
    public int getCount() {
        int result = 0;
        // Counts every hidden input inside an audio block plus every video source element.
        result += getDocument().select("div[id^=audio] input[type=hidden]").size();
        result += getDocument().select("div.video_view video source").size();
        return result;
    }

}
