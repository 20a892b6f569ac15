/*
 * Fragment that lists the stories saved as favorites for the current Init.locale, read from local
 * storage through getFavorites. loadData rebuilds the title, the empty placeholder and the list
 * each time it runs. Because it runs from both onViewCreated and onResume, favorites changed
 * elsewhere appear when the screen returns. Tapping a story opens ReadStoryActivity with the story
 * id in the "id" extra.
 */
package com.norvolia.creepypasta.views.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.localdb.getFavorites
import com.norvolia.creepypasta.models.Story
import com.norvolia.creepypasta.views.activities.ReadStoryActivity
import com.norvolia.creepypasta.views.adapter.FavoriteAdapter
import com.norvolia.creepypasta.views.custom_views.LoadingView

class Favorites : Fragment(), FavoriteAdapter.StoryClicked {

	companion object {
		private var instance: Favorites? = null

		fun getInstance(): Favorites {
			if (instance == null) instance = Favorites()
			return instance!!
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater
			.inflate(R.layout.fragment_home, container, false)
	}

	/**
	 * On first display loadData runs twice, once from onViewCreated and again here, and each run
	 * builds a new adapter.
	 */
	override fun onResume() {
		super.onResume()
		loadData()
	}

	private fun loadData() {
		// The result is turned into a list for the adapter in the collection's own iteration
		// order. An empty result still gets an adapter, so the list shows no rows.
		val favoritesSet = getFavorites(Init.locale, requireContext())
		requireView().findViewById<TextView>(R.id.title).visibility =
			View.VISIBLE
		requireView().findViewById<TextView>(R.id.title).text =
			requireContext().getString(R.string.favorites)
		// show the empty view only when there are no favorites
		if (favoritesSet.isEmpty()) {
			requireView().findViewById<RelativeLayout>(R.id.empty).visibility =
				View.VISIBLE
		} else {
			requireView().findViewById<RelativeLayout>(R.id.empty).visibility =
				View.GONE
		}
		val layoutManager = LinearLayoutManager(context)
		val mAdapter =
			FavoriteAdapter(requireContext(), favoritesSet.toList(), this)

		// A new LayoutManager, animator and adapter replace any set by an earlier call, so the
		// list always matches the latest read.
		if (requireView().findViewById<RecyclerView>(R.id.rvHome) != null) {
			// remove loading view
			requireView().findViewById<LoadingView>(R.id.loadingView).visibility =
				View.GONE

			requireView().findViewById<RecyclerView>(R.id.rvHome)?.layoutManager =
				layoutManager
			requireView().findViewById<RecyclerView>(R.id.rvHome)?.itemAnimator =
				DefaultItemAnimator()
			requireView().findViewById<RecyclerView>(R.id.rvHome)?.adapter = mAdapter
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		loadData()
	}

	override fun onStoryClicked(story: Story) {
		// Only the story id is passed, under the "id" key.
		startActivity(
			Intent(
				requireContext(),
				ReadStoryActivity::class.java
			).putExtra("id", story.id)
		)
	}
}
