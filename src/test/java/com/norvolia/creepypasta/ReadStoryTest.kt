/*
 * Opens ReadStoryActivity by id extra or by app link and checks the page handed to the WebView,
 * read marking and analytics. It also covers the bottom bar's favorite and share actions, how
 * often interstitials are requested, the store links, and what happens when a story is missing.
 * The helpers wait for the page and tap menu items by id.
 */
package com.norvolia.creepypasta

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvolia.creepypasta.localdb.getFavorites
import com.norvolia.creepypasta.localdb.isStoryRead
import com.norvolia.creepypasta.views.activities.ReadStoryActivity
import com.norvolia.creepypasta.views.activities.decodeAppLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ReadStoryTest : AppTest() {

    /**
     * The app link for story 102 in locale "en". Sharing 102 must produce it, and opening it must
     * load that story.
     */
    private val link = "http://app-links.example/creepypasta?story=102&locale=en.db"

    private fun story(id: Long) = start(ReadStoryActivity::class.java, Intent().putExtra("id", id))

    private fun ReadStoryActivity.page(): String {
        // Robolectric keeps the last loadDataWithBaseURL call, which stays null until the story
        // has been loaded and rendered.
        waitUntil { shadowOf(findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
        return shadowOf(findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
    }

    private fun ReadStoryActivity.tap(itemId: Int) {
        // performIdentifierAction runs the item's action as a tap would. It returns true only when
        // an item with that id handled it, and anything else fails the assertion.
        assertTrue(findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.performIdentifierAction(itemId, 0))
    }

    @Test
    fun storyIsDecodedWithItsPictureAndTitleThenMarkedRead() {
        val activity = story(101)
        val page = activity.page()
        // The page puts the title in an h1 and separates the text's lines with <br>.
        assertTrue(page.contains("<h1>The Cold Room<br></h1>Every night the heater clicked on by itself.<br>Every morning"))
        assertTrue(page.contains("<img src='http://127.0.0.1:8089/img/picture.png'/>"))
        // Opening a story records it as read for "en".
        assertTrue(isStoryRead("en", 101, activity))
        // The analytics stub logs each event, so select_content with item_id=101 is looked for in
        // the log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("select_content") && it.msg.contains("item_id=101") })
    }

    @Test
    fun titleWithAHashIsLoadedWhole() = assertTrue(story(103).page().contains("<h1>Door #13<br></h1>"))

    @Test
    fun bottomBarAddsAndRemovesTheFavorite() {
        val activity = story(102)
        activity.page()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        // Adding shows a toast, stores 102 as the only favorite, and replaces the add item with
        // the remove item. Removing reverses each step.
        activity.tap(ReadStoryActivity.add_to_favorites)
        assertEquals(activity.getString(R.string.added_to_your_favorites), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(102L), getFavorites("en", activity).map { it.id })
        assertEquals(null, menu.findItem(ReadStoryActivity.add_to_favorites))
        activity.tap(ReadStoryActivity.remove_to_favorites)
        assertEquals(activity.getString(R.string.removed_to_your_favorites), ShadowToast.getTextOfLatestToast())
        assertEquals(0, getFavorites("en", activity).size)
        assertEquals(null, menu.findItem(ReadStoryActivity.remove_to_favorites))
    }

    @Test
    fun shareCopiesTheLinkAndOpensTheChooser() {
        val activity = story(102)
        activity.page()
        activity.tap(ReadStoryActivity.share)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The link goes to the clipboard, follows the copied text in the toast, and travels in the
        // chooser's EXTRA_TEXT.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.copied) + " " + link, ShadowToast.getTextOfLatestToast())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sharedLinkOpensItsStory() {
        // The link in the ACTION_VIEW data takes the place of the id extra, and story 102 is
        // titled Knocks.
        val activity = start(ReadStoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(activity.page().contains("<h1>Knocks<br></h1>"))
    }

    @Test
    fun linkForAnotherLanguageOrMalformedGivesMinusOne() {
        // decodeAppLink gives -1 when the locale differs from the app's "en" or is missing.
        assertEquals(-1L, decodeAppLink("http://app-links.example/creepypasta?story=102&locale=it.db"))
        assertEquals(-1L, decodeAppLink("http://app-links.example/creepypasta?story=102"))
    }

    @Test
    fun interstitialOnFirstAndEveryFourthStory() {
        // Opens story 101 five times in one test and counts InterstitialAd log lines, one per
        // loadAd, after each opening. The result [1,1,1,1,2] means requests came on the first and
        // fifth openings only, so the count carries across activities.
        val requested = (1..5).map {
            story(101)
            ShadowLog.getLogsForTag("InterstitialAd").size
        }
        assertEquals(listOf(1, 1, 1, 1, 2), requested)
    }

    @Test
    fun removeAdsSnackbarOpensThePremiumStorePage() {
        val activity = story(101)
        // Idling lets the remove-ads snackbar appear. snackbar_action is its action button.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.snackbar_action).performClick()
        // The free app's id plus ".premium", as startPremium in Utils builds it.
        assertEquals(Uri.parse("market://details?id=com.norvolia.creepypasta.premium"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun fratmOpensItsStorePage() {
        val activity = story(101)
        activity.findViewById<View>(R.id.fratm).performClick()
        assertEquals(Uri.parse("market://details?id=com.norvolia.fratm"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun missingStoryClosesWithToastOnlineAndShowsOfflineViewOffline() {
        val online = story(999)
        waitUntil { online.isFinishing }
        assertEquals("Error", ShadowToast.getTextOfLatestToast())

        // Offline, the same story shows the no-internet view instead, and the activity stays open.
        goOffline()
        val offline = story(999)
        waitUntil { offline.findViewById<View>(R.id.noInternet) != null }
        assertFalse(offline.isFinishing)
    }
}
