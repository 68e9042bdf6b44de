/*
 * Plays GameActivity under Robolectric. Each tap hits or misses the side that matches the covered
 * middle image, and the main looper is then stepped to watch the reveal animation, the attempt
 * counter, the score text and the history path. Scores are floats shown times 10,000: a game
 * starts at 50 (500000), one hit gives 65 and a miss from there gives 50.5. Ending a game saves a
 * score through SqlHelper, and after a hit it first asks about the leaderboard.
 */
package cz.elnotra.intuition2

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.graphics.Matrix
import android.view.View
import android.view.animation.Transformation
import android.widget.TextView
import cz.elnotra.intuition2.db.SqlHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = resetProcessState()

    private fun startGame() = Robolectric.buildActivity(GameActivity::class.java).setup().get()

    private fun text(game: GameActivity, id: Int) = game.findViewById<TextView>(id).text.toString()

    @Test
    fun playRounds() {
        val game = startGame()
        val hider = game.findViewById<View>(R.id.hider)
        val middle = game.findViewById<View>(R.id.game_middle_image)
        assertEquals(app.getString(R.string.attempt, 0), text(game, R.id.game_attempt))
        val middleWasLeft = imageOf(middle) == R.mipmap.left_1
        game.guess(true)
        game.guess(false) // a second tap in the same round is ignored
        assertNotNull(hider.animation)
        // runUntil steps single tasks so mid-animation state can be seen before idle() runs it to
        // the end.
        runUntil { hider.visibility == View.GONE }
        runUntil { middle.animation?.isInitialized == true }
        // The middle image slides toward its own side, so a left image gives -1.
        assertEquals(if (middleWasLeft) -1f else 1f, slideDirection(middle), 0f)
        assertEquals(app.getString(R.string.attempt, 1), text(game, R.id.game_attempt))
        assertEquals(app.getString(R.string.score, "%,d".format(650000)), text(game, R.id.game_score))
        assertFalse(game.findViewById<HistoryView>(R.id.historyView).path.isEmpty)
        idle()
        // Once the animation ends the cover returns and the middle animation is cleared for the
        // next round.
        assertEquals(View.VISIBLE, hider.visibility)
        assertNull(middle.animation)
        game.guess(false)
        idle()
        assertEquals(app.getString(R.string.attempt, 2), text(game, R.id.game_attempt))
        // A miss from 65 gives 50.5, shown as 505,000.
        assertEquals(app.getString(R.string.score, "%,d".format(505000)), text(game, R.id.game_score))
    }

    /** -1 while the middle image slides to the left, 1 to the right. */
    private fun slideDirection(middle: View): Float {
        val transformation = Transformation()
        // The translation can still be zero at the start time, so the midpoint is sampled.
        middle.animation.getTransformation(middle.animation.startTime + middle.animation.duration / 2, transformation)
        val values = FloatArray(9)
        transformation.matrix.getValues(values)
        return Math.signum(values[Matrix.MTRANS_X])
    }

    @Test
    fun endSavesTheBestScoreAndCloses() {
        val game = startGame()
        game.click(R.string.end)
        // Ending at once saves the starting 500000.
        assertEquals(listOf(500000L), SqlHelper.getInstance(app).getScores().map { it.score })
        assertTrue(game.isFinishing)
    }

    @Test
    fun backAboveTheLimitAsksForTheLeaderboardFirst() {
        val game = startGame()
        game.guess(true)
        idle()
        game.onBackPressed()
        // Back saves the score but keeps the game open while the prompt waits; declining then
        // closes it.
        assertEquals(listOf(650000L), SqlHelper.getInstance(app).getScores().map { it.score })
        assertFalse(game.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(game.isFinishing)
    }

    @Test
    fun dismissingTheLeaderboardPromptCloses() {
        val game = startGame()
        game.guess(true)
        idle()
        game.onBackPressed()
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertTrue(game.isFinishing)
        // Cancelling the prompt closes the game without saving a second row.
        assertEquals(1, SqlHelper.getInstance(app).getScores().size)
    }

    @Test
    fun scoringMovesTheAverageAndKeepsTheBest() {
        val hit = GameStatus(app)
        hit.choose(true)
        assertEquals(65f, hit.score())
        hit.choose(false)
        assertEquals(50.5f, hit.score())
        // The maximum keeps the 65 after the miss; a game that only misses keeps the starting
        // 500000.
        assertEquals(650000L, hit.maxScore())
        assertEquals("%,d".format(505000), hit.scoreText())
        assertEquals("%,d".format(650000), hit.maxScoreText())
        assertEquals(2, hit.attempt())
        val miss = GameStatus(app)
        miss.choose(false)
        assertEquals(40f, miss.score())
        assertEquals(500000L, miss.maxScore())
    }

    private fun GameStatus.choose(hit: Boolean) {
        // A hit taps the side matching the middle image; wasLeft then reports which side that
        // image was.
        val middleIsLeft = middleImage() == imagePair().leftImage
        if (middleIsLeft == hit) left() else right()
        assertEquals(middleIsLeft, wasLeft())
    }

    @Test
    fun databaseListsNewestFirstAndKeepsTheMax() {
        val db = SqlHelper.getInstance(app)
        // With no scores saved, getMax gives 500000, the starting score.
        assertEquals(500000L, db.getMax())
        db.addScore(610000)
        // The pause gives the two rows different dates, which the newest-first order depends on.
        Thread.sleep(2)
        db.addScore(520000)
        assertEquals(listOf(520000L, 610000L), db.getScores().map { it.score })
        assertEquals(610000L, db.getMax())
    }
}
