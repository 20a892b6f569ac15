package com.norvolia.creepypasta.network

import it.gartelin.network.BaseInterface

/**
 * onFail comes from BaseInterface; t is nullable, so implementers must handle null.
 */
interface OnGenericFinish<T> : BaseInterface {
    fun onSuccess(t: T?)
}
