/*
 * Fills one RecyclerView row from a stored Score. It tints the row background by score band, then
 * writes the formatted date and score into the row's text views.
 */
package cz.elnotra.intuition2

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cz.elnotra.intuition2.db.Score

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val GREEN = Color.rgb(200, 255, 200)
    val YELLOW = Color.rgb(240, 255, 200)
    val ORANGE = Color.rgb(255, 240, 200)
    val ORANGE_RED = Color.rgb(255, 220, 200)
    val RED = Color.rgb(255, 200, 200)

    fun bind(score: Score) {
        itemView.findViewById<RelativeLayout>(R.id.hi_line).setBackgroundColor(getBackground(score.score))
        itemView.findViewById<TextView>(R.id.hi_date).text =
                SimpleDateFormat("d.M.yy HH:mm:ss", Locale.getDefault()).format(score.date)
        itemView.findViewById<TextView>(R.id.hi_score).text = DecimalFormat("#,##0").format(score.score)
    }

    /**
     * Bands are checked from highest down, so the first match wins. For example, 550000 fails the
     * 850000 and 600000 tests and gets ORANGE, while exactly 300000 falls through to RED.
     */
    private fun getBackground(score: Long): Int =
            when {
                score > 850000L -> GREEN
                score > 600000L -> YELLOW
                score > 500000L -> ORANGE
                score > 300000L -> ORANGE_RED
                else -> RED
            }
}
