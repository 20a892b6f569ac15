package com.norvolia.creepypasta.localdb

import android.content.Context

const val showDb = "showDb"

/*
    Returns true on every fourth call, starting with the first one
 */
fun viewInterstitial(context: Context): Boolean {
    val db = context.getSharedPreferences(showDb, Context.MODE_PRIVATE)
    val oldValue  = db.getInt("thisIsNotACounter", 0)
    db.edit().putInt("thisIsNotACounter",oldValue + 1).apply()
    // Int overflow wraps to Int.MIN_VALUE, a multiple of 4, so the one-in-four pattern carries on.
    return (oldValue %4) == 0
}
