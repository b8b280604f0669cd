/*
 * Holds one media file's id, content Uri, size, modification time, bucket id and name, and a
 * mutable selected flag.
 */
package com.example.sa.mirror.models

import android.net.Uri

data class FilePojo(var id: String,
                    var name: String,
                    var uri: Uri,
                    var size: Long,
                    var dateModified: Long,
                    var bucketId: String,
                    var bucketName: String,
                    var isSelected: Boolean)
