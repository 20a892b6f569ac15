/*
 * Lists Story objects as row_itemlist rows. Each row has a bold title, a subtitle made from the
 * story's decoded text, and an optional small image. The image URL is taken from the images field,
 * a string in bracketed-list form, by plain string splitting rather than by a parser. Tapping a
 * row sends its Story to the StoryClicked callback.
 */
package com.norvolia.creepypasta.views.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.models.Story
import com.norvolia.creepypasta.views.activities.decript
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class FavoriteAdapter (
    private val context: Context,
    private val theList: List<Story>,
    private val callback: StoryClicked
) : RecyclerView.Adapter<FavoriteAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_rowlist)
        val subtitle: TextView = view.findViewById(R.id.subtitle_rowlist)
        val img: ImageView = view.findViewById(R.id.img)
        val singleStory: View = view.findViewById(R.id.singleStory)

    }

    interface StoryClicked {
        fun onStoryClicked(story: Story)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_itemlist, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return theList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = theList[position]
        holder.title.text = item.title
        // testo must be non-null. For example, a text of "a<br>b" shows as "ab", cut to 120
        // characters.
        holder.subtitle.text = decript(item.testo!!).replace("<br>","").take(120)
        // The typeface is set on every bind because recycled views keep whatever style they had
        // before.
        holder.title.setTypeface(null, Typeface.BOLD);
        holder.subtitle.setTypeface(null, Typeface.BOLD);

        // Each bound row is logged at debug level under the tag "eccomi".
        Log.d("eccomi", "onBindViewHolder: ${item.title} ${item.images}")

        // An images string of exactly "[]" means there is no picture, so the row's image view is
        // hidden.
        if(item.images.equals("[]")==false){
            holder.img.visibility = View.VISIBLE

            // For example, "['a.jpg']" splits on "[" into "" and "'a.jpg']". Splitting the second
            // piece on "]" gives "'a.jpg'", and removing quotes and backslashes leaves a.jpg. Only
            // the text up to the first "]" is used.
            val listPic = item.images!!.split("[")
            val singlePic = listPic[1].split("]")
            val url = singlePic[0].replace("'","").replace("\\","")

            // The image is center-cropped, given rounded corners of radius 8, and requested at
            // 70×70 px.
            Glide.with(context).load(url)
                .transform(CenterCrop(), RoundedCorners(8))
                .override(70, 70)
                .into(holder.img)
        }else{
            // Hiding the view stops a recycled row from showing the image of an item bound to it
            // earlier.
            holder.img.visibility = View.GONE
        }


        // The listener is set on the singleStory view, not the row root, so taps elsewhere in the
        // row are not reported.
        holder.singleStory.setOnClickListener {
            callback.onStoryClicked(item)
        }
    }


}
