package com.norvolia.creepypasta

import com.norvolia.creepypasta.controller.CallbackCategories
import com.norvolia.creepypasta.controller.CallbackCategoriesHome
import com.norvolia.creepypasta.controller.CallbackStoriesInCategory
import com.norvolia.creepypasta.controller.getCategories
import com.norvolia.creepypasta.controller.getCategoriesHome
import com.norvolia.creepypasta.controller.getStoriesInCategory
import com.norvolia.creepypasta.models.HomeItemList
import com.norvolia.creepypasta.models.ItemList
import com.norvolia.creepypasta.network.APIClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ContentTest : AppTest() {

    // What a controller answers: its list, or its error text.
    private fun answer(request: (done: (Any) -> Unit) -> Unit): Any {
        var result: Any? = null
        request { result = it }
        waitUntil { result != null }
        // Never null here, because waitUntil either saw a value or threw.
        return result!!
    }

    private fun categories(locale: String) = answer { done ->
        getCategories(locale, object : CallbackCategories {
            override fun onCategoriesLoaded(categories: List<String>) = done(categories)
            override fun onFail(error: String) = done(error)
        })
    }

    private fun home(locale: String) = answer { done ->
        getCategoriesHome(locale, object : CallbackCategoriesHome {
            override fun onCategoriesLoaded(categories: List<HomeItemList>) = done(categories)
            override fun onFail(error: String) = done(error)
        })
    }

    @Test
    fun contentComesOverHttpFromTheSettingsServerElseFromAConstantsEndpoint() {
        assertEquals(10, (categories("en") as List<*>).size)

        val standIn = System.clearProperty("api.baseurl")
        try {
            // Rebuilds the service without the property, so Constants.BASEURL_PROD is used.
            APIClient.initialize(RuntimeEnvironment.getApplication())
            // request() builds the HTTP request without sending it, so only the URL is checked.
            // The regex accepts any of five hosts, db1 to db5.
            val url = APIClient.getServiceProdApi().getStory("en", 7).request().url().toString()
            assertTrue(url, url.matches(Regex("https://db[1-5]\\.example/en/story/7\\.json")))
        } finally {
            System.setProperty("api.baseurl", standIn)
        }
    }

    @Test
    fun emptyCategoryListIsAFailureButEmptyStoryListIsNot() {
        // An empty category list reaches onFail with "Error".
        assertEquals("Error", categories("empty"))

        val stories = answer { done ->
            getStoriesInCategory("empty", "none", object : CallbackStoriesInCategory {
                override fun onStoriesInCategoryLoaded(stories: List<ItemList>) = done(stories)
                override fun onFail(error: String) = done(error)
            })
        }
        // An empty story list, by contrast, still arrives through the success callback.
        assertEquals(0, (stories as List<*>).size)
    }

    @Test
    fun homeTakesOneOfFewerThanFiveCategoriesAndFailsWhenTheirStoriesDo() {
        // Locale "few" has fewer than five categories, and home then yields a single row, Ghosts.
        assertEquals(listOf("Ghosts"), (home("few") as List<*>).map { (it as HomeItemList).title })
        // In "broken", a failing story request fails the whole home.
        assertEquals("Error", home("broken"))
    }
}
