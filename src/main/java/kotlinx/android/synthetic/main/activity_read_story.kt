// What the Kotlin Android Extensions plugin generated for R.layout.activity_read_story
package kotlinx.android.synthetic.main.activity_read_story

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvolia.creepypasta.R

/**
 * Gives an Activity typed access to the story-reading layout's views. Each property calls
 * findViewById again on every read and keeps no reference, so it always reflects the layout the
 * activity currently has.
 */
val Activity.adView: AdView get() = findViewById(R.id.adView)
val Activity.scroll: ScrollView get() = findViewById(R.id.scroll)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.bottomNavigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)
val Activity.linear: LinearLayout get() = findViewById(R.id.linear)
val Activity.fratm: View get() = findViewById(R.id.fratm)
