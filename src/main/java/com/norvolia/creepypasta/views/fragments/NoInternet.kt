/*
 * Fragment that only inflates the fragment_no_internet layout and adds no behaviour of its own,
 * since onViewCreated is empty. getInstance keeps one shared object, creating it on the first call
 * and returning the same one afterwards.
 */
package com.norvolia.creepypasta.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvolia.creepypasta.R

class NoInternet : Fragment() {
    companion object {

        private var instance: NoInternet? = null

        fun getInstance(): NoInternet {
            if (instance == null) {
                instance = NoInternet()
            }
            return instance!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_no_internet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
