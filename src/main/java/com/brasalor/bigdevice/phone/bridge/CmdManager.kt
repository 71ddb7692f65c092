/*
 * Builds command packets for a radio link reached through SerialPortManager and parses the packets
 * that come back. Phone settings are sent as an ASCII AT prefix, raw bytes and CR LF. Device
 * commands are wrapped in the AT+DMOMES= prefix plus a length byte, and pet commands are posted as
 * an EventTrainPet instead of being written. Incoming bytes enter formatBytes, which keeps
 * completeBytes, isFormatAtHead and dataLength across calls so one packet may span several reads,
 * then dispatches on the type byte to a parser that returns a list of strings. Results and errors
 * reach the registered listeners through coroutines launched on mainScope.
 */
package com.brasalor.bigdevice.phone.bridge

import android_serialport_api.SerialPortManager

import com.google.gson.Gson
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.channelCompensate
import com.brasalor.bigdevice.phone.entity.EventTrainPet
import com.brasalor.bigdevice.phone.utils.AlgoParams
import com.brasalor.bigdevice.phone.utils.Crc16
import com.brasalor.bigdevice.phone.utils.CrcCalculator
import com.brasalor.common.ktx.byteArrayToHexString
import com.brasalor.common.ktx.getBits
import com.brasalor.common.ktx.hexString2ByteList
import com.brasalor.common.ktx.launchTryCatch
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.utils.LogUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object CmdManager {


    //params type
    const val ZF_SHOCK = 1      //正反馈
    const val E_SHOCK = 0    //电击
    const val LED = 4        //亮灯
    const val SHOCK = 8      //震动
    const val F_SHOCK = 9     //电击


    //配对步骤
    private const val PAIR_STEP_1 = 1//0x01





    //更改通道
    const val CHANGE_CHANNEL_TO_DEVICE = 6// = 0x06;

    //设备参数，比如更改档位，震动，亮灯
    private const val PET_TO_DEVICE = 4//0x04;



    //群组ID
    private const val GROUP_ID_TO_DEVICE = 0//0x00;

    //信息指令 0x22
    private const val MSG_TYPE_TO_DEVICE = 34//0x22;


    //修改遥控器发射功率
    private const val CHANGE_D_POWER = 7//0x07;

    //请求gps数据
    private const val GPS_DATA_TO_DEVICE = 5//0x05;

    //gps数据
    const val GPS_DATA = 22//0x16;


    //更改手机发射功率
    private const val AT_DMOPWR = "AT+DMOPWR="


    //更改手机速率
    private const val AT_DMORATE = "AT+DMORATE="

    private const val AT_DMOCH = "AT+DMOCH="

    //与设备通信的指令包头
    private const val AT_DMOMES = "AT+DMOMES="

    /**
     * Channels travel as integers scaled by this factor: formatChannel multiplies outgoing values
     * by it and the parsers divide incoming 4-byte values by it, so 150000 reads back as 1.5.
     */
    private const val CHANNEL_DIVISOR = 100000.0
    private const val PAIR_STEP_2_TO_DEVICE = 2
    private const val PAIR_STEP_3 = 3


    /**
     * When the buffer reaches this size without completing a packet, the parse is reset. A declared length above 245 gives a
     * total of more than 256, so such a packet cannot complete before this reset.
     */
    private var maxDataLength: Int = 256
    /**
     * Set once the header has been found and moved to the start of completeBytes; cleared only by
     * restartFormat.
     */
    private var isFormatAtHead: Boolean = false

    /**
     * Bytes of the packet being assembled, kept across formatBytes calls; once isFormatAtHead is
     * true it starts with the header.
     */
    private val completeBytes = arrayListOf<Byte>()
    /**
     * Total expected packet size, header included, or -1 while not yet known; a finished packet is
     * detected when completeBytes.size equals it.
     */
    private var dataLength: Int = -1

    /**
     * Listener callbacks are launched here, so they run on the main dispatcher after formatBytes
     * or the notify methods have returned.
     */
    private val mainScope: CoroutineScope = MainScope()

    interface OnNotifySerialPortDataListener {
        fun getNotifySerialPortData(bytes: ByteArray) {

        }
    }

    /**
     * Each dispatch loop over these copy-on-write lists iterates a snapshot, so a listener that
     * removes itself during a callback does not disturb the current loop.
     */
    private val onFormatDataListeners = CopyOnWriteArrayList<OnFormatDataListener>()
    private val onNotifySerialPortDataListeners = CopyOnWriteArrayList<OnNotifySerialPortDataListener>()


    /**
     * All callbacks have empty default bodies, so an implementer overrides only those it needs.
     */
    interface OnFormatDataListener {
        fun onFormatError(msg: String) {

        }

        // datas holds the parsed fields in parser order; byteStr is the hex text of the whole
        // chunk given to formatBytes, not only of this packet.
        fun onFormatSuccess(datas: ArrayList<String>, byteStr: String) {

        }

        // Called from onBleNotifySerialPortData with a list parsed elsewhere; this object does no
        // parsing for it.
        fun onBleFormatSuccess(datas: List<String>) {

        }
    }

    fun addOnFormatDataListener(onFormatDataListener: OnFormatDataListener) {
        // The contains check keeps a listener from being registered twice, so it is notified once
        // per event.
        if (!onFormatDataListeners.contains(onFormatDataListener))
            onFormatDataListeners.add(onFormatDataListener)
    }

    fun removeOnFormatDataListener(onFormatDataListener: OnFormatDataListener) {
        onFormatDataListeners.remove(onFormatDataListener)
    }

    fun addOnNotifySerialPortDataListener(onNotifySerialPortDataListener: OnNotifySerialPortDataListener) {
        if (!onNotifySerialPortDataListeners.contains(onNotifySerialPortDataListener))
            onNotifySerialPortDataListeners.add(onNotifySerialPortDataListener)
    }

    fun removeOnNotifySerialPortDataListener(onNotifySerialPortDataListener: OnNotifySerialPortDataListener) {
        onNotifySerialPortDataListeners.remove(onNotifySerialPortDataListener)
    }


    /**
     * 配对步骤2
     */
    fun pair(
        imei: String,
        deviceImei: String,
        index: Int,
        channel: Double,
    ) {

        // Payload order: step type, the 0x22 message type, both IMEI byte lists, pairer index,
        // then the channel from formatChannel; no checksum is inserted here, unlike pet,
        // requestGpsData and changeDeviceChannel.
        val cmds = arrayListOf<Byte>()


        //TYPE  配对步骤2
        cmds.add(PAIR_STEP_2_TO_DEVICE.toByte())

        cmds.add(MSG_TYPE_TO_DEVICE.toByte())
        cmds.addAll(hexString2ByteList(imei))
        cmds.addAll(hexString2ByteList(deviceImei))

        //配对器编号
        cmds.add(index.toByte())


        //通道
        cmds.addAll(hexString2ByteList(formatChannel(channel)))



        sendCmd2Device(cmds)

    }

    /**
     * 宠物指令
     */
    @JvmStatic
    fun pet(
        imei: String,
        petType: Int,
        petLevel: Int,
        deviceIndex: ArrayList<Int>,
        deviceImei: ArrayList<String>
    ) {


        // Final payload: type, checksum (inserted at index 1 by addCheckSum), controller IMEI,
        // group id, petType, petLevel and the 10-byte index bitmap. toByte keeps only the low byte
        // of petType and petLevel.
        val cmds = arrayListOf<Byte>()

        //指令类型
        cmds.add(PET_TO_DEVICE.toByte())

        //遥控器imei
        cmds.addAll(hexString2ByteList(imei))

        //g0 g1 g2
        cmds.add(GROUP_ID_TO_DEVICE.toByte())


        //命令的一些参数
        cmds.add(petType.toByte())
        cmds.add(petLevel.toByte())


        //10个字节的index
        cmds.addAll(index2Bytes(deviceIndex))


        //追加校验和
        addCheckSum(cmds)

        // Nothing is written to the port here; sendCmd2DevicePet posts the framed packet together
        // with deviceImei for whatever handles EventTrainPet.
        sendCmd2DevicePet(cmds, deviceImei)

    }

    /**
     * 遥控器向设备发送的控制指令，
     * @param cmds 使用指令包
     */
    private fun sendCmd2DevicePet(cmds: ArrayList<Byte>, deviceImei: ArrayList<String>) {

        // Same framing as sendCmd2Device (prefix, one length byte, payload) but ended with CR LF.
        // The length comes from cmds.size.toByte(), so it counts the checksum and wraps above 255.
        val petCmdTotal = arrayListOf<Byte>()


        "AT+DMOMES=".toByteArray().forEach {
            petCmdTotal.add(it)
        }
        //指令的长度
        petCmdTotal.add(cmds.size.toByte())


        //增加指令
        petCmdTotal.addAll(cmds)

        petCmdTotal.add(0x0D)
        petCmdTotal.add(0x0A)


        postEvent(EventTrainPet(petCmdTotal.toByteArray(), deviceImei))


    }


    /**
     * 请求gps数据
     */
    fun requestGpsData(imei: String) {

        //要所有的设备
        val index = arrayListOf<Int>()
        // The device count byte and the index bitmap are both built from the collars (markerType
        // 0) of Const.bigDevices, so they describe the same set.
        val devices = Const.bigDevices.filter { it.markerType == 0 }
        devices.forEach {
            index.add(it.index.toInt())
        }


        // Final payload: type, checksum, controller IMEI, group id, collar count and the bitmap
        // from index2Bytes.
        val cmds = arrayListOf<Byte>()

        //指令类型
        cmds.add(GPS_DATA_TO_DEVICE.toByte())

        //遥控器imei
        cmds.addAll(hexString2ByteList(imei))

        //g0 g1 g2
        cmds.add(GROUP_ID_TO_DEVICE.toByte())

        //设备个数
        cmds.add(devices.size.toByte())


        //10个字节的index
        cmds.addAll(index2Bytes(index))


        //追加校验和
        addCheckSum(cmds)

        sendCmd2Device(cmds)

    }


    /**
     * 更改手机功率，并同时设置速率
     * @param power 功率
     */
    fun changePhonePower(power: Byte) {

        // Two commands are written back to back: first the power command with the single power
        // byte, then the rate command with a fixed three-byte value. Neither carries a length byte
        // or checksum, since sendCmd2Phone adds only the prefix and CR LF.
        val cmds = arrayListOf<Byte>()

        cmds.add(power)

        sendCmd2Phone(AT_DMOPWR, cmds)

        val cmds1 = arrayListOf<Byte>()

        cmds1.add(0x00)
        cmds1.add(0x12)
        cmds1.add(0xC0.toByte())

        sendCmd2Phone(AT_DMORATE, cmds1)

    }


    /**
     * 更改遥控器功率
     * @param power 功率
     */
    fun changeDevicePower(power: Byte, imei: String) {

        // Payload is type, controller IMEI and the power byte, with no checksum; sendCmd2Device
        // prefixes a length of 1 + IMEI bytes + 1.
        val cmds = arrayListOf<Byte>()

        //指令类型
        cmds.add(CHANGE_D_POWER.toByte())

        //遥控器imei
        cmds.addAll(hexString2ByteList(imei))

        //功率
        cmds.add(power)


        sendCmd2Device(cmds)

    }


    /**
     * 更改手机通道
     */
    fun changePhoneChannel(channel: Double) {
        // Only this path adds channelCompensate before scaling; pair and changeDeviceChannel send
        // the channel as given.
        val hex = formatChannel(channel + channelCompensate)
        sendCmd2Phone(AT_DMOCH, hexString2ByteList(hex))
    }


    /**
     * 更改遥控器硬件通道
     */
    fun changeDeviceChannel(imei: String, channel: Double, deviceIndexs: ArrayList<Int>) {
        // Final payload: type, checksum, controller IMEI, fixed 0xF0, current channel, new channel
        // and three index bytes; both channel fields are formatted from the same argument.
        val cmds = arrayListOf<Byte>()

        //指令类型
        cmds.add(CHANGE_CHANNEL_TO_DEVICE.toByte())

        //遥控器imei
        cmds.addAll(hexString2ByteList(imei))

        //固定 0xF0
        cmds.add(0xF0.toByte())


        //当前通道
        cmds.addAll(hexString2ByteList(formatChannel(channel)))


        //新的通道
        cmds.addAll(hexString2ByteList(formatChannel(channel)))

        var s1 = 0         //index 1~8
        var s2 = 0         //index 9~16
        var s3 = 0         //index 17~20

        deviceIndexs.forEach {
            // The position counts down within each group of eight: index 1 gives 7, 8 gives 0, 9
            // gives 7 again, 17 gives 7. The value added comes from getBits on 0xFF. Indexes
            // outside 1..20 match no branch and are dropped. A repeated index is added again with
            // += rather than ORed.
            val bit = (8 - (it % 8)) % 8
            when (it) {
                in 1..8 -> {
                    s1 += 0xFF.getBits(255, bit, 1)
                }
                in 9..16 -> {
                    s2 += 0xFF.getBits(255, bit, 1)
                }
                in 17..20 -> {
                    s3 += 0xFF.getBits(255, bit, 1)
                }
            }
        }

        // toByte keeps the low eight bits of each sum.
        cmds.add(s1.toByte())
        cmds.add(s2.toByte())
        cmds.add(s3.toByte())






        //追加校验和
        addCheckSum(cmds)

        sendCmd2Device(cmds)

    }


    /**
     * Sums every byte after the first (the type byte) as a signed value, so 0xF0 adds -16. It then
     * inserts the byte that getBits derives from the sum at index 1, between the type and the
     * rest. The checksum is therefore not part of its own sum, and every later byte shifts one
     * place. Call it after the payload is complete and before framing, so the length byte counts
     * it. Returns the raw sum, not the inserted byte.
     */
    private fun addCheckSum(cmds: ArrayList<Byte>): Int {
        var sum: Int = 0
        for (i in 0 until cmds.size) {
            //跳过第一个字节
            if (0 < i) {
                sum += cmds[i].toInt()
            }
        }
        cmds.add(1, sum.getBits(255, 0, 8).toByte())
        return sum
    }


    /**
     * Example: 1.5 → 150000 → 0x249F0 → "000249F0". The scaled value is rounded to the nearest integer.
     */
    private fun formatChannel(currentChannel: Double): String {
        // Left-pads to eight hex digits; a value already eight or more digits long gets no padding
        // and is not cut. toString(16) produces lowercase letters.
        val code = StringBuffer()
        val temp = Math.round(currentChannel * CHANNEL_DIVISOR).toInt().toString(16)
        val lengthDiff = 8 - temp.length
        for (i in 0 until lengthDiff) {
            code.append(0)
        }
        return code.append(temp).toString()
    }


    /**
     * Forwards raw serial bytes, unparsed, to the raw-data listeners on the main scope; parsing
     * happens only through formatBytes.
     */
    fun onNotifySerialPortData(bytes: ByteArray) {
        mainScope.launchTryCatch {
            onNotifySerialPortDataListeners.forEach {
                it.getNotifySerialPortData(bytes)
            }
        }

    }


    fun onBleNotifySerialPortData(formatData: List<String>) {


        mainScope.launchTryCatch {
            onFormatDataListeners.forEach {
                it.onBleFormatSuccess(formatData)
            }
        }

    }

    /**
     * Processes one chunk byte by byte. Until the header is found, each byte is appended and the
     * buffer is searched for AT+DMOMES=. After that, the eleventh byte (index 10, right after the
     * ten-character header) gives the payload length, and dataLength becomes that plus 11. When
     * the buffer size reaches dataLength, the packet is parsed, the state reset and listeners
     * notified. The loop then treats the remaining bytes of the chunk as the start of a new
     * packet.
     */
    fun formatBytes(bytes: ByteArray) {


        // Hex of the whole chunk, passed unchanged to every onFormatSuccess in this call, even
        // when the chunk holds several packets or trailing data.
        val bytStr = byteArrayToHexString(bytes)


        //逐字节拼接数据包
        bytes.forEachIndexed { i, byte ->

            if (completeBytes.size != dataLength) {
                completeBytes.add(byte)

                // Once the buffer reaches this size without completing a packet it is reset, before the header search runs.
                if (completeBytes.size >= maxDataLength && completeBytes.size != dataLength) {
                    restartFormat()
                }


                // The search reruns on each new byte until it succeeds. At that moment the header
                // has just ended at the last byte, so after trimming the buffer holds exactly 10
                // bytes.
                if (!isFormatAtHead) {
                    isFormatAtHead = formatAtHead()
                }


                // formatDataLength answers only at exactly 11 bytes, so this runs on each byte
                // until the length byte arrives; a declared length of 3 gives dataLength 14.
                if (isFormatAtHead && dataLength == -1) {
                    dataLength = formatDataLength()
                }


            }
            // With dataLength at -1 this can never match, so only a buffer whose length is known
            // is parsed.
            if (completeBytes.size == dataLength) {
                val formatData = formatData()
                //是否有剩余的数据，有剩余的数据就解析成字符串
                if (formatData != null && bytes.size > i + 1) {
                    // The bytes after the packet are decoded with the default charset and added as
                    // a last field. The loop still goes on to feed those same bytes to the parser.
                    val remainStr =
                        String(bytes.copyOfRange(i + 1, bytes.size))
                    formatData.add(remainStr)
                }

                // Reset comes before the callbacks are launched; formatData is a separate list, so
                // clearing completeBytes does not change what listeners receive.
                restartFormat()

                // null covers unknown type codes, packets too short for their parser and any
                // parser exception.
                if (formatData == null) {

                    mainScope.launchTryCatch {
                        onFormatDataListeners.forEach {
                            it.onFormatError("解析到一条包头为AT+DMOMES=的数据,但是内容解析失败")
                        }
                    }
                } else {

                    mainScope.launchTryCatch {
                        onFormatDataListeners.forEach {
                            it.onFormatSuccess(formatData, bytStr)
                        }
                    }

                }

            }

        }
    }

    /**
     * Reads the type from index 11, the first byte after the length, and hands each parser the
     * packet from the length byte on, so in the parsers index 0 is the length and index 1 the
     * type. A declared length of 0 makes the packet 11 bytes, so index 11 throws; that is caught
     * here, the state is reset and null returned. Type codes not listed fall through to null.
     */
    private fun formatData(): ArrayList<String>? {
        try {
            val cmdData = completeBytes.toByteArray()
            val typeCode = cmdData[11].toUByte().toInt()
            when (typeCode) {
                PAIR_STEP_1 -> {//配对器开始配对 0x01
                    return formatPairStart(cmdData.copyOfRange(10, cmdData.size))
                }


                PAIR_STEP_3 -> {//配对器配对设备的结果 0x03
                    return formatPairSuccess(cmdData.copyOfRange(10, cmdData.size))
                }

                CHANGE_CHANNEL_TO_DEVICE -> {//通道信息 0x06
                    return formatChannelData(cmdData.copyOfRange(10, cmdData.size))
                }

                GPS_DATA -> {//gps数据 0x16
                    return formatGpsData(cmdData.copyOfRange(10, cmdData.size))
                }
            }

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            restartFormat()
        }

        return null
    }

    private fun restartFormat() {
        completeBytes.clear()
        isFormatAtHead = false
        dataLength = -1
    }

    /**
     * Returns a length only when exactly 11 bytes are buffered (10 header bytes plus the length
     * byte). The byte is read unsigned, so 0xFF gives 266.
     */
    private fun formatDataLength(): Int {
        if (completeBytes.size == 11) {
            val lengthByte = completeBytes[completeBytes.size - 1]
            return lengthByte.toUByte().toInt() + 11
        }
        return -1
    }

    //查找包头AT+DMOMES=，丢弃包头之前的数据
    private fun formatAtHead(): Boolean {
        // ISO-8859-1 maps each byte to one char, so the string index of the header equals its byte
        // offset and can be used with copyOfRange; bytes before the header are dropped.
        val string = String(completeBytes.toByteArray(), Charsets.ISO_8859_1)
        if (string.contains(AT_DMOMES)) {
            val index = string.indexOf(AT_DMOMES)


            val nestedByteArr = completeBytes.toByteArray()
                .copyOfRange(index, completeBytes.size)

            completeBytes.clear()
            nestedByteArr.forEach {
                completeBytes.add(it)
            }

            return true
        }
        return false
    }

    /**
     * Builds a fixed 10-byte bitmap holding two indexes per byte: index n goes to byte (n-1)/2,
     * odd n sets 0x10 and even n sets 0x01. For example, [1, 2, 5] gives 0x11, 0x00, 0x10 and
     * seven zero bytes. Index 0 lands in byte 0 as even, and indexes above 20 point past byte 9
     * and throw. The sort reorders the caller's list in place but does not change the result,
     * since the bits are ORed.
     */
    private fun index2Bytes(deviceIndex: ArrayList<Int>): ArrayList<Byte> {
        deviceIndex.sortBy { it }
        val singels = arrayListOf<Int>()

        for (i in 0 until 10) {
            singels.add(0)
        }

        //每个字节存两个index，单数在高4位，双数在低4位
        deviceIndex.forEach {
            var index = (it - 1) / 2

            if (index < 0) {
                index = 0
            }

            if (2 - it % 2 == 1) {
                singels[index] = singels[index] or 0x10
            } else {
                singels[index] = singels[index] or 0x01
            }

        }


        val subIds = arrayListOf<Byte>()
        singels.forEach {
            subIds.add(it.toByte())
        }

        return subIds

    }

    /**
     * Fields in order: type (index 1), the unsigned byte at index 2, hex of bytes 3..10 with its
     * first character removed, and the channel from bytes 11..14 divided by CHANNEL_DIVISOR. A
     * packet too short for these reads throws and yields null.
     */
    private fun formatPairStart(cmds: ByteArray): ArrayList<String>? {

        try {
            val strArr = arrayListOf<String>()

            strArr.add(cmds[1].toUByte().toString())

            strArr.add(cmds[2].toUByte().toString())

            strArr.add(byteArrayToHexString(cmds.copyOfRange(3, 11)).removeRange(0, 1))

            strArr.add("${byteArrayToHexString(cmds.copyOfRange(11, 15)).toInt(16) / CHANNEL_DIVISOR}")

            return strArr

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return null
    }

    /**
     * Same first three fields as formatPairStart, then the unsigned byte at index 11 and two
     * channels read from bytes 12..15 and 16..19.
     */
    private fun formatChannelData(cmds: ByteArray): ArrayList<String>? {

        try {
            val strArr = arrayListOf<String>()

            strArr.add(cmds[1].toUByte().toString())


            strArr.add(cmds[2].toUByte().toString())

            strArr.add(byteArrayToHexString(cmds.copyOfRange(3, 11)).removeRange(0, 1))

            strArr.add(cmds[11].toUByte().toString())


            strArr.add("${byteArrayToHexString(cmds.copyOfRange(12, 16)).toInt(16) / CHANNEL_DIVISOR}")//通道 的频率

            strArr.add("${byteArrayToHexString(cmds.copyOfRange(16, 20)).toInt(16) / CHANNEL_DIVISOR}")//通道 的频率

            return strArr

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return null
    }


    /**
     * Fields: type, bytes 2..9 as 16 zero-padded lowercase hex digits, and the unsigned byte at
     * index 10. The hex is built here one byte at a time, so no character is dropped as in the
     * other parsers.
     */
    private fun formatPairSuccess(cmds: ByteArray): ArrayList<String>? {

        try {
            val strArr = arrayListOf<String>()

            strArr.add(cmds[1].toUByte().toString())


            val sb = StringBuilder()
            // Each byte is written as two hex digits, so 0x05 gives "05".
            cmds.copyOfRange(2, 10).forEach {
                sb.append(it.toUByte().toString(16).padStart(2, '0'))
            }
            strArr.add(sb.toString())

            strArr.add(cmds[10].toUByte().toString())


            return strArr

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return null
    }

    /**
     * Listeners read the result by position: 22 entries from the type to the two CRC values, plus
     * any trailing text that formatBytes adds. The packet must reach index 23, or an exception is
     * thrown and null returned.
     */
    private fun formatGpsData(cmds: ByteArray): ArrayList<String>? {

        try {

            val strArr = arrayListOf<String>()

            strArr.add(cmds[1].toUByte().toString())

            val mobileIm = byteArrayToHexString(cmds.copyOfRange(2, 6))
            strArr.add(mobileIm.toLong(16).toString())

            val mobileFirmware = byteArrayToHexString(cmds.copyOfRange(6, 9))
            // The 3-byte value at 6..8 is divided by 180000 (30000 × 6); 0x02BF20 = 180000 gives
            // 1.0.
            strArr.add(
                (mobileFirmware.toInt(16).toFloat() / 30000 / 6).toString()
            )

            val mobileHardware = byteArrayToHexString(cmds.copyOfRange(9, 12))
            // The 3-byte value at 9..11 is divided by 90000; 0x015F90 = 90000 gives 1.0.
            strArr.add((mobileHardware.toInt(16).toFloat() / 90000).toString())

            val gpsAndSenor = byteArrayToHexString(cmds.copyOfRange(12, 14)).toInt(16)

            val battery = gpsAndSenor.getBits(65535, 15, 1)
            // Any nonzero result from getBits is written as 1, so this field and the next are
            // always "0" or "1".
            strArr.add((if (battery != 0) 1 else battery).toString())//电池状态

            val chargeStatus = gpsAndSenor.getBits(65535, 14, 1)
            strArr.add((if (chargeStatus != 0) 1 else chargeStatus).toString())//充电状态

            val battery14 = gpsAndSenor.getBits(65535, 0, 14)
            strArr.add(battery14.toString())//电源电量

            val mobileAddr = byteArrayToHexString(cmds.copyOfRange(14, 16)).toLong(16).toString()
            strArr.add(mobileAddr)//遥控器地址

            val satelliteNum = cmds[16].toUByte().toString()
            strArr.add(satelliteNum)//卫星数量

            val gpsAndSenor2 = cmds[17]

            LogUtil.d("binaryString", "" + "gpsAndSenor" + gpsAndSenor2.toUByte().toString())


            // byteToBinaryString counts offsets from the most significant bit, so offset 5 with
            // length 3 is the lowest three bits and offset 0 with length 1 is the highest bit.
            var sensorError = byteToBinaryString(gpsAndSenor2, 5, 3)
            strArr.add(sensorError)//传感器错误状态


            var flyMode = byteToBinaryString(gpsAndSenor2, 3, 2)
            strArr.add(flyMode)//飞行模式


            var orientationSystem = byteToBinaryString(gpsAndSenor2, 1, 2)
            strArr.add(orientationSystem)//定向系统对准进度


            var gyroscopeCalibration = byteToBinaryString(gpsAndSenor2, 0, 1)

            strArr.add(gyroscopeCalibration)//陀螺校准标志


            val mobileVoltage = byteArrayToHexString(cmds.copyOfRange(18, 20)).toInt(16)
                .getBits(65535, 6, 10)
                .shr(6).toString()
            strArr.add(mobileVoltage)//遥控器电压


            val phoneMBattery =
                byteArrayToHexString(cmds.copyOfRange(18, 20)).toInt(16).getBits(65535, 0, 6).toString()
            strArr.add(phoneMBattery)//遥控器电池容量百分比


            val phonePower = cmds[20].toUByte().toString()
            strArr.add(phonePower)//遥控器发射功率


            val phoneHMSSensor1 = cmds[21]
            // Index 21 is read twice: offset 0 gives its high nibble and offset 4 its low nibble.
            // Index 22 contributes only its high nibble.
            val sensorState0 = byteToBinaryString(phoneHMSSensor1, 0, 4)
            val phoneHMSSensor2 = cmds[21]
            val sensorState1 = byteToBinaryString(phoneHMSSensor2, 4, 4)

            val phoneHMSSensor3 = cmds[22]
            val sensorState2 = byteToBinaryString(phoneHMSSensor3, 0, 4)


            strArr.add(sensorState0)//传感器状态0
            strArr.add(sensorState1)//传感器状态1
            strArr.add(sensorState2)//传感器状态2

            val phoneCityTime = cmds[23].toUByte().toString()
            strArr.add(phoneCityTime)//城市时数


            val str = byteArrayToHexString(cmds)
            LogUtil.d("adapterMainMapDevice", " byteStr====" + str)
            // Both CRC inputs are cut from the hex text of cmds, which starts at the length byte:
            // characters 4..27 and 32..45, turned back into 12 and 7 bytes by pairing digits.
            val gpsVerifyStr = str.substring(4, 28)
            LogUtil.d("adapterMainMapDevice", " gpsVerifyStr====" + gpsVerifyStr)
            val otherVerifyStr = str.substring(32, 46)
            LogUtil.d("adapterMainMapDevice", " otherVerifyStr====" + otherVerifyStr)

            val gpsVerifyChunked = gpsVerifyStr.chunked(2)
            LogUtil.d(
                "adapterMainMapDevice",
                " gpsVerifyChunked====" + Gson().toJson(gpsVerifyChunked)
            )
            val otherVerifyChunked = otherVerifyStr.chunked(2)
            LogUtil.d(
                "adapterMainMapDevice",
                " otherVerifyChunked====" + Gson().toJson(otherVerifyChunked)
            )

            val gpsVerifyByteArray = gpsVerifyChunked.map {
                it.toInt(16).toByte()
            }.toByteArray()

            val otherVerifyByteArray = otherVerifyChunked.map {
                it.toInt(16).toByte()
            }.toByteArray()

            LogUtil.d(
                "adapterMainMapDevice",
                " str.toByteArray()====gpsVerifyByteArray" + Gson().toJson(gpsVerifyByteArray)
            )
            LogUtil.d(
                "adapterMainMapDevice",
                " str.toByteArray()====otherVerifyByteArray" + Gson().toJson(otherVerifyByteArray)
            )


            val gpsVerifyHex = getCrc16(Crc16.Crc16X25, gpsVerifyByteArray)
            LogUtil.d("adapterMainMapDevice", " gpsVerifyHex====" + gpsVerifyHex)
            // Only characters 2..3 of the 4-digit CRC text are kept here, while gpsVerifyHex keeps
            // all four; both are appended as decimal strings.
            val otherVerifyHex = getCrc16(Crc16.Crc16X25, otherVerifyByteArray).substring(2, 4)
            LogUtil.d("adapterMainMapDevice", " otherVerifyHex====" + otherVerifyHex)



            strArr.add(gpsVerifyHex.toLong(16).toString())
            strArr.add(otherVerifyHex.toLong(16).toString())


            return strArr

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return null
    }

    /**
     * Writes the byte as eight binary digits, most significant first, and reads back length digits
     * starting at offset as an integer. For example, 0xB2 is 10110010, and offset 5 with length 3
     * gives "010", returned as "2". offset + length above 8 throws.
     */
    private fun byteToBinaryString(byteValue: Byte, offset: Int, length: Int): String {
        // 将byte转换为二进制字符串
        val binaryString = byteValue.toUByte().toString(2).padStart(8, '0')

        LogUtil.d("binaryString", "" + "byteValue==" + byteValue.toUByte().toString())
        LogUtil.d(
            "binaryString",
            "" + "binaryString==" + binaryString + "startIndex==" + offset + "==length==" + length
        )

        // 提取指定位的二进制数字
        val binarySubstring = binaryString.substring(offset, offset + length)
        LogUtil.d("binaryString", "" + "binarySubstring==" + binarySubstring)

        // 将二进制数字转换为整数
        val int = binarySubstring.toInt(2)
        LogUtil.d("binaryString", "" + "Integer==" + int)

        return int.toString()
    }


    /**
     * Runs the given CRC parameters over the whole array and returns uppercase hex padded to at
     * least four digits.
     */
    private fun getCrc16(algoParams: AlgoParams, crc16ByteArray: ByteArray): String {
        val calculator = CrcCalculator(algoParams)
        val verifyHex = java.lang.Long.toHexString(
            calculator.Calc(
                crc16ByteArray,
                0,
                crc16ByteArray.size
            )
        ).uppercase().padStart(4, '0')
        return verifyHex
    }


    /**
     * Frame: ASCII prefix, raw bytes, CR LF, with no length byte; used for the phone's own power,
     * rate and channel settings.
     */
    private fun sendCmd2Phone(pkg: String, cmds: ArrayList<Byte>) {

        val petCmdTotal = arrayListOf<Byte>()

        pkg.toByteArray().forEach {
            petCmdTotal.add(it)
        }

        //增加指令
        petCmdTotal.addAll(cmds)

        petCmdTotal.add(0x0D)
        petCmdTotal.add(0x0A)


        write(petCmdTotal.toByteArray())


    }

    /**
     * 遥控器向设备发送的控制指令，
     * @param cmds 使用指令包
     */
    private fun sendCmd2Device(cmds: ArrayList<Byte>) {

        // Frame: AT+DMOMES=, one length byte counting the payload including any checksum, then the
        // payload; unlike sendCmd2Phone and sendCmd2DevicePet, no CR LF is added.
        val petCmdTotal = arrayListOf<Byte>()

        AT_DMOMES.toByteArray().forEach {
            petCmdTotal.add(it)
        }

        //指令的长度
        petCmdTotal.add(cmds.size.toByte())


        //增加指令
        petCmdTotal.addAll(cmds)



        write(petCmdTotal.toByteArray())


    }


    /**
     * Both sendCmd2Phone and sendCmd2Device reach the serial port through this method.
     */
    fun write(bytes: ByteArray) {
        SerialPortManager.write(bytes)
    }

    /**
     * Kotlin's toByteArray encodes the text as UTF-8.
     */
    fun write(data: String) {
        write(data.toByteArray())
    }

}
