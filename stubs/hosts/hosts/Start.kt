// Stand-in for Android's launcher and system: starts the program under Robolectric the way Android would.
package hosts

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.brasalor.bigdevice.phone.map.tileUrl
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.putString2Sp
import java.io.Closeable
import java.io.File
import java.time.Duration

/**
 * The program's start: `mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`. Every run shares one
 * Robolectric set-up (robolectric.properties, graphics mode in the pom): ObjectBox's native library binds to one.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = Launcher.launch(grant = true)!!
        Launcher.idle(Duration.ofSeconds(3))
        val png = File("start.png").absoluteFile
        Launcher.screenshot(activity, png)
        println("Screen: ${activity.javaClass.simpleName}, services: ${Launcher.services.map { it.javaClass.simpleName }}")
        Launcher.texts(activity.window.decorView).forEach { println(it) }
        println("Screenshot: $png")
    }
}

/** The servers the program talks to, on this machine, and the settings that point the program at them. */
class LocalHosts(point: Boolean = true) : Closeable {
    val server = PositionServer()
    val http = HttpHosts()
    val broker = Broker().start()
    val radio = Radio(File(System.getProperty("java.io.tmpdir"), "radio")).start()

    init {
        if (point) point()
    }

    /** Points the server address settings at these hosts; with over false, only those a test has not set itself. */
    fun point(over: Boolean = true) {
        val settings = mutableMapOf("203.0.113.20:8006" to "127.0.0.1:${server.port}", "tcp://203.0.113.10:1883" to broker.url,
            tileUrl to http.baseUrl + "/vt/", "SERIAL_PORT" to radio.appPath)
        for (address in listOf("http://203.0.113.10:8080/", "http://203.0.113.10:8080", "http://203.0.113.10:8085",
                "http://openapi.tracker.example:80", "http://mts0.googleapis.com:80", "https://www.pgyer.com")) settings[address] = http.baseUrl
        for ((key, value) in settings) if (over || getStringBySp(key).isNullOrEmpty()) putString2Sp(key, value)
    }

    override fun close() {
        server.close()
        http.close()
        broker.close()
        radio.close()
    }
}

/** The system's part: launcher intent, permission dialog, activity and service starts, the main looper. */
object Launcher {
    val activities = mutableListOf<Activity>()
    val services = mutableListOf<Service>()
    /** The system's own screens asked for (they have no activity here). */
    val systemScreens = mutableListOf<Intent>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** Started with the first launch of the JVM and kept for the later ones. */
    val hosts by lazy { LocalHosts(point = false).also { Runtime.getRuntime().addShutdownHook(Thread(it::close)) } }

    /** Starts the MAIN/LAUNCHER activity, answers its permission request and follows what it starts. */
    fun launch(grant: Boolean): Activity? {
        hosts.point(over = false)
        // The previous test's activities and service would still be registered on the app's singletons.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        services.forEach { it.onDestroy() }
        activities.clear()
        services.clear()
        systemScreens.clear()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var current = start(intent)
        val request = shadowOf(current).lastRequestedPermission
        if (request != null) {
            val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { result })
        }
        follow(app)
        current = activities.lastOrNull { !it.isFinishing } ?: return null
        return current
    }

    /** Starts the activities and services asked for since the last call, as Android would. */
    fun follow(app: Application = RuntimeEnvironment.getApplication()) {
        val instrumentation = shadowOf(app)
        while (true) {
            idle(Duration.ZERO)
            val next = instrumentation.nextStartedActivity
            if (next != null) {
                // Intents for the system's own screens (settings, Bluetooth prompts) have no activity here.
                if (next.component?.packageName == app.packageName) start(next) else systemScreens += next.also { println("System screen: $it") }
                continue
            }
            val stopped = instrumentation.nextStoppedService
            if (stopped != null) {
                services.firstOrNull { it.javaClass.name == stopped.component?.className }?.let { it.onDestroy(); services -= it }
                continue
            }
            val service = instrumentation.nextStartedService ?: break
            // A running service only gets the new start command, as on Android.
            val running = services.firstOrNull { it.javaClass.name == service.component!!.className }
            if (running != null) { running.onStartCommand(service, 0, services.size + 1); continue }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(service.component!!.className) as Class<Service>
            services += Robolectric.buildService(type, service).create().startCommand(0, 1).get()
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).also { controllers += it }
        return controller.setup().get().also { activities += it }
    }

    fun idle(time: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts a person sees: shown TextViews (buttons included), depth first. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
