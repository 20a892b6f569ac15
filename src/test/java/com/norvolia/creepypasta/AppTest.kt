package com.norvolia.creepypasta

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import content.ContentServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The app as Android runs it: Init from the manifest, activities started by Robolectric, content
 * from the stand-in at the address in api.baseurl (set in pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Every controller made by start, kept so destroyActivities can close them all.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun startContent() {
        ContentServer.start()
        // Every data source reports 500 ms and no preparation delay. Without media info,
        // Robolectric's player rejects a source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    // The fragments are app-wide singletons: an activity left alive would keep them.
    @After
    fun destroyActivities() = started.forEach { it.pause().stop().destroy() }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    fun goOffline() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    fun waitUntil(done: () -> Boolean) {
        // Polls every 10 ms for up to 10 s. Each round idles the main looper, which runs the
        // Retrofit replies posted there that done() may be waiting for. On timeout, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
