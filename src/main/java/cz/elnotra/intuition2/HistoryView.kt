/*
 * Custom View that draws a filled graph of scores on a 0–100 scale. addScore appends a value and
 * rebuilds the whole path, clear resets both the path and the list, and onDraw paints the path
 * plus a dark line at mid-height, which is the starting score of 50.
 */
package cz.elnotra.intuition2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class HistoryView(context: Context, attributes: AttributeSet) : View(context, attributes) {
    private val scores = ArrayList<Float>()
    val paint = Paint()
    val paint500 = Paint()
    var path: Path = Path()

    init {
        paint.color = Color.LTGRAY
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 3f
        paint500.color = Color.DKGRAY
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
        canvas?.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint500)
    }

    fun addScore(score: Float) {
        scores.add(score)
        createPath(score)
        invalidate()
    }

    fun clear() {
        scores.clear()
        path = Path()
        invalidate()
    }

    private fun createPath(lastScore: Float) {
        path = Path()
        // The path starts at the bottom-left corner and rises to half height, the level of the
        // first score. It then steps across the view and closes back along the bottom edge.
        path.moveTo(0f, height.toFloat())
        path.lineTo(0f, height / 2f)
        // Each score gets an equal share of the width. With 4 scores on 400 px the points land at
        // x = 100, 200, 300 and 400. A score of 65 on a 200 px view sits at y = 200 − 65·2 = 70.
        val px = width.toFloat() / scores.size
        val ps = height / 100f
        var x = 0f
        scores.forEach { s ->
            x += px
            path.lineTo(x, height - s * ps)
        }
        path.lineTo(width.toFloat(), height - (lastScore * ps))

        path.lineTo(width.toFloat(), height.toFloat())
        path.close()
    }
}
