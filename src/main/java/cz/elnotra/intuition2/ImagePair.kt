/*
 * Catalogue of the picture pairs the game and menus can use. Each pair holds its left and right
 * image resources, how to scale them, a background colour, and a string resource naming the
 * product that unlocks it.
 */
package cz.elnotra.intuition2

import android.graphics.Color
import android.widget.ImageView

/**
 * GameStatus decides a hit by comparing the middle image with leftImage or rightImage. If the two
 * images were the same, both sides would count as a hit. ScreenSlidePageFragment treats product
 * R.string.product_free as always selectable; any other product must be bought or unlocked by an
 * ad.
 */
data class ImagePair(val leftImage: Int, val rightImage: Int, val scaleType: ImageView.ScaleType,
                     val background: Int, val product: Int)

/**
 * Every part of the app refers to a pair by its index here: the index saved through setImage, the
 * "position" extra returned by the chooser, and the fragment's position argument. Reordering or
 * removing entries therefore changes what saved choices point to.
 */
val imagePairs = listOf(ImagePair(R.mipmap.left_1, R.mipmap.right_1, ImageView.ScaleType.FIT_XY, Color.WHITE,
                                  R.string.product_free),

                        ImagePair(R.mipmap.left_2, R.mipmap.right_2, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_free),

                        ImagePair(R.mipmap.left_3, R.mipmap.right_3, ImageView.ScaleType.FIT_XY, Color.WHITE,
                                  R.string.product_free),

                        ImagePair(R.mipmap.left_4, R.mipmap.right_4, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_free),

                        ImagePair(R.mipmap.left_5, R.mipmap.right_5, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_naturecity),

                        ImagePair(R.mipmap.left_6, R.mipmap.right_6, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_money),

                        ImagePair(R.mipmap.left_7, R.mipmap.right_7, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_coins),

                        ImagePair(R.mipmap.left_8, R.mipmap.right_8, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_fruitvegetable),

                        ImagePair(R.mipmap.left_9, R.mipmap.right_9, ImageView.ScaleType.FIT_CENTER, Color.BLACK,
                                  R.string.product_meat),

                        ImagePair(R.mipmap.left_10, R.mipmap.right_10, ImageView.ScaleType.FIT_CENTER, Color.WHITE,
                                  R.string.product_beerwine),

                        ImagePair(R.mipmap.left_11, R.mipmap.right_11, ImageView.ScaleType.FIT_CENTER, Color.BLACK,
                                  R.string.product_night_day)
)
