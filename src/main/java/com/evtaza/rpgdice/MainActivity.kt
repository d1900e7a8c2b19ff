/*
 * Shows a die's notation, its individual rolls and its total, and hands the current Die to the
 * settings and presets screens. onCreate uses a Die passed in an intent extra only when the
 * "STARTED_BY_INTENT" extra equals "YES", and otherwise keeps a default Die. Each button handler
 * plays a short sound through a MediaPlayer that releases itself when playback ends, so the field
 * only points at the latest player.
 */
package com.evtaza.rpgdice

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView

class MainActivity : AppCompatActivity() {
    private lateinit var mediaPlayer: MediaPlayer

    private var die = Die()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val isStartedByIntent = intent.getStringExtra("STARTED_BY_INTENT")
        if (isStartedByIntent == "YES") {
            die = intent.getSerializableExtra("DIE") as Die
        }

        // Simulates a tap on the roll button so that its click handler runs before the screen
        // first appears.
        findViewById<Button>(R.id.rollButton).performClick()
        findViewById<TextView>(R.id.dieTextView).text = die.findDieView()
    }

    fun switchToSettings(view: View) {
        mediaPlayer = MediaPlayer.create(applicationContext,R.raw.shaking)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                mp.release()
            }
        })

        val dieIntent = Intent(this, SettingsActivity::class.java)
        // Die is Serializable, so the whole object, including its last result and roll text,
        // travels in the extra.
        dieIntent.putExtra("DIE", die)
        startActivity(dieIntent)
    }

    fun switchToPresets(view: View) {
        mediaPlayer = MediaPlayer.create(applicationContext,R.raw.shaking)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                mp.release()
            }
        })

        val dieIntent = Intent(this, PresetsActivity::class.java)
        dieIntent.putExtra("DIE", die)
        startActivity(dieIntent)
    }

    fun roll(view: View) {
        mediaPlayer = MediaPlayer.create(applicationContext,R.raw.rolling)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                mp.release()
            }
        })

        die.roll()
        findViewById<TextView>(R.id.rollsTextView).text = die.rolls
        // In Combine mode the result is set to 9999 when the roll text is longer than four
        // characters, so that case also shows as "999+".
        if (die.result <= 999) {
            findViewById<TextView>(R.id.resultTextView).text = die.result.toString()
        } else {
            findViewById<TextView>(R.id.resultTextView).text = "999+"
        }
    }
}
