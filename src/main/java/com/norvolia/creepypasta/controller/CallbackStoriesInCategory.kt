/*
 * Callback pair reporting either one category's story list or an error message.
 */
package com.norvolia.creepypasta.controller

import com.norvolia.creepypasta.models.ItemList

interface CallbackStoriesInCategory {

    fun onStoriesInCategoryLoaded(stories: List<ItemList>)
    fun onFail(error: String)

}
