/*
 * On app start, maps the device language to the code kept in Init.locale for API requests, then
 * initializes the ad SDK and APIClient.
 */
package com.norvolia.creepypasta

import android.app.Application
import android.util.Log

import com.norvolia.creepypasta.network.APIClient
import com.google.android.gms.ads.MobileAds

import java.util.Locale

class Init : Application() {

    //Language code used for the API requests
    companion object {
        /**
         * Set only in onCreate, so reading it before the Application has started throws, since it
         * is lateinit.
         */
        lateinit var locale: String
            private set
    }

    override fun onCreate() {
        super.onCreate()

        //Locale
        val currentLocale: Locale = resources.configuration.locale
        // Polish maps to "po" rather than "pl", and any language outside these five falls back to
        // "en"; for example, "fr" gives "en".
        locale = when (currentLocale.language) {
            "es" -> "es"
            "de" -> "de"
            "pl" -> "po"
            "it" -> "it"
            else -> "en"
        }

        Log.d("Locale", "onCreate: " + currentLocale.language)
        Log.d("Locale", "onCreate: " + locale)

        //AdMob
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        //Retrofit
        APIClient.initialize(this)
    }

}
