/*
 * Checks the splash screen's sequence: the intro sound, the prefetched home and category data,
 * then MainActivity after six seconds. It also checks how the device language becomes the locale
 * sent to the server.
 */
package com.norvolia.creepypasta

import android.os.Looper
import com.norvolia.creepypasta.views.activities.MainActivity
import com.norvolia.creepypasta.views.activities.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

class StartTest : AppTest() {

    @Test
    fun splashPrefetchesAndOpensMainActivityAfterSixSeconds() {
        var intro: ShadowMediaPlayer? = null
        // Captures the shadow of the player the splash creates, to check that it was started at
        // once.
        ShadowMediaPlayer.setCreateListener { _, shadow -> intro = shadow }
        val splash = start(SplashScreen::class.java)
        assertEquals(ShadowMediaPlayer.State.STARTED, intro!!.state)
        // homeData and categories are static fields on SplashScreen that the prefetch fills.
        waitUntil { SplashScreen.homeData != null && SplashScreen.categories != null }
        assertEquals(2, SplashScreen.homeData!!.size)
        assertEquals(10, SplashScreen.categories!!.size)
        // 5900 ms of virtual time starts nothing. The next 100 ms reach the six-second mark, and
        // MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "pl")
    fun polishIsSentAsPo() = assertEquals("po", Init.locale)

    @Test
    @Config(qualifiers = "fr")
    fun unlistedLanguageFallsBackToEnglish() = assertEquals("en", Init.locale)
}
