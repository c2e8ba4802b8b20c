/*
 * Plain mutable holder for one note's fields; every field except tags and date may be null.
 */
package com.lannero.diary.model

import java.util.ArrayList

class JsonNote(
    var noteId: String?,
    var title: String?,
    var text: String?,
    var mood: String?,
    var has_picture: String?,
    var font: String?,
    var pictures: ArrayList<String>?,
    var audios: ArrayList<String>?,
    var tags: ArrayList<JsonTag>,
    var date: String,
    var note_background: String?,
    var note_text_color: String?

) {
}
