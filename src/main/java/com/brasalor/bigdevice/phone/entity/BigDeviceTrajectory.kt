/*
 * Trajectory point for one imei with position, time and heading, plus the icon choice for its
 * marker. getStandIcom picks an icon by fontColor alone. getResIcons also uses angel to choose
 * among eight 45° sectors centred on the compass points.
 */
package com.brasalor.bigdevice.phone.entity

import java.io.Serializable

/*电瓶车轨迹数据*/
data class BigDeviceTrajectory(
    var imei: Long,
    var lat: Double,
    var lng: Double,
    var time: Long,
    var angel: Int = 0,
    var markerTime: Long = 0,
    var distanceCount: Long = 0,
    var fontColor: Int = 0,/*哪个颜色*/
) : Serializable {

    fun getStandIcom() = getStandIcom(fontColor)


    fun getResIcons(): ArrayList<Int> {
        // rem keeps the sign, so -90 stays -90, matches no sector and takes the else branch, while
        // 400 becomes 40 and takes the right-up icon.
        val it = angel.rem(360)
        return when {
            // angel is an Int, so 0..22 and ">= 22.5" split at 22/23 with no gap.
            it >= 337.5 || it in 0..22 -> {
                getRunTIcom(fontColor)
            }

            it >= 22.5 && it < 67.5 -> {
                /*右上*/
                getRunRtIcom(fontColor)

            }

            it >= 67.5 && it < 112.5 -> {
                /*右侧*/
                getRunRIcom(fontColor)

            }

            it >= 112.5 && it < 157.5 -> {
                /*右下*/
                getRunRdIcom(fontColor)

            }

            it >= 157.5 && it < 202.5 -> {
                /*下*/
                getRunDIcom(fontColor)

            }

            it >= 202.5 && it < 247.5 -> {
                /*左下*/
                getRunLdIcom(fontColor)
            }

            it >= 247.5 && it < 292.5 -> {
                /*左侧*/
                getRunLIcom(fontColor)

            }

            it >= 292.5 && it < 337.5 -> {
                /*左上*/
                getRunLtIcom(fontColor)

            }

            else -> {
                // Only negative remainders reach this branch, since 0 to 359 are all covered
                // above.
                getRunRIcom(fontColor)
            }
        }
    }
}
