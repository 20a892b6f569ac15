/*
 * Stores a favorites list of stories per locale as a JSON array in shared preferences; add and
 * remove each read the whole list through getFavorites, change it in memory and write it back
 * under the same key.
 */
package com.norvolia.creepypasta.localdb

import android.content.Context
import com.norvolia.creepypasta.models.Story
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Shares its preferences file with readDb; the two key forms cannot collide.
 */
const val favoritesDb = "readDb"
val listType: Type = object : TypeToken<MutableList<Story>>() {}.type

fun addFavoriteStory(locale: String, story: Story, context: Context) {
    val key = "$locale-favorites"
    val list = getFavorites(locale, context)
    list.add(story)
    val str = Gson().toJson(list)
    context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).edit().putString(key, str).apply()
}

fun isAFavorite(locale: String, story: Story, context: Context): Boolean = getFavorites(locale, context).contains(story)

fun removeFavoriteStory(locale: String, story: Story, context: Context) {
    val key = "$locale-favorites"
    val list = getFavorites(locale, context)
    list.remove(story)
    context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).edit().putString(key, Gson().toJson(list)).apply()
}

fun getFavorites(locale: String, context: Context): MutableList<Story> {
    val key = "$locale-favorites"
    val json = context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).getString(key, "[]")
    // The HashSet drops duplicate stories, so a repeated add stores one copy, but list order is
    // not kept.
    val setList = HashSet<Story>(Gson().fromJson<MutableList<Story>>(json, listType))
    val list: MutableList<Story> = ArrayList()
    list.addAll(setList)

    return list
}
