/*
 * For users without any pro purchase, turns a pro alarm into a discount notification. It marks the
 * timed price as active in preferences, computes the saving of the yearly plan over twelve monthly
 * payments, and shows a notification that opens the app with a source extra.
 */
package com.lannero.diary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lannero.diary.activity.NativeStartActivity
import com.bumptech.glide.manager.g

import java.util.Locale

import journal.notebook.memoir.write.diary.R

import app.pro.BillingManager

import app.backup.PreferencesHelper
import app.backup.NotificationHelper

import strings.intent.IntentStrings

import strings.channel.ChannelStrings

class ProActivityAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!BillingManager.hasAnyPro(context)) {
            g.A(context, "pro_alarm_notification")

            //get app preferences
            val appPrefs = PreferencesHelper(context)

            val resultIntent = Intent(context, NativeStartActivity::class.java)
            resultIntent.putExtra("source", IntentStrings.proAlarmSource)
            appPrefs.setTimedPriceActive(true)

            val oneYearSubPriceTextOriginalPrice = appPrefs.getOriginalPriceAmount(
                "diary.all.yearly.timed.3"
            )
            val oneMonthSubPriceOriginalPrice = appPrefs.getOriginalPriceAmount(
                "diary.all.monthly.3")
            // The discount is 100 minus the yearly price as a percentage of twelve monthly prices,
            // truncated by toInt.
            val discount = 100 - ((oneYearSubPriceTextOriginalPrice / (oneMonthSubPriceOriginalPrice * 12) * 100).toInt())

            val save = context.getString(
                R.string.item_subscription_discount,
                context.getString(R.string.dialog_save_positive_button_text),
                discount.toString())

            val text = context.getString(R.string.offer_ends_pro_upgrade) + " " + context.getString(R.string.time_period_hours, 24)

            val title = "\uD83C\uDF81 " + context.getString(R.string.dialog_pro_cover_header_text2)
            // Only the first character of the saving text is upper-cased, using the device locale;
            // the rest stays as formatted.
            val content = "${save.substring(0, 1).uppercase(Locale.getDefault()) + save.substring(1)} \uD83C\uDF81 $text"

            // 200 is passed as the last argument, the same value ProTimedAlarmReceiver uses.
            NotificationHelper.showNotification(context, ChannelStrings.proAlarmChannel, title, content, resultIntent,200)

        }
    }
}
