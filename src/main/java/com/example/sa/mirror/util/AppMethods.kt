/*
 * Reads image, video or audio entries from the device media store and groups them into folders for
 * display, and also opens the system cast settings and reports the Wi-Fi IPv4 address. The three
 * list getters only choose a collection URI and share one query path. That path builds a FilePojo
 * per row, buckets the rows into FolderPojo entries by folder id, then sorts the folders by name.
 * Steps and errors go both to logcat and to the Crashlytics log held by ApplicationGlobal, so
 * ApplicationGlobal.instance must be set before any logging call here.
 */
package com.example.sa.mirror.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log
import android.widget.Toast
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.models.FolderPojo

object AppMethods {

    private fun log(msg: String, e: Throwable? = null) {
        Log.e("AppMethods", msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/AppMethods: $msg")
    }

    fun getImagesList(context: Context): ArrayList<FolderPojo> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return getFilesList(context, uri)
    }

    fun getVideosList(context: Context): ArrayList<FolderPojo> {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return getFilesList(context, uri)
    }

    fun getAudiosList(context: Context): ArrayList<FolderPojo> {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        return getFilesList(context, uri)
    }

    /**
     * No selection, arguments or sort order are passed, so every row of the collection is read in
     * provider order; a null cursor yields an empty list. Rows become FilePojo objects first and
     * are grouped afterwards, because folder membership is keyed on the bucket id read per row.
     */
    private fun getFilesList(context: Context, uri: Uri): ArrayList<FolderPojo> {
        val fileList = ArrayList<FilePojo>()
        val cursor = context.contentResolver.query(
            uri,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
                )
            } else {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATA
                )
            },
            null,
            null,
            null
        )
        // use closes the cursor even when a column lookup throws, for instance when
        // getColumnIndexOrThrow cannot find a projected column.
        cursor?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                var name: String? =
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                // Appending the row id to the collection URI gives the content URI of this single
                // item, e.g. id 42 in the images collection becomes that collection URI ending in
                // /42.
                val mUri = Uri.withAppendedPath(uri, id)
                val size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val dateModified =
                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                var bucketName: String
                val bucketId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A null display name becomes an empty string, so such files share a folder
                    // name that sorts before any other.
                    bucketName =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)) ?: ""
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID))
                } else {
                    // Before Android Q the folder is derived from the file path
                    val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    // Example: path /sdcard/DCIM/Camera/a.jpg gives folderPath
                    // /sdcard/DCIM/Camera, which serves as the bucket id, bucketName Camera, and,
                    // when DISPLAY_NAME was null, the name a.jpg.
                    val folderPath = path.substring(0, path.lastIndexOf("/"))
                    bucketName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length)
                    if (name == null)
                        name = path.substring(path.lastIndexOf("/") + 1, path.length)
                    folderPath
                }
                // A name that is still null is stored as an empty string.
                fileList.add(FilePojo(id, name ?: "", mUri, size, dateModified, bucketId, bucketName, false))
            }
        }
        val folderList = ArrayList<FolderPojo>()
        for (filePojo in fileList) {
            // This is a linear lookup per file, so grouping costs files times folders; files keep
            // cursor order inside each folder, and folders start out in order of first appearance.
            val index = indexOf(folderList, filePojo.bucketId)
            if (index == -1) {
                folderList.add(
                    FolderPojo(
                        filePojo.bucketId,
                        filePojo.bucketName,
                        ArrayList<FilePojo>().apply {
                            add(filePojo)
                        })
                )
            } else {
                folderList[index].fileList.add(filePojo)
            }
        }
        // String.compareTo is case sensitive, so Zoo sorts before apple; folders with equal names
        // keep their first-appearance order because the list sort is stable.
        folderList.sortWith { o1, o2 -> o1.bucketName.compareTo(o2.bucketName) }
        return folderList
    }

    /**
     * Returns the position of the first folder whose bucketId equals the argument, or -1 when the
     * list is empty or no folder matches.
     */
    private fun indexOf(list: ArrayList<FolderPojo>, bucketId: String): Int {
        val size = list.size
        if (size > 0) {
            var i = 0
            while (true) {
                if (list[i].bucketId == bucketId)
                    return i
                i++
                if (i >= size)
                    return -1
            }
        } else
            return -1
    }

    /**
     * Opens the system cast settings screen; when the launch throws, for example because no
     * activity handles the action, the failure event is sent and a long toast shows the
     * cast-not-supported message instead of crashing.
     */
    fun openScreenMirroring(context: Activity) {
        log("openScreenMirroring")
        try {
            context.startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
            // Logged after the launch, so a failed launch records only "mirroring_failed".
            CommonMethods.firebaseEvent("mirroring_success")
        } catch (e: Exception) {
            CommonMethods.firebaseEvent("mirroring_failed")
            Toast.makeText(
                context,
                context.getString(R.string.e_cast_support),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun getIPAddress(context: Context): String {
        CommonMethods.log("getIPAddress")
        // The application context is used for the service lookup, so the caller's context is not
        // held by it.
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Formats the current Wi-Fi connection's IPv4 address, held as an int, in dotted form.
        return Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    }
}
