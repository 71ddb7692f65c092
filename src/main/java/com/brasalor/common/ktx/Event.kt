package com.brasalor.common.ktx

import android.hardware.Sensor

/**
 * Event-bus messages about heading and map rotation. Most carry nothing; receivers tell them apart
 * by type.
 */
class EventBearing(val bearing: Float)

class EventCompassNorth(val north: Double)

class EventIsRotation

class EventOnAccuracyChanged(val sensor: Sensor?, val accuracy: Int)

class EventOnNewAzimuth(val azimuth: Float, val henceValue: Int)

class EventStartCompass

class EventStopCompass
