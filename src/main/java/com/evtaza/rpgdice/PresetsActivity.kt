/*
 * Lets the user pick a preset die and sends it back to the main screen. The Die is read lazily
 * from the launching intent's extra. switchToHome overwrites its sides, count, modifier and
 * addition method, then starts MainActivity with the "YES" flag that makes it use this die.
 */
package com.evtaza.rpgdice

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

class PresetsActivity : AppCompatActivity() {
    private val die: Die by lazy {
        try {
            intent.getSerializableExtra("DIE") as Die
        } catch (e: NullPointerException) {
            Die()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_presets)
    }

    fun preset1d6(view: View) { switchToHome(6, 1, 0) }
    fun preset2d6(view: View) { switchToHome(6, 2, 0) }
    fun preset5d6(view: View) { switchToHome(6, 5, 0) }
    fun preset1d4(view: View) { switchToHome(4, 1, 0) }
    fun preset1d10(view: View) { switchToHome(10, 1, 0) }
    fun preset1d20(view: View) { switchToHome(20, 1, 0) }
    /**
     * Each ten-sided roll with modifier -1 gives a digit from 0 to 9, and Combine joins the two
     * digits, so rolls of 4 and 7 become 47.
     */
    fun preset1d100(view: View) { switchToHome(10, 2, -1, "Combine") }

    private fun switchToHome(sides: Int, times: Int, modifier: Int, addMethod: String = "Add") {
        die.sides = sides
        die.times = times
        die.modifier = modifier
        die.addMethod = addMethod

        val dieIntent = Intent(this, MainActivity::class.java)
        dieIntent.putExtra("DIE", die)
        dieIntent.putExtra("STARTED_BY_INTENT", "YES")
        startActivity(dieIntent)
    }
}
