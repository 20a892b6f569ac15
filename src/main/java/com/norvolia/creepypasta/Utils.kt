/*
 * Gives the screens a connectivity check, which the offline swap builds on, and opens store pages
 * through one market-details view intent.
 */
package com.norvolia.creepypasta

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Online needs an active network that reports connected. With no active network the safe call
    // gives null, so the result is false.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

/**
 * When offline, replaces the content of viewGroup with the no-internet view and returns true;
 * online, leaves it as it is and returns false.
 */
fun ifNotOnlineAddView(context: Context, viewGroup: ViewGroup): Boolean {
    if (isOnline(context)) return false
    viewGroup.removeAllViews()
    // attachToRoot true puts the inflated no-internet view straight into viewGroup, whose old
    // children were just removed.
    LayoutInflater.from(context).inflate(R.layout.fragment_no_internet, viewGroup, true)
    return true
}

//Store page of the premium app, the one without ads
fun startPremium(context: Context) = openStorePage(context, BuildConfig.APPLICATION_ID + ".premium")

fun startFratm(context: Context) = openStorePage(context, "com.norvolia.fratm")

/**
 * Starts ACTION_VIEW from the caller's context. For example, startFratm asks the store for
 * details?id=com.norvolia.fratm.
 */
private fun openStorePage(context: Context, appId: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
}
