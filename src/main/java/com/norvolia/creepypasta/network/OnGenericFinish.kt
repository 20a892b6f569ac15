package com.norvolia.creepypasta.network

import it.gartelin.network.BaseInterface

/**
 * onFail comes from BaseInterface; onSuccess gets the response body, never null.
 */
interface OnGenericFinish<T> : BaseInterface {
    fun onSuccess(t: T)
}
