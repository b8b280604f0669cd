/*
 * Scans one HTML page for downloadable links and sorts them into a media map and a files map, both
 * keyed by absolute URL. parse builds a parser and submits it to the parser's own single-thread
 * executor. call then parses the markup with Jsoup, sets up the host-specific rules, counts items
 * to work out a progress step, and runs the head, script, body and rule passes in that order. At
 * the end it copies both maps into a ParseResult. Each pass steps progress after every item and
 * stops early once the worker thread is interrupted, and custom rules feed links back through
 * publishUpdate, which may overwrite earlier entries.
 */
package com.example.sa.mirror.activities.browser.parser;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.sa.mirror.activities.browser.common.FileType;
import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;
import com.example.sa.mirror.activities.browser.parser.rules.VkMobileParseRule;
import com.example.sa.mirror.activities.browser.parser.rules.VkParseRule;
import com.example.sa.mirror.activities.browser.util.UrlUtils;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Each instance serves a single parse: its maps, counters, rule list and executor are never reset,
 * so a new instance is made for every page, which parse does.
 */
public class HtmlParser implements Callable<HtmlParser.ParseResult> {

    // Matches pseudo-classes in CSS selectors
    private static final String CSS_PSEUDO_CLASS_REGEX =
            "(?=.+):(hover|after|before|focus|link|visited|active|first-child|last-child|empty)";
    // Matches the selector part of a CSS rule
    private static final String CSS_SELECTOR_REGEX = "^.+?(?=[{])";
    private static final String URL_REGEX_JS =
            "(https?://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
    /**
     * A lookbehind on url( with an optional quote and a lookahead on the closing quote and
     * parenthesis leave only the bare address in matcher.group(). For url('img/a.png') the match
     * is img/a.png, because the first captured character may not be a space or quote.
     */
    public static final String URL_REGEX_CSS =
            "(?<=url\\s?\\(\\s?([\"'])?)([^ \"'].*?)(?=\\s?([\"'])?\\s?\\))";
    /**
     * Upper bound of the values sent to onProgressChange; calculateProgressStep divides it by the
     * item count to get the step per item.
     */
    public static final int MAX_PROGRESS = 50;

    private final String baseUri;
    private final String html;
    /**
     * Stays null when the base URI cannot be parsed; forHost then matches no hostname, so only
     * rules declared without hostnames run.
     */
    private String host;
    private int itemCount;
    private int itemProgress;
    /**
     * Running float sum of progressStep. progressInt holds the last whole value reported, so
     * listeners hear only when the integer part goes up, not on every item.
     */
    private float progress;
    private float progressStep;
    private int progressInt;

    /**
     * Media and other files found so far, keyed by absolute URL. addMedia keeps the first entry
     * for a URL, while publishUpdate and the frame merge overwrite existing ones.
     */
    private final Map<String, LinkInfo> media = new HashMap<>();
    private final Map<String, LinkInfo> files = new HashMap<>();

    /**
     * Filled once per call by fillCustomRulesList, with each rule built around the Document parsed
     * in call.
     */
    private final List<ParseRule> parserCustomRules = new ArrayList<>();

    /**
     * Progress and completion are only sent when a listener was given; nested frame parses pass
     * null.
     */
    public interface ParseListener {
        void onParseStart();

        void onProgressChange(int progress);

        void onParseCompleted(ParseResult parseResult);
    }

    /**
     * Owned by this instance alone; runParser shuts it down right after the one submit, so
     * separate parses, including nested frame parses, each run on their own thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final ParseListener callback;

    /**
     * Snapshot taken when the constructor copies both maps, so entries added to the parser
     * afterwards are not seen; the getters return these copies themselves, so callers can change
     * them.
     */
    public static class ParseResult {

        private final Map<String, LinkInfo> media = new HashMap<>();
        private final Map<String, LinkInfo> files = new HashMap<>();

        ParseResult(Map<String, LinkInfo> media, Map<String, LinkInfo> files) {
            this.media.putAll(media);
            this.files.putAll(files);
        }

        public Map<String, LinkInfo> getMedia() {
            return media;
        }

        public Map<String, LinkInfo> getFiles() {
            return files;
        }
    }

    /**
     * Returns at once; the Future completes when call finishes. Cancelling it with interruption
     * makes every pass stop after its current item.
     */
    public static Future<ParseResult> parse(String baseUri, String html,
                                            ParseListener callback) {
        return new HtmlParser(baseUri, html, callback).runParser();
    }

    private HtmlParser(String baseUri, String html, ParseListener callback) {
        this.baseUri = baseUri;
        this.html = html;
        this.callback = callback;
        try {
            this.host = UrlUtils.getHost(baseUri);
        } catch (URISyntaxException e) {
            Log.e(String.format("Couldn't get hostname for URL %s", baseUri), e + "");
        }
    }

    private Future<ParseResult> runParser() {
        Future<ParseResult> future = executorService.submit(this);
        // The worker thread ends once this parse is done.
        executorService.shutdown();
        return future;
    }

    /**
     * A listener sees onParseStart before any work, then progress, then onParseCompleted.
     * Completion is skipped if the thread was interrupted, but the partial result still reaches
     * the Future.
     */
    @Override
    public ParseResult call() {
        Log.i("Start parser. Url: {}", String.valueOf(host));
        EventNotificationHelper.notifyPublicListener(callback, ParseListener::onParseStart);

        final Document doc = Jsoup.parse(html, baseUri);
        // Rules must exist before calculateProgressStep, because the counts of the rules matching
        // the host are added to the item total there.
        fillCustomRulesList(doc);
        calculateProgressStep(doc);

        parseDoc(doc);

        final ParseResult parseResult = new ParseResult(media, files);

        if (callback != null && !Thread.currentThread().isInterrupted()) {
            EventNotificationHelper.notifyPublicListener(
                    callback, listener -> listener.onParseCompleted(parseResult));
        }

        return parseResult;
    }

    private void fillCustomRulesList(final Document doc) {
        parserCustomRules.add(new VkParseRule(this, doc));
        parserCustomRules.add(new VkMobileParseRule(this, doc));
    }

    // Counts the items to parse and derives the progress step per item
    private void calculateProgressStep(final Document doc) {
        // Each matching element is counted once even if several passes visit it; the total is this
        // selection's size plus the rule counts.
        final Elements els = doc.select("[href], [src], [data-src], value, [style], script");
        itemCount = els.size();

        // The Rx chain runs synchronously on this thread. reduce emits nothing when no rule
        // matches the host, leaving itemCount as the element count, and the subscription result is
        // only logged.
        Log.e("Qwe -- ", "calculateProgressStep " + Observable.fromIterable(parserCustomRules)
                .filter(rule -> rule.forHost(host))
                .map(ParseRule::getCount)
                .reduce((total, count) -> total + count)
                .doOnError(e -> Log.e("error", "html parse", e))
                .subscribe(ruleItems -> {
                    itemCount += ruleItems;
                })
                .isDisposed());

        Log.i("Total item count: {}", String.valueOf(itemCount));
        // Example: 40 elements plus a rule count of 10 give 50 / 50 = 1.0 per item, while 200
        // items give 0.25, so the reported value rises by one every fourth item. Float division
        // means a count of zero yields Infinity instead of throwing.
        progressStep = MAX_PROGRESS / (float) itemCount;
        Log.i("Progress step: {}", String.valueOf(progressStep));
    }

    /**
     * The custom rules run last, so links they publish with replace win over entries the earlier
     * passes stored for the same URL.
     */
    private void parseDoc(final Document doc) {
        // <link> tags
        parseLinkTags(doc);

        // <script> tags
        parseJavascripts(doc);

        // The <body> contains all the presentation elements
        parseBody(doc);

        parseWithCustomRules();
    }

    /**
     * Each head link[href] is one progress item. Media types go to the media map, stylesheets are
     * downloaded on this worker thread and scanned for images, and every other type is skipped.
     */
    private void parseLinkTags(Document doc) {
        // <link> tags
        final Elements links = doc.head().select("link[href]");

        if (links != null && links.size() > 0) {
            Log.e("Qwe -- ", "parseLinkTags " + Observable.fromIterable(links).forEachWhile(link -> {

                String url = link.absUrl("href");
                final String path = UrlUtils.getPathFromUrl(url);
                final String name = UrlUtils.getName(path);
                final String extension = FilenameUtils.getExtension(path);
                final FileType ft = FileType.detect(extension);

                LinkInfo info = new LinkInfo(url, name, ft);

                if (ft.isMedia()) {
                    addMedia(url, info, false);
                } else if (ft == FileType.CSS) {
                    try {
                        // The connection is opened on the path taken from the URL, and the body is
                        // read line by line into one string. A failed download is only logged, and
                        // the loop goes on to the next link.
                        URL u = new URL(path);
                        URLConnection urlConnection = u.openConnection();
                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                            StringBuilder css = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                css.append(line).append('\n');
                            }
                            // Relative url(...) paths in a stylesheet resolve against its own URL.
                            parseCssString(css.toString(), url);
                        }
                    } catch (IOException e) {
                        Log.e(String.format("Couldn't get CSS file %s", path), e + "");
                    }
                }

                updateProgress();

                return !Thread.currentThread().isInterrupted();
            }).isDisposed());
        }
    }

    private void parseCssString(String css, String baseUri) {
        final Pattern pattern = Pattern.compile(URL_REGEX_CSS);

        final Matcher matcher = pattern.matcher(css);
        while (matcher.find() && !Thread.currentThread().isInterrupted()) {
            final String path = matcher.group();
            final String extension = FilenameUtils.getExtension(path);
            final FileType ft = FileType.detect(extension);

            if (ft == FileType.IMAGE) {
                final String name = UrlUtils.getName(path);
                final String url = StringUtil.resolve(baseUri, path);
                final LinkInfo info = new LinkInfo(url, name, ft);

                addMedia(url, info, false);
            }
        }
    }

    /**
     * Each script is one progress step whether it holds inline code or only a src; data() is empty
     * for the latter, so the regex finds nothing there.
     */
    private void parseJavascripts(final Document doc) {
        // <script> tags
        for (Element script : doc.select("script")) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            parseJavascript(script.data());
            updateProgress();
        }
    }

    /**
     * Only URLs whose extension detects as media are kept; all other URLs in the script text are
     * dropped.
     */
    private void parseJavascript(String js) {
        final Pattern pattern = Pattern.compile(URL_REGEX_JS);

        final Matcher matcher = pattern.matcher(js);
        while (matcher.find() && !Thread.currentThread().isInterrupted()) {
            String url = matcher.group();
            if (url.startsWith("(") && url.endsWith(")")) {
                url = url.substring(1, url.length() - 1);
            }
            final String path = UrlUtils.getPathFromUrl(url);
            final String extension = FilenameUtils.getExtension(path);
            final FileType ft = FileType.detect(extension);

            if (ft.isMedia()) {
                String name = UrlUtils.getName(path);

                // For a Dropbox .mov link the stored URL becomes the path with ?raw=1 appended,
                // while the name still comes from the path.
                if (path.contains("www.dropbox") && extension.equalsIgnoreCase("mov")) {
                    url = path + "?raw=1";
                }

                final LinkInfo info = new LinkInfo(url, name, ft);

                addMedia(url, info, false);
            }
        }
    }

    private void parseBody(final Document doc) {
        // The <body> contains all the presentation elements
        final Element body = doc.body();

        parseHtml5Videos(body);
        parseHtml5Audio(body);
        parseHtml5MediaSubtitles(body);
        parseImages(body);
        parseDataSources(body);
        parseMediaFromValueTags(body);
        parseLinks(body);
        parseStyleAttributes(body);
        parseFrames(body);
    }

    /**
     * Every iframe is selected along with video sources, so embedded players are stored as VIDEO
     * unless the extension is a playlist. isAllowed later rejects VIDEO entries on hosts
     * containing youtube.com.
     */
    private void parseHtml5Videos(final Element body) {
        // HTML5 videos
        Log.e("Qwe -- ", "parseHtml5Videos " + Observable.fromIterable(body.select("video[src], video > source[src], iframe"))
                .forEachWhile(video -> {
                    final String url = video.absUrl("src");
                    final String path = UrlUtils.getPathFromUrl(url);
                    String newName;

                    if (!TextUtils.isEmpty(path)) {
                        final String oldName = UrlUtils.getName(path);
                        final String extension = FilenameUtils.getExtension(path);

                        if (TextUtils.isEmpty(extension) ||
                                (!TextUtils.isEmpty(extension) && !FileType.VIDEO.has(extension))) {
                            // A source whose extension is missing or not a video one is named
                            // after its base name plus .mp4. An element with an empty path is
                            // skipped but still counts as one progress step.
                            newName = UrlUtils.removeSchemeAndSlash(FilenameUtils.getBaseName(oldName)) + ".mp4";
                        } else {
                            newName = oldName;
                        }

                        final FileType ft;

                        if (FileType.PLAYLIST.has(extension)) {
                            ft = FileType.PLAYLIST;
                        } else {
                            ft = FileType.VIDEO;
                        }

                        final LinkInfo info = new LinkInfo(url, newName, ft);

                        addMedia(url, info, false);
                    }

                    updateProgress();

                    return !Thread.currentThread().isInterrupted();
                }).isDisposed());
    }

    private void parseHtml5Audio(final Element body) {
        // HTML5 audio
        Log.e("Qwe -- ", "parseHtml5Audio " + Observable.fromIterable(body.select("audio[src], audio > source[src], [data-sound]"))
                .forEachWhile(audio -> {
                    // absUrl returns an empty string when the attribute is missing or cannot be
                    // resolved, which sends elements matched only by [data-sound] to the fallback.
                    String url = audio.absUrl("src");

                    if (url.equals("")) {
                        url = audio.absUrl("data-sound");
                    }

                    final String path = UrlUtils.getPathFromUrl(url);

                    if (!TextUtils.isEmpty(path)) {
                        final String name = UrlUtils.getName(path);
                        final String extension = FilenameUtils.getExtension(name);
                        // The type comes from the name's extension, so entries from this pass need
                        // not be audio.
                        final FileType ft = FileType.detect(extension);
                        final LinkInfo info = new LinkInfo(url, name, ft);

                        addMedia(url, info, false);
                    }

                    updateProgress();

                    return !Thread.currentThread().isInterrupted();
                }).isDisposed());
    }

    /**
     * Tracks bypass addMedia and isAllowed and always go to files, overwriting any earlier entry
     * for the same URL. A non-empty label becomes the title, and its extension picks the type.
     */
    private void parseHtml5MediaSubtitles(final Element body) {
        // HTML5 track elements
        Log.e("Qwe -- ", "parseHtml5MediaSubtitles " + Observable.fromIterable(body.select("track[src]")).forEachWhile(track -> {
            final String url = track.absUrl("src");
            final String path = UrlUtils.getPathFromUrl(url);

            if (!TextUtils.isEmpty(path)) {
                String title = track.attr("label");

                if (TextUtils.isEmpty(title)) {
                    title = UrlUtils.getName(path);
                }

                final String extension = FilenameUtils.getExtension(title);
                // TODO Define better FileType
                final FileType ft = FileType.detect(extension);
                final LinkInfo info = new LinkInfo(url, title, ft);

                files.put(url, info);
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    private void parseImages(final Element body) {
        // Check <img> src attributes
        Log.e("Qwe -- ", "parseImages " + Observable.fromIterable(body.select("img[src]")).forEachWhile(img -> {
            final String url = img.absUrl("src");
            final String path = UrlUtils.getPathFromUrl(url);
            if (!TextUtils.isEmpty(path)) {
                String name = img.attr("alt");

                // If the element has no "alt" text then use the file name as title
                if (TextUtils.isEmpty(name)) {
                    name = UrlUtils.getName(path);
                }

                // The type comes from the title's extension. If the title has no dot, the path's
                // extension decides. If the result is GENERIC or EXECUTABLE, the path's type
                // replaces it when that is IMAGE, VIDEO, AUDIO or DOC. Example: alt text Sunset
                // has no dot, so the path decides.
                FileType ft = FileType.detect(FilenameUtils.getExtension(name));

                if (name != null && !name.contains(".")) {
                    ft = FileType.detect(FilenameUtils.getExtension(path));
                }

                if (ft == FileType.GENERIC || ft == FileType.EXECUTABLE) {
                    FileType pathType = FileType.detect(FilenameUtils.getExtension(path));

                    if (pathType == FileType.IMAGE || pathType == FileType.VIDEO ||
                            pathType == FileType.AUDIO || pathType == FileType.DOC) {
                        ft = pathType;
                    }
                }

                final LinkInfo info = new LinkInfo(url, name, ft);

                // Every image is offered to the media map whatever type was detected; only
                // isAllowed can turn it away.
                addMedia(url, info, false);
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    /**
     * Uses the same naming and type steps as parseImages, but entries whose type is not media go
     * to files instead of media.
     */
    private void parseDataSources(final Element body) {
        // Check for data-src attributes
        Log.e("Qwe -- ", "parseDataSources " + Observable.fromIterable(body.select("[data-src]")).forEachWhile(el -> {
            final String url = el.absUrl("data-src");
            final String path = UrlUtils.getPathFromUrl(url);

            if (!TextUtils.isEmpty(path)) {
                String name = el.attr("alt");

                // If the element has no "alt" text then use the file name as title
                if (TextUtils.isEmpty(name)) {
                    name = UrlUtils.getName(path);
                }

                FileType ft = FileType.detect(FilenameUtils.getExtension(name));

                if (name != null && !name.contains(".")) {
                    ft = FileType.detect(FilenameUtils.getExtension(path));
                }

                if (ft == FileType.GENERIC || ft == FileType.EXECUTABLE) {
                    FileType pathType = FileType.detect(FilenameUtils.getExtension(path));

                    if (pathType == FileType.IMAGE || pathType == FileType.VIDEO ||
                            pathType == FileType.AUDIO || pathType == FileType.DOC) {
                        ft = pathType;
                    }
                }

                final LinkInfo info = new LinkInfo(url, name, ft);

                if (ft.isMedia()) {
                    addMedia(url, info, false);
                } else {
                    files.put(url, info);
                }
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    private void parseMediaFromValueTags(final Element body) {
        // Check for media stored in the value attribute of elements.
        Log.e("Qwe -- ", "parseMediaFromValueTags " + Observable.fromIterable(body.select("[value]")).forEachWhile(el -> {
            // The abs: prefix makes Jsoup resolve the value against the base URI. Values with no
            // extension in their path are skipped, as are types that are not media.
            String url = el.attr("abs:value");
            final String path = UrlUtils.getPathFromUrl(url);
            final String ext = FilenameUtils.getExtension(path);

            if (!TextUtils.isEmpty(ext)) {
                final FileType ft = FileType.detect(ext);

                if (ft.isMedia()) {
                    final String title = UrlUtils.getName(path);

                    if (path.contains("www.dropbox") && ext.equalsIgnoreCase("mov")) {
                        url = path + "?raw=1";
                    }

                    final LinkInfo info = new LinkInfo(url, title, ft);

                    addMedia(url, info, false);
                }
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    private void parseLinks(final Element body) {
        // Check <a> href attributes
        Log.e("Qwe -- ", "parseLinks " + Observable.fromIterable(body.select("a[href]")).forEachWhile(link -> {
            final String link_url = link.absUrl("href");

            // resolve full url, then extract path and extension out of it
            final String link_path = UrlUtils.getPathFromUrl(link_url);

            if (!TextUtils.isEmpty(link_path)) {
                String link_extension = null;
                // An extension is looked up only when Uri.parse finds a non-empty path component
                // in link_path; otherwise detect receives null.
                final String uri_path = Uri.parse(link_path).getPath();

                if (uri_path != null && !uri_path.isEmpty()) {
                    link_extension = FilenameUtils.getExtension(link_path);
                }

                String title = link.attr("title");

                if (TextUtils.isEmpty(title)) {
                    title = UrlUtils.getName(link_path);
                }

                FileType ft = FileType.detect(link_extension);

                final LinkInfo info = new LinkInfo(link_url, title, ft);

                // Every a[href] with a non-empty path is recorded, so ordinary page links fill the
                // files map while media links go through addMedia.
                if (ft.isMedia()) {
                    addMedia(link_url, info, false);
                } else {
                    files.put(link_url, info);
                }
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    private void parseStyleAttributes(final Element body) {
        // Check for style css attributes for background images
        Log.e("Qwe -- ", "parseStyleAttributes " + Observable.fromIterable(body.select("[style]")).forEachWhile(style -> {

            // Inline styles resolve their url(...) values against the page's base URI rather than
            // a stylesheet URL.
            parseCssString(style.attr("style"), baseUri);

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    private void parseFrames(final Element body) {
        // Frame documents are downloaded from their source and parsed separately
        Log.e("Qwe -- ", "parseFrames " + Observable.fromIterable(body.select("frame[src]")).forEachWhile(frame -> {

            // Each frame is fetched synchronously on this worker thread and parsed by a nested
            // HtmlParser with no listener, so its progress and completion are not reported. This
            // thread blocks on get until the nested parse ends.
            final String url = frame.absUrl("src");
            Future<ParseResult> future = null;

            try {
                future = parse(url, Jsoup.connect(url).get().outerHtml(), null);
                final ParseResult parseResult = future.get();

                // putAll overwrites entries already found for the same URL, unlike addMedia, which
                // keeps the first. The nested parse has already run its media through isAllowed.
                media.putAll(parseResult.getMedia());
                files.putAll(parseResult.getFiles());
            } catch (IOException e) {
                Log.e(String.format("Could not get frame from url %s", url), e + "");
            } catch (InterruptedException e) {
                Log.e(String.format("Parsing frame from url %s was interrupted", url), e + "");
                // Only get() throws this, so the nested parse exists; the flag stops this parse too.
                future.cancel(true);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.e(String.format("And error occurred while parsing frame from url %s", url), e + "");
            }

            updateProgress();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    /**
     * Only rules whose forHost accepts the page host run. Each reports links through
     * publishProgress into publishUpdate, and the interrupt check falls between rules, not inside
     * one.
     */
    private void parseWithCustomRules() {
        Log.e("Qwe -- ", "parseWithCustomRules " + Observable.fromIterable(parserCustomRules)
                .filter(rule -> rule.forHost(host)).forEachWhile(rule -> {
            rule.parse();

            return !Thread.currentThread().isInterrupted();
        }).isDisposed());
    }

    /**
     * progress can pass MAX_PROGRESS, because some elements are counted once but stepped by
     * several passes, such as an a with both href and style, so the value sent is capped. Example:
     * a step of 0.3 gives 0.3, 0.6, 0.9, 1.2, and only the fourth call reports 1.
     */
    private void updateProgress() {
        progress += progressStep;
        itemProgress++;

        if (callback != null && progressInt < (int) progress) {
            progressInt = (int) progress;
            EventNotificationHelper.notifyPublicListener(
                    callback, listener -> listener.onProgressChange(Math.min((int) progress, MAX_PROGRESS)));
        }
    }

    /**
     * Called by rules through ParseRule.publishProgress. Unlike the built-in passes, it replaces
     * any existing entry for the URL in either map, and it steps progress only when the path is
     * non-empty.
     */
    void publishUpdate(final String url, final String title) {
        final String path = UrlUtils.getPathFromUrl(url);
        if (!TextUtils.isEmpty(path)) {
            final String extension = FilenameUtils.getExtension(path);
            String name = title;

            if (TextUtils.isEmpty(name)) {
                name = UrlUtils.getName(path);
            }

            final FileType fileType = FileType.detect(extension);
            final LinkInfo info = new LinkInfo(url, name, fileType);

            if (fileType.isMedia()) {
                addMedia(url, info, true);
            } else {
                files.remove(url);
                files.put(url, info);
            }

            updateProgress();
        }
    }

    /**
     * Media first passes isAllowed. When isReplace is false, the first LinkInfo for a URL stays
     * and later ones are dropped.
     */
    private void addMedia(final String url, final LinkInfo linkInfo, boolean isReplace) {
        if (isAllowed(url, linkInfo.getFileType())) {
            if (isReplace || !media.containsKey(url)) {
                media.put(url, linkInfo);
            }
        }
    }

    /**
     * Defines whether the video can be added to list or not.
     *
     * @return {@code true} if video can be added, else {@code false}
     */
    private boolean isAllowed(String url, FileType type) {
        boolean allowed = true;
        String host = null;

        try {
            host = UrlUtils.getHost(url);
        } catch (URISyntaxException e) {
            Log.e(String.format("Couldn't get hostname for URL %s", url), e + "");
        }

        // Only VIDEO entries whose host contains youtube.com are refused; a URL whose host cannot
        // be parsed is allowed.
        if (host != null &&
                type == FileType.VIDEO &&
                host.toLowerCase(Locale.getDefault()).contains("youtube.com")) {
            allowed = false;
        }

        return allowed;
    }
}
