/*
 * Folds Retrofit's two callbacks into one success path and one failure path that carries a text.
 */
package it.gartelin.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A successful response with a body goes to onSuccess; any other response or a failure to onFail.
 */
abstract class GenericResponse<T> : Callback<T> {

    abstract fun onSuccess(t: T)
    abstract fun onFail(msg: String)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // A 2xx reply without a body also fails. A 404, for example, reaches onFail as "HTTP 404".
        if (response.isSuccessful && body != null) onSuccess(body) else onFail("HTTP " + response.code())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Network and parsing errors arrive as the throwable's toString: its class name, then its
        // message.
        onFail(t.toString())
    }
}
