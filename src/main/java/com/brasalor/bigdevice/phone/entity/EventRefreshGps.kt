/*
 * Wraps one reassignable JPosition, which the non-null type keeps from being null.
 */
package com.brasalor.bigdevice.phone.entity

class EventRefreshGps constructor(var jPosition: JPosition)
