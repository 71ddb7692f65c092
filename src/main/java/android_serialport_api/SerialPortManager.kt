/*
 * Owns a single process-wide serial port and moves bytes through it on two coroutines sharing one
 * IO scope. openSerialPort closes any earlier port, opens the new one, then starts a writer that
 * drains a blocking command queue into the port's output stream and a reader that pulls up to 1024
 * bytes at a time from its input stream. Callers queue bytes with write and get data, completions
 * and errors back through registered callbacks, kept in a copy-on-write list so they can be added
 * or removed while a loop is notifying them. closeSerialPort closes the streams, stops the writer
 * and empties the queue.
 */
package android_serialport_api

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

/**
 * 描述：管理串口
 */
object SerialPortManager {

    /**
     * Null whenever no port is open; the reader looks it up on every pass, so nulling it in
     * closeSerialPort ends that loop at its next check.
     */
    private var serialPort: SerialPort? = null

    private var count = 0

    //串口写命令队列
    private val writeCmdQueue = LinkedBlockingQueue<ByteArray>()

    /**
     * Returns the new port, or null if the SerialPort constructor throws, since any earlier port
     * was already closed and nulled. The scope is created before both launches because launch on a
     * null scope does nothing.
     */
    fun openSerialPort(baudRate:Int,path: String):SerialPort?{
        try {
            if (serialPort != null){
                closeSerialPort()
            }
            serialPort = SerialPort(File(path), baudRate, 0)
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            openWriteCmdCoroutine()
            openReadNotifyCoroutine()
            // Open listeners hear about it only after both loops are started, so a callback may
            // call write at once.
            serialPortCallbacks.forEach {
                it.onOpenSerialPort()
            }
        } catch (e:Exception){
            e.printStackTrace()
            serialPortCallbacks.forEach {
                it.onOpenSerialPortError(e)
            }
        }
        return serialPort
    }

    /**
     * With no port open the null-safe closes do nothing, but the marker is still queued, the scope
     * dropped and close listeners notified.
     */
    fun closeSerialPort(){
        try {
            serialPort?.close()
            serialPort?.fos?.close()
            serialPort?.fis?.close()
            // This marker is queued to make the write loop exit. Cancelling the scope also
            // interrupts a writer blocked in take().
            writeCmdQueue.put(cancelTag.toByteArray())
            coroutineScope?.cancel()
            coroutineScope = null
            serialPort = null
            // Drops the marker and any commands still pending, so they are not sent to the next
            // port that is opened.
            writeCmdQueue.clear()
            serialPortCallbacks.forEach {
                it.onCloseSerialPort()
            }
            // The second clear also removes commands that close listeners queued while being
            // notified.
            writeCmdQueue.clear()
        } catch (e:Exception){
            e.printStackTrace()
            serialPortCallbacks.forEach {
                it.onCloseSerialPortError(e)
            }
        }
    }

    /**
     * 往串口写入一条命令，建议在线程中调用
     * @param cmd ByteArray
     */
    fun write(cmd:ByteArray) {
        // The queue is unbounded, so put returns without waiting; commands queued while no port is
        // open stay until the next open starts a writer, unless a close clears them.
        writeCmdQueue.put(cmd)
    }

    /**
     * 往串口写入一条命令，建议在线程中调用
     * @param cmd String
     */
    fun write(cmd:String){
        // Kotlin's toByteArray encodes as UTF-8 by default.
        write(cmd.toByteArray())
    }

    /**
     * 写命令协程
     */
    private var coroutineScope:CoroutineScope? = null
    private const val cancelTag = "cancelTag"
    private fun openWriteCmdCoroutine(){
        coroutineScope?.launch{
            while (isActive) {
                try {
                    val byteArray = runInterruptible { writeCmdQueue.take() }//没数据会阻塞
                    val tag = String(byteArray)
                    if (tag == cancelTag)break
                    serialPort?.fos?.write(byteArray)
                    serialPortCallbacks.forEach {
                        it.onWrite()
                    }
                }catch (e:Throwable) {
                    // Cancelling the scope interrupts take(), and the exception lands here;
                    // checking isActive first ends the loop quietly instead of reporting a write
                    // error.
                    if (!isActive) break
                    e.printStackTrace()
                    serialPortCallbacks.forEach {
                        it.onWriteError(e)
                    }
                }
            }
        }
    }

    /**
     * 读数据协程
     */
    private fun openReadNotifyCoroutine(){
        coroutineScope?.launch{
            while (isActive) {
                try {
                    val inputStream = serialPort?.fis ?: break
                    val buffer = ByteArray(1024)
                    // read blocks until bytes arrive; a result of 0 or -1 sends nothing and the
                    // loop reads again.
                    val size = inputStream.read(buffer)
                    if (size > 0) {
                        // Trims to the bytes actually read, e.g. a 7-byte read gives listeners a
                        // 7-element array, not 1024.
                        val data = buffer.copyOf(size)
                        serialPortCallbacks.forEach {
                            it.onNotifySerialPortData(data)
                        }
                    }
                }catch (e:Throwable) {
                    e.printStackTrace()
                    serialPortCallbacks.forEach {
                        it.onNotifySerialPortDataError(e)
                    }
                    // Unlike the writer, any read failure ends the reader for good; only opening
                    // the port again starts a new one.
                    break
                }
            }
        }
    }

    /**
     * 回调接口
     *
     */
    interface OnSerialPortCallback{
        /**
         * Every method has an empty default body, so implementers override only the events they
         * need.
         */
        fun onNotifySerialPortData(byteArray: ByteArray){}
        fun onNotifySerialPortDataError(e: Throwable){}
        fun onWrite(){}
        fun onWriteError(e: Throwable){}
        fun onOpenSerialPort(){}
        fun onOpenSerialPortError(e: Throwable){}
        fun onCloseSerialPort(){}
        fun onCloseSerialPortError(e: Throwable){}
    }

    /**
     * 写和读的回调
     */
    private val serialPortCallbacks = CopyOnWriteArrayList<OnSerialPortCallback>()
    fun addOnSerialPortCallback(onSerialPortCallback: OnSerialPortCallback)
    {
        // Duplicates are found by equals, so adding the same callback twice still gives one
        // notification per event.
        if (!serialPortCallbacks.contains(onSerialPortCallback)){
            serialPortCallbacks.add(onSerialPortCallback)
        }
    }
    fun removeOnSerialPortCallback(onSerialPortCallback: OnSerialPortCallback)
    {
        serialPortCallbacks.remove(onSerialPortCallback)
    }

}
