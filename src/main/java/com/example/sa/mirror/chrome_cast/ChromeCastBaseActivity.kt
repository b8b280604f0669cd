/*
 * Tracks a Google Cast session and casts a local media file: the file is handed to the app's local
 * HTTP server, and that server's URL is loaded on the receiver. onCreate gets the shared
 * CastContext and wires the subclass's route button. onResume registers the session listener,
 * handles a join link in the launch intent and falls back to the current session, and onPause
 * removes the listener. playVideo and playAudio check for a connected session, then play prepares
 * the server, builds MediaInfo, queues it and opens ExpandedControlsActivity.
 */
package com.example.sa.mirror.chrome_cast

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.mediarouter.app.MediaRouteButton

import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.util.AppMethods
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage

abstract class ChromeCastBaseActivity : BaseActivity() {
    private var mCastContext: CastContext? = null
    /**
     * Set by the listener callbacks and by onResume; the play methods check it for a connection
     * before casting.
     */
    var mCastSession: CastSession? = null
    private val mSessionManagerListener: SessionManagerListener<CastSession> =
        object : SessionManagerListener<CastSession> {
            override fun onSessionStarting(castSession: CastSession) {
                log("onSessionStarting")
            }

            override fun onSessionStarted(castSession: CastSession, sessionId: String) {
                mCastSession = castSession
                // Rebuilds the options menu so it matches the new session state; onSessionEnded
                // and onSessionResumed do the same.
                invalidateOptionsMenu()
            }

            override fun onSessionStartFailed(castSession: CastSession, error: Int) {
                log("onSessionStartFailed : error = $error")
            }

            override fun onSessionEnding(castSession: CastSession) {
                log("onSessionEnding")
            }

            override fun onSessionEnded(castSession: CastSession, error: Int) {
                mCastSession = null
                invalidateOptionsMenu()
            }

            override fun onSessionResuming(castSession: CastSession, sessionId: String) {
                log("onSessionResuming : sessionId = $sessionId")
            }

            override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
                log("onSessionResumed : wasSuspended = $wasSuspended")
                mCastSession = castSession
                invalidateOptionsMenu()
            }

            override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
                log("onSessionResumeFailed : error = $error")
            }

            override fun onSessionSuspended(castSession: CastSession, reason: Int) {
                log("onSessionSuspended : reason = $reason")
            }
        }

    /**
     * Read only after super.onCreate returns, so a subclass must have the button ready by then; if
     * it is null, no cast button is set up.
     */
    abstract var mMediaRouteButton: MediaRouteButton?

    override fun onCreate(savedInstanceState: Bundle?) {
        className = "ChromeCastBaseActivity"
        log("onCreate")
        super.onCreate(savedInstanceState)
        try {
            // If this throws, mCastContext stays null, and the null checks in onResume, onPause
            // and intentToJoin then skip all session-manager work.
            mCastContext = CastContext.getSharedInstance(this)
        } catch (ignore: Exception) { }
        if (mMediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mMediaRouteButton!!)
        }
        if (mMediaRouteButton != null) {
            mMediaRouteButton!!.setOnClickListener(View.OnClickListener {
            })
        }
    }

    override fun onResume() {
        log("onResume")
        super.onResume()
        // Registered here and removed in onPause, so session changes are only heard while the
        // activity is in the foreground.
        if (mCastContext != null && mCastContext!!.sessionManager != null) {
            mCastContext!!.sessionManager
                .addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        }
        intentToJoin()
        try {
            // Picks up a session that already exists when no listener callback has set one, such
            // as one started before this activity resumed; if the lookup fails, mCastSession stays
            // null.
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this).sessionManager.currentCastSession
            }
        } catch (e: Exception) { }

    }

    override fun onPause() {
        log("onPause")
        if (mCastContext != null && mCastContext!!.sessionManager != null) {
            mCastContext!!.sessionManager
                .removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        }
        super.onPause()
    }

    private fun intentToJoin() {
        val uri = Uri.parse("https://castvideos.com/cast/join")
        // A session is started from the intent only when its data equals this exact join URI; any
        // other data, or none, is ignored.
        if (intent.data != null && intent.data == uri) {
            if (mCastContext != null && mCastContext!!.sessionManager != null) {
                mCastContext!!.sessionManager.startSession(intent)
            }
        }
    }

    /**
     * playAudio is the same except that it passes "audio/mp3" as the content type; with no
     * connected session, both only show a toast.
     */
    fun playVideo(filePojo: FilePojo?) {
        if (mCastSession != null && mCastSession!!.isConnected) {
            play(filePojo, "video/mp4")
        } else {
            Toast.makeText(
                this,
                getString(R.string.e_chrome_cast_connected),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun playAudio(filePojo: FilePojo?) {
        if (mCastSession != null && mCastSession!!.isConnected) {
            play(filePojo, "audio/mp3")
        } else {
            Toast.makeText(
                this,
                getString(R.string.e_chrome_cast_connected),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun play(filePojo: FilePojo?, mimeType: String) {
        log("play : mimeType = $mimeType : filePojo = $filePojo")
        // Must run before the URL is built, because setData replaces the server's random path; the
        // server then streams this file under that path.
        ApplicationGlobal.instance.localServer
            ?.setData(this, filePojo?.uri, filePojo?.size, mimeType)

        val ip =
            "http://" + AppMethods.getIPAddress(this) + ":" + ApplicationGlobal.instance.endPoint

        val eventName: String = if (ip.contains("127.0.0.1"))
            "ip_address_localhost"
        else
            "ip_address_not_localhost"

        val bundle = Bundle()
        bundle.putString("ip", ip)
        CommonMethods.firebaseEvent(eventName, bundle)

        val url = ip + (ApplicationGlobal.instance.localServer?.path ?: "")

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, filePojo?.uri)
        // The duration is in milliseconds as reported by the retriever, and it is sent as 0 when
        // the key is missing.
        val duration = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )?.toLong() ?: 0L
        retriever.release()
        val mediaInfo = buildMediaInfo(
            filePojo?.name ?: "",
            duration,
            url,
            mimeType,
            "https://demo.theoplayer.com/hubfs/Demo_zone/chromecast.jpg",
            "https://demo.theoplayer.com/hubfs/Demo_zone/chromecast.jpg"
        )
        val remoteMediaClient = mCastSession?.remoteMediaClient
        // A one-item queue that autoplays with a 20-second preload time; queueLoad starts it at
        // index 0.
        val queueItemArr = arrayOf(
            MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()
        )
        remoteMediaClient?.queueLoad(queueItemArr, 0, 0, null)
        // Opens the expanded controls right after queueLoad is called, without waiting for the
        // load result.
        startActivity(Intent(this, ExpandedControlsActivity::class.java))
    }

    private fun buildMediaInfo(
        title: String,
        duration: Long,
        url: String,
        mimeType: String,
        smallImageUrl: String,
        bigImageUrl: String
    ): MediaInfo {
        log("buildMediaInfo : title = $title : duration = $duration : url = $url : mimeType = $mimeType")
        // The title and both images go into movie-type metadata; the same image URL is added
        // twice.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, title)
        metadata.addImage(WebImage(Uri.parse(smallImageUrl)))
        metadata.addImage(WebImage(Uri.parse(bigImageUrl)))
        // The stream is marked as buffered, with the given content type and duration.
        return MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mimeType)
            .setStreamDuration(duration)
            .setMetadata(metadata).build()
    }
}
