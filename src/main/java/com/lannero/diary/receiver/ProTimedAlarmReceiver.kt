/*
 * Handles the staged timed-offer alarms for users without pro. Each alarm whose stage is not 6
 * schedules stage 6; the receiver then marks the timed price as active, logs an event chosen by
 * stage, and shows a discount notification that carries the stage on to the app.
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

import app.util.CommonUtils

import app.backup.PreferencesHelper
import app.backup.NotificationHelper

import com.google.android.gms.internal.play_billing.values.SAyotblKxzX

class ProTimedAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with no extras at all are ignored; a missing stage still reads as 0.
        if (intent.extras != null && !BillingManager.hasAnyPro(context)) {
            // Stage 6 does not reschedule itself, so the chain stops there; any other stage, 0
            // included, leads to a stage 6 alarm.
            if (intent.getIntExtra("proTimed", 0) != 6){
                CommonUtils.scheduleProTimedAlarm(context, 6)
            }
            val proTimed = intent.getIntExtra("proTimed", 0)

            //get app preferences
            val appPrefs = PreferencesHelper(context)

            val resultIntent = Intent(context, NativeStartActivity::class.java)
            resultIntent.putExtra("proTimed", proTimed)
            appPrefs.setTimedPriceActive(true)

            // Stage 1 has its own event name; every other stage shares one.
            if (proTimed == 1) {
                g.A(context, "timed_one_day")
            } else {
                g.A(context, SAyotblKxzX.EHAsISmAKSObs)
            }

            val oneYearSubPriceTextOriginalPrice = appPrefs.getOriginalPriceAmount(
                "diary.all.yearly.timed.3"
            )
            val oneMonthSubPriceOriginalPrice = appPrefs.getOriginalPriceAmount(
                "diary.all.monthly.3")
            // Same discount as in ProActivityAlarmReceiver: 100 minus the yearly price as a
            // percentage of twelve monthly prices.
            val discount = 100 - ((oneYearSubPriceTextOriginalPrice / (oneMonthSubPriceOriginalPrice * 12) * 100).toInt())

            val save = context.getString(
                R.string.item_subscription_discount,
                context.getString(R.string.dialog_save_positive_button_text),
                discount.toString())

            val text = context.getString(R.string.offer_ends_pro_upgrade) + " " + context.getString(R.string.time_period_hours, 24)

            val title = "\uD83C\uDF81 " + context.getString(R.string.dialog_pro_cover_header_text2)
            val content = "${save.substring(0, 1).uppercase(Locale.getDefault()) + save.substring(1)}\uD83D\uDCE3 $text"

            NotificationHelper.showNotification(context, "secondary_notification_channel", title, content, resultIntent,200)

        }
    }
}
