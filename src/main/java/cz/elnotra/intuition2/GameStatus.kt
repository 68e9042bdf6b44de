/*
 * Tracks one game round over a single picture pair: at start it loads the saved pair through
 * getImage and picks a random side as the middle image. Each left() or right() call scores that
 * guess, updates the best score, and draws the next middle image. The image just guessed is kept
 * so wasLeft can report which side was correct.
 */
package cz.elnotra.intuition2

import android.content.Context
import java.text.DecimalFormat
import java.util.Random

const val TAG = "GameStatus"

class GameStatus (val context: Context) {
    private var imagePair: ImagePair
    private var middleImage: Int
    private var lastImage: Int
    private var attempt: Int = 0
    private var score: Float = 50f
    private var maxScore: Float = 50f
    private var random = Random(System.currentTimeMillis())
    private val numberFormat = DecimalFormat("#,###")


    init {
        val image = getImage(context)
        imagePair = imagePairs[image]
        middleImage = randomImage()
        lastImage = middleImage
    }

    fun left() = next(imagePair.leftImage == middleImage)

    fun right() = next(imagePair.rightImage == middleImage)

    fun wasLeft() = imagePair.leftImage == lastImage

    /**
     * Scores run from 0 to 100 and are shown ×10000 with digit grouping, so the starting 50
     * displays as 500,000 or similar.
     */
    fun scoreText() = numberFormat.format(score * 10000)

    fun maxScoreText() = numberFormat.format(maxScore * 10000)

    fun score() = score
    fun maxScore() = (maxScore * 10000).toLong()

    fun attempt() = attempt
    fun imagePair() = imagePair
    fun middleImage() = middleImage


    fun next() = Unit


    fun end() = Unit


    private fun next(hit: Boolean) {
        // Weighted running average: 70 % previous score, 30 % of the current answer
        score = (score * 7) +
                (if (hit) 300 else 50)
        // For example, from 50 a hit gives (350+300)/10 = 65 and a miss gives (350+50)/10 = 40.
        // Steady hits approach 100 and steady misses approach about 16.7.
        score /= 10f

        if (score > maxScore) maxScore = score

        attempt++
        lastImage = middleImage
        middleImage = randomImage()
    }

    private fun randomImage() = if (random.nextBoolean()) imagePair.leftImage else imagePair.rightImage
}
