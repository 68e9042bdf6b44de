/*
 * Walks the Play Games leaderboard flows. The menu's leaderboard button and posting a game's score
 * both start the sign-in activity first, and the test answers that activity with an account or a
 * cancel. After sign-in the menu opens the leaderboard under REQUEST_LEADER_BOARD. A finished game
 * hands the menu a result that shows a success message. A cancelled sign-in opens nothing, keeps
 * no account and ends the game with an error message in its result.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.games.Games
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = GoogleSignInAccount("1", "Player")

    @Before
    fun reset() = resetProcessState()

    private fun startMenu() = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

    /** Plays the person on the sign-in screen that the activity opened. */
    private fun signIn(activity: Activity, account: GoogleSignInAccount?) {
        idle()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // Confirms that the started activity is the sign-in intent and not another screen.
        assertEquals(GoogleSignIn.getClient(app, null).signInIntent.action, signIn.intent.action)
        val data = account?.let { Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, it) }
        // A cancel arrives as RESULT_CANCELED with a null intent, which the activity must accept.
        shadowOf(activity).receiveResult(signIn.intent, if (account == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
    }

    /** Ends a game above the limit, says yes to the leaderboard prompt and signs in as [account]. */
    private fun endAndWriteToTheLeaderboard(game: GameActivity, account: GoogleSignInAccount?) {
        game.guess(true)
        idle()
        game.click(R.string.end)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        signIn(game, account)
    }

    @Test
    fun menuShowsTheLeaderboardAfterSignIn() {
        val menu = startMenu()
        menu.click(R.string.leaderboard)
        signIn(menu, account)
        val leaderboard = shadowOf(menu).nextStartedActivityForResult
        assertEquals(REQUEST_LEADER_BOARD, leaderboard.requestCode)
        assertEquals(app.getString(R.string.leaderboard_id), leaderboard.intent.getStringExtra("leaderboardId"))
        // The account is remembered, so a second tap goes straight to the leaderboard with no new
        // sign-in.
        menu.click(R.string.leaderboard)
        idle()
        assertEquals(REQUEST_LEADER_BOARD, shadowOf(menu).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun bestScoreOfAGameGoesToTheLeaderboard() {
        val menu = startMenu()
        menu.click(R.string.play)
        val play = shadowOf(menu).nextStartedActivityForResult
        val game = Robolectric.buildActivity(GameActivity::class.java, play.intent).setup().get()
        endAndWriteToTheLeaderboard(game, account)
        assertTrue(game.isFinishing)
        val best = Games.getLeaderboardsClient(app, account).getLeaderboardIntent(app.getString(R.string.leaderboard_id))
        // The leaderboard client reports the 650000 posted for the game's single hit.
        assertEquals(650000L, best.result!!.getLongExtra("score", 0))
        // The game's result is handed to the menu, which shows the success text.
        shadowOf(menu).receiveResult(play.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        idle()
        assertEquals(1, menu.viewsWithText(R.string.leaderboard_write_success).size)
    }

    @Test
    fun failedSignInOpensNothingAndEndsTheGame() {
        val menu = startMenu()
        menu.click(R.string.leaderboard)
        signIn(menu, null)
        assertNull(shadowOf(menu).nextStartedActivityForResult)
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // With sign-in cancelled, the game still finishes and its result carries the write error
        // for the menu.
        endAndWriteToTheLeaderboard(game, null)
        assertTrue(game.isFinishing)
        assertEquals(app.getString(R.string.leaderboard_write_error), shadowOf(game).resultIntent.getStringExtra("message"))
    }
}
