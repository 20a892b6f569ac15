/*
 * Callback contract with a single argument-free failure hook, onFail.
 */
package it.gartelin.network

interface BaseInterface {
    fun onFail()
}
