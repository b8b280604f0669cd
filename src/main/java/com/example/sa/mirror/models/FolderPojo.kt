/*
 * Groups the files sharing one bucket id and name into a Serializable folder.
 */
package com.example.sa.mirror.models

import java.io.Serializable

data class FolderPojo(var bucketId: String, var bucketName: String, var fileList: ArrayList<FilePojo>) : Serializable
