/*
 * Fetches the category names, and the stories of one category, through the production API service.
 * Each function builds the call and hands it to GenericRequestHTTP.makeCall together with an
 * OnGenericFinish listener. That listener translates the outcome into the caller's callback. Every
 * failure reaches the caller as the plain string "Error", so the cause is visible only in the log.
 */
package com.norvolia.creepypasta.controller

import android.util.Log

import com.norvolia.creepypasta.models.ItemList
import com.norvolia.creepypasta.network.APIClient
import com.norvolia.creepypasta.network.GenericRequestHTTP
import com.norvolia.creepypasta.network.OnGenericFinish

fun getCategories(locale: String, callback: CallbackCategories) {

    val call = APIClient.getServiceProdApi().getCategories(locale)
    val request = GenericRequestHTTP<List<String>>()

    request.makeCall(object: OnGenericFinish<List<String>>{

        override fun onSuccess(theList: List<String>) {
            Log.d("getCategories", "onSuccess")

            // An empty list is reported as a failure, so onCategoriesLoaded only ever receives at
            // least one name.
            if(theList.isNotEmpty()){
                Log.d("getCategories", theList.toString())
                callback.onCategoriesLoaded(theList)
            }else{
                callback.onFail("Error")
            }
        }

        override fun onFail() {
            Log.d("getCategories", "onFail")
            callback.onFail("Error")
        }

    } , call)

}

fun getStoriesInCategory(locale: String, category: String, callback: CallbackStoriesInCategory) {

    val call = APIClient.getServiceProdApi().getStoriesInCategory(locale,category)
    val request = GenericRequestHTTP<List<ItemList>>()

    request.makeCall(object: OnGenericFinish<List<ItemList>>{

        // Unlike getCategories, an empty story list is passed on as a success.
        override fun onSuccess(theList: List<ItemList>) {
            Log.d("getStoriesInCategory", "onSuccess")
            Log.d("getStoriesInCategory", theList.toString())
            callback.onStoriesInCategoryLoaded(theList)
        }

        override fun onFail() {
            Log.d("getStoriesInCategory", "onFail")
            callback.onFail("Error")
        }

    } , call)

}
