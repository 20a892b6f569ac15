/*
 * Callback pair reporting either one loaded Story or an error message.
 */
package com.norvolia.creepypasta.controller

import com.norvolia.creepypasta.models.Story

interface CallbackStory {

    fun onStoryLoaded(story: Story)
    fun onFail(error: String)

}
