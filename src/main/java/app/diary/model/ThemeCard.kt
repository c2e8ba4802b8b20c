package app.diary.model

/** One page of the theme chooser (ThemeActivity): the card image of a theme. */
data class ThemeCard(val backgroundRes: Int)
