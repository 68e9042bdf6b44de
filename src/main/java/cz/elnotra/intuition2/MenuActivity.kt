/*
 * Main menu screen. It shows the currently chosen picture pair and opens the game, chooser,
 * history, how-to and leaderboard screens. Results come back in onActivityResult, sorted by
 * request code: a chooser result updates the preview and saves the new index with setImage, and a
 * game result may carry a message that is shown in a Snackbar. The leaderboard button goes through
 * getAccountAndDo, and doWithAccount opens the board only when it receives an account.
 */
package cz.elnotra.intuition2

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.util.Log
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import kotlinx.android.synthetic.main.activity_menu.*

internal const val REQUEST_BACK_MESSAGE: Int = 5644
internal const val REQUEST_LEADER_BOARD: Int = 3422
internal const val REQUEST_CHOOSE: Int = 4533

class MenuActivity : AbstractGameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        val imagePair = imagePairs[getImage(this)]
        fillImages(imagePair)
    }

    fun onPlay(view: View) {
        startActivityForResult(Intent(this, GameActivity::class.java), REQUEST_BACK_MESSAGE)
    }

    fun onChoose(view: View) {
        startActivityForResult(Intent(this, ChooseActivity::class.java), REQUEST_CHOOSE)
    }

    fun onHistory(view: View) {
        startActivity(Intent(this, HistoryActivity::class.java))
    }

    fun onLeaderBoard(view: View) {
        getAccountAndDo()
    }

    override fun doWithAccount(googleAccount: GoogleSignInAccount?) {
        if (googleAccount == null) {
            Log.w("MenuActivity", "Cannot show leaderboard, not signed to google account.")
            return
        }

        // The leaderboard intent is fetched asynchronously, and the board is started only in the
        // success listener.
        Games.getLeaderboardsClient(this, googleAccount)
                .getLeaderboardIntent(getString(R.string.leaderboard_id))
                .addOnSuccessListener { intent ->
                    startActivityForResult(intent, REQUEST_LEADER_BOARD)
                }
    }

    fun onHowTo(view: View) {
        startActivity(Intent(this, HowToActivity::class.java))
    }

    fun onExit(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CHOOSE) {
            // If the chooser returns no data, for example after Back, the saved index is used
            // again, so the preview and the stored choice stay unchanged. resultCode is not
            // consulted here.
            val position = data?.getIntExtra("position", getImage(this)) ?: getImage(this)
            val imagePair = imagePairs[position]
            fillImages(imagePair)
            setImage(this, position)
        } else if (requestCode == REQUEST_BACK_MESSAGE) {
            // Only a non-null "message" extra from the game produces a Snackbar.
            val message = data?.getStringExtra("message")
            message?.let {
                Snackbar.make(menuView, it, Snackbar.LENGTH_LONG).show()
            }
        } else {
            // Any other request code, including REQUEST_LEADER_BOARD, is passed to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Shared by onCreate and the chooser result, so both preview images always match the pair's
     * images, scaling and background.
     */
    private fun fillImages(imagePair: ImagePair) {
        menu_left_image.setImageResource(imagePair.leftImage)
        menu_right_image.setImageResource(imagePair.rightImage)
        menu_left_image.scaleType = imagePair.scaleType
        menu_right_image.scaleType = imagePair.scaleType
        menu_left_image.setBackgroundColor(imagePair.background)
        menu_right_image.setBackgroundColor(imagePair.background)
    }
}
