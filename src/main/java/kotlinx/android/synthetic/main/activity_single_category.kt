// What the Kotlin Android Extensions plugin generated for R.layout.activity_single_category
package kotlinx.android.synthetic.main.activity_single_category

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.norvolia.creepypasta.R

/**
 * Per-access findViewById lookups for the category layout's container and list, with nothing
 * cached.
 */
val Activity.container: FrameLayout get() = findViewById(R.id.container)
val Activity.rvCategory: RecyclerView get() = findViewById(R.id.rvCategory)
