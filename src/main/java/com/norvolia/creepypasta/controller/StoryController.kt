/*
 * Loads one story by locale and id through the production API service and forwards it to
 * CallbackStory. Any failure becomes the message "Error".
 */
package com.norvolia.creepypasta.controller

import android.util.Log

import com.norvolia.creepypasta.models.Story
import com.norvolia.creepypasta.network.APIClient
import com.norvolia.creepypasta.network.GenericRequestHTTP
import com.norvolia.creepypasta.network.OnGenericFinish

fun getStory(locale: String, id: Long, callback: CallbackStory) {

    val call = APIClient.getServiceProdApi().getStory(locale,id)
    val request = GenericRequestHTTP<Story>()

    request.makeCall(object: OnGenericFinish<Story>{

        // The Story is passed on as received, with no check of its content.
        override fun onSuccess(t: Story) {
            Log.d("getStory", "onSuccess")
            Log.d("getStory", t.toString())
            callback.onStoryLoaded(t)
        }

        override fun onFail() {
            Log.d("getStory", "onFail")
            callback.onFail("Error")
        }

    } , call)

}
