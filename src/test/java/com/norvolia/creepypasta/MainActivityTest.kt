package com.norvolia.creepypasta

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvolia.creepypasta.localdb.addFavoriteStory
import com.norvolia.creepypasta.models.Story
import com.norvolia.creepypasta.views.activities.MainActivity
import com.norvolia.creepypasta.views.activities.ReadStoryActivity
import com.norvolia.creepypasta.views.activities.SingleCategoryActivity
import com.norvolia.creepypasta.views.activities.SplashScreen
import com.norvolia.creepypasta.views.fragments.Categories
import com.norvolia.creepypasta.views.fragments.Favorites
import com.norvolia.creepypasta.views.fragments.Home
import com.norvolia.creepypasta.views.fragments.NoInternet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class MainActivityTest : AppTest() {

    private fun main() = start(MainActivity::class.java)

    /**
     * Setting selectedItemId fires the navigation listener, and idling the main looper runs what
     * it posted.
     */
    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.list(): RecyclerView {
        // Waits until the first row is attached, which needs the content reply. Categories and
        // Favorites also show their list under rvHome.
        waitUntil { findViewById<RecyclerView>(R.id.rvHome)?.getChildAt(0) != null }
        return findViewById(R.id.rvHome)
    }

    /**
     * The fragment currently in the container.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Reads the ReadStoryActivity start that Robolectric recorded, giving 0 when the intent
     * carries no id.
     */
    private fun MainActivity.openedStoryId() = shadowOf(this).nextStartedActivity.let {
        assertEquals(ReadStoryActivity::class.java.name, it.component!!.className)
        it.getLongExtra("id", 0)
    }

    @Test
    fun homeShowsRowsOfCardsAndOpensTappedStory() {
        val activity = main()
        val rows = activity.list()
        assertEquals(2, rows.adapter!!.itemCount)
        val row = rows.getChildAt(0)
        val category = row.findViewById<TextView>(R.id.rowTitle).text.toString()
        // Which category a row shows is not fixed, so any of the ten is accepted.
        assertTrue(category in listOf("Ghosts", "Houses", "Legends", "Objects", "Forests", "Dreams", "Dolls", "Mirrors", "Hospitals", "Radio"))
        val cards = row.findViewById<RecyclerView>(R.id.rvStorie)
        // the first story of each category has a thumbnail: picture and title; the second title alone
        val pictured = cards.getChildAt(0)
        assertEquals(View.VISIBLE, pictured.findViewById<ImageView>(R.id.overflow).visibility)
        assertEquals("", pictured.findViewById<TextView>(R.id.name).text.toString())
        val plain = cards.getChildAt(1)
        assertEquals(View.GONE, plain.findViewById<ImageView>(R.id.overflow).visibility)
        assertEquals("", plain.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(plain.findViewById<TextView>(R.id.name).text.isNotEmpty())

        // The card itself takes the click, not the row around it.
        plain.findViewById<View>(R.id.card_view).performClick()
        // the second story of each category has an even id
        assertEquals(0L, activity.openedStoryId() % 2)
    }

    @Test
    fun bottomNavigationSwitchesTheFragment() {
        val activity = main()
        // Home is the initial tab.
        assertTrue(activity.shown() is Home)
        activity.tab(R.id.categories)
        assertTrue(activity.shown() is Categories)
        // Lets the categories request finish before the tab is left. Leaving earlier is the case
        // that categoriesArrivingAfterTheTabIsLeftAreDropped tests.
        activity.list()
        activity.tab(R.id.favorites)
        assertTrue(activity.shown() is Favorites)
    }

    @Test
    fun categoriesListsThemAndOpensTappedOne() {
        val activity = main()
        activity.tab(R.id.categories)
        val list = activity.list()
        // Ten categories, under a header reading the categories string.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.categories), activity.findViewById<TextView>(R.id.title).text)
        list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SingleCategoryActivity::class.java.name, opened.component!!.className)
        assertEquals("Houses", opened.getStringExtra("category"))
    }

    @Test
    fun categoriesArrivingAfterTheTabIsLeftAreDropped() {
        // Clears the list that SplashScreen keeps in a static field across activities and tests,
        // so the Categories tab must request it and the reply comes late.
        SplashScreen.categories = null
        val activity = main()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigation.selectedItemId = R.id.categories
        // executePendingTransactions switches fragments without idling the looper, so the
        // categories reply can't be handled before Favorites is shown.
        activity.supportFragmentManager.executePendingTransactions()
        navigation.selectedItemId = R.id.favorites
        activity.supportFragmentManager.executePendingTransactions()
        // The reply counts as arrived once the getCategories tag has logged onSuccess.
        waitUntil { ShadowLog.getLogsForTag("getCategories").any { it.msg == "onSuccess" } }
        // The late reply must not bring Categories back.
        assertTrue(activity.shown() is Favorites)
    }

    @Test
    fun favoritesTabListsFavoritesAndOpensTappedOne() {
        val activity = main()
        // Written straight to the local database before the tab opens, so the Favorites list reads
        // it on load.
        addFavoriteStory("en", Story(7, "['http:\\/\\/127.0.0.1:8089\\/img\\/picture.png']", "PT1BZG9kV2F1QkNkaDVqY2l4elp1bG1jZ01IYnNWbVE=", "Bells"), activity)
        activity.tab(R.id.favorites)
        val row = activity.list().getChildAt(0)
        // With one favorite, the empty view hides and the row shows title, subtitle and picture.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty).visibility)
        assertEquals("Bells", row.findViewById<TextView>(R.id.title_rowlist).text)
        assertEquals("Bells ringat night", row.findViewById<TextView>(R.id.subtitle_rowlist).text)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img).visibility)
        row.performClick()
        assertEquals(7L, activity.openedStoryId())
    }

    @Test
    fun favoritesTabShowsTheEmptyViewWithoutFavorites() {
        val activity = main()
        activity.tab(R.id.favorites)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun offlineTabShowsNoInternet() {
        // Goes offline before the activity starts, so Home's connectivity check already sees no
        // network.
        goOffline()
        val activity = main()
        assertTrue(activity.shown() is NoInternet)
        assertEquals(activity.getString(R.string.no_internet), activity.findViewById<TextView>(R.id.noInternet).text)
    }
}
