/*
 * Starts the menu as the launcher does and checks its buttons: the saved pair index picks the
 * images shown, how-to opens HowToActivity with its text, and exit finishes the menu.
 */
package cz.elnotra.intuition2

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startMenu(): MenuActivity {
        // The activity comes from the package's launch intent, so the cast fails unless the
        // launcher activity is MenuActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, launch).setup().get() as MenuActivity
    }

    @Test
    fun startShowsTheSavedPair() {
        // Pair index 2 shows the images numbered 3, since resource names count from 1.
        setImage(app, 2)
        val menu = startMenu()
        assertEquals(R.mipmap.left_3, imageOf(menu.findViewById(R.id.menu_left_image)))
        assertEquals(R.mipmap.right_3, imageOf(menu.findViewById(R.id.menu_right_image)))
    }

    @Test
    fun howToOpensTheExplanation() {
        val menu = startMenu()
        menu.click(R.string.how_to)
        val started = shadowOf(menu).nextStartedActivity
        assertEquals(HowToActivity::class.java.name, started.component!!.className)
        val howTo = Robolectric.buildActivity(HowToActivity::class.java, started).setup().get()
        assertEquals(app.getString(R.string.how_to_text), howTo.findViewById<TextView>(R.id.how_to_text).text.toString())
    }

    @Test
    fun exitFinishesTheMenu() {
        val menu = startMenu()
        menu.click(R.string.exit)
        assertTrue(menu.isFinishing)
    }
}
