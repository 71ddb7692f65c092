/*
 * Gson type token carrying the SetReplyEntity type for reflective deserialization.
 */
package com.brasalor.bigdevice.phone.bridge

import com.google.gson.reflect.TypeToken
import com.brasalor.bigdevice.phone.entity.SetReplyEntity

class SetReplyEntityToken internal constructor() : TypeToken<SetReplyEntity>()
