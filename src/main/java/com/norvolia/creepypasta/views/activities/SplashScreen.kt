/*
 * Shows a full-screen splash that plays an intro sound and opens MainActivity after a fixed
 * 6-second delay. It also starts two fetches whose callbacks store their results in the companion
 * fields. The delay does not wait for these fetches, so a field is still null if its fetch has not
 * answered by then. A fetch that fails leaves its field null, because both onFail bodies are
 * empty. Separately, the player is checked every 100 ms and released once it stops playing.
 */
package com.norvolia.creepypasta.views.activities

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.Window
import android.view.WindowManager
import com.norvolia.creepypasta.Init
import com.norvolia.creepypasta.R
import com.norvolia.creepypasta.controller.CallbackCategories
import com.norvolia.creepypasta.controller.CallbackCategoriesHome
import com.norvolia.creepypasta.controller.getCategories
import com.norvolia.creepypasta.controller.getCategoriesHome
import com.norvolia.creepypasta.models.HomeItemList

class SplashScreen : BaseActivity() {



    /**
     * These fields are written only by the prefetch callbacks below. They are null until a
     * callback succeeds, and they persist beyond this activity's lifetime.
     */
    companion object{
        var homeData: List<HomeItemList>? = null
        var categories: List<String>?= null
    }




    private fun prefetchLoadData() {
        //HomePage
        getCategoriesHome(Init.locale, object : CallbackCategoriesHome {
            override fun onFail(error: String) {
            }
            override fun onCategoriesLoaded(categories: List<HomeItemList>) {
                // Here categories is the callback parameter, the home rows, not the companion list
                // of category names.
                homeData = categories
            }
        })
    }



    private fun prefetchCategories() {
        getCategories(Init.locale, object : CallbackCategories {
            override fun onFail(error: String) {
            }

            override fun onCategoriesLoaded(categories: List<String>) {
                // The class prefix is required because the parameter shadows the companion field
                // of the same name.
                SplashScreen.categories = categories
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this and the flags come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        //prefetch
        prefetchLoadData()
        prefetchCategories()

        // colleghiamo l'audio di intro
        val mp = MediaPlayer.create(applicationContext, R.raw.intro)
        // A partial wake lock keeps the CPU running while audio plays; Android requires the
        // WAKE_LOCK permission for it.
        mp.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        // start audio
        mp.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer?) {
                mp.start()
            }
        })

        // avviare un 'altra activity dopo il tempo necessario all'audio di finire
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val mainScreenIntent = Intent(requireContext(), MainActivity::class.java)
                startActivity(mainScreenIntent)
            }
        }, 6000)
        // Polling runs on its own timer, independent of the navigation runnable above.
        releaseWhenStopped(mp)
    }

    // ricontrolla ogni 100 ms finché l'audio è in riproduzione
    private fun releaseWhenStopped(mp: MediaPlayer) {
        // Each check posts a fresh runnable rather than looping, so the main thread stays free
        // between checks.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Stops rescheduling, and releases the player, on the first check where it is not
                // playing.
                if (mp.isPlaying) releaseWhenStopped(mp) else mp.release()
            }
        }, 100)
    }

}
