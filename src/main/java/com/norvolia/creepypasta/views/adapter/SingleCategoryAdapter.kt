/*
 * Lists the stories of one category, with title, abstract and an optional thumbnail, and hands the
 * tapped ItemList to the StoryClicked callback. Each bind asks isStoryRead with Init.locale and
 * the item's id. Read rows get normal text and one background, and unread rows get bold text and
 * another. Glide loads any thumbnail into the row's image view.
 */
package com.norvolia.creepypasta.views.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.localdb.isStoryRead
import com.norvolia.creepypasta.models.ItemList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class SingleCategoryAdapter(
	private val context: Context,
	private val browseList: List<ItemList>,
	private val callback: StoryClicked
) : RecyclerView.Adapter<SingleCategoryAdapter.MyViewHolder>() {

	interface StoryClicked {
		fun onStoryClicked(itemList: ItemList)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
		val itemView = LayoutInflater.from(parent.context)
			.inflate(R.layout.row_itemlist, parent, false)

		return MyViewHolder(itemView)
	}

	override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
		val item = browseList[position]
		holder.title.text = item.title
		holder.subtitle.text = item.theAbstract
		try {
			// Both branches set typeface and background explicitly, since a recycled holder may
			// still carry the other state from an earlier row.
			if (isStoryRead(Init.locale, item.id!!, context)) {
				holder.title.setTypeface(null, Typeface.NORMAL)
				holder.subtitle.setTypeface(null, Typeface.NORMAL)
				try {
					holder.singleStory.setBackgroundColor(Color.parseColor("#575757"))
				} catch (e: Exception) {
				}
			} else {
				holder.title.setTypeface(null, Typeface.BOLD)
				holder.subtitle.setTypeface(null, Typeface.BOLD)
				try {
					holder.singleStory.setBackgroundColor(Color.parseColor("#303030"))
				} catch (e: Exception) {
				}
			}
			// A null or empty thumbnail hides the image with GONE so the text takes its space, and
			// both branches set visibility because holders are reused.
			if (item.thumbnail != null && !item.thumbnail.equals("")) {
				holder.img.visibility = View.VISIBLE
				// Glide centre-crops the image, rounds its corners with an 8 pixel radius and
				// sizes it to 70 by 70 pixels before showing it.
				Glide.with(context)
					.load(item.thumbnail)
					.transform(CenterCrop(), RoundedCorners(8))
					.override(70, 70)
					.into(holder.img);
			} else {
				holder.img.visibility = View.GONE
			}
			holder.singleStory.setOnClickListener {
				callback.onStoryClicked(item)
			}
		} catch (ex: IllegalArgumentException) {
			// An IllegalArgumentException thrown above is logged under the CRP tag and ends this
			// bind early, so any steps after the failing one, up to setting the click listener, do
			// not run.
			Log.e("CRP", ex.toString());
		}
	}

	// return the size
	override fun getItemCount(): Int {
		return browseList.size
	}

	class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val title: TextView = view.findViewById(R.id.title_rowlist)
		val subtitle: TextView = view.findViewById(R.id.subtitle_rowlist)
		val img: ImageView = view.findViewById(R.id.img)
		val singleStory: View = view.findViewById(R.id.singleStory)
	}
}
