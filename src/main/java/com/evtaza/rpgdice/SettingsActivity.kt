/*
 * Lets the user edit a Die's sides, roll count, modifier and add method with four seek bars, then
 * sends the edited Die to MainActivity. onCreate reads the Die from the "DIE" extra and attaches
 * listeners that turn each bar's progress into a label. Only then does it set the bars from the
 * Die, so a changed progress also updates its label. Each bar holds its value with an offset:
 * sides minus 2, times minus 1, modifier plus 50. The plus and minus handlers only move a bar, and
 * back turns the bars into the Die's fields before starting MainActivity.
 */
package com.evtaza.rpgdice

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

class SettingsActivity : AppCompatActivity() {

    /**
     * Replaced in onCreate by the Die passed under "DIE"; the caller must supply one, since a null
     * extra fails the non-null cast.
     */
    var die: Die = Die()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        die = intent.getSerializableExtra("DIE") as Die

        val sidesSeekBar : SeekBar = findViewById(R.id.sidesSeekBar)
        val timesSeekBar : SeekBar = findViewById(R.id.timesSeekBar)
        val modifierSeekBar : SeekBar = findViewById(R.id.modifierSeekBar)
        val addmethodSeekBar: SeekBar = findViewById(R.id.addmethodSeekBar)

        sidesSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 is shown as 2 sides, so progress 18 shows 20.
                findViewById<TextView>(R.id.sidesValueTextView).text = (sidesSeekBar.progress+2).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        timesSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 is shown as 1 roll.
                findViewById<TextView>(R.id.timesValueTextView).text = (timesSeekBar.progress+1).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        modifierSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 50 means a modifier of 0. Only positive values get an explicit "+": 53
                // shows "+3", while 47 shows "-3" because toString already adds the minus sign.
                if ((modifierSeekBar.progress-50) > 0) {
                    findViewById<TextView>(R.id.modifierValueTextView).text = "+" + (modifierSeekBar.progress - 50).toString()
                } else {
                    findViewById<TextView>(R.id.modifierValueTextView).text = (modifierSeekBar.progress-50).toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        addmethodSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Unlike the other bars, this one writes straight into die; back never reads it.
                // Position 0 means Add, and any other position means Combine.
                if (addmethodSeekBar.progress == 0){
                    die.addMethod = "Add"
                    die.addText = getString(R.string.addmethodAdd)
                } else {
                    die.addMethod = "Combine"
                    die.addText = getString(R.string.addmethodCombine)
                }
                findViewById<TextView>(R.id.addmethodValueTextView).text = die.addText
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // These are the inverse of the offsets used in the listeners and in back; for example, a
        // modifier of -5 sets progress 45.
        findViewById<SeekBar>(R.id.sidesSeekBar).progress = die.sides - 2
        findViewById<SeekBar>(R.id.timesSeekBar).progress = die.times - 1
        findViewById<SeekBar>(R.id.modifierSeekBar).progress = die.modifier + 50

        // Any addMethod other than "Add" selects position 1.
        if (die.addMethod == "Add") {
            findViewById<SeekBar>(R.id.addmethodSeekBar).progress = 0
        } else {
            findViewById<SeekBar>(R.id.addmethodSeekBar).progress = 1
        }

    }

    fun sidesMinus(view: View) {

        // ProgressBar clamps progress to its range, so pressing at either end leaves the value
        // unchanged.
        findViewById<SeekBar>(R.id.sidesSeekBar).progress -= 1

    }

    fun sidesPlus(view: View) {

        findViewById<SeekBar>(R.id.sidesSeekBar).progress += 1

    }

    fun modifierMinus(view: View) {

        findViewById<SeekBar>(R.id.modifierSeekBar).progress -= 1

    }

    fun modifierPlus(view: View) {

        findViewById<SeekBar>(R.id.modifierSeekBar).progress += 1

    }


    fun timesMinus(view: View) {

        findViewById<SeekBar>(R.id.timesSeekBar).progress -= 1

    }

    fun timesPlus(view: View) {

        findViewById<SeekBar>(R.id.timesSeekBar).progress += 1

    }

    /**
     * Reads the bars with the same offsets as the labels; for example, a sides progress of 4
     * stores 6 sides. The add method is already in die from its listener.
     */
    fun back(view: View){
        die.sides = findViewById<SeekBar>(R.id.sidesSeekBar).progress+2
        die.times = findViewById<SeekBar>(R.id.timesSeekBar).progress+1
        die.modifier = findViewById<SeekBar>(R.id.modifierSeekBar).progress-50

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("DIE", die)
        // Lets the started MainActivity tell that it was opened with a Die from here.
        intent.putExtra("STARTED_BY_INTENT","YES")
        startActivity(intent)
    }



}
