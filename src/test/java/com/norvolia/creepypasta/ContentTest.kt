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

    private fun categories(locale: String): Any {
        var result: Any? = null
        getCategories(locale, object : CallbackCategories {
            override fun onCategoriesLoaded(categories: List<String>) { result = categories }
            override fun onFail(error: String) { result = error }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun contentComesOverHttpFromTheSettingsServerElseFromAConstantsEndpoint() {
        assertEquals(10, (categories("en") as List<*>).size)

        val standIn = System.clearProperty("api.baseurl")
        try {
            APIClient.initialize(RuntimeEnvironment.getApplication())
            val url = APIClient.getServiceProdApi().getStory("en", 7).request().url().toString()
            assertTrue(url, url.matches(Regex("https://db[1-5]\\.example/en/story/7\\.json")))
        } finally {
            System.setProperty("api.baseurl", standIn)
        }
    }

    @Test
    fun emptyCategoryListIsAFailureButEmptyStoryListIsNot() {
        assertEquals("Error", categories("empty"))

        var loaded: List<ItemList>? = null
        getStoriesInCategory("empty", "none", object : CallbackStoriesInCategory {
            override fun onStoriesInCategoryLoaded(stories: List<ItemList>) { loaded = stories }
            override fun onFail(error: String) {}
        })
        waitUntil { loaded != null }
        assertEquals(0, loaded!!.size)
    }

    @Test
    fun homeTakesOneOfFewerThanFiveCategoriesAndFailsWhenTheirStoriesDo() {
        fun home(locale: String): Any {
            var result: Any? = null
            getCategoriesHome(locale, object : CallbackCategoriesHome {
                override fun onCategoriesLoaded(categories: List<HomeItemList>) { result = categories }
                override fun onFail(error: String) { result = error }
            })
            waitUntil { result != null }
            return result!!
        }
        assertEquals(listOf("Ghosts"), (home("few") as List<*>).map { (it as HomeItemList).title })
        assertEquals("Error", home("broken"))
    }
}
