/*
 * Gson type token carrying the PlayAudioEntity type for reflective deserialization.
 */
package com.brasalor.bigdevice.phone.bridge

import com.google.gson.reflect.TypeToken
import com.brasalor.bigdevice.phone.entity.PlayAudioEntity

class PlayAudioEntityToken internal constructor() : TypeToken<PlayAudioEntity>()
