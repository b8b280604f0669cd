/*
 * Runs a tabbed WebView browser that collects media links from the current page, hands them to
 * VideoListActivity, and hooks up a Google Cast session. BrowserTabManager owns the tabs; this
 * activity listens to its tab and page events between onStart and onStop, keeps currentTab in step
 * with it, and moves that tab's WebView into the content container. Media URLs come from two
 * places: requests seen by the WebViewClient in interceptUrl, and the page HTML parsed by
 * ParseTask in parseData. The two sets are merged and split into video, image and general lists, a
 * site-specific lookup may add a video link in front, and goNext sends the lists on. Cast session
 * state is kept by a listener added in onResume and removed in onPause.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.AppPreferences;
import com.example.sa.mirror.activities.browser.carousel.TabCarouselActivity;
import com.example.sa.mirror.activities.browser.common.FileType;
import com.example.sa.mirror.activities.browser.common.Filter;
import com.example.sa.mirror.activities.browser.files_browser.event.BrowserEventsListener;
import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;
import com.example.sa.mirror.activities.browser.parser.HtmlParser;
import com.example.sa.mirror.activities.browser.parser.ParseResultContainer;
import com.example.sa.mirror.activities.browser.parser.ParseTask;
import com.example.sa.mirror.activities.browser.search.SearchActivity;
import com.example.sa.mirror.activities.browser.util.CommonCallback;
import com.example.sa.mirror.activities.browser.util.FirebaseUtil;
import com.example.sa.mirror.activities.browser.util.GetLink;
import com.example.sa.mirror.activities.browser.util.LinksManager;
import com.example.sa.mirror.activities.browser.util.StringUtil;
import com.example.sa.mirror.activities.browser.util.UrlUtils;
import com.example.sa.mirror.activities.browser.util.WebViewScrollListener;
import com.example.sa.mirror.activities.browser.util.view.SwipeRefreshView;
import com.example.sa.mirror.util.ApiManager;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives page and tab events as BrowserEventsListener and OnTabChangeListener once subscribed in
 * onStart. It receives scroll events as WebViewScrollListener only for the tab given to
 * setCurrentTab.
 */
public class TestActivity extends AppCompatActivity implements BrowserEventsListener, BrowserTabManager.OnTabChangeListener, WebViewScrollListener {


    /**
     * Request codes that onActivityResult uses to tell a SearchActivity result from a
     * TabCarouselActivity result.
     */
    private static final int REQUEST_CODE_SEARCH = 1;
    private static final int REQUEST_CODE_TAB_CAROUSEL = 2;
    /**
     * Page-load progress value that counts as finished; onProgressChanged hides the bar when it
     * reaches it.
     */
    private static final int MAX_PROGRESS = 100;
    ImageView toShowVideoList;
    AdvancedWebView advancedWebView;
    /**
     * Holds the merged parse results for one run of parseData; goNext removes duplicates from it
     * after launching the list screen.
     */
    ParseResultContainer resultContainer;
    private SwipeRefreshView swipeRefreshLayout;
    private ViewGroup contentView;
    private ProgressBar progressBar;

    private TabCountButton tabCount;
    private TextView urlEditText;
    private BrowserTabManager tabManager;

    /**
     * The tab whose WebView is attached to contentView; only setCurrentTab replaces it, and most
     * handlers call it without a null check.
     */
    public BrowserTab currentTab;

    /**
     * Created while the activity is constructed, so delayed posts such as the swipe-refresh reset
     * run on the main thread.
     */
    private final Handler handler = new Handler();
    private final BrowserEventsNotifier eventsNotifier = new BrowserEventsNotifier();
    String dailymotionVideo;

    /**
     * Video, general and image URL lists rebuilt by each parseData run and passed by goNext as
     * string-array extras. The lookup callbacks insert a site's direct video link at index 0 of
     * videoUrlList.
     */
    public ArrayList<String> videoUrlList = new ArrayList<>();
    public  ArrayList<String> dataUrlList = new ArrayList<>();
    public ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * The last video and image URL met while iterating the parse results; they are reset to null
     * at the start of each run.
     */
    public String videoUrlToPass,imageUrlToPass;
    public AppPreferences prefs;
    public Context context;
    /**
     * Title and view id of the page last finished in the WebViewClient, sent to VideoListActivity;
     * the Dailymotion branch also overwrites titleUrl.
     */
    public String titleUrl = "";
    public String webId = "";
    public String titleToPass;
    /**
     * Last non-empty URL seen in onPageStarted by the client of the tab that initWebView set up.
     */
    String finalLink;
    private ProgressBar circleProgressBar;

    private CastContext castContext;
    private CastSession castSession;
    MediaRouteButton mMediaRouteButton;
    private SessionManager mSessionManager;
    /**
     * Fixed stream URL used by the cast button click, by play, and as the Uri that intentToJoin
     * compares with the launch intent's data.
     */
    private String videoLink = "https://rr1---sn-cvh7knzd.googlevideo.com/videoplayback?expire=1642503986&ei=0krmYbv0HZ-I2LYP28KQgAk&ip=203.0.113.10&id=o-ANBlm24_34G_DWMOxYZvQ83z-i3VNL3ojyNkCAVDLP3z&itag=18&source=youtube&requiressl=yes&vprv=1&mime=video%2Fmp4&gir=yes&clen=14654592&ratebypass=yes&dur=192.284&lmt=1578836978454779&fexp=24001373,24007246&c=ANDROID&txp=5531432&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cvprv%2Cmime%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&sig=AOq0QJ8wRQIhAJz1HT6tHYs_GGMIAqY_rpskj_igijpykVzXhU7XWSa3AiBgpB-BBgdkg_qpqQbDnyZl-hhoMgzTFgWVDBH4ZRbQeg%3D%3D&title=[FULL]%20170922%20Stay%20With%20Me%20-%20Chanyeol%20(EXO)%20Feat.%20Seola%20(WJSN)%20at%20KCON%20in%20Australia&rm=sn-p5qe767e&req_id=2ec995052fa5a3ee&redirect_counter=2&cm2rm=sn-q8vpn-cvh67e&cms_redirect=yes&ipbypass=yes&mh=84&mip=203.0.113.11&mm=29&mn=sn-cvh7knzd&ms=rdu&mt=1642482358&mv=m&mvi=1&pl=24&lsparams=ipbypass,mh,mip,mm,mn,ms,mv,mvi,pl&lsig=AG3C_xAwRQIgRJlGRRyNOE5mQoGgQZE5h_8ibHquQa0lOIANWMui7-kCIQCdPy0RYdnkXBcb0VSvt75xsf9EglsMmWpqSP84NUfHDw%3D%3D";
    /**
     * Start page loaded at creation, shown in the URL field on most tab changes, and loaded into
     * new empty tabs.
     */
    String demoLink = "https://www.google.com/";
    /**
     * Created once per activity, so the same instance can be added in onResume and removed in
     * onPause.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new SessionManagerListenerImpl();


    private void log(String message, Throwable e) {
        Log.e("TestActivity", message, e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_check);
        urlEditText = findViewById(R.id.url);
        tabCount = findViewById(R.id.tabCount);
        progressBar = findViewById(R.id.progress);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        contentView = findViewById(R.id.content);
        toShowVideoList = findViewById(R.id.videoClick);
        circleProgressBar = findViewById(R.id.circleProgressBar);

        // Order matters: tabManager must exist before setCurrentTab, and currentTab must be set
        // before its WebView loads the start page and before initWebView configures it.
        tabManager = BrowserTabManager.getInstance(this);
        prefs = new AppPreferences(this);
        resultContainer = new ParseResultContainer();
        setCurrentTab(tabManager.getCurrentTab());
        currentTab.getWebView().loadUrl(demoLink);
        urlEditText.setText(demoLink);
        // initWebView configures only the tab that is current at this point; tabs created later
        // keep their own settings.
        initWebView();
        initSwipeRefresh();

        mMediaRouteButton = findViewById(R.id.media_route_button);
        // Binds the route button to Cast route discovery. The separate click listener set below
        // then starts play with the fixed stream.
        CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
        castContext = CastContext.getSharedInstance(this);
        mSessionManager = castContext.getSessionManager();

        mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              playVideo(videoLink);
            }
        });


        toShowVideoList.setOnClickListener(v -> onGetList());
        urlEditText.setOnClickListener(v -> startSearchActivity());

        tabCount.setOnClickListener(v -> onTabsClick());
        // Handled after the tab manager and views exist, because an incoming URL may create a tab
        // or load into currentTab.
        processIntent(getIntent());

        ApplicationGlobal.instance.getGoogleAdManager().screenOpenCount(this,null);

    }

    /**
     * Routes an external intent. VIEW with data opens the URI in a new tab; SEND with text passes
     * it to loadUrl with createNewTab true, which also makes a tab. Clearing the action afterwards
     * makes a second call with the same intent do nothing. For SEND, the action is cleared only
     * when text was present.
     */
    private void processIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            if (intent.getData() != null) {
                String url = intent.getData().toString();
                tabManager.createTab(url, true);
            }
            intent.setAction(null);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            String url = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (url != null) {
                this.loadUrl(url, true);
                intent.setAction(null);
            }
        }
    }

    /**
     * Pull-to-refresh reloads the current tab and ends the spinner 500 ms later on the handler
     * rather than waiting for the page load. The child-scroll callback returns true when the tab
     * cannot pull to refresh, which makes the layout treat the content as scrollable and ignore
     * the pull.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentTab.getWebView().reload();
            handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500);
        });
        swipeRefreshLayout.setCanChildScrollUpCallback(() -> !currentTab.canPullToRefresh());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed under both interfaces so page events and tab changes both arrive; onStop
        // removes both subscriptions.
        tabManager.subscribe((BrowserEventsListener) this);
        tabManager.subscribe((BrowserTabManager.OnTabChangeListener) this);
        urlEditText.setText(demoLink);
        // Re-syncs with the manager, because the current tab may have changed, for example in
        // TabCarouselActivity, while this activity was stopped.
        setCurrentTab(tabManager.getCurrentTab());

    }

    @Override
    protected void onStop() {
        tabManager.unsubscribe((BrowserEventsListener) this);
        tabManager.unsubscribe((BrowserTabManager.OnTabChangeListener) this);
        cleanup();
        super.onStop();
    }

    @Override
    protected void onPause() {


        // Paired with the add in onResume so the listener is registered only while the activity is
        // in the foreground. The cached session is dropped and looked up again on resume.
        mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        castSession = null;
        currentTab.getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();


        // The listener is added before the current session is read, so a session that starts in
        // between still reaches onSessionStarted.
        castContext.getSessionManager().addSessionManagerListener(
                mSessionManagerListener, CastSession.class);

        intentToJoin();

        // getSharedInstance or the session lookup may throw; the failure is ignored and
        // castSession stays null.
        try {
            if (castSession == null) {
                castSession = CastContext.getSharedInstance(this).getSessionManager()
                        .getCurrentCastSession();
            }
        } catch (Exception e) {
        }


        progressBar.setVisibility(View.INVISIBLE);
        currentTab.getWebView().onResume();
    }

    /**
     * Starts a Cast session from the launch intent only when its data Uri equals the parsed fixed
     * stream URL; any other intent, or one without data, is ignored.
     */
    private void intentToJoin() {
        Intent intent = getIntent();

        Uri uri = Uri.parse(videoLink);

        if (intent.getData() != null) {

            if (uri.equals(intent.getData())) {
                castContext.getSessionManager().startSession(intent);
            }

        }
    }

    /**
     * Tracks the active CastSession. It is set on start and resume, and cleared on end only if the
     * ending session is the one held. The circular progress bar is shown only while a session is
     * starting, and every other callback hides it.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {


        @Override
        public void onSessionEnded(CastSession session, int error) {

            log("onSessionEnded", null);
            circleProgressBar.setVisibility(View.GONE);

            // Compared by reference, so an end event for some other session does not clear the
            // current one.
            if (session == castSession) {
                castSession = null;
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {

            circleProgressBar.setVisibility(View.GONE);
            log("onSessionResumed", null);
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionEnding(CastSession session) {
            circleProgressBar.setVisibility(View.GONE);
            log("onSessionEnding", null);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            circleProgressBar.setVisibility(View.GONE);
            log("onSessionResumeFailed", null);
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
            circleProgressBar.setVisibility(View.GONE);
            log("onSessionResuming", null);
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {

            log("onSessionStarted", null);
            circleProgressBar.setVisibility(View.GONE);
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {

            circleProgressBar.setVisibility(View.GONE);
            log("onSessionStartFailed", null);
            circleProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSessionStarting(CastSession session) {
            circleProgressBar.setVisibility(View.VISIBLE);
            log("onSessionStarting", null);
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

            circleProgressBar.setVisibility(View.GONE);
            circleProgressBar.setVisibility(View.GONE);
            log("onSessionSuspended", null);

        }
    }

    /**
     * Passes MPEG-TS as the type, but play builds its media info from the fixed stream URL with
     * its own content type.
     */
    private void playVideo(String videoUrl) {

        play(videoUrl, "video/MP2T");

    }


    /**
     * Builds cast media info for the test stream; the arguments are ignored.
     */
    private void play(String videoUrl, String type) {


        // Metadata carries a fixed title and cover image; a stream duration of 0 is set along with
        // a buffered stream type.
        String mediaUrl = videoLink;
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, "Test Title");
        movieMetadata.addImage(new
                WebImage(Uri.parse("https://demo.theoplayer.com/hubfs/Demo_zone/chromecast.jpg")));
        movieMetadata.addImage(new
                WebImage(Uri.parse("https://demo.theoplayer.com/hubfs/Demo_zone/chromecast.jpg")));


        MediaInfo mediaInfo = new MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("videos/mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(0)
                .build();

    }


    /**
     * Logs the current field text, then opens SearchActivity with the start page as its URL and
     * with the left edge of the field's grandparent view and the field's width as layout hints.
     * The result comes back in onActivityResult under REQUEST_CODE_SEARCH.
     */
    private void startSearchActivity() {

        if (urlEditText != null) {

            FirebaseUtil.checkForUrl(this, "Url_browser_search", "" + urlEditText.getText().toString());
            View searchView = (View) urlEditText.getParent().getParent();
            startActivityForResult(
                    SearchActivity.newIntent(
                            this,
                            demoLink,
                            searchView.getLeft(),
                            urlEditText.getWidth(),
                            ""+1),
                    REQUEST_CODE_SEARCH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result is dropped before data is read, so the branches below
        // only run for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SEARCH) {
            // The URL is read as a string extra first and from the extras bundle as a fallback;
            // only the first form is trimmed. Either way the URL loads into the current tab, not a
            // new one.
            String url = data.getStringExtra(SearchActivity.URL);
            if (url == null) {
                url = data.getExtras().getString(SearchActivity.URL);
            } else {
                url = url.trim();
            }
            this.loadUrl(url, false);
        } else if (requestCode == REQUEST_CODE_TAB_CAROUSEL) {
            // When the carousel reports a new tab, the start page is loaded into currentTab and
            // onTabAdded is called directly, so the count and URL field update as they would for a
            // manager event.
            if (data != null && data.getBooleanExtra(TabCarouselActivity.EXTRA_NEW_TAB_ADDED, false)) {
                urlEditText.setText(demoLink);
                currentTab.getWebView().loadUrl(demoLink);
                log("checkTab123",null);
                onTabAdded(tabManager.getCurrentTab(),true);
            }
        }
    }

    /**
     * Handles loading or creating a new tab when an activity supplies a URL.
     */
    private void loadUrl(String url, boolean createNewTab) {
        if (createNewTab) {
            tabManager.createTab(url, true);
        } else {
            currentTab.load(url);
        }
    }

    /**
     * The carousel result returns under REQUEST_CODE_TAB_CAROUSEL and is handled in
     * onActivityResult.
     */
    void onTabsClick() {
        FirebaseUtil.checkForAppFlow(this, "Browser_url_screen_tab_add", "");
        Intent tabCarouselIntent = new Intent(this, TabCarouselActivity.class);
        this.startActivityForResult(tabCarouselIntent, REQUEST_CODE_TAB_CAROUSEL);
    }


    /**
     * Pauses the current WebView while the public listener is notified. On the positive callback,
     * it resumes the WebView after 500 ms, hides the spinner and, 1000 ms later, calls parseData
     * with the context field cast to VideoListActivity. The second callback shows CommonCallback's
     * OK alert.
     */
    private void onGetList() {


        currentTab.getWebView().onPause();

        EventNotificationHelper.notifyPublicListener((CommonCallback) () -> {
            new Handler().postDelayed(() -> {
                currentTab.getWebView().onResume();

                VideoListActivity videoListActivity = ((VideoListActivity) context);
                circleProgressBar.setVisibility(View.GONE);
                new Handler().postDelayed(() -> parseData(videoListActivity), 1000);

            }, 500);
        }, CommonCallback::alertOK);
    }

    public OnParseFinishedListener parseFinishedListener;

    /**
     * Fetches the current tab's HTML and runs ParseTask on it with the page URL and preferences.
     * The completion merges the parser's media with the tab's intercepted media, fills the lists
     * and result container, and then either calls goNext directly or first asks a site-specific
     * lookup for a direct video link.
     */
    private void parseData(VideoListActivity videoListActivity) {

        currentTab.getHtmlSource(html -> {

            final String pageUrl = currentTab.getWebView().getUrl();


            // Each run starts with empty lists and no last video or image.
            if (videoUrlList.size() > 0) {
                videoUrlList.clear();
            }
            dataUrlList.clear();
            imageUrlList.clear();
            videoUrlToPass = imageUrlToPass = null;


            new ParseTask(this, pageUrl, prefs, html) {
                @Override
                public void onParseCompleted(HtmlParser.ParseResult result) {

                    // Keys the parser already found are removed from the intercepted key set, so
                    // for a URL found both ways the parser's LinkInfo is kept and only the other
                    // intercepted entries are added.
                    Map<String, LinkInfo> files = new HashMap<>(result.getMedia());
                    final Map<String, LinkInfo> interceptedFiles = currentTab.getInterceptedMedia();
                    Set<String> set = interceptedFiles.keySet();
                    set.removeAll(files.keySet());
                    for (String key : set) {
                        files.put(key, interceptedFiles.get(key));
                    }


                    // A null container ends the run here, before any list is filled or the next
                    // screen opens.
                    if (resultContainer == null) {
                        return;
                    }
                    resultContainer.clearAll();

                    // The merged media go in first, then the parser's plain file results, so the
                    // container keeps that order and may hold the same URL twice until goNext
                    // removes duplicates.
                    resultContainer.getAllFiles().addAll(files.values());
                    resultContainer.getAllFiles().addAll(result.getFiles().values());


                    resultContainer.setBaseUrl(pageUrl);


                    // Each pass normalises one link, records it in dataUrlList, sorts it into the
                    // video or image lists, starts a size lookup for it, and overwrites
                    // titleToPass. After the loop, titleToPass holds the last link's title.
                    for (Iterator<LinkInfo> iterator = resultContainer.getAllFiles().iterator(); iterator.hasNext(); ) {
                        LinkInfo linkInfo = iterator.next();
                        if (linkInfo != null) {
                            if (!linkInfo.getUrl().contains("http") && !linkInfo.getUrl().contains("https")) {
                                linkInfo.setUrl("https://" + linkInfo.getUrl());
                            }
                        } else {
                            // A null entry ends the whole parse completion with this exception, so
                            // no list screen opens for that run.
                            throw new NullPointerException("URL null " + linkInfo);
                        }


                        dataUrlList.add(linkInfo.getUrl());


                        if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.VIDEO) {

                            // Any video among the results makes the list button visible; it is
                            // never hidden again in this code.
                            toShowVideoList.setVisibility(View.VISIBLE);
                        }


                        if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.VIDEO) {
                            // Every video is appended in container order, and videoUrlToPass ends
                            // as the last one, e.g. videos A then B give the list [A, B] and B to
                            // pass.
                            videoUrlToPass = linkInfo.getUrl();
                            videoUrlList.add(linkInfo.getUrl());

                            log("videoLinksAdd" + videoUrlList, null);


                        }


                        if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.VIDEO) {
                            boolean check = false;

                            // The first selected filter matches a video by the file extension of
                            // its URL path or by file type. getFilters returns an empty array, so
                            // getSelectedFilters returns an empty array here too.
                            if (getSelectedFilters().length > 0) {
                                final Filter filter = getSelectedFilters()[0];

                                if (filter.hasExt(FilenameUtils.getExtension(UrlUtils.getPathFromUrl(linkInfo.getUrl())))) {
                                    check = true;
                                } else if (filter.getType() == linkInfo.getFileType()) {
                                    check = true;
                                }
                            }


                            if (check) {
                                log("videoCheck1" + linkInfo.getUrl(), null);

                            }
                        }


                        if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.IMAGE) {
                            imageUrlToPass = linkInfo.getUrl();
                            imageUrlList.add(linkInfo.getUrl());


                        }


                        // The size lookup completes later, so sizes and image dimensions are
                        // filled into the same LinkInfo objects after they are already in the
                        // lists and may arrive after goNext has run.
                        UrlUtils.getContentLength(linkInfo.getUrl(), (url, contentLength, throwable) -> {
                            // The stored "pos" counter rises by one per completed lookup, e.g.
                            // from 3 to 4 after one more link reports.
                            int position = prefs.getInt("pos", 0);
                            String calculateSizeData = StringUtil.getFileSize(contentLength);
                            // A decimal comma from the formatted size is turned into a dot, e.g.
                            // "1,5" becomes "1.5".
                            if (calculateSizeData.contains(",")) {
                                calculateSizeData = calculateSizeData.replace(",", ".");
                            }
                            linkInfo.setFileSizes(calculateSizeData);

                            // Images get a bitmap load only while the list activity exists and is
                            // not finishing. The allocation size is used only when no size was set
                            // before, and the dimensions are stored as width x height, e.g.
                            // "640x480".
                            if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.IMAGE && videoListActivity != null && !videoListActivity.isFinishing()) {
                                try {
                                    Glide.with(videoListActivity).asBitmap().load(linkInfo.getUrl()).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            String calculateSizeData = StringUtil.getFileSize(resource.getAllocationByteCount());
                                            if (linkInfo.getFileSizes() == null) {
                                                linkInfo.setFileSizes(calculateSizeData);
                                            }
                                            linkInfo.setMeasure(resource.getWidth() + "x" + resource.getHeight());

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                } catch (Exception e) {
                                    log("list---", e);
                                }

                            }


                            position++;
                            prefs.putInt("pos", position);
                        });


                        if (linkInfo.getFileType() != null && linkInfo.getFileType() == FileType.VIDEO) {
                            log("videoCheckDifferent->" + linkInfo.getUrl(), null);
                        }


                        final boolean isMedia = FileType.detect(FilenameUtils.getExtension(linkInfo.getUrl())).isMedia();
                        String fileName = isMedia ? FilenameUtils.getName(linkInfo.getUrl()) : null;
                        titleToPass = linkInfo.getTitle();

                    }


                    // The host checks run on the WebView's current URL, which can differ from
                    // pageUrl if the page navigated during parsing. Only one branch runs, and each
                    // lookup branch calls goNext from its own callback.
                    if (currentTab.getWebView().getUrl().contains("dailymotion.com")) {


                        Log.e("checkTab1", "onParseCompleted: "+currentTab.getWebView().getUrl() );
                        Log.e("checkTab2", "onParseCompleted: "+currentTab.getPageUrl() );
                        Log.e("checkTab3", "onParseCompleted: "+currentTab.getWebView().getOriginalUrl() );

                        getDailyMotionLink(currentTab.getWebView().getUrl(), new GetLink() {
                            @Override
                            public void onSuccess(String finalLink) {

                                // A null stream link is not added, but goNext still runs, so the
                                // list screen opens with just the parsed videos.
                                if (finalLink != null) {
                                    videoUrlList.add(0,finalLink);

                                }
                                titleUrl = currentTab.getWebView().getTitle();

                                Log.e("finalVideoList", "onSuccess: "+videoUrlList );


                                goNext();


                            }
                        });

                    } else if (currentTab.getWebView().getUrl().contains("9gag.com")) {

                        Log.e("checkTab1", "onParseCompleted: "+currentTab.getWebView().getUrl() );
                        Log.e("checkTab2", "onParseCompleted: "+currentTab.getPageUrl() );
                        Log.e("checkTab3", "onParseCompleted: "+currentTab.getWebView().getOriginalUrl() );

                        LinksManager.INSTANCE.getGag(currentTab.getWebView().getUrl(), new GetLink() {
                            @Override
                            public void onSuccess(String finalLink) {
                                // The 9gag result is inserted even when null, so the first element
                                // of the video list can be null.
                                videoUrlList.add(0,finalLink);
                                goNext();

                            }
                        });

                    } else if (currentTab.getWebView().getUrl().contains("vlp.to") || currentTab.getWebView().getUrl().contains("vlipsy.com")) {

                        Log.e("checkTab1", "onParseCompleted: "+currentTab.getWebView().getUrl() );
                        Log.e("checkTab2", "onParseCompleted: "+currentTab.getPageUrl() );
                        Log.e("checkTab3", "onParseCompleted: "+currentTab.getWebView().getOriginalUrl() );


                        String checkUrl = currentTab.getWebView().getUrl();

                        // Short link: a vlipsy.com URL's host prefix rewritten to vlp.to plus the last 8 characters
                        // of the URL; a vlp.to URL is one already
                        String lastPath = checkUrl.length() > 8 ? checkUrl.substring(checkUrl.length() - 8) : "";

                        String finalUrl = checkUrl.contains("vlp.to") ? checkUrl
                                : checkUrl.substring(0, checkUrl.indexOf("vlip")).replace("https://", "https://vlp.to/") + lastPath;

                        LinksManager.INSTANCE.getVlipsy(finalUrl, new GetLink() {
                            @Override
                            public void onSuccess(String finalLink) {
                                Log.e("checkVlp1", "onSuccess: "+finalLink );
                                videoUrlList.add(0, finalLink);
                                goNext();
                            }
                        });



                    } else if (currentTab.getWebView().getUrl().contains("vimeo.com")){

                        Log.e("checkTab1", "onParseCompleted: "+currentTab.getWebView().getUrl() );
                        Log.e("checkTab2", "onParseCompleted: "+currentTab.getPageUrl() );
                        Log.e("checkTab3", "onParseCompleted: "+currentTab.getWebView().getOriginalUrl() );


                        String checkUrl = currentTab.getWebView().getUrl();


                        LinksManager.INSTANCE.getVimeo(checkUrl, new GetLink() {
                            @Override
                            public void onSuccess(String finalLink) {

                                // A null Vimeo result skips goNext, so for that page no list
                                // screen opens and the spinner is not hidden here.
                                if (finalLink != null) {
                                    videoUrlList.add(0, finalLink);
                                    goNext();
                                }
                            }
                        });


                    } else {
                        goNext();
                    }


                }
            }.execute();

        });


    }

    /**
     * Hides the spinner and starts VideoListActivity with the last video and image URLs, page
     * title, view id, the three URL lists and the last link title. After launching it, the
     * container's duplicate LinkInfo entries are removed; copying through a LinkedHashSet keeps
     * the first of each in its original order.
     */
    private void goNext() {
        
        circleProgressBar.setVisibility(View.GONE);
        
        Intent intent = new Intent(TestActivity.this, VideoListActivity.class);
        intent.putExtra("videoUrl", videoUrlToPass);
        intent.putExtra("imageUrl", imageUrlToPass);
        intent.putExtra("titleTryUrl",titleUrl );
        intent.putExtra("webId",webId );

        intent.putStringArrayListExtra("videoInLength", videoUrlList);
        Log.e("sendVideoList", "goNext: "+videoUrlList );
        intent.putStringArrayListExtra("dataInLength", dataUrlList);
        intent.putStringArrayListExtra("imageInLength", imageUrlList);
        intent.putExtra("titleUrl", titleToPass);


        startActivity(intent);
        LinkedHashSet<LinkInfo> linkInfos = new LinkedHashSet<>(resultContainer.getAllFiles());

        if (resultContainer.getAllFiles().size() > 0) {
            resultContainer.getAllFiles().clear();
        }
        resultContainer.getAllFiles().addAll(linkInfos);
    }

    private void getDailyMotionLink(String checkUrl, GetLink getLink) {

        StringBuilder builder = new StringBuilder(checkUrl);
        builder.insert(checkUrl.indexOf("dailymotion.com") + "dailymotion.com".length(), "/json");

        String url = new String(builder.append("?fields=title,stream_h264_sd_url"));

        Log.e("daily2", "getVideoLink: "+url );

        ApiManager.hitApi(url, new HashMap<>(), new ApiManager.ApiResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when the field is absent; getLink is then not
                // called, so no list screen opens.
                String streamLink = jsonObject.getString("stream_h264_sd_url");
                getLink.onSuccess(streamLink);
                Log.e("dailymotionLink", "onSuccess: "+streamLink );
            }

            @Override
            public void onFail(int response) {
                // On failure only a toast with the response code appears; getLink is not called.
                Toast.makeText(TestActivity.this, "error:" + response, Toast.LENGTH_LONG).show();
            }
        });
    }




    @Override
    public void onBackPressed() {
        if (this.currentTab.getWebView().canGoBack()) {
            this.currentTab.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Turns on JavaScript, DOM storage, zoom without on-screen controls, popups and file access,
     * and blocks file-URL cross access, for the tab that is current at the time of the call. Its
     * WebViewClient updates finalLink and the URL field, records media requests, and stores the
     * page title and view id when a page finishes.
     */
    private void initWebView() {
        currentTab.getWebView().getSettings().setLoadWithOverviewMode(true);
        currentTab.getWebView().getSettings().setJavaScriptEnabled(true);
        currentTab.getWebView().getSettings().setBuiltInZoomControls(true);
        currentTab.getWebView().getSettings().setDisplayZoomControls(false);
        currentTab.getWebView().getSettings().setAllowContentAccess(true);
        currentTab.getWebView().getSettings().setUseWideViewPort(true);
        currentTab.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        currentTab.getWebView().getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        currentTab.getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        currentTab.getWebView().getSettings().setDatabaseEnabled(true);
        currentTab.getWebView().getSettings().setDomStorageEnabled(true);
        currentTab.getWebView().getSettings().setSupportMultipleWindows(true);
        currentTab.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        currentTab.getWebView().getSettings().setSaveFormData(true);
        currentTab.getWebView().getSettings().setGeolocationEnabled(true);
        currentTab.getWebView().getSettings().setAllowFileAccess(true);
        currentTab.getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        currentTab.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        currentTab.getWebView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        currentTab.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                if (StringUtils.isNotEmpty(url)) {
                    Log.e("pageStart2", "onPageStarted: " + url);
                    finalLink = url;


                }

                // The field is rewritten only when the URL differs from its text ignoring case.
                // The intercepted map is cleared at the same time, so media from the previous page
                // is dropped.
                if (url != null && !url.equalsIgnoreCase(urlEditText.getText().toString())) {

                    String shownUrl = UrlUtils.removeSchemeWithWwwAndSlash(url);
                    FileType detectedUrl = FileType.detect(UrlUtils.getExtension(url));
                    urlEditText.setText(shownUrl);
                    interceptedMedia.clear();
                }
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Every resource request passes through interceptUrl. Returning the superclass
                // result leaves loading to the WebView.
                final String url = request.getUrl().toString();

                interceptUrl(url);

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);



                titleUrl = view.getTitle();
                webId = String.valueOf(view.getId());
            }
        });
    }

    /**
     * Keeps only the checked filters, in the order getFilters returns them.
     */
    public Filter[] getSelectedFilters() {
        final List<Filter> filters = new ArrayList<Filter>();
        final Filter[] filterList = getFilters();
        for (Filter filter : filterList) {
            if (filter.isChecked()) {
                filters.add(filter);
            }
        }
        return (filters.toArray(new Filter[filters.size()]));
    }


    public Filter[] getFilters() {


        return new Filter[0];

    }


    public interface OnParseFinishedListener {
        void onParseFinished();
    }


    /**
     * Media requests seen by the WebViewClient, keyed by full URL, so a repeated request replaces
     * its earlier entry. A concurrent map is used because WebView calls shouldInterceptRequest off
     * the main thread while onPageStarted clears the map on it.
     */
    private final Map<String, LinkInfo> interceptedMedia = new ConcurrentHashMap<>();

    /**
     * Classifies a request by the extension of its URL path and records it only when FileType
     * counts it as media. For example, a path "/v/clip.mp4" has extension "mp4" and file name
     * "clip.mp4".
     */
    private void interceptUrl(String url) {
        final String path = UrlUtils.getPathFromUrl(url);
        FileType type = FileType.detect(FilenameUtils.getExtension(path));

        if (type.isMedia()) {
            String fileName = FilenameUtils.getName(path);
            LinkInfo info = new LinkInfo(url, fileName, type);
            interceptedMedia.put(url, info);
        }
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
    }

    @Override
    public void onPageFinished(BrowserTab tab, String url) {

    }


    /**
     * Mirrors the WebViewClient's onPageStarted for manager events: it shows the shortened URL and
     * clears intercepted media when the URL changes. Unlike the client, it does not set finalLink.
     */
    @Override
    public void onPageStarted(BrowserTab tab, String url, Bitmap favicon) {
        if (StringUtils.isNotEmpty(url)) {
            Log.e("pageStart2", "onPageStarted: " + url);
        }
        if (url != null && !url.equalsIgnoreCase(urlEditText.getText().toString())) {

            String shownUrl = UrlUtils.removeSchemeWithWwwAndSlash(url);

            FileType detectedUrl = FileType.detect(UrlUtils.getExtension(url));
            urlEditText.setText(shownUrl);
            interceptedMedia.clear();
        }
    }

    /**
     * Shows the bar while loading and hides it at completion. For example, 40 shows it at 40 and
     * 100 sets it full and then hides it; a value above 100 would leave it visible.
     */
    @Override
    public void onProgressChanged(BrowserTab tab, int progress) {
        if (progressBar == null) {
            return;
        }
        if (progress < MAX_PROGRESS) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        if (progress == MAX_PROGRESS) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onReceivedIcon(BrowserTab tab, Bitmap icon) {
    }

    @Override
    public void onReceivedTitle(BrowserTab tab, String title) {

    }

    @Override
    public void onReceivedSslError(BrowserTab tab, SslErrorHandler handler, SslError error) {

    }

    @Override
    public void onReceivedHttpAuthRequest(BrowserTab tab, HttpAuthHandler handler, String host,
                                          String realm) {
    }

    /**
     * Answers a popup request by creating a tab, taking the manager's current tab as the new one,
     * and handing its WebView to the transport in resultMsg. Sending the message completes the
     * window creation. An IllegalStateException from sending is logged to Crashlytics instead of
     * being thrown.
     */
    @Override
    public void onCreateWindow(BrowserTab tab, Message resultMsg) {
        tabManager.createTab(null, true);
        WebView newTabWebView = tabManager.getCurrentTab().getWebView();

        // Set the new WebView as the target of the WebViewTransport.
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newTabWebView);

        try {

            resultMsg.sendToTarget();

        } catch (IllegalStateException ise) {
            FirebaseCrashlytics.getInstance().log("onCreateWindow error.");
            FirebaseCrashlytics.getInstance().recordException(ise);
        }
    }

    @Override
    public void onShowCustomView(BrowserTab tab, View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView(BrowserTab tab) {

    }

    @Override
    public void onJsAlert(BrowserTab tab, String url, String message, JsResult result) {

    }

    @Override
    public void onJsConfirm(BrowserTab tab, String url, String message, JsResult result) {

    }

    @Override
    public void onJsPrompt(BrowserTab tab, String url, String message, String defaultValue, JsPromptResult result) {

    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop, boolean isHorizontal, boolean isUserInitiated) {

    }


    /**
     * The URL field is first reset to the start page; setCurrentTab then shows the tab's own URL
     * only if the tab actually changed.
     */
    @Override
    public void onTabChanged(BrowserTab tab) {

        log("Tab changed: {} " + tab.toString(), null);
        urlEditText.setText(demoLink);
        setCurrentTab(tab);

    }


    @Override
    public void onTabAdded(final BrowserTab tab, boolean shouldOpenNewTab) {

        log("Tab added: {} " + tab.toString() + " isEmpty =" + shouldOpenNewTab, null);
        urlEditText.setText(demoLink);

        // Only a new empty tab (createTab()) gets the start page; a tab made with a URL or for a
        // popup window keeps what it loads.
        if (shouldOpenNewTab) {
            tab.getWebView().loadUrl(demoLink);
        }
        // The badge shows the manager's full tab count after the addition.
        tabCount.setCount(tabManager.getTabCount());


    }


    @Override
    public void onTabRemoved(BrowserTab tab) {

        log("Tab removed: {} " + tabCount, null);
        tabCount.setCount(tabManager.getTabCount());

    }

    /**
     * Always refreshes the tab count and resets the URL field. Only for a different tab does it
     * move the context-menu registration and scroll listener from the old tab, record the new tab
     * in Crashlytics keys, and replace the container's content with the new WebView.
     */
    private void setCurrentTab(BrowserTab tab) {


        log("setCurrentTab: {} " + tab.getPageUrl(), null);
        tabCount.setCount(tabManager.getTabCount());
        urlEditText.setText(demoLink);

        if (!tab.equals(currentTab)) {


            if (currentTab != null) {


                unregisterForContextMenu(currentTab.getWebView());
                currentTab.setScrollListener(null);
            }
            this.currentTab = tab;
            registerForContextMenu(this.currentTab.getWebView());

            final String url = UrlUtils.removeSchemeWithWwwAndSlash(tab.getPageUrl());
            urlEditText.setText(url);
            FirebaseUtil.checkForUrl(this, "Url_setCurrentTab", "" + urlEditText.getText().toString());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("Current_url", tab.getPageUrl());
            crashlytics.setCustomKey("Is_desktop", tab.isDesktop());
            crashlytics.setCustomKey("Tab_count", tabManager.getTabCount());

            progressBar.setVisibility(View.INVISIBLE);
            contentView.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final WebView webView = tab.getWebView();

            // A WebView can have only one parent, so it is detached from any previous container
            // before being added here.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);

            }
            webView.requestFocus();
            contentView.addView(webView, layoutParams);
            tab.setScrollListener(this);
        }
    }

    /**
     * Called from onStop so the cached cast session is not held while stopped; onResume looks it
     * up again.
     */
    private void cleanup() {
        castSession = null;
    }

}
