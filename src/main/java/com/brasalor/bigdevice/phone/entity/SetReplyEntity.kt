/*
 * Carries a reply's version, message and method strings, compared by value.
 */
package com.brasalor.bigdevice.phone.entity

data class SetReplyEntity(
    var version:String,
    var message:String,
    var method:String
)
