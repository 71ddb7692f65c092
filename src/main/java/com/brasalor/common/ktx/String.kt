/*
 * Helpers for left-padding with zeros, joining any two values as text, and formatting to a fixed
 * number of decimals.
 */
package com.brasalor.common.ktx

/*Append zero*/
fun String.appendZero(length: Int): String {
    val buffer = StringBuffer()
    // "7".appendZero(3) gives "007"; a longer string is returned unchanged because the range is
    // empty.
    for (index in 0 until length - this.length) {
        buffer.append(0)
    }
    buffer.append(this)
    return buffer.toString()
}

/* Append */
fun Any.append(any: Any): String {
    return "$this$any"
}

/* Format */
fun Double.fMat(count: Int): String {
    return String.format("%.${count}f", this)
}

/* Format */
fun Float.fMat(count: Int): String {
    return String.format("%.${count}f", this)
}
