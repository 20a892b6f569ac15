/*
 * Binds a list of ItemList entries into row_card cards that HomeCardAdapter shows in horizontal
 * rows. Each card has one of two layouts. If the item has a non-empty thumbnail, its title goes in
 * the title view and its image is loaded into the overflow view. Otherwise the title goes in the
 * name view and the overflow view is hidden. When isHomepage is false, every card is also given a
 * fixed size. A tap on a card passes that card's item to the HomeCardClick callback.
 */
package com.norvolia.creepypasta.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.models.ItemList
import com.bumptech.glide.Glide

/**
 * isHomepage stays fixed for the life of the adapter, so every recycled holder gets the same
 * sizing decision.
 */
class CardAdapter(private val mContext: Context,
                  private val cardList: List<ItemList>,
                  private val click: HomeCardClick,
                    private val isHomepage:Boolean) : RecyclerView.Adapter<CardAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.title)
        var name: TextView = view.findViewById(R.id.name)
        var subtitle: TextView = view.findViewById(R.id.subtitle)
        var thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        var overflow: ImageView = view.findViewById(R.id.overflow)
        var card_view : CardView = view.findViewById(R.id.card_view)
    }


    interface HomeCardClick {
        fun onClick(item: ItemList)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_card, parent, false)

        return MyViewHolder(itemView)

    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val theItem = cardList[position]

        if(!isHomepage){
            // LinearLayout.LayoutParams takes pixel values, so cards are 550×750 px with margins
            // of 4, 8, 4 and 4 px, whatever the screen density.
            val linearLayoutParam = LinearLayout.LayoutParams(550,750)
            linearLayoutParam.setMargins(4, 8, 4, 4);
            holder.card_view.layoutParams = linearLayoutParam
        }

        // theAbstract is set before the branch because both layouts show it.
        holder.subtitle.text = theItem.theAbstract

        // Both branches set title and name, so a recycled holder never keeps text from an earlier
        // item. For example, thumbnail "" takes the else branch, giving an empty title and the
        // text in name.
        if (theItem.thumbnail != null && theItem.thumbnail!!.isNotEmpty()) {

            holder.title.text = theItem.title
            holder.name.text = ""

            // The image loads into the overflow view at a requested size of 160×160 px. The
            // thumbnail view is not used in this method.
            Glide.with(mContext).load(theItem.thumbnail)
                    .override(160, 160).into(holder.overflow)
            holder.overflow.visibility = View.VISIBLE

        } else {
            holder.title.text = ""
            holder.name.text = theItem.title
            holder.overflow.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it always reports the item at the current
        // position.
        holder.card_view.setOnClickListener {
            click.onClick(theItem)
        }
    }


    override fun getItemCount(): Int {
        return cardList.size
    }


}
