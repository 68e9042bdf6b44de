/*
 * Runs one game session: the user guesses left or right for a hidden middle image, GameStatus
 * records the guess, and a chain of animations reveals and slides the image before the next round.
 * Clicks stay locked through ignoreClicks from the guess until next() runs at the end of the
 * slide. Ending through the end button or back saves the max score through SqlHelper. Above a
 * threshold it offers to submit the score to a Google Play Games leaderboard, using the account
 * lookup of AbstractGameActivity, and returns a message to the caller.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import cz.elnotra.intuition2.db.SqlHelper
import java.util.concurrent.atomic.AtomicBoolean

class GameActivity : AbstractGameActivity() {

    private lateinit var gameStatus: GameStatus
    private lateinit var unhideAnimation: Animation
    private lateinit var toLeftAnimation: Animation
    private lateinit var toRightAnimation: Animation
    /**
     * Set by the first accepted click and cleared only in next(); getAndSet makes any further tap
     * during the animations return early.
     */
    private val ignoreClicks = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        // GameStatus must exist before fillImages, middleImage and showScore read from it.
        gameStatus = GameStatus(this)
        fillImages(gameStatus.imagePair())
        findViewById<ImageView>(R.id.game_middle_image).setImageResource(gameStatus.middleImage())
        initAnimations()
        showScore()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are reapplied each time the window regains focus, for example after
        // a dialog closes.
        if (hasFocus) {
            fullscreen()
        }
    }

    private fun fullscreen() {
        val decorView: View = window.decorView
        // HIDE_NAVIGATION and FULLSCREEN hide both system bars, and IMMERSIVE_STICKY lets a swipe
        // show them only briefly. The LAYOUT_ flags lay content out as if the bars were hidden, so
        // it does not jump when they appear.
        val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions
    }

    private fun initAnimations() {
        this.unhideAnimation = AnimationUtils.loadAnimation(this, R.anim.unhide)
        this.toLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.toleft)
        this.toRightAnimation = AnimationUtils.loadAnimation(this, R.anim.toright)
        // These listeners form the round chain: the end of the reveal calls unhidden, and the end
        // of either slide calls next.
        this.unhideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                unhidden()
            }

            override fun onAnimationStart(p0: Animation?) {}
        })
        this.toLeftAnimation.setAnimationListener(
                object : AnimationAdapter() {
                    override fun onAnimationEnd(p0: Animation?) {
                        next()
                    }
                }
        )
        this.toRightAnimation.setAnimationListener(
                object : AnimationAdapter() {
                    override fun onAnimationEnd(p0: Animation?) {
                        next()
                    }
                }
        )
    }

    /**
     * Lets the slide listeners override only onAnimationEnd.
     */
    abstract class AnimationAdapter : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }

    /**
     * All three images get the pair's scale type and background, so the middle image matches both
     * sides.
     */
    private fun fillImages(imagePair: ImagePair) {
        findViewById<ImageButton>(R.id.game_left_image).setImageResource(imagePair.leftImage)
        findViewById<ImageButton>(R.id.game_right_image).setImageResource(imagePair.rightImage)
        findViewById<ImageButton>(R.id.game_left_image).scaleType = imagePair.scaleType
        findViewById<ImageButton>(R.id.game_right_image).scaleType = imagePair.scaleType
        findViewById<ImageView>(R.id.game_middle_image).scaleType = imagePair.scaleType
        findViewById<ImageButton>(R.id.game_left_image).setBackgroundColor(imagePair.background)
        findViewById<ImageButton>(R.id.game_right_image).setBackgroundColor(imagePair.background)
        findViewById<ImageView>(R.id.game_middle_image).setBackgroundColor(imagePair.background)
    }

    fun onLeft(view: View) {
        if (ignoreClicks.getAndSet(true)) {
            return
        }
        // The guess is recorded before unhide, so the score added to the history already includes
        // it.
        gameStatus.left()
        unhide()
    }

    fun onRight(view: View) {
        if (ignoreClicks.getAndSet(true)) {
            return
        }
        gameStatus.right()
        unhide()
    }

    fun onEnd(view: View) {
        saveScore()
    }

    override fun onBackPressed() {
        // onEnd ignores its argument, so a throwaway View only satisfies the signature; back
        // therefore saves the score instead of simply closing.
        onEnd(View(this))
    }

    /**
     * Round flow: record score, reveal with unhideAnimation, then unhidden() slides the image,
     * then next() unlocks clicks.
     */
    private fun unhide() {
        findViewById<HistoryView>(R.id.historyView).addScore(gameStatus.score())
        findViewById<View>(R.id.hider).startAnimation(unhideAnimation)
    }

    private fun unhidden() {
        // The hider is removed so the middle image stays visible while it slides.
        findViewById<View>(R.id.hider).visibility = View.GONE
        showScore()
        // The image slides left when gameStatus.wasLeft() is true, otherwise right.
        val animation = if (gameStatus.wasLeft()) {
            toLeftAnimation
        } else {
            toRightAnimation
        }
        findViewById<ImageView>(R.id.game_middle_image).startAnimation(animation)
    }

    private fun showScore() {
        findViewById<TextView>(R.id.game_attempt).text = getString(R.string.attempt, gameStatus.attempt())
        findViewById<TextView>(R.id.game_score).text = getString(R.string.score, gameStatus.scoreText())
    }

    private fun next() {
        ignoreClicks.set(false)
        // The hider covers the middle image again before its next image is set.
        findViewById<View>(R.id.hider).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.game_middle_image).setImageResource(gameStatus.middleImage())
    }

    private fun saveScore() {
        val sqlHelper = SqlHelper.getInstance(this)
        // The max score is stored locally in both branches. Only a score above 550000 offers the
        // leaderboard prompt. The activity then finishes from that dialog's buttons, its dismissal
        // or from doWithAccount.
        if (gameStatus.maxScore() > 550000) {
            // Saved before the prompt, so the score is kept whichever way the dialog closes.
            sqlHelper.addScore(gameStatus.maxScore())
            val writeAlert = AlertDialog.Builder(this).setTitle(R.string.writeToLeaderBoardTitle)
            writeAlert.setMessage(getString(R.string.writeToLeaderBoardQuestion, gameStatus.maxScoreText()))
                    .setNegativeButton(R.string.noThanks, DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.dismiss()
                        finish()
                    })
                    .setPositiveButton(R.string.yesWriteToLeaderboard, DialogInterface.OnClickListener { _, _ ->
                        writeToLeaderBoard()
                    })
                    .setOnCancelListener { finish() }.create().show()
        } else {
            sqlHelper.addScore(gameStatus.maxScore())
            finish()
        }
    }

    private fun writeToLeaderBoard() {
        // The inherited lookup delivers the result to doWithAccount below, which handles both a
        // missing and a present account.
        getAccountAndDo()
    }

    override fun doWithAccount(googleAccount: GoogleSignInAccount?) {
        // Without a signed-in account nothing is submitted, and the caller gets the error text
        // under "message".
        if(googleAccount == null) {
            val data = Intent()
            data.putExtra("message", getString(R.string.leaderboard_write_error))
            setResult(Activity.RESULT_CANCELED, data)
            Log.w("GameActivity", "Cannot write score to leaderboard, not signed to google account.")
            finish()
            return
        }
        val mLeaderboardsClient = Games.getLeaderboardsClient(this, googleAccount);
        Log.d(TAG, "Leaderboard client: " + mLeaderboardsClient)
        // The submission is not awaited; the activity finishes right after sending it.
        mLeaderboardsClient.submitScore(getString(R.string.leaderboard_id), gameStatus.maxScore())
        val data = Intent()
        data.putExtra("message", getString(R.string.leaderboard_write_success))
        // Both outcomes return RESULT_CANCELED, so the caller tells them apart only by the
        // "message" text.
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

}
