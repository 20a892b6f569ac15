/*
 * Its id with ".premium" appended names the premium app's store page.
 */
package com.norvolia.creepypasta

/**
 * What the Android build generated; this is the free app, so ads show.
 */
object BuildConfig {
    const val APPLICATION_ID = "com.norvolia.creepypasta"
}
