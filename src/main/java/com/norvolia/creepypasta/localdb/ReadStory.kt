/*
 * Marks stories as read with a true flag under "<locale>-<id>" in shared preferences; isStoryRead
 * returns false for any key never written.
 */
package com.norvolia.creepypasta.localdb

import android.content.Context

const val readDb = "readDb"

fun readStory(locale: String, id: Long, context: Context) {
    context.getSharedPreferences(readDb, Context.MODE_PRIVATE).edit().putBoolean(
        "$locale-$id", true
    ).apply()
}

fun isStoryRead(locale: String, id: Long, context: Context): Boolean = context.getSharedPreferences(readDb, Context.MODE_PRIVATE).getBoolean(
    "$locale-$id", false
)
