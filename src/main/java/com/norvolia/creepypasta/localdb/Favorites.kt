package com.norvolia.creepypasta.localdb

import android.content.Context
import com.norvolia.creepypasta.models.Story
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Shares the readDb preferences file; the key "<locale>-favorites" cannot clash with the numeric
 * "<locale>-<id>" read flags.
 */
const val favoritesDb = "readDb"
val listType: Type = object : TypeToken<MutableList<Story>>() {}.type

fun addFavoriteStory(locale: String, itemList: Story, context: Context) {
    val username = "$locale-favorites"
    val list = getFavorites(locale, context)
    list.add(itemList)
    val str = Gson().toJson(list)
    context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).edit().putString(username, str).apply()
}

/**
 * Compares every Story field, so a favorite whose text or title has changed no longer matches.
 */
fun isAFavorite(locale: String, itemList: Story, context: Context): Boolean = getFavorites(locale, context).contains(itemList)

fun removeFavoriteStory(locale: String, itemList: Story, context: Context) {
    val username = "$locale-favorites"
    val list = getFavorites(locale, context)
    list.remove(itemList)
    context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).edit().putString(username, Gson().toJson(list)).apply()
}

fun getFavorites(locale: String, context: Context): MutableList<Story> {
    val username = "$locale-favorites"
    val db = context.getSharedPreferences(favoritesDb, Context.MODE_PRIVATE).getString(username, "[]")
    // A missing key reads as "[]", giving an empty list. The HashSet drops duplicate stories but
    // does not keep the stored order.
    val setList = HashSet<Story>(Gson().fromJson<MutableList<Story>>(db, listType))
    val list: MutableList<Story> = ArrayList()
    list.addAll(setList)

    return list
}
