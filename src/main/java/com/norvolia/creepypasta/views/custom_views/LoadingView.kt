/*
 * A loading overlay that inflates the loading layout into itself and sets elevation 5 so it draws
 * above its siblings. dismiss posts to the calling thread's looper, hides the view after 500 ms,
 * then calls the listener if one was given.
 */
package com.norvolia.creepypasta.views.custom_views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvolia.creepypasta.R

class LoadingView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

	interface OnDismissListener {
		fun onDismiss()
	}

	init {
		init(context)
		elevation = 5f
	}

	private fun init(context: Context) {
		inflate(context, R.layout.loading, this)
	}

	fun dismiss(listener: OnDismissListener?) {
		Handler().postDelayed({
			visibility = View.GONE
			if (listener != null) {
				listener.onDismiss()
			}
		}, 500)
	}
}
