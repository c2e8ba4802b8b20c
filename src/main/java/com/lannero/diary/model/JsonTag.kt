package com.lannero.diary.model

/**
 * One tag of a JsonNote in the iOS export (jsonDatabase.txt): its text and its colour string; Gson
 * leaves a missing field null.
 */
class JsonTag(
    var text: String?,
    var color: String?
)
