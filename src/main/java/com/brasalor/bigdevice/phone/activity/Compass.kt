/*
 * Computes a compass heading in degrees from the device sensors and reports it to a listener. The
 * constructor looks up the sensors and acquires a partial wake lock. start registers the sensors
 * and stop unregisters them, while releaseLock has to be called separately to drop the lock. Each
 * sensor event is copied and processed in a coroutine on the IO dispatcher while holding this
 * object's lock. A shared preference flag picks whether the heading comes from the rotation vector
 * or from smoothed accelerometer and magnetometer readings, and listener callbacks run on that
 * background thread.
 */
package com.brasalor.bigdevice.phone.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.easysocket.utils.LogUtil
import com.brasalor.common.ktx.getBooleanBySp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 根据加速度计、磁力计和旋转向量传感器计算方位角
 **/
class Compass(context: Context) : SensorEventListener {
    /**
     * onNewAzimuth receives the heading in 0 to 360 degrees plus henceValue, and onNewAzimuth1
     * receives the raw event. Both are called from the IO coroutine, so UI work needs a switch to
     * the main thread.
     */
    interface CompassListener {
        fun onNewAzimuth(azimuth: Float,henceValue:Int)
        fun onNewAzimuth1(event: SensorEvent)
        fun onAccuracyChanged(sensor: Sensor?, accuracy: Int)
    }
    /**
     * Every accepted event launches a new coroutine here. The synchronized block inside keeps them
     * from updating the shared arrays at the same time.
     */
    private var ioCs = CoroutineScope (Dispatchers.IO + Job()) // 在后台运行,IO线程

    /**
     * Filled by getRotationMatrix and also read by the henceValue formula, which runs on every
     * event whether or not that call succeeded.
     */
    private val R = FloatArray(9)
    private val I = FloatArray(9)
    /**
     * Smoothed running values that start at zero and move toward the real readings over many
     * events.
     */
    private val accelValues = FloatArray(3)
    private val magValues = FloatArray(3)
    private val orientationValues = FloatArray(3)

    private var rotationValues = FloatArray(3) // 旋转向量

    private var oldAzimuth = 0f
    private var azimuth = 0f
    private var newAzimuth = 0f

    /**
     * Degrees added to each computed heading before it is wrapped into 0 to 360.
     */
    private var azimuthFix = 0f
    private var listener: CompassListener? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magneticSensor: Sensor? = null
    private var gyroscoreSensor: Sensor? = null
    private var rotationSensor: Sensor? = null // 旋转向量传感器

    private var henceValue=0



    fun start() {
        // All sensors report at game rate to this one listener, and onSensorChanged tells them
        // apart by type.
        sensorManager?.registerListener(this,magneticSensor,SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(this, gyroscoreSensor, SensorManager.SENSOR_DELAY_GAME)


        sensorManager?.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME)

    }

    fun stop() {
        // Unregisters every sensor at once but leaves the wake lock held.
        sensorManager?.unregisterListener(this)
    }

    fun setAzimuthFix(fix:Float) {
        azimuthFix = fix
    }

    fun resetAzimuthFix() {
        setAzimuthFix(0f)
    }




    override fun onSensorChanged(event: SensorEvent) {
        // Gyroscope events are dropped before any work is done, so they never start a coroutine or
        // reach the listener.
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            return
        }
        val alpha = 0.97f
        val sensorType = event.sensor.type
        // The copy is taken on the sensor thread so the background coroutine works on its own
        // array.
        val values = event.values.clone()
        ioCs.launch { synchronized(this@Compass) {
            when(sensorType){
                Sensor.TYPE_ACCELEROMETER -> {
                    lowPassFilter(accelValues, values, alpha)
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    lowPassFilter(magValues, values, alpha)
                }
                Sensor.TYPE_ROTATION_VECTOR->{
                    rotationValues = values
                }


            }

            val rotationMatrix = FloatArray(9)

            val vectorOrientation = FloatArray(3)
            // Runs for every event type, using the most recently stored rotation vector.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationValues)

            SensorManager.getOrientation(rotationMatrix, vectorOrientation)

            // Defaults to true, so when the preference is unset the rotation vector supplies the
            // heading.
            if (getBooleanBySp("ISROTATIONVECTOR",true)){
                azimuth = Math.toDegrees(vectorOrientation[0].toDouble()).toFloat()
                // Adding 360 before the modulo maps negative angles into range; for example, -90
                // with a fix of 10 gives (-90 + 10 + 360) % 360 = 280.
                azimuth = (azimuth + azimuthFix + 360) % 360
            }

            // When no valid matrix can be built, the fallback path leaves azimuth at its previous
            // value.
            if (SensorManager.getRotationMatrix(R, I, accelValues, magValues)) {
                SensorManager.getOrientation(R, orientationValues)
                if (!getBooleanBySp("ISROTATIONVECTOR",true)){
                    azimuth = Math.toDegrees(orientationValues[0].toDouble()).toFloat()
                    azimuth = (azimuth + azimuthFix + 360) % 360
                }

            }
            henceValue = (
                    (I[3] * R[0] + I[4] * R[3]
                            + I[5] * R[6])
                            * magValues[0] + (I[3] * R[1]
                            + I[4] * R[4] + I[5] * R[7])
                            * magValues[1] + (I[3] * R[2]
                            + I[4] * R[5] + I[5] * R[8])
                            * magValues[2]).toInt()

            // Called on every non-gyroscope event, even when neither path changed azimuth.
            listener?.onNewAzimuth(azimuth,henceValue)

            listener?.onNewAzimuth1(event)

        } }
    }





    private fun lowPassFilter(output: FloatArray, input: FloatArray, alpha: Float) {
        // With alpha 0.97 each reading moves the value 3% of the way; for example, an old value of
        // 0 and an input of 100 give 3.
        output[0] = alpha * output[0] + (1 - alpha) * input[0]
        output[1] = alpha * output[1] + (1 - alpha) * input[1]
        output[2] = alpha * output[2] + (1 - alpha) * input[2]
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        LogUtil.d("onAccuracyChanged","onAccuracyChanged3: compass===$accuracy")
        listener?.onAccuracyChanged(sensor,accuracy)
    }

     fun setListener(l: CompassListener?) {
        listener = l
    }


    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Runs on construction, so each Compass holds the wake lock from creation until releaseLock is
     * called.
     */
    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magneticSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        gyroscoreSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

        // 获取电源管理器服务
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // 创建一个 wakelock
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CompassWakeLock")
        // 获取 wakelock
        wakeLock?.acquire()
    }

    fun releaseLock() {
        // The isHeld check means a second releaseLock call does nothing.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
        }
    }


    companion object {
        private const val TAG = "Compass"
    }
}
