/*
 * Shows a list of category names in a RecyclerView, one row per string, and passes the name of a
 * tapped row to the CategoryClicked callback given by the creator. MyViewHolder looks up the title
 * and the clickable row once per inflated view, so each bind only sets the text and a listener.
 */
package com.norvolia.creepypasta.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.R

class ListAdapter(
	private val browseList: List<String>,
	private val callback: CategoryClicked
) : RecyclerView.Adapter<ListAdapter.MyViewHolder>() {

	interface CategoryClicked {
		fun onCategoryClicked(category: String)
	}

	class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val title: TextView = view.findViewById(R.id.title_rowlist)
		val browseRow: ConstraintLayout = view.findViewById(R.id.browseRow)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
		val itemView = LayoutInflater.from(parent.context)
			.inflate(R.layout.row_browse, parent, false)
		return MyViewHolder(itemView)
	}

	override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
		val categoria = browseList[position]
		holder.title.text = categoria
		// clicking the row opens the selected category
		holder.browseRow.setOnClickListener {
			callback.onCategoryClicked(categoria)
		}
	}

	// return the size
	override fun getItemCount(): Int {
		return browseList.size
	}
}
