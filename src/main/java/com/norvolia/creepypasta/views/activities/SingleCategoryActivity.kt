/*
 * Lists the stories of one category and opens the tapped one for reading. onCreate takes the
 * required "category" extra and passes it to getStoriesInCategory. On success, loadUI creates the
 * adapter and attaches it to the RecyclerView. On failure, the activity stays open when
 * ifNotOnlineAddView returns true, or otherwise finishes with a toast. The activity itself serves
 * as the adapter's click callback.
 */
package com.norvolia.creepypasta.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.ifNotOnlineAddView
import com.norvolia.creepypasta.controller.CallbackStoriesInCategory
import com.norvolia.creepypasta.controller.getStoriesInCategory
import com.norvolia.creepypasta.models.ItemList
import com.norvolia.creepypasta.views.adapter.SingleCategoryAdapter
import kotlinx.android.synthetic.main.activity_single_category.*

class SingleCategoryActivity : BaseActivity(), SingleCategoryAdapter.StoryClicked {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_category)

        loadStory(intent.getStringExtra("category")!!)
    }

    override fun onResume() {
        super.onResume()
        // mAdapter is null until the stories arrive, so the refresh on returning to this screen is
        // skipped before then.
        mAdapter?.notifyDataSetChanged()
    }

    private fun loadStory(category: String) {

        getStoriesInCategory(Init.locale, category, object : CallbackStoriesInCategory {
            override fun onStoriesInCategoryLoaded(stories: List<ItemList>) {
                loadUI(stories)
            }

            override fun onFail(error: String) {
                if (ifNotOnlineAddView(this@SingleCategoryActivity, container)) {
                    return
                }
                finish()
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }

        })

    }

    private var mAdapter: SingleCategoryAdapter? = null

    private fun loadUI(stories: List<ItemList>) {
        val layoutManager = LinearLayoutManager(requireContext())
        mAdapter = SingleCategoryAdapter(this, stories, this)

        // The list is wired up only when the rvCategory view exists in the current layout; the
        // adapter is created either way.
        if (findViewById<RecyclerView>(R.id.rvCategory) != null) {
            rvCategory.layoutManager = layoutManager
            rvCategory.itemAnimator = DefaultItemAnimator()
            rvCategory.adapter = mAdapter
        }
    }

    // The item's id goes under the "id" key, which ReadStoryActivity reads as a long extra when no
    // app link is present.
    override fun onStoryClicked(itemList: ItemList) {
        startActivity(
            Intent(
                requireContext(),
                ReadStoryActivity::class.java
            ).putExtra("id", itemList.id)
        )
    }
}
