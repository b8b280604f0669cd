/*
 * Extracts audio tracks from a desktop page on its host by reading each audio block's hidden input
 * for the URL and its title area for artist and title. Each track is published through
 * publishProgress, and the loop stops once the thread is interrupted. getCount applies the same
 * block-and-input selector to report the expected total.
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

public class VkParseRule extends ParseRule {
    private static final String HOSTNAME = "vk.com";

    public VkParseRule(HtmlParser htmlParser, Document document) {
        super(htmlParser, document, HOSTNAME);
    }

    @Override
    public void parse() {
        Elements files = getDocument().select("div[id^=audio]");
        for (Element file : files) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            Elements input = file.select("input[id^=audio]");
            if (input.isEmpty()) {
                continue;
            }
            // The "abs:" prefix resolves the input value against the document's base URI into an
            // absolute URL.
            String src = input.attr("abs:value");
            String path = UrlUtils.getPathFromUrl(src);
            // Artist and title are both looked up only under the title-wrap div that is a direct
            // child of an info div.
            Elements container = file.select("div[class*=info] > div[class*=title_wrap]");
            String artist = container.select("b > a").text();
            String title = "";
            Elements titleSpan = container.select("span[class=title]");
            Elements titleA = titleSpan.select("a");
            // Title text comes from a link inside the title span when one exists, otherwise from
            // the span's own text.
            if (!titleA.isEmpty()) {
                title = titleA.text();
            } else {
                title = titleSpan.text();
            }

            String name = "";
            // Joins the parts as "artist - title"; the separator appears only when both are
            // non-empty, so only one part yields just that part.
            if (!TextUtils.isEmpty(artist) || !TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(artist)) {
                    name += artist;
                }
                name += (!TextUtils.isEmpty(artist) && !TextUtils.isEmpty(title)) ? " - " : "";
                name += (!TextUtils.isEmpty(title) ? title : "");
            } else {
                // Without artist or title the name is the last path segment, e.g. "/a/b/song.mp3"
                // becomes "song.mp3".
                name = FilenameUtils.getName(path);
            }

            publishProgress(src, name);
        }
    }

    @Override
    public int getCount() {
        // Counts only blocks that contain an input whose id starts with "audio", matching the
        // items parse can publish.
        return getDocument().select("div[id^=audio] input[id^=audio]").size();
    }
}
