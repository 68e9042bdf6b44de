package cz.elnotra.intuition2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import cz.elnotra.intuition2.db.SqlHelper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun Activity.viewsWithText(textId: Int): List<View> {
    val views = ArrayList<View>()
    window.decorView.findViewsWithText(views, getString(textId), View.FIND_VIEWS_WITH_TEXT)
    return views.filter { (it as TextView).text.toString() == getString(textId) }
}

/** Clicks the one view that shows the text, as a person would. */
fun Activity.click(textId: Int) = viewsWithText(textId).single().performClick()

fun imageOf(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Runs the main looper's tasks one by one, a frame at a time, until the view state is reached. */
fun runUntil(reached: () -> Boolean) {
    repeat(200) { if (!reached()) shadowOf(Looper.getMainLooper()).runOneTask() }
    assertTrue(reached())
}

/** Taps the side that the covered middle image shows, or the other one. */
fun GameActivity.guess(hit: Boolean) {
    val middleIsLeft = imageOf(findViewById(R.id.game_middle_image)) == imagePairs[getImage(this)].leftImage
    findViewById<View>(if (middleIsLeft == hit) R.id.game_left_image else R.id.game_right_image).performClick()
}

fun setStatic(type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)

/**
 * Clears what outlives a test in the process: the database helper, the signed-in account and the
 * test's own billing switch.
 */
fun resetProcessState() {
    setStatic(SqlHelper::class.java, "instance", null)
    setStatic(GoogleSignIn::class.java, "lastSignedIn", null)
    setStatic(BillingClient::class.java, "paid", false)
}
