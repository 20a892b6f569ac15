/*
 * Callback pair reporting either the home category entries or an error message.
 */
package com.norvolia.creepypasta.controller

import com.norvolia.creepypasta.models.HomeItemList

interface CallbackCategoriesHome {

    fun onCategoriesLoaded(categories: List<HomeItemList>)
    fun onFail(error: String)

}
