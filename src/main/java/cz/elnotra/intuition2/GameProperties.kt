/*
 * Reads and writes the chosen image position in default shared preferences under "IMAGE_POSITION",
 * returning 0 when none is stored.
 */
package cz.elnotra.intuition2

import android.content.Context
import android.preference.PreferenceManager

fun getImage(context: Context): Int {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("IMAGE_POSITION", 0)
}

fun setImage(context: Context, position: Int) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IMAGE_POSITION", position)
            .apply()

}
