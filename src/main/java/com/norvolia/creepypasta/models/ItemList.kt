/*
 * Bundles an id, title, theAbstract and thumbnail, all nullable and null by default.
 */
package com.norvolia.creepypasta.models

data class ItemList(var id: Long? = null, var title: String? = null, var theAbstract: String? = null, var thumbnail: String? = null)
