/*
 * Sends the update library's GET, form POST and file download requests over the OkHttp client
 * XHttp holds, and its callbacks run on OkHttp's threads. Each running download is kept by its url
 * so cancelDownload can stop it, and it is removed when it ends either way.
 */
package com.brasalor.bigdevice.phone.utils

import com.brasalor.common.net.NetUrl
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The update check's HTTP work over XHttp's client. Relative urls are taken from baseUrl, through
 * its server setting (NetUrl.serverAddress) at each request.
 */
class XHttpUpdateHttpService(private val baseUrl: String) : IUpdateHttpService {

    /**
     * Keyed by the url as the caller gave it, not the full url, so cancelDownload must be given
     * the same string.
     */
    private val downloads = ConcurrentHashMap<String, Call>()

    private fun fullUrl(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url else NetUrl.serverAddress(baseUrl) + url

    override fun asyncGet(url: String, params: MutableMap<String, Any>?, callBack: IUpdateHttpService.Callback) {
        // toHttpUrl throws on a url it can't parse, before any callback runs.
        val builder = fullUrl(url).toHttpUrl().newBuilder()
        // Each value is sent as its toString(), and the builder encodes it.
        params?.forEach { (key, value) -> builder.addQueryParameter(key, value.toString()) }
        enqueue(Request.Builder().url(builder.build()).get().build(), callBack)
    }

    override fun asyncPost(url: String, params: MutableMap<String, Any>?, callBack: IUpdateHttpService.Callback) {
        val body = FormBody.Builder()
        params?.forEach { (key, value) -> body.add(key, value.toString()) }
        enqueue(Request.Builder().url(fullUrl(url)).post(body.build()).build(), callBack)
    }

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        XHttp.getInstance().okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callBack.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        // A success without a body gives an empty string to onSuccess.
                        callBack.onSuccess(it.body?.string() ?: "")
                    } else {
                        // Any status outside 200–299 becomes an error carrying the code, for
                        // example "HTTP 404".
                        callBack.onError(IOException("HTTP ${it.code}"))
                    }
                }
            }
        })
    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        // onStart runs on the caller's thread before the request is even sent.
        callback.onStart()
        val call = XHttp.getInstance().okHttpClient.newCall(Request.Builder().url(fullUrl(url)).build())
        downloads[url] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloads.remove(url)
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body
                        if (!it.isSuccessful || body == null) throw IOException("HTTP ${it.code}")
                        // contentLength is -1 when the server gives no length, and then no
                        // progress is reported.
                        val total = body.contentLength()
                        val dir = File(path)
                        dir.mkdirs()
                        val file = File(dir, fileName)
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // Progress is a fraction: 4096 of 8192 bytes gives 0.5.
                                    if (total > 0) callback.onProgress(done.toFloat() / total, total)
                                }
                            }
                        }
                        callback.onSuccess(file)
                    }
                } catch (e: IOException) {
                    callback.onError(e)
                } finally {
                    // Removed whether the download succeeded or failed, so a later cancelDownload
                    // for this url does nothing.
                    downloads.remove(url)
                }
            }
        })
    }

    override fun cancelDownload(url: String) {
        downloads.remove(url)?.cancel()
    }
}
