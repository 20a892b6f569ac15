/*
 * Pairs an optional title with an optional list of ItemList entries, both null by default.
 */
package com.norvolia.creepypasta.models

data class HomeItemList(var title: String? = null, var list: List<ItemList>? = null)
