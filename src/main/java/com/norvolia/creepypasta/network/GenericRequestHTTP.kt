/*
 * Adapts a Retrofit Call to an OnGenericFinish callback: enqueue runs the call asynchronously,
 * passes the body on success and signals failure without the message.
 */
package com.norvolia.creepypasta.network

import it.gartelin.network.GenericResponse
import retrofit2.Call

class GenericRequestHTTP<T> {
    fun makeCall(callback: OnGenericFinish<T>, call: Call<T>) {
        call.enqueue(object : GenericResponse<T>() {
            override fun onSuccess(t: T) {
                callback.onSuccess(t)
            }

            override fun onFail(msg: String) {
                callback.onFail()
            }
        })
    }
}
