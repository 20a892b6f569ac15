/*
 * Fragment that shows the category list in the shared fragment_home layout, under a categories
 * title. It takes the names from SplashScreen.categories when that is already set. Otherwise it
 * calls getCategories with Init.locale, whose success callback feeds the same loadUI. Tapping a
 * row starts SingleCategoryActivity with the name in the "category" extra.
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
import com.norvolia.creepypasta.controller.CallbackCategories
import com.norvolia.creepypasta.controller.getCategories
import com.norvolia.creepypasta.views.activities.SingleCategoryActivity
import com.norvolia.creepypasta.views.activities.SplashScreen
import com.norvolia.creepypasta.views.adapter.ListAdapter
import com.norvolia.creepypasta.views.custom_views.LoadingView

class Categories : Fragment(), ListAdapter.CategoryClicked {

	companion object {
		private var instance: Categories? = null

		/**
		 * Creates the fragment on the first call and returns that same object on every later call,
		 * so its view is rebuilt in onViewCreated each time it is shown.
		 */
		fun getInstance(): Categories {
			if (instance == null) instance = Categories()
			return instance!!
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_home, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// This screen never shows the shared layout's empty placeholder, even for a zero-length
		// list.
		requireView().findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE
		requireView().findViewById<TextView>(R.id.title).visibility =
			View.VISIBLE
		requireView().findViewById<TextView>(R.id.title).text =
			requireContext().getString(R.string.categories)
		// use the categories already loaded by the splash screen, if any
		val prefetched = SplashScreen.categories
		if (prefetched != null) {
			loadUI(prefetched)
			return
		}
		// otherwise ask the controller for them
		getCategories(Init.locale, object : CallbackCategories {
			override fun onCategoriesLoaded(categories: List<String>) {
				loadUI(categories)
			}

			// On failure nothing changes here, so the loading view stays visible and rvHome gets
			// no adapter.
			override fun onFail(error: String) {
			}
		})
	}

	/**
	 * This may run from the controller callback; if the fragment has no view by then, nothing is
	 * shown.
	 */
	private fun loadUI(categories: List<String>) {
		if (view == null) return
		val layoutManager = LinearLayoutManager(context)
		val mAdapter = ListAdapter(categories, this)

		// Only when rvHome exists in the inflated layout is the loading view hidden and the list
		// wired up. The adapter gets this fragment as its click callback.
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

	override fun onCategoryClicked(category: String) {
		// The category name goes to the new activity under the "category" key.
		startActivity(
			Intent(requireContext(), SingleCategoryActivity::class.java)
				.putExtra("category", category)
		)
	}
}
