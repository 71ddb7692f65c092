/*
 * Entry screen that checks a list of runtime permissions before moving on. The list depends on the
 * Android version. If every permission is already granted, it continues at once; otherwise it
 * requests them and continues only if every result comes back granted, finishing on any denial.
 * Continuing opens either the test or the map activity, records from the locale language whether
 * the app runs in Chinese, and finishes the splash.
 */
package com.brasalor.bigdevice.phone.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.penwel.test.TestConst
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.startActivity

class SplashActivity : BaseActivity() {

    /**
     * Tags the permission request so onRequestPermissionsResult handles only its own result.
     */
    private val PERMISSION_REQUEST_CODE = 2

    override fun getContentLayout(): Int {
        return R.layout.activity_splash
    }

    override fun setListenerScope() {
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        if (checkAllPermissions()) {
            gotoMain()
        } else {
            requestPermissions()
        }
    }

    private fun gotoMain() {
        // Const.isInChina is set after startActivity, but the next activity is created only after
        // this method returns, so it sees the value.
        if (TestConst.IS_TEST_ACTIVITY) startActivity(LocateLoginActivity::class.java)
        else startActivity(MainMapActivity::class.java)
        val configuration = activity.resources.configuration
        val locale = configuration.locale
        val language = locale.language
        // Only the language code is compared, so both zh_CN and zh_TW set this to true.
        Const.isInChina = "zh" == language
        finish()
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this, getRequiredPermissions().toTypedArray(),
            PERMISSION_REQUEST_CODE
        )
    }

    private fun checkAllPermissions(): Boolean {
        val permissions = getRequiredPermissions()
        // Returns false at the first missing permission.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) return false
        }
        return true
    }

    private fun getRequiredPermissions(): List<String> {
        return mutableListOf(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.VIBRATE
        ).apply {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31 (S)
            // onward, so they are added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                addAll(
                    listOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            }

            // The external storage permissions are added only below API 29 (Q).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                addAll(
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }

    private fun finishThis() {
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single denial finishes the splash without continuing. An empty grantResults array
            // skips the loop and reaches gotoMain.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finishThis()
                    return
                }
            }
            gotoMain()
        }
    }
}
