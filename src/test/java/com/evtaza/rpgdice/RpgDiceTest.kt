/*
 * Robolectric tests that drive the dice activities through taps and seek-bar changes and check the
 * rolled values they display. The helpers launch an activity, follow the intent it started into
 * the next one, and find buttons by their label. The final two tests build one-sided dice so that
 * every roll is known in advance.
 */
package com.evtaza.rpgdice

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class RpgDiceTest {
    @Before
    fun giveSoundsMediaInfo() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Checks which activity the given one started, then launches it with that same intent so that
     * its extras reach the new screen.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return launch(type, intent)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * findViewsWithText matches labels case-insensitively and also matches parts of a label, so
     * the exact Button text is checked again here; first() throws if no button matches.
     */
    private fun tap(root: View, label: String) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it is Button && it.text == label }.performClick()
    }

    /**
     * Looks only inside the seek bar's parent, because each setting row has its own "+" and "-"
     * buttons.
     */
    private fun tapBeside(activity: Activity, seekBarId: Int, label: String) =
        tap(activity.findViewById<View>(seekBarId).parent as View, label)

    @Test
    fun startsWithA1d6RolledAndRollsAgain() {
        val main = launch(MainActivity::class.java)
        assertEquals("1d6", text(main, R.id.dieTextView))
        // Every pass checks the single roll shown against the result, then rolls again for the
        // next check.
        repeat(10) {
            val result = text(main, R.id.resultTextView)
            assertTrue(result.toInt() in 1..6)
            assertEquals(result, text(main, R.id.rollsTextView))
            tap(main.window.decorView, "Roll")
        }
    }

    @Test
    fun settingsEditTheDieAndBackShowsItRolled() {
        val main = launch(MainActivity::class.java)
        tap(main.window.decorView, "Settings")
        val settings = next(main, SettingsActivity::class.java)
        val labels = listOf(R.id.sidesValueTextView, R.id.timesValueTextView,
            R.id.modifierValueTextView, R.id.addmethodValueTextView)
        assertEquals(listOf("6", "1", "0", "Add"), labels.map { text(settings, it) })

        // Sides go from 6 to 8; times stays at 1 after "-", then reaches 3; the modifier drops to
        // -1; progress 1 on the add-method bar selects Combine.
        repeat(2) { tapBeside(settings, R.id.sidesSeekBar, "+") }
        tapBeside(settings, R.id.timesSeekBar, "-")
        assertEquals("1", text(settings, R.id.timesValueTextView))
        repeat(2) { tapBeside(settings, R.id.timesSeekBar, "+") }
        tapBeside(settings, R.id.modifierSeekBar, "-")
        settings.findViewById<SeekBar>(R.id.addmethodSeekBar).progress = 1
        assertEquals(listOf("8", "3", "-1", "Combine"), labels.map { text(settings, it) })

        tap(settings.window.decorView, "Back")
        val edited = next(settings, MainActivity::class.java)
        assertEquals("3d8-1", text(edited, R.id.dieTextView))
        // Three rolls joined by "+" match times = 3, and the combined result is shown as "999+".
        assertEquals(3, text(edited, R.id.rollsTextView).split("+").size)
        assertEquals("999+", text(edited, R.id.resultTextView))
    }

    @Test
    fun presetComesBackToTheMainScreen() {
        val main = launch(MainActivity::class.java)
        tap(main.window.decorView, "Presets")
        val presets = next(main, PresetsActivity::class.java)
        tap(presets.window.decorView, "1d100")
        val percentile = next(presets, MainActivity::class.java)
        // The 1d100 preset is shown as 2d10-1. Each d10 roll minus 1 gives one digit, and Combine
        // joins the two digits into a result from 0 to 99.
        assertEquals("2d10-1", text(percentile, R.id.dieTextView))
        repeat(20) {
            val result = text(percentile, R.id.resultTextView).toInt()
            assertTrue(result in 0..99)
            assertEquals(text(percentile, R.id.rollsTextView).replace("+", "").toInt(), result)
            tap(percentile.window.decorView, "Roll")
        }
    }

    /**
     * With one side every roll is 1, so each roll equals 1 + modifier and the result is known in
     * advance.
     */
    private fun die(times: Int, modifier: Int, addMethod: String = "Add") = Die().apply {
        sides = 1
        this.times = times
        this.modifier = modifier
        this.addMethod = addMethod
        roll()
    }

    @Test
    fun addSumsRollsWithTheModifierOnEachAndCombineJoinsTheirDigits() {
        // In this test, Add gives 1+2 = 3 per roll and 3+3+3 = 9, while Combine joins two 3s into
        // 33. Combine with three rolls, or with negative rolls, is expected to give 9999.
        with(die(3, 2)) { assertEquals("3+3+3" to 9, rolls to result) }
        with(die(2, 2, "Combine")) { assertEquals("3+3" to 33, rolls to result) }
        with(die(3, 2, "Combine")) { assertEquals(9999, result) }
        with(die(2, -2, "Combine")) { assertEquals("-1+-1" to 9999, rolls to result) }
    }

    @Test
    fun mainScreenShowsResultsAbove999As999Plus() {
        // A roll of 1 plus 998 gives 999, which is shown as it is. A roll of 1 plus 999 gives
        // 1000, which is shown as "999+".
        for ((modifier, shown) in listOf(998 to "999", 999 to "999+")) {
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("DIE", die(1, modifier)).putExtra("STARTED_BY_INTENT", "YES")
            assertEquals(shown, text(launch(MainActivity::class.java, intent), R.id.resultTextView))
        }
    }
}
