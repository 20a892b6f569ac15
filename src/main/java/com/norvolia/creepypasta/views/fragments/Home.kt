/*
 * Shows home categories as a scrolling card list and opens a story when a card is tapped. On view
 * creation it takes the categories already held in SplashScreen.homeData, or, when that is null,
 * requests them with getCategoriesHome for Init.locale. Either path ends in loadUI, which builds a
 * HomeCardAdapter and attaches it to rvHome. The fragment passes itself to the adapter as its
 * HomeCardClick, so taps come back through onClick.
 */
package com.norvolia.creepypasta.views.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.controller.CallbackCategoriesHome
import com.norvolia.creepypasta.controller.getCategoriesHome
import com.norvolia.creepypasta.models.HomeItemList
import com.norvolia.creepypasta.models.ItemList
import com.norvolia.creepypasta.views.activities.ReadStoryActivity
import com.norvolia.creepypasta.views.activities.SplashScreen
import com.norvolia.creepypasta.views.adapter.CardAdapter
import com.norvolia.creepypasta.views.adapter.HomeCardAdapter
import com.norvolia.creepypasta.views.custom_views.LoadingView

class Home : Fragment(), CardAdapter.HomeCardClick {
    companion object {

        private var instance: Home? = null
        private var TAG = "HomeFragmentTag"

        /**
         * Lazily creates one Home on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): Home {
            if (instance == null) {
                instance = Home()
            }
            return instance!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the empty placeholder and the title are hidden up front, and nothing in this class
        // shows them again.
        requireView().findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.title).visibility = View.GONE
        SplashScreen.homeData.let {
            if (it != null) {
                loadUI(it)
            } else {
                getCategoriesHome(
                    Init.locale,
                    object : CallbackCategoriesHome {
                        override fun onCategoriesLoaded(categories: List<HomeItemList>) {
                            loadUI(categories)
                        }

                        // Failure is only logged: the loading view stays visible and rvHome never
                        // gets an adapter.
                        override fun onFail(error: String) {
                            Log.d(TAG, "onFail: $error")
                        }
                    }
                )
            }
        }
    }

    private fun loadUI(categories : List<HomeItemList>) {
        // requireContext and requireView throw when the fragment is detached, which can happen
        // when the network callback arrives late; the catch turns that case into a silent no-op.
        try {
            val context = requireContext()
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
            val cardAdapter =
                HomeCardAdapter(context, categories, this, ContextCompat.getColor(context, android.R.color.black), true)
            // Views change only when rvHome exists, and the loading view is hidden in the same
            // step that the list is wired up.
            if (requireView().findViewById<RecyclerView>(R.id.rvHome) != null) {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvHome).layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(R.id.rvHome).itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView>(R.id.rvHome).adapter = cardAdapter
            }
        } catch (e: Exception) {
            // Ignored: the fragment may no longer have a context or view
        }
    }

    /**
     * Opens ReadStoryActivity for the tapped card, passing the card's id as the "id" extra.
     */
    override fun onClick(item: ItemList) {
        startActivity(Intent(requireContext(), ReadStoryActivity::class.java)
            .putExtra(
                "id", item.id
            ))
    }
}
