/*
 * Base activity that lets subclasses load fragments into R.id.container, falling back to an
 * offline screen, and that provides a helper for coloring the status bar.
 */
package com.norvolia.creepypasta.views.activities

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.isOnline
import com.norvolia.creepypasta.views.fragments.NoInternet

open class BaseActivity : FragmentActivity() {
    enum class ACTIVITYSTATUS {
        onCreate,
        onPause,
        onStart,
        onStop,
        onDestroy,
        onResume
    }

    protected fun requireContext(): Context = this

    protected fun loadFragment(fragment: Fragment) {
        // When isOnline reports no connection, the NoInternet fragment replaces the requested one;
        // every load is pushed onto the back stack.
        val f = if(!isOnline(requireContext())) NoInternet.getInstance() else fragment
        // commit throws IllegalStateException once the activity has saved its state; that
        // exception is caught, so the load is silently skipped.
        try {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, f)
                .addToBackStack(null)
                .commit()
        } catch (e: IllegalStateException) { }
    }

    fun makeStatusBarColor(color: Int) {
        // Translucency must be off and system bar backgrounds must be drawn for the statusBarColor
        // set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val l = window.decorView
            l.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            val l = window.decorView
            l.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = color
    }
}
