package com.example.sa.mirror.util

import android.Manifest
import android.os.Build
import com.example.sa.mirror.models.FolderPojo

object Constants {

    object IAP {
        // In-app product ids queried for prices and purchase history.
        val PRODUCTS_LIST = listOf("remove_ads_2")
    }

    object Permissions {
        // Reading media folders needs the per-type media permissions from Android 13 (API 33) on,
        // and external storage read access before that.
        val PERMISSIONS_OPEN_FOLDER: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
    }

    object AdMob {
        const val BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
        const val INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
        const val INTERSTITIAL_ID_SPLASH = "YOUR_ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID"
        const val REWARDED_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
        const val NATIVE_ADVANCE_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID"
    }

    object Others {
        // The folder chosen on the folders screen, read by the files and image screens.
        var folderPojo: FolderPojo? = null
    }
}
