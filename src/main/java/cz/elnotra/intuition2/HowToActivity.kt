/*
 * Shows the fixed how-to layout when created; it holds no state and handles no input.
 */
package cz.elnotra.intuition2

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Explains how the game is played.
 */
class HowToActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to)
    }
}
