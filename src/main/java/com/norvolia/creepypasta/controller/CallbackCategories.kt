/*
 * Callback pair reporting either the loaded category names or an error message.
 */
package com.norvolia.creepypasta.controller

interface CallbackCategories {

    fun onCategoriesLoaded(categories: List<String>)
    fun onFail(error: String)

}
