/*
 * Posts app notifications and registers the channels they are sent on. createNotificationChannels
 * must run first on API 26 and later, because a notification posted to a channel id that was never
 * registered is not shown there. showNotification builds a high-priority, self-dismissing
 * notification. Tapping it launches the given intent, and it is tinted with the accent color of
 * the theme stored in PreferencesHelper.
 */
package app.backup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import journal.notebook.memoir.write.diary.R
import app.backup.ThemeUtils.AppTheme

object NotificationHelper {

    @JvmStatic
    fun showNotification(context: Context?, channel: String, title: String?, message: String?, intent: Intent?, notificationId: Int) {
        // A null context throws NullPointerException here, before anything is built or posted.
        val builder = NotificationCompat.Builder(context!!, channel)
        builder.setSmallIcon(R.drawable.ic_tile)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        // The notification is removed from the shade once the user taps it.
        builder.setAutoCancel(true)
        builder.setContentTitle(title)
        builder.setContentText(message)
        // Request code 0 is shared by every call, so with FLAG_UPDATE_CURRENT a later notification
        // carrying an equal intent overwrites the extras of an earlier pending one.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pendingIntent)
        // The theme is read once per call, so the tint reflects the preference at posting time.
        val prefs = PreferencesHelper(context)
        // Accent color follows the selected app theme
        val color = if (AppTheme.BLUE == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryBlue)
        } else if (AppTheme.PINK == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryPink)
        } else if (AppTheme.NOTEBOOK == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryNotebook)
        } else if (AppTheme.MOON == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryMoon)
        } else if (AppTheme.NATURE == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryNature)
        } else if (AppTheme.UNICORN == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryUnicorn)
        } else if (AppTheme.RETRO == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryRetro)
        } else if (AppTheme.SAKURA == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondarySakura)
        } else if (AppTheme.WIZARD == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryWizard)
        } else if (AppTheme.WINTER == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryWinter)
        } else if (AppTheme.SUNSET == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondarySunset)
        } else if (AppTheme.TRAIN == prefs.theme) {
            ContextCompat.getColor(context, R.color.colorSecondaryTrain)
        } else {
            // Any theme not matched above, including an unset one, falls back to the Letter accent
            // color.
            ContextCompat.getColor(context, R.color.colorSecondaryLetter)
        }
        builder.setColor(color)
        val notificationManager = NotificationManagerCompat.from(context)
        val notification = builder.build()
        // Posting again with the same notificationId replaces the visible notification instead of
        // adding another.
        notificationManager.notify(notificationId, notification)
    }

    @JvmStatic
    fun createNotificationChannels(context: Context) {
        val version = Build.VERSION.SDK_INT
        // NotificationChannel exists only from API 26, so older devices skip channel setup and
        // rely on the builder's own priority and defaults.
        if (version >= Build.VERSION_CODES.O) {
            val channelName: CharSequence = context.resources.getString(R.string.notification_channel_title)
            // Re-registering an existing channel id on every call does not reset settings the user
            // has changed for that channel.
            var channel = NotificationChannel("primary_notification_channel", channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            var manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(channel)
            // All three channels share one user-visible name and identical light and vibration
            // settings, so users see them as same-named entries in system settings.
            channel = NotificationChannel("secondary_notification_channel", channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(channel)
            channel = NotificationChannel("quotes_notification_channel", channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(channel)
        }
    }
}
