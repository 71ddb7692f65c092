/*
 * Empty class with no fields, so each instance carries no data.
 */
package com.brasalor.bigdevice.phone.entity

class EventCommon
