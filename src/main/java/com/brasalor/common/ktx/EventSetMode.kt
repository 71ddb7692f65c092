/*
 * Member-free class in the ktx package; its instances carry no data.
 */
package com.brasalor.common.ktx

class EventSetMode
