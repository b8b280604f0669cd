/*
 * Lists video links handed over by the launching intent and casts a chosen one to a connected Cast
 * receiver. onCreate turns each link into a RemoteVideoPojo, feeds the list to VideoAdapter and
 * wires taps to playVideo, which proceeds only while castSession is connected. castSession is
 * shared state: sessionManagerListener sets and clears it while registered between onResume and
 * onPause, onResume also falls back to the session manager's current session, and onStop clears it
 * through cleanup. play builds a one-item queue from buildMediaInfo, loads it on the remote client
 * and opens the expanded controls screen.
 */
package com.example.sa.mirror.activities.browser.files_browser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.mediarouter.app.MediaRouteButton
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.activities.browser.AppConstants
import com.example.sa.mirror.activities.browser.AppPreferences
import com.example.sa.mirror.activities.browser.modal.RemoteVideoPojo
import com.example.sa.mirror.chrome_cast.ExpandedControlsActivity
import com.example.sa.mirror.databinding.ActivityVideoListBinding
import com.google.android.gms.ads.AdView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage

/**
 * Also receives onParseFinished, which only writes preferences and a shared flag and leaves the
 * list untouched.
 */
class VideoListActivity : BaseActivity(), TestActivity.OnParseFinishedListener {

    private val binding by lazy {
        ActivityVideoListBinding.inflate(layoutInflater)
    }

    private var prefs: AppPreferences? = null
    private val videoAdapter = VideoAdapter()
    /**
     * Built once in onCreate with one entry per videoList link, and read by position by both the
     * adapter and the click listener.
     */
    private val remoteVideos = ArrayList<RemoteVideoPojo>()
    /**
     * Holds the last tapped item's link and is the URL that play sends to the receiver.
     */
    private var videoLink = ""
    private var receivedImageUrl = ""
    private var receivedTitleUrl = ""
    private var receivedTitleTryUrl = ""
    private var receivedWebId = ""

    private var videoList: ArrayList<String> = ArrayList()
    private var dataList: ArrayList<String> = ArrayList()
    private var imageList: ArrayList<String> = ArrayList()
    private var adviewBanner: AdView? = null
   lateinit var mMediaRouteButton: MediaRouteButton
lateinit var progressBar : ProgressBar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        className = "VideoListActivity"
        log("onCreate")
        prefs = AppPreferences(getApplicationContext())
        // Calling toString on a null extra yields the text "null", so a missing extra becomes that
        // string rather than null.
        receivedImageUrl = intent.getStringExtra("imageUrl").toString()
        receivedTitleUrl = intent.getStringExtra("titleUrl").toString()
        receivedTitleTryUrl = intent.getStringExtra("titleTryUrl").toString()
        receivedWebId = intent.getStringExtra("webId").toString()
        // The launching intent must carry these three extras as ArrayList<String>, and only
        // videoList is used to build entries below.
        videoList = intent.getSerializableExtra("videoInLength") as ArrayList<String>
        dataList = intent.getSerializableExtra("dataInLength") as ArrayList<String>
        imageList = intent.getSerializableExtra("imageInLength") as ArrayList<String>


        adviewBanner = adMobManager.showBanner(binding.flAdMobBanner)

        googleAdManager.screenOpenCount(this)


        // Every entry shares the image, title-try and web id from the intent; only the video URL
        // differs, with 0 and an empty string filling the last two fields.
        for (data in videoList) {
            remoteVideos.add(
                RemoteVideoPojo(

                    receivedImageUrl,
                    receivedTitleTryUrl,
                    data,
                    receivedWebId,0,""
                )
            )


        }
        videoAdapter.setData(remoteVideos)


        // With no video found, the empty-state view replaces the list. The adapter is still
        // attached below.
        if (remoteVideos.isEmpty()) {
            binding.nothingToFetch.visibility = View.VISIBLE
            binding.listOfVideos.visibility = View.GONE

        }
        binding.listOfVideos.adapter = videoAdapter
        // When a session is already resuming at creation, the spinner is hidden here, because
        // onSessionResuming below leaves it as it is.
        if (castSession != null) {
            if (castSession!!.isResuming) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // The position indexes remoteVideos, which is the same list given to the adapter, so the
        // indexes line up.
        videoAdapter.setClickListener { position ->
            videoLink = remoteVideos[position].videoUrl
            // Without a connected session the tap only shows a toast, though videoLink has already
            // been updated.
            if (castSession != null && castSession!!.isConnected) {
                playVideo(videoLink)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.e_chrome_cast_connected),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        mMediaRouteButton = findViewById<View>(R.id.media_route_button) as MediaRouteButton
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mMediaRouteButton)

        mMediaRouteButton.setOnClickListener {


            // The interstitial is requested on every route button tap, before the session check
            // runs.
            googleAdManager.showInterstitial(this)


            if (castSession != null && !castSession!!.isConnected) {
                log("castSessionCheck1::" + castSession?.isConnected)
                playVideo(videoLink)
            }


        }


        binding.goBack.setOnClickListener {

            finish()
        }

    }
    /**
     * Dropping the session reference here is undone in onResume, which asks the session manager
     * for the current session again.
     */
    override fun onStop() {
        cleanup()
        super.onStop()
    }
    override fun onResume() {
        super.onResume()
         adviewBanner?.resume()
        // Registration is paired with removal in onPause, so session callbacks update castSession
        // and the spinner only while the activity is in the foreground.
        castContext.sessionManager.addSessionManagerListener(
            sessionManagerListener,
            CastSession::class.java
        )
        intentToJoin()
        // If no callback has set castSession, it falls back to the manager's current session,
        // which may itself be null; any exception is swallowed and castSession stays null.
        try {
            if (castSession == null) {
                val castContext: CastContext = CastContext.getSharedInstance(this)
                val sessionManager = castContext.sessionManager
                castSession = sessionManager.currentCastSession
            }

        } catch (_: Exception) {

        }
    }

    // Starts a cast session when the launching intent carries the current video link as its data.
    private fun intentToJoin() {
        val videoTapInternetUri = Uri.parse(videoLink)
        if (intent.data != null && intent.data == videoTapInternetUri)
            castContext?.sessionManager?.startSession(intent)
    }

    override fun onPause() {
        adviewBanner?.pause()

        castContext.sessionManager.removeSessionManagerListener(
            sessionManagerListener,
            CastSession::class.java
        )
        super.onPause()
    }

    override fun onDestroy() {
        log("onDestroy")


         adviewBanner?.destroy()
        super.onDestroy()


    }

    /**
     * Created on first use in onResume, whereas onResume's fallback branch builds its own local
     * CastContext from the activity.
     */
    private val castContext by lazy {
        CastContext.getSharedInstance(baseContext)
    }

    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, p1: Int) {
            // Clears castSession only when the ended session is the one held, so the end of a
            // different session leaves it as it is.
            if (session === castSession) {
                castSession = null
            }
            invalidateOptionsMenu()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            castSession = session
            invalidateOptionsMenu()
        }

        override fun onSessionStarted(session: CastSession, p1: String) {
            castSession = session
            invalidateOptionsMenu()
            binding.progressBar.visibility = View.GONE
        }

        // The spinner shows from here until a start, a failed start, an ending, a failed resume or
        // a suspension hides it.
        override fun onSessionStarting(p0: CastSession) {
            binding.progressBar.visibility = View.VISIBLE
        }
        override fun onSessionEnding(p0: CastSession) {
            binding.progressBar.visibility = View.GONE
        }
        override fun onSessionResumeFailed(p0: CastSession, p1: Int) {
            binding.progressBar.visibility = View.GONE
        }
        override fun onSessionResuming(session: CastSession, p1: String) {
            log("sessionResuming")

        }

        override fun onSessionStartFailed(p0: CastSession, p1: Int) {
            binding.progressBar.visibility = View.GONE
        }

        override fun onSessionSuspended(p0: CastSession, p1: Int) {
            binding.progressBar.visibility = View.GONE
        }

    }

    private var castSession: CastSession? = null

    private fun playVideo(urlLink: String) {

        // The connection is checked again because play needs the session's remote client; with a
        // null or disconnected session the call does nothing.
        if (castSession !=null && castSession!!.isConnected) {

            log("castSessionCheck3::" + castSession?.isConnected)
            play(url = urlLink, mimeType = "video/MP2T")
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun play(url: String, mimeType: String) {

        val title = receivedTitleTryUrl
        val bigImage = receivedImageUrl
        val subtitle = receivedImageUrl
        // The media URL is videoLink, the field set by the click listener, and the duration passed
        // is 0.
        val media = buildMediaInfo(title, 0L, videoLink, mimeType, subtitle, bigImage)
        val remoteMediaClient = castSession?.remoteMediaClient
        // A one-element queue with autoplay on and a 20-second preload, loaded from start index 0
        // with repeat off.
        val queueItems: Array<MediaQueueItem?> = arrayOfNulls(1)
        queueItems[0] = MediaQueueItem.Builder(media)
            .setAutoplay(true).setPreloadTime(20.0).build()

        remoteMediaClient?.queueLoad(queueItems, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null)
        // Expanded controls open as soon as the load request is issued, without waiting for its
        // result.
        startActivity(Intent(this, ExpandedControlsActivity::class.java))


    }

    private fun buildMediaInfo(
        title: String,
        duration: Long,
        url: String,
        mimeType: String,
        subtitle: String,
        bigImage: String
    ): MediaInfo {
        // Two images are added in order, subtitle then bigImage, and play passes receivedImageUrl
        // for both.
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title)
        movieMetadata.addImage(WebImage(Uri.parse(subtitle)))
        movieMetadata.addImage(WebImage(Uri.parse(bigImage)))
        return MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mimeType)
            .setStreamDuration(duration)
            .setMetadata(movieMetadata)
            .build()


    }
    private fun cleanup() {
        castSession = null
    }
    /**
     * Sets isSelect to true, resets pos and Count to 0 and raises the shared isGetFiles flag; it
     * relies on prefs having been set in onCreate.
     */
    override fun onParseFinished() {
        prefs!!.putBoolean("isSelect", true)
        prefs!!.putInt("pos", 0)
        prefs!!.putInt("Count", 0)
        AppConstants.isGetFiles = true
    }
}
