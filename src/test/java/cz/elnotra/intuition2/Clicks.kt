package cz.elnotra.intuition2

import android.app.Activity
import android.view.View
import org.robolectric.Shadows.shadowOf

/**
 * Clicks the one view that shows the text, as a person would.
 */
fun Activity.click(textId: Int) {
    val views = ArrayList<View>()
    window.decorView.findViewsWithText(views, getString(textId), View.FIND_VIEWS_WITH_TEXT)
    views.single().performClick()
}

fun imageOf(view: View) = shadowOf((view as android.widget.ImageView).drawable).createdFromResId
