/*
 * Feeds HTML built in the test to HtmlParser.parse and waits until the listener's onParseCompleted
 * delivers a result. named turns each LinkInfo map into URL keys with "TYPE title" values, so a
 * whole result can be compared with one Map.of. The tests cover the media and files of a general
 * page, host-specific titles on vk.com and m.vk.com, URLs inside script strings and a linked style
 * sheet, and a ParseTask whose threads must all end.
 */
package com.example.sa.mirror.activities.browser.parser;

import com.example.sa.mirror.activities.browser.modal.LinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.sa.mirror.activities.browser.BrowserRun;

import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.example.sa.mirror.activities.browser.BrowserRun.idle;
import static com.example.sa.mirror.activities.browser.BrowserRun.waitFor;
import static org.junit.Assert.*;

/** HtmlParser on pages made here (nothing is fetched but a style sheet from a loopback server; no frames). */
@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {
    /**
     * Written by the listener. parse resets it to null first, so waitFor only sees the result of
     * the current parse.
     */
    private HtmlParser.ParseResult result;

    /** Parses as ParseTask does, with a listener, and returns what onParseCompleted gave. */
    private HtmlParser.ParseResult parse(String baseUrl, String html) throws Exception {
        result = null;
        HtmlParser.parse(baseUrl, html, new HtmlParser.ParseListener() {
            @Override
            public void onParseStart() {
            }

            @Override
            public void onProgressChange(int progress) {
            }

            @Override
            public void onParseCompleted(HtmlParser.ParseResult parseResult) {
                result = parseResult;
            }
        });
        waitFor(() -> result != null);
        return result;
    }

    private static Map<String, String> named(Map<String, LinkInfo> links) {
        // A TreeMap keeps the entries sorted by URL, which makes failure messages easier to
        // compare. Map equality itself does not depend on order.
        Map<String, String> named = new TreeMap<>();
        links.forEach((url, info) -> named.put(url, info.getFileType() + " " + info.getTitle()));
        return named;
    }

    @Test
    public void findsTheMediaAndFilesOfAPage() throws Exception {
        HtmlParser.ParseResult page = parse("http://site.test/dir/page.html", "<html><head>"
                + "<link rel=\"icon\" href=\"/favicon.png\"></head><body>"
                + "<video src=\"clip.mp4\"></video><video><source src=\"/v/stream\"></video>"
                + "<iframe src=\"https://www.youtube.com/embed/abc\"></iframe><video src=\"live.m3u8\"></video>"
                + "<span data-sound=\"/a/song.mp3\"></span><img src=\"/img/sun.jpg\" alt=\"Sunset\">"
                + "<a href=\"/files/movie.MP4?dl=1\">Movie</a><a href=\"clip.mp4\" title=\"Same clip\">again</a>"
                + "<a href=\"about.html\" title=\"About us\">about</a><track src=\"subs.vtt\" label=\"English\">"
                + "<div style=\"background: url('/bg/tile.png')\"></div>"
                + "<script>var intro = \"http://cdn.example.com/intro.webm\";</script>"
                + "<input type=\"hidden\" value=\"/media/theme.mp3\"></body></html>");
        assertEquals(Map.of("http://site.test/favicon.png", "IMAGE favicon.png", "http://site.test/dir/clip.mp4", "VIDEO clip.mp4",
                "http://site.test/v/stream", "VIDEO stream.mp4", "http://site.test/dir/live.m3u8", "PLAYLIST live.mp4",
                "http://site.test/a/song.mp3", "AUDIO song.mp3", "http://site.test/img/sun.jpg", "IMAGE Sunset",
                "http://site.test/files/movie.MP4?dl=1", "VIDEO movie.MP4", "http://site.test/bg/tile.png", "IMAGE tile.png",
                "http://cdn.example.com/intro.webm", "VIDEO intro.webm", "http://site.test/media/theme.mp3", "AUDIO theme.mp3"),
                named(page.getMedia()));
        // Non-media links go to getFiles: the page link takes its title attribute and is typed
        // DOC, and the subtitle track takes its label and is typed GENERIC.
        assertEquals(Map.of("http://site.test/dir/about.html", "DOC About us", "http://site.test/dir/subs.vtt", "GENERIC English"),
                named(page.getFiles()));
    }

    @Test
    public void hostRulesNameTheFilesOfTheirSites() throws Exception {
        // The same HTML is parsed under two hosts. The relative /mp3/track.mp3 resolves against
        // each host, while the video's title is "Concert" from vv_summary only on m.vk.com and the
        // file name c.mp4 on vk.com.
        String html = "<html><body><div id=\"audio1\"><input id=\"audio_src\" type=\"hidden\" value=\"/mp3/track.mp3\">"
                + "<span class=\"ai_artist\">Band</span><span class=\"ai_title\">Song</span>"
                + "<div class=\"info\"><div class=\"title_wrap\"><b><a>Band</a></b><span class=\"title\">Song</span></div></div></div>"
                + "<div class=\"video_view\"><div class=\"vv_summary\">Concert</div>"
                + "<video><source src=\"https://cdn.example.com/c.mp4\"></video></div></body></html>";
        assertEquals(Map.of("https://vk.com/mp3/track.mp3", "AUDIO Band - Song", "https://cdn.example.com/c.mp4", "VIDEO c.mp4"),
                named(parse("https://vk.com/audios", html).getMedia()));
        assertEquals(Map.of("https://m.vk.com/mp3/track.mp3", "AUDIO Band - Song", "https://cdn.example.com/c.mp4", "VIDEO Concert"),
                named(parse("https://m.vk.com/audios", html).getMedia()));
    }

    @Test
    public void findsSecureScriptMediaAndTheImagesOfALinkedStyleSheet() throws Exception {
        try (BrowserRun.Loopback server = new BrowserRun.Loopback(path -> "body {\n  background: url(\"img/bg.png\");\n}")) {
            HtmlParser.ParseResult page = parse("http://site.test/", "<html><head><link rel=\"stylesheet\" href=\""
                    + server.url("/css/site.css") + "\"></head><body><script>var a = \"https://cdn.example.com/a.mp4\","
                    + " b = \"https://www.example.com/b.mp3\";</script></body></html>");
            assertEquals(Map.of(server.url("/css/img/bg.png"), "IMAGE bg.png", "https://cdn.example.com/a.mp4", "VIDEO a.mp4",
                    "https://www.example.com/b.mp3", "AUDIO b.mp3"), named(page.getMedia()));
        }
    }

    @Test
    public void aParseEndsItsThreadAndOneWithoutAnActivityCompletes() throws Exception {
        // Threads alive before the parse are noted, so that afterwards only the new ones are
        // required to end within 5 seconds each.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        HtmlParser.ParseResult[] done = {null};
        // The context is the Application, not an Activity. The base is about:blank, yet the
        // absolute img src is still found.
        new ParseTask(RuntimeEnvironment.getApplication(), "about:blank", null, "<html><body><img src=\"http://site.test/a.png\"></body></html>") {
            @Override
            public void onParseCompleted(HtmlParser.ParseResult parseResult) {
                done[0] = parseResult;
            }
        }.execute();
        waitFor(() -> done[0] != null);
        // idle runs any pending main-looper work before the thread check.
        idle();
        assertEquals(Map.of("http://site.test/a.png", "IMAGE a.png"), named(done[0].getMedia()));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
