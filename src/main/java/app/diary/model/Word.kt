package app.diary.model

/**
 * One styled word of a note's HTML, as the PDF export lays it out: its text, style, colour and
 * the emoji image sources it holds.
 */
class Word(val text: String, val style: Int, val color: Int, val emojiSource: ArrayList<String>)
