/*
 * Fieldless class; instances compare only by identity, as no equals is defined.
 */
package com.brasalor.bigdevice.phone.entity

class EventInitGps
