/*
 * Main screen that hosts the Home, Categories and Favorites fragments through a bottom navigation
 * bar; onCreate sets the layout, stores the analytics instance, shows Home, then wires the bar to
 * BaseActivity.loadFragment.
 */
package com.norvolia.creepypasta.views.activities

import android.annotation.SuppressLint
import android.os.Bundle
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.models.HomeItemList
import com.norvolia.creepypasta.views.fragments.Categories
import com.norvolia.creepypasta.views.fragments.Favorites
import com.norvolia.creepypasta.views.fragments.Home
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : BaseActivity() {

    companion object {
        private lateinit var mFirebaseAnalytics: FirebaseAnalytics

        /**
         * Not assigned here; reading it before other code assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var categories: List<HomeItemList>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        manageFragments()
    }

    private fun manageFragments() {
        loadHome()
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.categories -> loadCategories()
                R.id.favorites -> loadFavorites()
                R.id.home -> loadHome()
            }
            // Returning false tells BottomNavigationView not to show the tapped item as selected,
            // while its fragment still loads.
            false
        }
    }

    private fun loadHome() {
        loadFragment(Home.getInstance())
    }

    private fun loadFavorites() {
        loadFragment(Favorites.getInstance())
    }

    private fun loadCategories() {
        loadFragment(Categories.getInstance())
    }

    /**
     * Back is ignored, so fragments that loadFragment pushed onto the back stack are never popped
     * by the back key.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {}
}
