/*
 * Holds a fixed set of base URLs and hands back one chosen at random each time BASEURL_PROD is
 * read.
 */
package com.norvolia.creepypasta

object Constants {

    private var endpoints = hashSetOf (
        "https://db1.example/",
        "https://db2.example/",
        "https://db3.example/",
        "https://db4.example/",
        "https://db5.example/"
    )

    //Public method to get single End-Point
    val BASEURL_PROD: String
        get() = endpoints.random()

}
