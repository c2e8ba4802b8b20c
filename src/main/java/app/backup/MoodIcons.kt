/*
 * Maps a mood index from 0 to 29 to an emoji string and to a drawable, where index n gives
 * mood_(n+1); the two lists hold the same thirty drawables split at index 10. Indexes outside 0 to
 * 29 get an empty string or ic_add_mood.
 */
package app.backup

import journal.notebook.memoir.write.diary.R

object MoodIcons {
    /**
     * firstMoodIcons[i] equals getMoodIcon(i) for i from 0 to 9.
     */
    val firstMoodIcons = listOf(R.drawable.mood_1, R.drawable.mood_2, R.drawable.mood_3, R.drawable.mood_4, R.drawable.mood_5,
        R.drawable.mood_6, R.drawable.mood_7, R.drawable.mood_8, R.drawable.mood_9, R.drawable.mood_10)
    /**
     * secondMoodIcons[j] equals getMoodIcon(j + 10); for example j = 0 gives mood_11, the icon of
     * mood 10.
     */
    val secondMoodIcons = listOf(R.drawable.mood_11, R.drawable.mood_12, R.drawable.mood_13, R.drawable.mood_14, R.drawable.mood_15,
        R.drawable.mood_16, R.drawable.mood_17, R.drawable.mood_18, R.drawable.mood_19, R.drawable.mood_20,
        R.drawable.mood_21, R.drawable.mood_22, R.drawable.mood_23, R.drawable.mood_24, R.drawable.mood_25,
        R.drawable.mood_26, R.drawable.mood_27, R.drawable.mood_28, R.drawable.mood_29, R.drawable.mood_30)

    @JvmStatic
    fun getMoodEmoji(mood:Int):String{
        return when(mood){
            0 -> "\uD83D\uDE03"
            1 -> "\uD83D\uDE2D"
            2 -> "\uD83D\uDE21"
            3 -> "\uD83D\uDE2E"
            4 -> "\uD83D\uDE11"
            5 -> "\uD83D\uDE0D"
            6 -> "\uD83D\uDE42"
            7 -> "\uD83D\uDE2C"
            8 -> "\uD83D\uDE29"
            9 -> "\uD83D\uDE0E"
            10 -> "\uD83D\uDE34"
            11 -> "\uD83E\uDD12"
            12 -> "\uD83E\uDD2A"
            13 -> "\uD83E\uDD14"
            14 -> "\uD83D\uDCAA"
            15 -> "\uD83D\uDE14"
            16 -> "\u2665\uFE0F"
            17 -> "\uD83D\uDE07"
            18 -> "\uD83D\uDCA9"
            19 -> "\uD83D\uDE08"
            20 -> "\uD83D\uDE12"
            21 -> "\uD83D\uDE10"
            22 -> "\u2764\uFE0F"
            23 -> "\uD83D\uDE4F"
            24 -> "\uD83E\uDD73"
            25 -> "\uD83D\uDC94"
            26 -> "\uD83E\uDD23"
            27 -> "\uD83D\uDD25"
            28 -> "\uD83D\uDC4C"
            29 -> "\uD83D\uDE29"
            else -> ""
        }
    }

    @JvmStatic
    fun getMoodIcon(mood: Int):Int{
        return when(mood){
            0 -> R.drawable.mood_1
            1 -> R.drawable.mood_2
            2 -> R.drawable.mood_3
            3 -> R.drawable.mood_4
            4 -> R.drawable.mood_5
            5 -> R.drawable.mood_6
            6 -> R.drawable.mood_7
            7 -> R.drawable.mood_8
            8 -> R.drawable.mood_9
            9 -> R.drawable.mood_10
            10 -> R.drawable.mood_11
            11 -> R.drawable.mood_12
            12 -> R.drawable.mood_13
            13 -> R.drawable.mood_14
            14 -> R.drawable.mood_15
            15 -> R.drawable.mood_16
            16 -> R.drawable.mood_17
            17 -> R.drawable.mood_18
            18 -> R.drawable.mood_19
            19 -> R.drawable.mood_20
            20 -> R.drawable.mood_21
            21 -> R.drawable.mood_22
            22 -> R.drawable.mood_23
            23 -> R.drawable.mood_24
            24 -> R.drawable.mood_25
            25 -> R.drawable.mood_26
            26 -> R.drawable.mood_27
            27 -> R.drawable.mood_28
            28 -> R.drawable.mood_29
            29 -> R.drawable.mood_30
            else -> R.drawable.ic_add_mood
        }
    }
}
