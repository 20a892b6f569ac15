/*
 * Holds the one Retrofit service the app uses, with Gson parsing the JSON replies. initialize must
 * run before getServiceProdApi.
 */
package com.norvolia.creepypasta.network

import android.content.Context
import com.norvolia.creepypasta.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {

    private lateinit var serviceProdApi: API

    /**
     * Picks one endpoint for the whole run; the system property "api.baseurl", when set, points the
     * app at another server (the content stand-in).
     */
    fun initialize(context: Context) {
        serviceProdApi = Retrofit.Builder()
            .baseUrl(System.getProperty("api.baseurl") ?: Constants.BASEURL_PROD)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(API::class.java)
    }

    /**
     * Before initialize has run, the lateinit field is unset, so this throws
     * UninitializedPropertyAccessException.
     */
    fun getServiceProdApi(): API = serviceProdApi

}
