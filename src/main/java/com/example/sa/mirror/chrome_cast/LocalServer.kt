/*
 * A small NanoHTTPD server that streams one content URI to the Cast receiver over HTTP. It starts
 * listening as soon as it is constructed. setData then points it at a file and makes a fresh
 * random path, and serve answers only a request for that exact path, streaming the file through
 * the ContentResolver.
 */
package com.example.sa.mirror.chrome_cast

import android.content.Context
import android.net.Uri
import android.util.Log

import com.example.sa.mirror.ApplicationGlobal

import fi.iki.elonen.NanoHTTPD

import java.security.SecureRandom

class LocalServer(endPoint: Int) : NanoHTTPD(endPoint) {

    private var context: Context? = null
    private var uri: Uri? = null
    private var fileSize: Long = 0
    private var mimeType = ""
    private val random = SecureRandom()

    /**
     * Volatile because setData writes it on the caller's thread while serve reads it on server
     * threads; it stays empty until the first setData, so every request gets 404 until then.
     */
    @Volatile
    var path: String = ""
        private set

    init {
        log("init : endPoint = $endPoint : filePath = $uri : fileSize = $fileSize : mimeType = $mimeType")
        start(SOCKET_READ_TIMEOUT, true)
    }

    private fun log(msg: String, e: Throwable? = null) {
        Log.e("LocalServer", msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics
            .log("E/LocalServer: " + msg)
    }

    fun setData(
        context: Context,
        uri: Uri?,
        fileSize: Long?,
        mimeType: String = "video/mp4"
    ) {
        log("setData : uri = $uri : fileSize = $fileSize : mimeType = $mimeType")
        this.context = context
        this.uri = uri
        this.fileSize = fileSize ?: 0
        this.mimeType = mimeType
        // Each call replaces the previous path, so requests for an earlier file then get 404.
        this.path = "/" + newToken()
    }

    private fun newToken(): String {
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        // Each byte becomes two lowercase hex digits, for example 0x0a and 0xff give "0aff", so
        // the 32 bytes make a 64-character path.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    override fun serve(session: IHTTPSession?): Response {
        log("serve : uri = $uri : fileSize = $fileSize : mimeType = $mimeType")
        // Read once, so the check compares against a single value even if setData runs at the same
        // time.
        val expectedPath = this.path
        if (session == null || expectedPath.isEmpty() || session.uri != expectedPath) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
        }
        val inputStream = this.uri?.let {
            context?.contentResolver?.openInputStream(it)
        }
        // The stored fileSize is sent as the content length, and a null size passed to setData
        // becomes 0.
        return newFixedLengthResponse(
            Response.Status.OK,
            this.mimeType,
            inputStream,
            this.fileSize
        )
    }
}
