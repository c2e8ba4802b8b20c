package com.bumptech.glide.manager

import android.content.Context
import android.os.Bundle
import app.diary.model.Note
import app.diary.model.PictureViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events (an app class, not part of Glide). Each call logs one Firebase
 * Analytics event.
 */
object g {
    private fun log(context: Context, event: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }

    /** A formatting button of the text formatting panel (0 bold, 1 italic, 2 underline, ...). */
    @JvmStatic
    fun u(context: Context, option: Int) =
        log(context, "text_formatting_option", Bundle().apply { putInt("option", option) })

    /** A formatting option of the rich text toolbar. */
    @JvmStatic
    fun D(context: Context, option: Int) =
        log(context, "toolbar_option", Bundle().apply { putInt("option", option) })

    /** An entry of the settings screen was opened. */
    @JvmStatic
    fun E(context: Context, item: String) =
        log(context, "settings_item", Bundle().apply { putString("item", item) })

    /** A note was saved (from the save button, or from the save prompt). */
    @JvmStatic
    fun y(context: Context, fromSaveButton: Boolean) =
        log(context, "note_saved", Bundle().apply { putBoolean("from_save_button", fromSaveButton) })

    /** Whether the saved note has its own text colour. */
    @JvmStatic
    fun v(context: Context, hasTextColor: Boolean) =
        log(context, "saved_text_color_event", Bundle().apply { putBoolean("saved_text_color_value", hasTextColor) })

    /** The text alignment of the saved note. */
    @JvmStatic
    fun z(context: Context, alignment: Int) =
        log(context, "saved_alignment_event", Bundle().apply { putInt("saved_alignment_value", alignment) })

    /** The mood of the saved note. */
    @JvmStatic
    fun w(context: Context, note: Note) =
        log(context, "saved_mood_event", Bundle().apply { putInt("saved_mood_value", note.mood) })

    /** How many new pictures the saved note got. */
    @JvmStatic
    fun r(context: Context, pictureVM: PictureViewModel) =
        log(context, "saved_pictures_event", Bundle().apply {
            putInt("saved_pictures_value", pictureVM.unsavedPictures.value?.size ?: 0)
        })

    /** The cross-promotion card: clicked (true) or dismissed (false). */
    @JvmStatic
    fun x(context: Context, clicked: Boolean) =
        log(context, "cross_promotion_card", Bundle().apply { putBoolean("clicked", clicked) })

    /** The quotes screen was opened (from the daily quote notification, or from the app). */
    @JvmStatic
    fun C(context: Context, fromNotification: Boolean) =
        log(context, "quotes_opened", Bundle().apply { putBoolean("from_notification", fromNotification) })

    /** A Pro offer notification named [name] was shown. */
    @JvmStatic
    fun A(context: Context, name: String) = log(context, name, Bundle())

    /** The timed Pro offer was taken from [source]. */
    @JvmStatic
    fun B(context: Context, source: String?) =
        log(context, "timed_offer_purchase", Bundle().apply { putString("source", source) })
}
