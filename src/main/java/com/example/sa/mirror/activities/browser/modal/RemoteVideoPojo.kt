/*
 * Serializable data holder describing one remote video: its thumbnail, optional title, video URL,
 * id, duration and MIME type.
 */
package com.example.sa.mirror.activities.browser.modal

import java.io.Serializable

data class RemoteVideoPojo(
    var thumbUrl:String,
    var title:String?,
    var videoUrl:String,
    var videoId:String, var duration:Long,var mimeType:String
):Serializable
