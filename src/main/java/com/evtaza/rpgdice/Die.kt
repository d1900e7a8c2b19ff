package com.evtaza.rpgdice

import java.io.Serializable
import java.util.Random

class Die : Serializable {
    var result = 0
    var sides = 6
    var times = 1
    var modifier = 0
    var addMethod = "Add"
    var addText = ""
    var rolls = ""

    fun findDieView(): String {
        var view = "$times" + "d" + "$sides"
        if (modifier != 0) {
            if (modifier > 0) view += "+"
            view += "$modifier"
        }
        return view
    }

    fun roll() {
        rolls = ""
        result = 0

        for (i in 1..times) {
            // The modifier is added to every roll rather than once to the total: 2d6+1 rolling 1
            // and 4 gives "2+5", result 7.
            val roll = Random().nextInt(sides) + modifier + 1
            result += roll
            rolls += roll.toString()
            if (i != times) rolls += "+"
        }

        // "Combine" joins the rolled digits into one number instead of summing them
        if (addMethod == "Combine") {
            // For example, rolls "3+7" become 37; only the first roll keeps its minus sign.
            result = rolls.replace("+-", "+").replace("+", "").takeLast(3).toInt()
            if (rolls.length > 4) result = 9999
        }
    }
}
