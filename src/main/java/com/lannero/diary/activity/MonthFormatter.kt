package com.lannero.diary.activity

import java.time.format.DateTimeFormatter

/**
 * Formats a date as the full month name.
 */
object MonthFormatter : () -> DateTimeFormatter {
    /**
     * Builds a new formatter per call. "MMMM" gives names like "March".
     */
    override fun invoke(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("MMMM")
    }
}
