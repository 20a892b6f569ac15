/*
 * Builds the home screen as a list of HomeItemList rows. Each row shows a title and a background
 * color above a horizontal RecyclerView. That inner list gets a new CardAdapter on every bind,
 * which receives the shared click callback and the isHomepage flag. Under each row, an ad banner
 * is loaded unless the application ID contains "premium", in which case it is hidden. A null
 * cardList produces no rows.
 */
package com.norvolia.creepypasta.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.BuildConfig
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.models.HomeItemList
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class HomeCardAdapter(
        private val mContext: Context,
        private val cardList: List<HomeItemList>?,
        private val click: CardAdapter.HomeCardClick,
        private val backgroundColor: Int,
                        private val isHomepage:Boolean
) : RecyclerView.Adapter<HomeCardAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rowTitle: TextView = view.findViewById(R.id.rowTitle)
        var riga: ConstraintLayout = view.findViewById(R.id.riga)
        var rvStorie: RecyclerView = view.findViewById(R.id.rvStorie)
        var adView : AdView = view.findViewById(R.id.adView)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_homerow, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Reporting 0 for a null list means onBindViewHolder is never called, so the !! when
        // binding cannot fail for a null cardList.
        if (cardList != null) return cardList.size
        return 0;
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Destructuring takes HomeItemList's first two components as the row title and its item
        // list.
        val (title, theList) =
                cardList!![position]

        // A null title shows as empty text.
        holder.rowTitle.text = title ?: ""

        holder.riga.setBackgroundColor(backgroundColor)

        // A new horizontal layout manager and adapter are created on every bind, replacing those
        // on the recycled inner RecyclerView.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        // theList must be non-null, or this line throws.
        val adapter = CardAdapter(mContext,theList!!, click,isHomepage)
        holder.rvStorie.layoutManager = layoutManager
        holder.rvStorie.itemAnimator = DefaultItemAnimator()
        holder.rvStorie.adapter = adapter
        adapter.notifyDataSetChanged()

        // The check runs on the build's application ID at runtime, so premium and free builds
        // share this code.
        if (BuildConfig.APPLICATION_ID.contains("premium")){
            holder.adView.visibility = View.GONE
        }else{
            val adRequest = AdRequest.Builder().build()
            // A new ad request is sent every time this row is bound, including when a holder is
            // reused.
            holder.adView.loadAd(adRequest)
        }
    }
}
