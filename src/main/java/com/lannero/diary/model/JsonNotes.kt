/*
 * Wraps a mutable list of notes, empty until callers fill it.
 */
package com.lannero.diary.model

import java.util.ArrayList

class JsonNotes() {

    var notes: ArrayList<JsonNote> = ArrayList()
}
