/*
 * Each public call only queues work on one single-thread executor, so the buffer, header flag,
 * record file, decoder and track are touched on that thread alone, and chunks are handled in the
 * order they arrive. A chunk is first saved raw. A leading file header is stripped once, whole
 * frames are cut out by their header byte, and decode feeds each one to an AMR-NB MediaCodec and
 * writes the PCM it returns to a streaming AudioTrack. release runs after any chunks queued before
 * it and resets everything, so the next chunk opens a new session and a new file.
 */
package com.brasalor.bigdevice.phone.utils

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Environment
import com.brasalor.common.utils.LogUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plays the bark audio a collar streams as AMR-NB chunks (MQTT "<imei>/playaudio/amr"), and keeps
 * each session in Downloads/BarkRecord as an .amr file (App clears that folder daily). Chunks may
 * split frames; the rest of a frame waits for the next chunk. release() ends the session.
 */
class AmrAudioPlayer private constructor() {

    companion object {
        private const val TAG = "AmrAudioPlayer"
        /**
         * The six-byte magic at the start of an .amr file; it is dropped before frame parsing and
         * added to a record file whose stream lacks it.
         */
        private const val AMR_HEADER = "#!AMR\n"
        private const val SAMPLE_RATE = 8000

        // Bytes of one frame (with its header byte) by frame type; 0 for the unused types.
        private val FRAME_SIZES = intArrayOf(13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1)

        /**
         * One shared player; getInstance never returns null, despite its nullable type.
         */
        private var instance: AmrAudioPlayer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AmrAudioPlayer? {
            if (instance == null) {
                instance = AmrAudioPlayer()
            }
            return instance
        }
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Bytes received but not yet parsed: everything before the header check, or the start of a
     * frame whose rest is still to come.
     */
    private val pending = ByteArrayOutputStream()
    private var headerChecked = false
    private var recordFile: FileOutputStream? = null
    private var codec: MediaCodec? = null
    private var audioTrack: AudioTrack? = null

    fun onDataReceived(data: ByteArray) {
        executor.execute {
            try {
                writeRecord(data)
                pending.write(data)
                var bytes = pending.toByteArray()
                // The header is looked for once per session, as soon as at least six bytes have
                // arrived, and until then everything stays in pending. A stream that doesn't begin
                // with the header is parsed from its first byte.
                if (!headerChecked && bytes.size >= AMR_HEADER.length) {
                    headerChecked = true
                    if (String(bytes, 0, AMR_HEADER.length) == AMR_HEADER) {
                        bytes = bytes.copyOfRange(AMR_HEADER.length, bytes.size)
                    }
                }
                if (!headerChecked) return@execute
                var offset = 0
                while (offset < bytes.size) {
                    // Bits 3 to 6 of the header byte give the frame type. For example, byte 0x3C
                    // gives type 7, a 32-byte frame, and byte 0x04 gives type 0, 13 bytes.
                    val size = FRAME_SIZES[(bytes[offset].toInt() shr 3) and 0x0F]
                    if (size == 0) {
                        // Not a frame header: skip the byte.
                        offset++
                        continue
                    }
                    // An incomplete last frame stops the loop and is kept for the next chunk.
                    if (offset + size > bytes.size) break
                    decode(bytes.copyOfRange(offset, offset + size))
                    offset += size
                }
                // Only the unparsed tail stays. A stripped header is gone with the rest, so it is
                // never checked again.
                pending.reset()
                pending.write(bytes, offset, bytes.size - offset)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "onDataReceived==${e.message}")
            }
        }
    }

    fun release() {
        executor.execute {
            try {
                recordFile?.close()
                codec?.stop()
                codec?.release()
                audioTrack?.stop()
                audioTrack?.release()
            } catch (e: Throwable) {
                LogUtil.e(TAG, "release==${e.message}")
            }
            recordFile = null
            codec = null
            audioTrack = null
            pending.reset()
            headerChecked = false
        }
    }

    private fun writeRecord(data: ByteArray) {
        if (recordFile == null) {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "BarkRecord"
            )
            dir.mkdirs()
            recordFile = FileOutputStream(File(dir, "${System.currentTimeMillis()}.amr"))
            // A stream without the file header gets one, so the file plays on its own.
            if (data.size < AMR_HEADER.length || String(data, 0, AMR_HEADER.length) != AMR_HEADER) {
                recordFile?.write(AMR_HEADER.toByteArray())
            }
        }
        recordFile?.write(data)
    }

    private fun decode(frame: ByteArray) {
        // Decoder and track are made on the first frame of a session and kept until release.
        val codec = codec ?: MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB).also {
            it.configure(
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, SAMPLE_RATE, 1),
                null, null, 0
            )
            it.start()
            codec = it
        }
        val track = audioTrack ?: AudioTrack(
            AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
            AudioTrack.MODE_STREAM
        ).also {
            it.play()
            audioTrack = it
        }
        // Waits up to 10 ms for an input buffer; if none is free, this frame is not queued.
        val inIndex = codec.dequeueInputBuffer(10_000)
        if (inIndex >= 0) {
            codec.getInputBuffer(inIndex)?.apply {
                clear()
                put(frame)
            }
            codec.queueInputBuffer(inIndex, 0, frame.size, 0, 0)
        }
        val info = MediaCodec.BufferInfo()
        // The first output wait is 10 ms, then the loop takes whatever is ready without waiting.
        // Any negative index, a format change included, ends the loop.
        var outIndex = codec.dequeueOutputBuffer(info, 10_000)
        while (outIndex >= 0) {
            codec.getOutputBuffer(outIndex)?.let { buffer ->
                val pcm = ByteArray(info.size)
                buffer.position(info.offset)
                buffer.get(pcm)
                track.write(pcm, 0, pcm.size)
            }
            codec.releaseOutputBuffer(outIndex, false)
            outIndex = codec.dequeueOutputBuffer(info, 0)
        }
    }
}
