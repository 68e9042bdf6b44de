/*
 * Checks the score history screen, which is reached through the menu's history button. Scores
 * written through SqlHelper appear in a RecyclerView, newest first. Each row shows the score with
 * thousands separators, its date as d.M.yy HH:mm:ss and a background colour chosen by score band.
 * The bands are also checked by binding one ViewHolder to made-up scores.
 */
package cz.elnotra.intuition2

import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cz.elnotra.intuition2.db.Score
import cz.elnotra.intuition2.db.SqlHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = resetProcessState()

    private fun background(row: View) = (row.findViewById<View>(R.id.hi_line).background as ColorDrawable).color

    @Test
    fun historyListsSavedScoresNewestFirst() {
        val db = SqlHelper.getInstance(app)
        db.addScore(400000)
        // The pause gives the rows different dates, so the newest-first order is fixed.
        Thread.sleep(2)
        db.addScore(900000)
        val newest = db.getScores().first().date
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.click(R.string.history)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.historyList)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertEquals("%,d".format(900000), first.findViewById<TextView>(R.id.hi_score).text.toString())
        assertEquals(SimpleDateFormat("d.M.yy HH:mm:ss", Locale.getDefault()).format(newest),
                first.findViewById<TextView>(R.id.hi_date).text.toString())
        val holder = list.getChildViewHolder(first) as ViewHolder
        // 900000 lands in the green band and 400000 in the orange-red one.
        assertEquals(holder.GREEN, background(first))
        assertEquals("%,d".format(400000), list.getChildAt(1).findViewById<TextView>(R.id.hi_score).text.toString())
        assertEquals(holder.ORANGE_RED, background(list.getChildAt(1)))
    }

    @Test
    fun rowColoursChangeAboveEachThreshold() {
        val holder = ViewHolder(LayoutInflater.from(app).inflate(R.layout.history_item, null))
        // 850000 is still yellow, so green needs more than that.
        for ((score, colour) in listOf(850001L to holder.GREEN, 850000L to holder.YELLOW, 600000L to holder.ORANGE,
                500000L to holder.ORANGE_RED, 300000L to holder.RED)) {
            // Only the score drives the colour; the id and date are arbitrary.
            holder.bind(Score(1, score, Date()))
            assertEquals("score $score", colour, background(holder.itemView))
        }
    }
}
