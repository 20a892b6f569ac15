/*
 * Builds the home screen data by picking a random subset of the categories and loading each one's
 * stories. It waits until one story request per picked category has succeeded, then passes the
 * collected HomeItemList entries to the callback.
 */
package com.norvolia.creepypasta.controller

import android.util.Log

import com.norvolia.creepypasta.models.HomeItemList
import com.norvolia.creepypasta.models.ItemList

fun getCategoriesHome(locale: String, callback: CallbackCategoriesHome) {

    getCategories(locale, object : CallbackCategories {


        // getCategories never delivers an empty list, so the count picked below (at least 1,
        // otherwise size / 5) never exceeds the list size; for example, 12 names give 2 and 3
        // names give 1.
        override fun onCategoriesLoaded(theList: List<String>) {

            //Choose how many categories to display, at least one
            val numberOfCategories = maxOf(1, theList.size / 5)

            //Select randomic categories
            val listCategories = theList.shuffled().subList(0, numberOfCategories)

            val loadedCategories = arrayListOf<HomeItemList>()

            listCategories.forEach { category ->
                getStoriesInCategory(locale, category, object : CallbackStoriesInCategory {

                    override fun onStoriesInCategoryLoaded(stories: List<ItemList>) {

                        loadedCategories.add( HomeItemList( category, stories ) )


                        // The callback fires once the success count matches; with 2 picked
                        // categories, it fires on the second success.
                        if (loadedCategories.size == numberOfCategories) {
                            callback.onCategoriesLoaded(loadedCategories)
                        }
                    }

                    // A failure here leaves the count short, so onCategoriesLoaded never fires;
                    // each failing category calls onFail separately.
                    override fun onFail(error: String) {
                        Log.d("getCategoriesHome", "onFail: $error")
                        callback.onFail(error)
                    }

                })
            }

        }

        override fun onFail(error: String) {
            callback.onFail(error)
        }

    })

}
