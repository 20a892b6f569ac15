/*
 * Declares Retrofit GET endpoints, each path starting with a locale segment: the category name
 * list, the ItemList entries of one category, and one Story fetched by numeric id.
 */
package com.norvolia.creepypasta.network

import com.norvolia.creepypasta.models.ItemList
import com.norvolia.creepypasta.models.Story
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface API {

    @GET("/{locale}/categories.json")
    fun getCategories(@Path("locale") locale: String): Call<List<String>>

    @GET("/{locale}/storyInCategories/{category}.json")
    fun getStoriesInCategory(@Path("locale") locale: String, @Path("category") category: String): Call<List<ItemList>>

    @GET("/{locale}/story/{id}.json")
    fun getStory(@Path("locale") locale: String, @Path("id") id: Long): Call<Story>

}
