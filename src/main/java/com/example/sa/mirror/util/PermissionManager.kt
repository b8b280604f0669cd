package com.example.sa.mirror.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.sa.mirror.R

/**
 * Requests return true only when nothing is left to ask for; false means a request or dialog is
 * now pending, not that the user refused.
 */
class PermissionManager {

    /**
     * Hàm request permission. Trả về giá trị true nếu permission đã được cấp, ngược lại trả về false
     *
     * @param context The activity
     * @param permissionList The permission array
     * @param requestCode The request code
     */
    fun requestPermissions(
        context: Activity,
        permissionList: Array<String>?,
        requestCode: Int? = null
    ): Boolean {
        val permissions = ArrayList<String>()

        //Check quyền
        permissionList?.forEach {
            // Only permissions not yet granted are collected, so the system dialog asks for just
            // the missing ones.
            if (!checkPermission(context, it)) permissions.add(it)
        }

        //Request permission nếu Android version >= 6.0, trường hợp còn lại ==> mặc định cho phép
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.isEmpty()) {
            true
        } else {
            // A null requestCode becomes 0. The answer arrives in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(context, permissions.toTypedArray(), requestCode ?: 0)
            false
        }
    }

    /**
     * Hàm request permission. Trả về giá trị true nếu permission đã được cấp, ngược lại trả về false
     *
     * @param context The activity
     * @param fragment The fragment
     * @param permissionList The permission array
     * @param requestCode The request code
     */
    fun requestPermissions(
        context: Activity,
        fragment: Fragment,
        permissionList: Array<String>,
        requestCode: Int
    ): Boolean {
        val permissions = ArrayList<String>()

        //Check quyền
        permissionList.forEach {
            if (!checkPermission(context, it)) permissions.add(it)
        }

        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.isEmpty()) {
            true
        } else {
            // The fragment issues the request so the answer reaches the fragment's
            // onRequestPermissionsResult. The activity is used only for the grant check.
            fragment.requestPermissions(permissions.toTypedArray(), requestCode)
            false
        }
    }

    /**
     * Hàm check 1 permission
     *
     * @param context The application context
     * @param permission The permission want to check
     */
    private fun checkPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Hàm check quyền cho 1 array permission
     *
     * @param activity The activity
     * @param permissionList The permission array
     * @param msg The message show in AlertDialog when permission is disabled
     * @param showDialog If true, show AlertDialog when permission is disable
     */
    fun checkPermissions(
        activity: Activity,
        permissionList: Array<String>,
        msg: String = "",
        showDialog: Boolean = true
    ): Boolean {
        var state = true
        permissionList.forEach {
            // One missing permission makes the whole check false. An empty list returns true.
            if (!checkPermission(activity, it)) state = false
        }

        if (!state && showDialog) openSettingDialog(activity, msg, permissionList)
        return state
    }

    /**
     * Hàm mở alertDialog cho phép người dùng cài đặt permission như setting của điện thoại
     *
     * @param activity The activity
     * @param msg The message show in AlertDialog
     * @param permissions The permissions need request
     */
    private fun openSettingDialog(activity: Activity, msg: String, permissions: Array<String>) {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user chose not to be asked again, so the dialog can appear in either case.
        permissions.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) return
        }

        val alertDialog = AlertDialog.Builder(activity)

        alertDialog.apply {
            alertDialog.setMessage(msg)
                .setPositiveButton(activity.getString(R.string.settings)) { dialog, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI opens this app's own details screen in system settings.
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                    dialog.dismiss()
                }
                .setNegativeButton(activity.getString(R.string.not_now), null)

            alertDialog.create().show()
        }
    }

    /**
     * Hàm check xem đã cấp quyền vẽ chưa
     *
     * @param context The application context
     */
    fun checkOverlayPermission(context: Context) =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else Settings.canDrawOverlays(context)

    /**
     * Hàm request quyền vẽ lên màn hình khác
     *
     * @param activity The activity
     * @param msg The message show in AlertDialog
     * @param requestCode The code to callback result
     * @param permissionCallback The callback when user cancels
     */
    fun requestOverlayPermission(
        activity: Activity,
        msg: String,
        requestCode: Int,
        permissionCallback: PermissionCallback
    ): Boolean {
        val check = checkOverlayPermission(activity)
        //Hiển thị AlertDialog hướng dẫn người dùng cấp quyền vẽ
        if (!check && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val dialog: AlertDialog = AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                    val intent: Intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                    // The result comes back to the activity's onActivityResult under requestCode.
                    activity.startActivityForResult(intent, requestCode)
                }
                .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                    permissionCallback.onRequestPermissionsResult(requestCode, false)
                }
                .create()

            dialog.show()
        }

        // Returns the state from before the dialog. Dismissing the dialog with Back or an outside
        // tap calls neither button, so permissionCallback is not told.
        return check
    }

    /**
     * Only the Cancel button of requestOverlayPermission calls this, always with false.
     */
    interface PermissionCallback {
        fun onRequestPermissionsResult(requestCode: Int, grantResult: Boolean)
    }
}
