/*
 * Shows one story in a WebView. The story id comes from either an "id" extra or an incoming app
 * link. The story is fetched through getStory, its text is decoded with decript, and it is wrapped
 * with any image URLs into an HTML page. Builds that are not premium also load a banner, possibly
 * an interstitial, and a snackbar offering ad removal. Once the story arrives, setMenu builds a
 * bottom navigation menu and rebuilds it after each favorite toggle. Its share item makes a link
 * with generaLink, in the same format that decodeAppLink parses back into an id.
 */
package com.norvolia.creepypasta.views.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.norvolia.creepypasta.BuildConfig
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.ifNotOnlineAddView
import com.norvolia.creepypasta.controller.CallbackStory
import com.norvolia.creepypasta.controller.getStory
import com.norvolia.creepypasta.localdb.addFavoriteStory
import com.norvolia.creepypasta.localdb.isAFavorite
import com.norvolia.creepypasta.localdb.readStory
import com.norvolia.creepypasta.localdb.removeFavoriteStory
import com.norvolia.creepypasta.localdb.viewInterstitial
import com.norvolia.creepypasta.models.Story
import com.norvolia.creepypasta.startFratm
import com.norvolia.creepypasta.startPremium
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.android.synthetic.main.activity_read_story.*
import org.json.JSONArray
import java.io.UnsupportedEncodingException

class ReadStoryActivity : BaseActivity() {

    /**
     * Menu item ids are used both when setMenu adds items and when the navigation listener matches
     * them: share is 0, add_to_favorites is 1 and remove_to_favorites is 2, each one derived from
     * the previous one.
     */
    companion object {
        const val end: String = "<br/><br/><br/><br/></body></html>"
        const val start: String = "<html><head><meta http-equiv='Content-Type' content='text/html' charset='UTF-8' /></head><body>"
        val share = 0
        var add_to_favorites = share + 1
            private set
        var remove_to_favorites = add_to_favorites + 1
            private set
        /**
         * Style block placed between start and the title when the page is assembled; it sets a
         * dark background with white 14px text and limits images to the size of the view.
         */
        var css: String = "<html><head><style>body{background-color:rgb(48,48,48);color:white;font-size: 14px} img{Max-width:100% !important;Max-height:100% !important;display:block;</style>"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_story)

        // Builds whose application ID contains "premium" hide the banner and also skip the
        // interstitial and the remove-ads snackbar.
        if (BuildConfig.APPLICATION_ID.contains("premium")) {
            adView.visibility = View.GONE
        } else {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            // The interstitial is requested only when viewInterstitial returns true, and
            // onAdLoaded shows it as soon as loading finishes.
            if (viewInterstitial(this)) {
                val ad = InterstitialAd(this)

                ad.adUnitId = "YOUR_AD_UNIT_ID"
                ad.loadAd(AdRequest.Builder().build())
                ad.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        ad.show()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                    }

                    override fun onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    override fun onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    override fun onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                }
            }
            val snackbar = Snackbar.make(
                scroll,
                getString(R.string.remove_ads),
                Snackbar.LENGTH_LONG
            ).setAction(
                getString(R.string.remove).toUpperCase(),
                { startPremium(requireContext()) }
            ).setDuration(Snackbar.LENGTH_LONG)
            snackbar.setActionTextColor(resources.getColor(android.R.color.holo_red_light))

            // If the snackbar text view cannot be found or styled, the exception is swallowed and
            // the snackbar is still shown with its default colors.
            try {
                val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                tv.setTextColor(Color.BLACK)
                snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

            } catch (e: Exception) {
            }

            snackbar.show()
        }

        // Without link data the id comes from the "id" extra and defaults to 0. With a link,
        // decodeAppLink gives the id, or -1 when the link's locale differs or parsing fails.
        val idLong: Long?
        val appLinkAction = intent.data
        if (appLinkAction == null) {
            idLong = intent.getLongExtra("id", 0)
        } else {
            idLong = decodeAppLink(appLinkAction.toString())
        }

        // readStory is called with the id before the fetch starts, so it runs whether or not
        // getStory later succeeds.
        readStory(Init.locale, idLong!!, this)

        getStory(Init.locale, idLong, object : CallbackStory {
            override fun onStoryLoaded(story: Story) {
                var text = decript(story.testo!!)
                try {
                    // Each entry of the story's images JSON array is appended as an img tag after
                    // the text. If parsing or reading throws, the text keeps whatever was appended
                    // up to that point.
                    val images = JSONArray(story.images)
                    var i = 0
                    while (i < images.length()) {
                        text += "<br><img src='" + images.getString(i) + "'/><br>"
                        i++
                    }
                } catch (j: Exception) {
                }

                val titleToWeb = "<h1>" + story.title + "<br></h1>"
                // The page is joined as start, css, title heading, body text and end, and is
                // loaded with no base URL.
                webView.loadDataWithBaseURL(
                    null,
                    start + css + titleToWeb + text + end,
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // The listener consumes every long click and long clicking is turned off, so the
                // WebView's default long-press handling does not start.
                webView.setOnLongClickListener(View.OnLongClickListener { true })
                webView.isLongClickable = false

                setMenu(story)

                bottomNavigation.setOnNavigationItemSelectedListener(object :
                    BottomNavigationView.OnNavigationItemSelectedListener {
                    override fun onNavigationItemSelected(it: MenuItem): Boolean {
                        when (it.itemId) {
                            share -> {
                                share(idLong)
                            }
                            add_to_favorites -> {
                                addToFavorites(story)
                            }
                            remove_to_favorites -> {
                                removeToFavorites(story)
                            }
                        }

                        // Returning false leaves the tapped item unselected, so no item stays
                        // highlighted after its action runs.
                        return false
                    }
                })

                trackEvent(story)
            }

            // When ifNotOnlineAddView returns true the activity stays open; otherwise it finishes
            // and shows the error in a toast.
            override fun onFail(error: String) {
                if (ifNotOnlineAddView(this@ReadStoryActivity, linear)) {
                    return
                }
                finish()
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        })

        fratm.setOnClickListener { startFratm(requireContext()) }
    }

    fun trackEvent(story: Story) {
        //tracking event

        val bundle = Bundle().apply {
            putString(
                FirebaseAnalytics.Param.ITEM_ID,
                story.id.toString()
            )
            putString(FirebaseAnalytics.Param.ITEM_NAME, story.title)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "READSTORY")
        }
        FirebaseAnalytics.getInstance(this).logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            bundle
        )
    }

    /**
     * Clearing first means the menu holds share plus exactly one favorite item, chosen by
     * isAFavorite. The remove item gets the bordered heart icon and the add item gets the filled
     * one.
     */
    fun setMenu(story: Story) {
        bottomNavigation.menu.apply {
            clear()
            add(Menu.NONE, share, Menu.NONE, getString(R.string.share))
                .setIcon(R.drawable.share)
            if (isAFavorite(Init.locale, story, requireContext())) {
                add(
                    Menu.NONE,
                    remove_to_favorites,
                    Menu.NONE,
                    getString(R.string.remove_to_favorites)
                ).setIcon(R.drawable.ic_favorite_border_24px)

            } else {
                add(
                    Menu.NONE,
                    add_to_favorites,
                    Menu.NONE,
                    getString(R.string.add_to_favorites)
                ).setIcon(R.drawable.ic_favorite_24px)
            }
        }
    }

    /**
     * The toast is shown before the local removal, then setMenu rebuilds the menu so it reflects
     * the new favorite state.
     */
    fun removeToFavorites(story: Story) {
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.removed_to_your_favorites),
            Toast.LENGTH_SHORT
        ).show()
        removeFavoriteStory(Init.locale, story, requireContext())
        setMenu(story)
    }

    fun addToFavorites(story: Story) {
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.added_to_your_favorites),
            Toast.LENGTH_SHORT
        ).show()
        addFavoriteStory(Init.locale, story, requireContext())
        setMenu(story)
    }

    /**
     * Copies the generated link to the clipboard, confirms it with a long toast, then opens the
     * system share chooser with the same link as plain text.
     */
    fun share(id: Long) {
        val link = generaLink(id.toString())
        setClipboard(requireContext(), link)
        Toast.makeText(
            requireContext(),
            getString(R.string.copied) + " " + link,
            Toast.LENGTH_LONG
        ).show()
        startSharing(link)
    }

    /**
     * For id 42 this gives the base link followed by ?story=42&locale= plus Init.locale plus .db,
     * which is the exact shape decodeAppLink splits apart.
     */
    private fun generaLink(id: String): String {
        return "http://app-links.example/creepypasta?story=${id}&locale=${Init.locale}.db"
    }

    private fun setClipboard(requireContext: Context, text: String) {
        val clipboard =
            requireContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text!", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun startSharing(link: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(
            Intent.createChooser(
                intent,
                this@ReadStoryActivity.getString(R.string.share_via)
            )
        )
    }


}

/**
 * A null argument throws through the !! operator before any reversing happens.
 */
fun reverseString(string: String?) = StringBuffer(string!!).reverse().toString()

// Base64-decodes, reverses, then Base64-decodes again
fun decript(string: String): String {
    // Every step works on UTF-8 bytes. Only UnsupportedEncodingException is caught here and turned
    // into an empty string.
    return try {
        val data: ByteArray =
            Base64.decode(string.toByteArray(charset("UTF-8")), Base64.DEFAULT)

        String(
            Base64.decode(
                reverseString(String(data, charset("UTF-8")))
                    .toByteArray(charset("UTF-8")), Base64.DEFAULT
            ), charset("UTF-8")
        )
    } catch (e: UnsupportedEncodingException) {
        ""
    }
}

fun decodeAppLink(appLinkAction: String): Long? {
    return try {
        val appLinkAction0 = appLinkAction.replace("http://app-links.example/creepypasta", "")
        Log.d("appLinkAction", appLinkAction0)

        // A link without an & leaves one element, so reading index 1 throws and the catch returns
        // -1. A non-numeric id fails in toLong the same way.
        val appLinkData = appLinkAction0.split("&".toRegex()).toTypedArray()
        val storyPart = appLinkData[0]
        Log.d("appLinkAction", storyPart)
        val localePart = appLinkData[1]
        val id = storyPart.replace("?story=", "")
        val locale = localePart.replace("locale=", "")
        Log.d("appLinkAction", locale)

        if (locale == "${Init.locale}.db") {
            id.toLong()
        } else {
            -1L
        }
    } catch (e: Exception) {
        -1L
    }
}
