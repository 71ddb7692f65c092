// Stand-in for the handheld over BLE: drives Robolectric's Bluetooth shadows: advertises service B81D with its IMEI tag, serves the GATT link (write B81F, notify B820), answers CONNECT and HEARTBEAT, and notifies the lines it is given.
package hosts

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The advertisement: flags, the 16-bit service UUID B81D and the local name: 8 characters of
 * [name] then the last 6 characters of [imei] (the tag the app stores as Device.imei), which puts
 * the tag at bytes / characters 17..22 of the record. Lines the app writes ("…\r\n", in packets):
 * "CONNECT#OK" is answered with the collar list (F01), "HEARTBEAT#PING" with "HEARTBEAT#PONG"
 * (while [answerHeartbeat]); "EDIT#imei,name,groupId,index,…" and "DELETE#imei" change the list.
 * Notifications go out on the main looper (idle it), in packets of MTU - 3 bytes.
 */
class Handheld(val imei: String, val mac: String = "0C:B8:1D:00:00:01", val name: String = "Handheld") {

    /** A collar the handheld holds; [record] is its F01/EDIT form "id,name,imei,blong,status,index,lat,other". */
    data class Collar(val id: Long, val name: String, val imei: String, val index: Int) {
        fun record() = "$id,$name,$imei,1,1,$index,0,0"
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000B81D-0000-1000-8000-00805F9B34FB")
        val WRITE: UUID = UUID.fromString("0000B81F-0000-1000-8000-00805F9B34FB")
        val NOTIFY: UUID = UUID.fromString("0000B820-0000-1000-8000-00805F9B34FB")
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
    }

    val tag: String get() = imei.takeLast(6)
    val collars = CopyOnWriteArrayList<Collar>()
    /** Every packet the app wrote to B81F, as written. */
    val packets = CopyOnWriteArrayList<ByteArray>()
    /** The lines those packets make (without CRLF). */
    val lines = CopyOnWriteArrayList<String>()
    @Volatile var answerHeartbeat = true
    @Volatile var mtu = 23
        private set
    @Volatile var gatt: BluetoothGatt? = null
        private set
    @Volatile private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private val incoming = ByteArrayOutputStream()
    private val main = Handler(Looper.getMainLooper())

    val device: BluetoothDevice get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    val connected: Boolean get() = gatt?.let { shadowOf(it).isConnected } ?: false

    fun scanRecord(): ByteArray {
        val prefix = name.filter { it.code in 32..126 }.take(8).padEnd(8, '-')
        val localName = (prefix + tag).toByteArray()
        return byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0x1D, 0xB8.toByte(), (localName.size + 1).toByte(), 0x09) + localName
    }

    fun scanResult(rssi: Int = -60): ScanResult =
        ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), rssi, System.nanoTime())

    /**
     * Makes the advertisement seen: by scans started later and by those running now (whose
     * filters match). The adapter must be on. Returns false when there is no LE scanner.
     */
    fun advertise(rssi: Int = -60): Boolean {
        shadowOf(device).setName(name.filter { it.code in 32..126 }.take(8).padEnd(8, '-') + tag)
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner ?: return false
        val result = scanResult(rssi)
        shadowOf(scanner).addScanResult(result)
        for (scan in shadowOf(scanner).activeScans) {
            val filters = scan.scanFilters()
            if (filters == null || filters.any { it.matches(result) }) scan.scanCallback()?.onScanResult(1, result)
        }
        return true
    }

    /** Serves the next GATT connections to this device. */
    fun acceptConnections() {
        shadowOf(device).setGattConnectionInterceptor { g ->
            val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            val write = BluetoothGattCharacteristic(
                WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
            val notify = BluetoothGattCharacteristic(
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
            )
            notify.addDescriptor(
                BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
            )
            service.addCharacteristic(write)
            service.addCharacteristic(notify)
            val sg = shadowOf(g)
            sg.addDiscoverableService(service)
            sg.allowCharacteristicNotification(notify)
            sg.setGattCallback(Recorder(sg.gattCallback))
            synchronized(incoming) { incoming.reset() }
            mtu = 23
            gatt = g
            notifyCharacteristic = notify
            main.post { sg.notifyConnection(mac) }
        }
    }

    /** Sends one line ("\r\n" is added) as notifications. */
    fun send(line: String) {
        val g = gatt ?: return
        val characteristic = notifyCharacteristic ?: return
        val bytes = (line + "\r\n").toByteArray(Charsets.UTF_8)
        val size = mtu - 3
        main.post {
            for (i in bytes.indices step size) {
                val chunk = bytes.copyOfRange(i, minOf(bytes.size, i + size))
                @Suppress("DEPRECATION")
                characteristic.value = chunk
                shadowOf(g).gattCallback.onCharacteristicChanged(g, characteristic, chunk)
            }
        }
    }

    /** "F01#<count>#<handheld imei>#<record>|<record>…": the collar list. */
    fun f01Line(): String = "F01#${collars.size}#$imei#" + collars.joinToString("|") { it.record() }

    fun sendCollars() = send(f01Line())

    /** A collar position as the handheld relays it: "GPS#<fields of its radio frame>". */
    fun sendGps(fix: Fix) = send(RadioFrames.gpsLine(fix))

    /** The handheld drops the link. */
    fun disconnect() {
        val g = gatt ?: return
        main.post { shadowOf(g).notifyDisconnection(mac) }
    }

    fun awaitLine(timeoutMs: Long = 5000, predicate: (String) -> Boolean): String? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            lines.find(predicate)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun received(packet: ByteArray) {
        packets.add(packet)
        val complete = synchronized(incoming) {
            incoming.write(packet)
            val text = incoming.toString(Charsets.UTF_8.name())
            val end = text.lastIndexOf("\r\n")
            if (end < 0) return
            incoming.reset()
            incoming.write(text.substring(end + 2).toByteArray(Charsets.UTF_8))
            text.substring(0, end).split("\r\n").filter { it.isNotEmpty() }
        }
        complete.forEach { handle(it) }
    }

    /** Answers or applies [line], then lists it (so a caller seeing it there finds the answer queued). */
    private fun handle(line: String) {
        val item = line.split("#")
        when (item[0]) {
            "CONNECT" -> sendCollars()
            "HEARTBEAT" -> if (item.getOrNull(1) == "PING" && answerHeartbeat) send("HEARTBEAT#PONG")
            "EDIT" -> {
                // imei,name,groupId,index,shockLevel,shockType,fontColor,hardware
                val f = item.getOrNull(1)?.split(",").orEmpty()
                if (f.size >= 4) {
                    val old = collars.find { it.imei == f[0] }
                    val collar = Collar(old?.id ?: ((collars.maxOfOrNull { it.id } ?: 0) + 1), f[1], f[0], f[3].toIntOrNull() ?: old?.index ?: 0)
                    if (old != null) collars[collars.indexOf(old)] = collar else collars.add(collar)
                }
            }
            "DELETE" -> collars.removeAll { it.imei == item.getOrNull(1) }
        }
        lines.add(line)
    }

    /** Passes every callback on to the app's, seeing each write and the MTU on the way. */
    private inner class Recorder(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) this@Handheld.mtu = mtu
            app.onMtuChanged(g, mtu, status)
        }
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int, value: ByteArray) = app.onDescriptorRead(g, d, status, value)
        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorRead(g, d, status)
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            val packet = c.value?.copyOf()
            // recorded before the app hears of it: its callback writes the next packet at once
            if (packet != null && c.uuid == WRITE) received(packet)
            app.onCharacteristicWrite(g, c, status)
        }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) = app.onCharacteristicRead(g, c, value, status)
        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) = app.onCharacteristicChanged(g, c, value)
        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)
        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(g, status)
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)
        override fun onPhyUpdate(g: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(g, txPhy, rxPhy, status)
        override fun onPhyRead(g: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(g, txPhy, rxPhy, status)
        override fun onServiceChanged(g: BluetoothGatt) = app.onServiceChanged(g)
    }
}
