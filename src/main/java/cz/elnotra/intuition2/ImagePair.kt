package cz.elnotra.intuition2

import android.widget.ImageView

/**
 * product is a string resource id naming the purchase that unlocks this pair.
 */
data class ImagePair(val leftImage: Int, val rightImage: Int, val scaleType: ImageView.ScaleType,
                     val background: Int, val product: Int)
