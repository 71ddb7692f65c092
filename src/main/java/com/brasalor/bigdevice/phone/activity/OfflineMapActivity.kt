/*
 * Lets the user choose zoom levels and an area name, counts the Web Mercator tiles that cover the
 * visible map, and downloads them into local files while a progress dialog is shown. A click
 * handler checks the network and the input. computeImgCount turns the screen corners into per-zoom
 * tile rectangles in xys and a total in count, and downLoadMap opens the progress dialog before
 * startDown feeds tiles through a bounded queue to per-tile coroutines. Each tile goes through
 * down, which schedules retries with launchDownload and, on success, calls ref to advance
 * doneCount and the dialog. checkDown saves the OfflineMapInfo record once doneCount reaches
 * count. The refresh icon runs the same path for the current zoom only and deletes the existing
 * tile files first.
 */
package com.brasalor.bigdevice.phone.activity

import android.graphics.Point
import android.os.Environment
import android.os.StatFs
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterSelMapZoom
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityOfflineMapBinding
import com.brasalor.bigdevice.phone.databinding.DialogDownMapOptionBinding
import com.brasalor.bigdevice.phone.databinding.DialogDownProgressBinding
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.MapZoom
import com.brasalor.bigdevice.phone.entity.OfflineMapInfo
import com.brasalor.bigdevice.phone.entity.OfflineMapInfo_
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.getMapFile1
import com.brasalor.bigdevice.phone.map.getMapFile2
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.net.Api
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.startActivity
import com.brasalor.common.net.NetManager
import com.brasalor.common.utils.LogUtil
import io.objectbox.query.QueryBuilder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.io.copyTo
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * All tile downloads of a run share one coroutineScope, the tile queue, failList and the counters;
 * startDown replaces the scope and resets the queue and doneCount at the start of each run.
 */
class OfflineMapActivity : BaseMapActivity(), JMap.OnMapEventListener {
    private lateinit var binding: ActivityOfflineMapBinding

    private lateinit var dialogDownProgressBinding: DialogDownProgressBinding
    /**
     * Retrofit service whose downMap and downMap2 calls fetch a tile as a raw response body.
     */
    var create: Api = NetManager.createRetrofitService(Api::class.java)
    override fun getContentLayout(): Int {
        return R.layout.activity_offline_map
    }

    /**
     * Sent as the scale parameter of every tile URL; computeImgCount sets it to 2 before any
     * download starts.
     */
    private var scale = 1

    /**
     * IO coroutines write this in ref, and the main thread reads and clamps it, hence volatile;
     * the increments themselves are guarded by synchronized(this).
     */
    @Volatile
    private var doneCount = 0L
    /**
     * Zoom range offered for download; onMapAsync creates one MapZoom per level in startZ..endZ,
     * which is 20 entries for 1..20.
     */
    private var endZ = 20
    private var startZ = 1
    /**
     * Replaced by the name the user types in the option dialog; it is passed to getMapFile1 to
     * locate each tile file, and its hashCode becomes the record id.
     */
    private var areaName = "0110011001"
    private var jMap: JMap? = null
    /**
     * Per-zoom tile rectangles that computeImgCount builds and startDown walks.
     */
    private val xys = CopyOnWriteArrayList<TileInfo>()

    private var coroutineScope: CoroutineScope? = null
    override fun getMapParentView(): ViewGroup {
        // The layout is inflated and set here, so binding is ready before any other member uses
        // it; the toolbar is set up in the same step.
        binding = ActivityOfflineMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        return binding.rootView
    }

    private lateinit var adapterSelMapZoom: AdapterSelMapZoom

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen without stopping a running download itself; onDestroy
            // cancels it.
            android.R.id.home -> {
                finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle("")
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.offline_map)
            binding.includedToolbar.ivRight.setImageResource(R.drawable.ic_baseline_refresh_24)
        }
    }

    private var offlineMapInfo: OfflineMapInfo? = null

    /**
     * Stores the ready map and restores the AMap layer type from preferences, keeping 2 and
     * turning anything else into 1. It then fills mapZooms with every level marked selected.
     */
    override fun onMapAsync(jMap: JMap) {
        this.jMap = jMap
        if (JMapFactory.mapType == JMapFactory.MapType.A_MAP) {
            val i = getIntBySp("AMAP")
            if (i == 2) {
                jMap.setMapType(2)
            } else {
                jMap.setMapType(1)
            }
        }

        jMap.onMapEventListener = this

        for (i in startZ..endZ) {
            mapZooms.add(MapZoom(i, true))
        }
        LogUtil.d("getCurrentZoom", "mapZooms===" + Gson().toJson(mapZooms))
    }

    /**
     * Each time the screen returns to the foreground it marks the shared state as not showing the
     * main map and posts a rotation event.
     */
    override fun onResume() {
        super.onResume()
        Const.isMainMap = false
        postEvent(EventIsRotation())
    }

    /**
     * Walks every tile of every rectangle in xys, x first and then y. For each tile it puts an
     * ImgInfo into the bounded queue and launches one consumer. put blocks once ten tiles are
     * waiting, and the 100 ms delay spaces out the launches. Once the scope is cancelled, the
     * isActive check stops further queueing. Example: a rectangle with x 10..12 and y 5..6 at zoom
     * 14 yields six tiles in the order (10,5), (10,6), (11,5), and so on.
     */
    private fun startDown() {
        // Cleared so that checkDown can fire again for this run.
        isShow = false
        imgInfos.clear()
        doneCount = 0L
        coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope?.launch {
            var times = 0
            LogUtil.d("startDown", "count====" + xys.size)
            xys.forEach {
                LogUtil.d("startDown", "xys====" + Gson().toJson(it))
                for (x in it.startX..it.endX) {
                    LogUtil.d("startDown", "x====" + x)
                    if (it.startY > it.endY) {
                        continue
                    }
                    for (y in it.startY..it.endY) {
                        times++

                        LogUtil.d("startDown", "y====" + y)
                        if (isActive) {
                            imgInfos.put(ImgInfo(x, y, it.zoom))
                            processImgQueue()
                            delay(100)
                        }
                    }
                }
            }
        }
    }

    /**
     * A tile coordinate plus its zoom; one is queued per download.
     */
    data class ImgInfo(val x: Int, val y: Int, val z: Int)

    // Bounded so that tile producers block until downloads catch up
    private val imgInfos = LinkedBlockingQueue<ImgInfo>(10)
    /**
     * Each launch takes exactly one tile from the queue, and startDown starts one consumer per
     * put. take blocks the IO thread while the queue is empty. After a success or a first failure
     * the coroutine cancels itself, and any retry runs in a separate coroutine.
     */
    private fun processImgQueue() {
        coroutineScope?.launch {
            if (!isActive) {
                return@launch
            }
            val imgInfo = imgInfos.take()
            val file = getMapFile1(areaName, imgInfo.x, imgInfo.y, imgInfo.z)
            try {
                down(file, imgInfo)
                // Here cancel ends only this launched coroutine's own job, not the shared scope.
                cancel()
            } catch (e: Throwable) {
                e.printStackTrace()
                // A throwing first attempt is passed on to launchDownload, which relaunches itself
                // a second after every failure until down completes.
                launchDownload(file, imgInfo)
                cancel()
            }

        }
    }

    /**
     * Each retry attempt is a new coroutine in the shared scope, so cancelling coroutineScope
     * stops every pending retry. Exceptions that escape down, such as from the request itself,
     * start another attempt here; failures that down handles itself schedule their own retry from
     * inside down.
     */
    internal fun launchDownload(file: File, imgInfo: ImgInfo) {
        coroutineScope?.launch {
            // A retry waits a second, so a dropped network is not flooded with requests.
            delay(1000)
            if (!isActive) {
                return@launch
            }
            try {
                LogUtil.d("aaa", "down===down===" + Gson().toJson(imgInfo))

                down(file, imgInfo)
                cancel()
            } catch (e: Throwable) {
                e.printStackTrace()

                LogUtil.d("aaa", "down===aaa===" + Gson().toJson(imgInfo))
                launchDownload(file, imgInfo)
            }
        }
    }

    /**
     * Set once completion has been handled so that later ref calls skip checkDown; startDown
     * resets it.
     */
    var isShow = false

    /**
     * Runs on the main thread from ref. When doneCount reaches count it saves the record, sets
     * isShow so the completion dialog appears only once, closes the progress dialog and offers to
     * switch to the main map.
     */
    private fun checkDown() {
        if (doneCount >= count) {
            LogUtil.d(
                "checkDown",
                "down===pb/count====================================================================" + 100
            )
            saveOfflineMapInfo()
            isShow = true
            dialog?.dismiss()

            showAlertDialog(
                message = getString(R.string.down_done_skip),
                negativeText = getString(R.string.no), positiveText = getString(R.string.yes),
            ) {
                // Accepting switches to the AMap engine and writes the map type and the value 4
                // for each engine to preferences, then opens the main map and closes this screen.
                JMapFactory.mapType = JMapFactory.MapType.A_MAP
                putString2Sp("MAP_TYPE", "AMAP")
                putIntToSp("AMAP", 4)
                putIntToSp("OSM", 4)
                startActivity(
                    buildIntent(
                        MainMapActivity::class.java
                    )
                )

                finish()
            }
            // Refreshes the map so that the newly written tiles can be drawn.
            jMap?.ref()
        }
    }

    /**
     * Fetches one tile and writes it to file. In repair mode the matching file from getMapFile2 is
     * deleted first. isChan selects between the two URL forms and between the Retrofit calls
     * downMap and downMap2. If the written file is 1000 bytes or less, or an exception occurs
     * while writing, the file is deleted, downUrl is recorded in failList and launchDownload is
     * scheduled. Only a larger file counts as done, through ref. Exceptions from the request
     * itself are not caught here and reach the caller.
     */
    internal suspend fun down(file: File, imgInfo: ImgInfo) {
        if (isXiufu) {
            val mapFile2 = getMapFile2(imgInfo.x, imgInfo.y, imgInfo.z)
            mapFile2?.delete()
        }
        var downUrl = ""
        val responseBody: Response<ResponseBody>
        if (!isChan) {

            val url =
                "mts0.googleapis.com/maps/vt?lyrs=y&hl=en&gl=cn&x=" + imgInfo.x + "&y=" + imgInfo.y + "&z=" + imgInfo.z + "&scale=" + scale
            LogUtil.d("durldurl", "url===" + url)
            responseBody = create.downMap("http://" + url)
        } else {
            downUrl =
                "mts0.googleapis.com/vt?lyrs=y&hl=zh-CN&gl=cn&x=" + imgInfo.x + "&y=" + imgInfo.y + "&z=" + imgInfo.z + "&scale=" + scale
            LogUtil.d("responseBody", "downUrl===" + downUrl)
            responseBody = create.downMap2("http://" + downUrl)
        }
        try {
            // The output stream is closed in finally, so a failed copy does not leave the file
            // handle open.
            val out = FileOutputStream(file)
            try {
                responseBody.body()?.byteStream()?.copyTo(out)
            } finally {
                out.close()
                responseBody.body()?.byteStream()?.close()
            }
            LogUtil.d("responseBody", "file.length()===" + file.length())
            // Files this small are treated as failed tile downloads and retried
            if (file.length() <= 1000) {

                if (file.exists()) {
                    // failList is a plain ArrayList shared by many IO coroutines, so every access
                    // synchronizes on it; the contains check keeps each URL in the list at most
                    // once.
                    synchronized(failList) {
                        if (!failList.contains(downUrl)) {
                            LogUtil.d("responseBody", "down===fail===" + downUrl)
                            failList.add(downUrl)
                        }
                    }
                    file.delete()
                }
                launchDownload(file, imgInfo)
                return
            } else {
                // ref suspends while it updates the dialog on the main thread, before the failList
                // cleanup runs.
                ref(downUrl)
                // A URL that has now succeeded is removed from failList only when exactly one
                // matching entry exists; the add paths keep entries unique, so that is the normal
                // case.
                synchronized(failList) {
                    val fail = failList.filter {
                        it.equals(downUrl)
                    }
                    val s = if (fail.size == 1) {
                        fail[0]
                    } else {
                        null
                    }
                    s?.let {
                        LogUtil.d(
                            "responseBody",
                            "down===failList===前" + failList.size + "===" + Gson().toJson(failList)
                                .replace(
                                    "\\u0026", "&"
                                ).replace("\\u003d", "=")
                        )

                        failList.remove(it)
                        LogUtil.d(
                            "responseBody",
                            "down===failList===后" + failList.size + "===" + Gson().toJson(failList)
                                .replace(
                                    "\\u0026", "&"
                                ).replace("\\u003d", "=")
                        )
                    }
                }
            }
        } catch (e: Exception) {
            if (file.exists()) {
                synchronized(failList) {
                    if (!failList.contains(downUrl)) {
                        LogUtil.d("responseBody", "down===exception===" + downUrl)
                        failList.add(downUrl)
                    }
                }
                file.delete()
            }
            launchDownload(file, imgInfo)
        }
    }

    /**
     * Tile URLs whose most recent attempt failed.
     */
    private val failList = ArrayList<String>()

    /**
     * Counts one finished tile and updates the dialog. The counter advances only while
     * offlineMapInfo exists, and the record's currentCount mirrors the new value for saving. On
     * the main thread the counter is clamped to count and written to the progress bar and labels,
     * and checkDown runs until completion has been shown once.
     */
    private suspend fun ref(downUrl: String) {
        offlineMapInfo?.let {
            synchronized(this) {
                doneCount += 1
                it.currentCount = doneCount
            }
        }

        LogUtil.d("responseBody", "success===" + downUrl + "===pb===" + doneCount)
        offlineMapInfo?.count = count
        withContext(Dispatchers.Main) {
            if (doneCount >= count) {
                doneCount = count
            }
            dialogDownProgressBinding.pb.progress = doneCount.toInt()
            dialogDownProgressBinding.tvPb.text = doneCount.toString()
            dialogDownProgressBinding.pb.max = count.toInt()
            dialogDownProgressBinding.tvPbMax.text = count.toString()

            if (!isShow) {
                checkDown()
            }
        }
    }

    /**
     * Writes the record through BoxManager. It is called both on completion and when the user
     * cancels, so a partial run keeps its currentCount.
     */
    private fun saveOfflineMapInfo() {
        offlineMapInfo?.let {
            BoxManager.putEntity(OfflineMapInfo::class.java, it)
        }
    }

    /**
     * An inclusive tile rectangle for one zoom level; it holds (endX - startX + 1) * (endY -
     * startY + 1) tiles.
     */
    data class TileInfo(
        val startX: Int,
        val endX: Int,
        val startY: Int,
        val endY: Int,
        val zoom: Int,
    )

    /**
     * Total tiles across all selected zooms; computeImgCount sets it, and it is used as the
     * progress maximum.
     */
    private var count = 0L

    override fun setListenerScope() {
        val views = arrayOf<View>(binding.btnDownLoad, binding.btnCleanMap, binding.includedToolbar.ivRight)
        addOnClickListener(*views)
    }

    /**
     * The download button needs a working ping. On a connection other than Wi-Fi it warns first
     * and shows the options only after confirmation. The refresh icon switches to repair mode and
     * recomputes the tiles for the current zoom without asking for an area name.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.btnDownLoad.id -> {
                if (!Const.isNetPingUsable(activity)) {
                    showToast(getString(R.string.no_int), Gravity.CENTER)
                    return
                }
                if (!Const.isConnectedWifi(activity)) {
                    showAlertDialog(
                        message = getString(R.string.notconnectwifi)
                    ) {
                        showDownMapDialog()
                    }

                    return
                }
                showDownMapDialog()
            }
            binding.btnCleanMap.id -> {
                startActivity(MapManagerActivity::class.java)
            }
            binding.includedToolbar.ivRight.id -> {
                isXiufu = true
                computeImgCount()
            }
        }
    }


    /**
     * True when JMapCoord.outOfChina reports both screen corners as inside; down uses it to choose
     * the URL form and the Retrofit call.
     */
    private var isChan = false

    /**
     * Builds a fresh progress dialog sized to count before startDown, so ref always finds the
     * binding. Cancel stops every download and retry by cancelling the shared scope, then saves
     * the progress so far.
     */
    private fun downLoadMap() {
        doneCount = 0L
        dialogDownProgressBinding = DialogDownProgressBinding.inflate(LayoutInflater.from(activity))
        dialogDownProgressBinding.pb.max = count.toInt()
        dialogDownProgressBinding.tvPbMax.text = count.toString()
        dialog = AlertDialog.Builder(activity)
            .setView(dialogDownProgressBinding.root)
            .setMessage(getString(R.string.downloading))
            .setNegativeButton(R.string.cancel) { dialog, which ->
                coroutineScope?.cancel()
                saveOfflineMapInfo()
            }
            .setCancelable(false)
            .show()
        startDown()

    }

    /**
     * The progress dialog; checkDown dismisses it on completion.
     */
    private var dialog: AlertDialog? = null
    /**
     * Converts the top-left and bottom-right pixels of the visible map to positions, then to tile
     * indices for every selected zoom, or only for the current zoom in repair mode. Example:
     * corners that map to x 10..12 and y 5..6 at one zoom add 3 * 2 = 6 tiles. The total is
     * checked against a 500 MB cap and against free storage before a record is built and the user
     * confirms the run.
     */
    private fun computeImgCount() {
        xys.clear()
        count = 0L
        scale = 2
        val jMap = jMap
        val leftTop =
            jMap?.xy2LatLng(binding.rootView.left, binding.rootView.top)!!
        val rightBottom =
            jMap.xy2LatLng(binding.rootView.right, binding.rootView.bottom)!!
        val start = JPosition(leftTop.x.toDouble(), leftTop.y.toDouble())
        val end = JPosition(rightBottom.x.toDouble(), rightBottom.y.toDouble())

        isChan = !JMapCoord.outOfChina(start.lat, start.lng)
                && !JMapCoord.outOfChina(end.lat, end.lng)

        val selList = CopyOnWriteArrayList<MapZoom>()
        if (isXiufu) {
            selList.addAll(mapZooms.filter {
                it.zoom.equals(jMap?.getCurrentZoom())
            })
        } else {
            selList.addAll(mapZooms)
        }
        for (mapZoom in selList) {
            if (mapZoom.isSel) {
                val point = latLng2Xy(start.lat, start.lng, mapZoom.zoom.toDouble())
                val point2 = latLng2Xy(end.lat, end.lng, mapZoom.zoom.toDouble())

                // min and max make each range independent of which corner maps to the smaller
                // index.
                val startX = min(point.x, point2.x)
                val endX = max(point.x, point2.x)
                val startY = min(point.y, point2.y)
                val endY = max(point.y, point2.y)
                val countW = endX - startX + 1L
                val countH = endY - startY + 1L
                val countA = (countW * countH)
                count += countA

                xys.add(TileInfo(startX, endX, startY, endY, mapZoom.zoom))
            }
        }

        // Estimated at 21 KB per tile
        val sizeKb = count * 21

        // The cap is 524,288,000 bytes and each tile counts as 21 * 1024 bytes, so 24,380 tiles
        // pass and 24,381 are refused.
        val size = sizeKb * 1024
        if (size > 1024 * 1024 * 500L) {
            showToast(getString(R.string.no_more_than_500m), Gravity.CENTER)
            return
        }
        if (size > getSDAvailableSize()) {
            showAlertDialog(
                message = getString(R.string.insufficient_memory), negativeText =
                getString(R.string.no), positiveText = getString(R.string.yes),
            ) {

                startActivity(
                    MapManagerActivity::class.java
                )
            }
            return
        }
        val sizeStr = Const.getSizeStr(sizeKb)
        offlineMapInfo = OfflineMapInfo(
            areaName = areaName,
            lat = start.lat, lng = end.lng,
            count = count,
            sizeStr = sizeStr,
            currentCount = 0,
            tileSize = 256,
            id = areaName.hashCode().toLong()
        )
        showAlertDialog(
            message = "${count}${getString(R.string.img_count)},${sizeStr}", isCancelable = false
        ) {
            downLoadMap()
        }
    }

    /**
     * Free bytes on the volume that holds the public Downloads folder, computed as block size
     * times available blocks.
     */
    private fun getSDAvailableSize(): Long {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val statFs = StatFs(dir.path)
        val blockSize = statFs.blockSize.toLong()
        val availableBlocks = statFs.availableBlocks.toLong()

        return blockSize * availableBlocks
    }

    /**
     * Shows zoom checkboxes and an area-name field. Confirm rejects an empty name or one already
     * stored, found by a case-sensitive ObjectBox query. Otherwise it leaves repair mode and
     * starts the tile count.
     */
    private fun showDownMapDialog() {
        val inflate = DialogDownMapOptionBinding.inflate(LayoutInflater.from(activity))
        val rv = inflate.rv
        initMapZoomRv(rv)
        AlertDialog.Builder(activity)
            .setView(inflate.root)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { dialog, which ->

                areaName = inflate.etAreaName.text.toString()
                if (areaName.isEmpty()) {
                    showToast(R.string.pls_enter_area_name, Gravity.CENTER)
                    return@setPositiveButton
                }


                val unique = BoxManager
                    .boxStore.boxFor(
                        OfflineMapInfo::class.java
                    ).query().equal(
                        OfflineMapInfo_.areaName, areaName, QueryBuilder.StringOrder.CASE_SENSITIVE
                    ).build().findUnique()
                if (unique != null) {
                    showToast(getString(R.string.area_name_exists_pls_enter_other), Gravity.CENTER)
                    return@setPositiveButton
                }
                isXiufu = false
                computeImgCount()
            }
            .show()
    }

    /**
     * Repair mode: the refresh icon sets it and the option dialog's confirm clears it. In this
     * mode computeImgCount uses only the current zoom, and down deletes the existing file first.
     */
    private var isXiufu = false

    // Web Mercator tile coordinates for the given position and zoom
    private fun latLng2Xy(lat: Double, lon: Double, zoom: Double): Point {
        // Example: lat 0, lon 0 at zoom 1 gives n = 2 and x = floor(2 * 0.5) = 1; since ln(tan 0 +
        // 1 / cos 0) = 0, y = floor(2 * 1 / 2) = 1.
        val n = 2.0.pow(zoom)
        val xTile = floor(n * ((lon + 180) / 360))
        val yTile =
            floor(n * (1 - (ln(tan(Math.toRadians(lat)) + 1 / cos(Math.toRadians(lat))) / Math.PI)) / 2)
        return Point(xTile.toInt(), yTile.toInt())
    }


    /**
     * The adapter works directly on mapZooms, so each checkbox click writes isSel into the same
     * MapZoom objects that computeImgCount reads.
     */
    private fun initMapZoomRv(rv: RecyclerView) {
        adapterSelMapZoom = AdapterSelMapZoom(R.layout.item_map_zoom, mapZooms)
        rv.adapter = adapterSelMapZoom
        adapterSelMapZoom.addOnClickListener(R.id.cb_zoom)
        adapterSelMapZoom.setOnItemChildClickListener { v, _, item ->
            val cb = v.findViewById<CheckBox>(R.id.cb_zoom)
            item.isSel = cb!!.isChecked

        }

    }

    /**
     * Filled by onMapAsync and shared by the option dialog and computeImgCount.
     */
    private val mapZooms = CopyOnWriteArrayList<MapZoom>()

    override fun isOpenLocationService(): Boolean {
        return true
    }

    private val checkDowm = CoroutineScope(Dispatchers.IO)
    /**
     * Cancelling both scopes stops queued producers, downloads and retries when the screen goes
     * away; the record is not saved here.
     */
    override fun onDestroy() {
        super.onDestroy()

        checkDowm.cancel()
        coroutineScope?.cancel()
    }

    override fun isShowMyLocation(): Boolean {
        return true
    }
}
