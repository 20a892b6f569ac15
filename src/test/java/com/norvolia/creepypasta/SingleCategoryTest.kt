/*
 * Opens SingleCategoryActivity for the category named in the "category" extra. It checks how story
 * rows mark read against unread, what a tap opens, and the failure paths online and offline.
 */
package com.norvolia.creepypasta

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.localdb.readStory
import com.norvolia.creepypasta.views.activities.ReadStoryActivity
import com.norvolia.creepypasta.views.activities.SingleCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SingleCategoryTest : AppTest() {

    /**
     * A null typeface counts as not bold.
     */
    private val TextView.bold get() = typeface?.style == Typeface.BOLD

    private fun category(name: String) =
        start(SingleCategoryActivity::class.java, Intent().putExtra("category", name))

    @Test
    fun readStoriesLookPlainUnreadBoldAndTapOpensTheStory() {
        // Marked read before the activity opens, so the list sees it on its first load.
        readStory("en", 101, RuntimeEnvironment.getApplication())
        val activity = category("Ghosts")
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvCategory).childCount == 2 }
        val rows = activity.findViewById<RecyclerView>(R.id.rvCategory)
        val (read, unread) = listOf(rows.getChildAt(0), rows.getChildAt(1))
        assertEquals("The Cold Room", read.findViewById<TextView>(R.id.title_rowlist).text)
        assertFalse(read.findViewById<TextView>(R.id.title_rowlist).bold)
        // Read and unread rows differ in title weight, background colour and picture visibility.
        assertEquals(0xFF575757.toInt(), (read.background as ColorDrawable).color)
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.img).visibility)
        assertTrue(unread.findViewById<TextView>(R.id.title_rowlist).bold)
        assertEquals(0xFF303030.toInt(), (unread.background as ColorDrawable).color)
        assertEquals(View.GONE, unread.findViewById<View>(R.id.img).visibility)

        unread.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ReadStoryActivity::class.java.name, opened.component!!.className)
        // 102 is the unread row's story.
        assertEquals(102L, opened.getLongExtra("id", 0))
    }

    @Test
    fun failureClosesWithToastOnlineAndShowsOfflineViewOffline() {
        val online = category("Missing")
        waitUntil { online.isFinishing }
        assertEquals("Error", ShadowToast.getTextOfLatestToast())

        // Offline, the activity shows the no-internet view and stays open.
        goOffline()
        val offline = category("Missing")
        waitUntil { offline.findViewById<View>(R.id.noInternet) != null }
        assertFalse(offline.isFinishing)
    }
}
