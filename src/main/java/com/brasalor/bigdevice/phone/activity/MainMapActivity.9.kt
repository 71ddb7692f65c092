package com.brasalor.bigdevice.phone.activity

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.widget.Toast
import android_serialport_api.SerialPortManager
import androidx.core.app.ActivityCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.osmdroid.views.overlay.Marker

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener,
    Marker.OnMarkerClickListener, SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    private lateinit var vibratorPlayer: VibratorPlayer

    // shockType 1, 3, 5 and 7 play the alarm sound; 2, 3, 6 and 7 vibrate.
    private fun repeatTwicePerSecond(shockType: Int) = runBlocking {
        // The permission check runs before the shockType 0 exit, so even type 0 can trigger a
        // permission request.
        if (!hasVibrationPermission()) {
            requestVibrationPermission()
            return@runBlocking
        }
        if (shockType == 0) return@runBlocking
        var mediaPlayer: MediaPlayer? = null
        val vibration = shockType == 2 || shockType == 3 || shockType == 6 || shockType == 7
        if (vibration) {
            // Vibration starts once here and is stopped only after the second round.
            vibratorPlayer.play(200, 200, true)
        }
        val ringtone = shockType == 1 || shockType == 3 || shockType == 5 || shockType == 7
        repeat(2) {
            delay(200)
            if (ringtone) {
                // A new player is created every round and released 200 ms later, so each round
                // sounds for only about 200 ms despite looping.
                mediaPlayer = MediaPlayer.create(this@MainMapActivity, R.raw.alarm).apply {
                    isLooping = true
                    start()
                }
            }
            delay(200)
            if (ringtone) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
            }
            if (it == 1 && vibration) {
                vibratorPlayer.stop()
            }
        }
    }

    private val VIBRATION_PERMISSION_REQUEST_CODE: Int

    private fun hasVibrationPermission(): Boolean {
        val checkSelfPermission = ActivityCompat
            .checkSelfPermission(this, Manifest.permission.VIBRATE)
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED
    }

    private fun requestVibrationPermission() {
        ActivityCompat
            .requestPermissions(
                getActivity(),
                arrayOf(Manifest.permission.VIBRATE),
                VIBRATION_PERMISSION_REQUEST_CODE
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == VIBRATION_PERMISSION_REQUEST_CODE) {
            // An empty result means the request was cancelled; that is treated as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "震动权限未被授予", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
