package com.example.sa.screensharing

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.i_2
import androidx.appcompat.widget.f0_2
import base.BaseActivity
import com.example.sa.screensharing.app.fragments.castlocal.FileOpenedFragment
import com.example.sa.screensharing.app.fragments.castlocal.InsideFolderFragment
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.ModuleUnavailableException
import databinding.ActivityMainBinding
import java.util.concurrent.Executor
import permissions.StoragePermissionRequester
import util.Constants
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {
    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    lateinit var permissionRequester: StoragePermissionRequester


    companion object {
        const val DEFAULT_CODE = 0

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        try {
            // The executor runs each task on the thread that submits it. If the Cast module is
            // unavailable, the error is only logged and the screen still loads without casting.
            CastContext.getSharedInstance(this, Executor { it.run() })!!
        } catch (e: ModuleUnavailableException) {
            Log.e("onCreate: ", e.message.toString())

        }
        // Created in onCreate, so any access to permissionRequester before this point throws.
        permissionRequester = StoragePermissionRequester(this, Constants.PERMISSIONS_FOR_STORAGE)
        // reads AppCompat static state
        i_2.c
        f0_2.a
    }

    public override fun onDestroy() {
        // Clears the shared folder selection and file list kept in companion state, unless the
        // activity is only being recreated for a configuration change.
        if (!isChangingConfigurations) {
            InsideFolderFragment.selectedFolder = null
            FileOpenedFragment.files.clear()
        }
        super.onDestroy()
        // Ends the whole process after teardown, so the next launch starts with fresh static
        // state; a configuration change recreates the activity instead.
        if (!isChangingConfigurations) exitProcess(0)
    }


}
