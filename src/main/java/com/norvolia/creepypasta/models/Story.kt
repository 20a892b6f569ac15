/*
 * Data class whose generated equals compares all four fields, which favorites lookup and
 * deduplication rely on.
 */
package com.norvolia.creepypasta.models

data class Story(var id: Long?=null, var images: String? = null, var testo: String? = null, var title: String?= null)
