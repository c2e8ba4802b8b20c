/*
 * Robolectric tests start MainActivity and check language choice, the help link, offer alarms and
 * their notifications, and rewarded-ad unlocks for moods and themes. Each test acts on views and
 * then reads the results through Robolectric shadows: scheduled alarms, posted notifications,
 * started activities, dialogs and toasts. Helpers chain these steps. click settles after each tap,
 * watchAd simulates a network before tapping and expects the no-ad error toast, and
 * tapNotification sends the newest content intent and follows the activities it starts. The
 * default Locale is saved when the test class is created and restored in @After, together with
 * closing the database, because the language test changes it.
 */
package journal.notebook.memoir.write.diary

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.ui2.OtherOptionsFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ProUpgradeActivity
import com.lannero.diary.activity.ThemeActivity
import com.lannero.diary.database.AppDatabase
import com.lannero.diary.receiver.ProActivityAlarmReceiver
import com.lannero.diary.receiver.ProTimedAlarmReceiver
import editor.NoteFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import strings.intent.IntentStrings

/** Language, links, offers and rewarded unlocks, each driven from the launcher. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class OffersSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Re-read on each use, so every check sees the alarm manager's current scheduled list.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val defaultLocale = Locale.getDefault()

    @After
    fun closeDatabase() {
        Locale.setDefault(defaultLocale)
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppDriver.settle()
    }

    /** Settings tab, then its "other options" row. */
    private fun otherOptions(activity: MainActivity): OtherOptionsFragment {
        click(activity, R.id.settingsLayout)
        click(activity, R.id.settingsOtherOptions)
        return activity.fragmentHelper.a() as OtherOptionsFragment
    }

    /** The host reports a network to the callbacks the app registered. */
    private fun networkAvailable() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Calls onAvailable on every callback the app registered, passing the active network. The
        // !! requires a network to be present.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    /** Taps "watch an ad" in the rewarded dialog shown on [activity], with no ad to load. */
    private fun watchAd(activity: Activity) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("the rewarded dialog should be shown", dialog.isShowing)
        networkAvailable()
        dialog.findViewById<View>(R.id.watchAdLayout).performClick()
        AppDriver.settle()
        // With no ad loaded, the expected outcome is that the dialog closes and the
        // rewarded_ad_error toast appears, not that an ad plays.
        assertFalse("the dialog should close while the ad loads", dialog.isShowing)
        assertEquals(activity.getString(R.string.rewarded_ad_error), ShadowToast.getTextOfLatestToast())
    }

    /** Taps the latest notification, as the user would, and follows the activities it opens. */
    private fun tapNotification(from: Activity): Activity {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Takes the last notification in the shadow's list, and the assert fails the test if none
        // was posted.
        val notification = shadowOf(manager).allNotifications.lastOrNull()
        assertNotNull("the offer notification should be posted", notification)
        notification!!.contentIntent.send()
        return AppDriver.follow(from)
    }

    @Test
    fun germanChosenInTheLanguageDialogIsTheLocaleOfTheNextStart() {
        val activity = launch()
        otherOptions(activity).requireView().findViewById<View>(R.id.languageLayout).performClick()
        AppDriver.settle()
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Picks list position 1. The assert below shows this is the entry expected to give the
        // German locale.
        list.performItemClick(list.getChildAt(1), 1, 1)
        AppDriver.settle()
        // A new start on an English device.
        Locale.setDefault(Locale.US)
        // Both the JVM default and the device qualifiers are reset to US English, so a "de" locale
        // at the next launch can only come from the stored choice.
        RuntimeEnvironment.setQualifiers("en-rUS")
        val next = launch()
        assertEquals("de", next.resources.configuration.locales[0].language)
    }

    @Test
    fun faqRowOpensAWebAddress() {
        val activity = launch()
        otherOptions(activity).requireView().findViewById<View>(R.id.helpLayout).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.data!!.scheme == "https" || intent.data!!.scheme == "http")
        assertTrue(intent.dataString, intent.data!!.host!!.isNotEmpty())
    }

    @Test
    fun freeUserGetsTheOfferAlarmAndItsNotificationOpensTheUpgradeScreen() {
        val activity = launch()
        // singleOrNull gives null both when no alarm targets the offer receiver and when more than
        // one does, so the check needs exactly one.
        val alarm = alarms.scheduledAlarms.singleOrNull {
            shadowOf(it.operation).savedIntent.component?.className == ProActivityAlarmReceiver::class.java.name
        }
        assertNotNull("a free user's start should arm the offer alarm", alarm)
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis())
        alarms.fireAlarm(alarm)
        AppDriver.settle()
        val upgrade = tapNotification(activity)
        assertTrue("the tap should end on the upgrade screen, not ${upgrade.javaClass.name}", upgrade is ProUpgradeActivity)
        assertEquals(IntentStrings.proAlarmSource, (upgrade as ProUpgradeActivity).source)
    }

    @Test
    fun timedNotificationOpensTheCountdownOfferWhoseCloseArmsTheNextTimedAlarm() {
        val activity = launch()
        // The last stage of the timed chain, as its alarm delivers it.
        context.sendBroadcast(Intent(context, ProTimedAlarmReceiver::class.java).putExtra("proTimed", 6))
        AppDriver.settle()
        // Delivering stage 6 leaves no timed-stage alarm pending. The next one only appears once
        // the offer is closed.
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.hasExtra("proTimed") })
        val offer = tapNotification(activity)
        assertTrue("the tap should end on the upgrade screen, not ${offer.javaClass.name}", offer is ProUpgradeActivity)
        offer as ProUpgradeActivity
        assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.viewSpecialOffer).visibility)
        // The timed offer shows the special-offer block and hides the yearly option.
        assertEquals(View.GONE, offer.findViewById<View>(R.id.optionYears).visibility)
        val left = offer.proActivityVM.countdown.value!!
        // The remaining time must be positive and at most 86,400,000 ms, which is 24 hours.
        assertTrue("the countdown should run, at $left ms", left in 1..86_400_000L)
        click(offer, R.id.closeProActivityButton)
        assertTrue(offer.isFinishing)
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.hasExtra("proTimed") }
        // Closing the offer arms one timed alarm carrying stage 1, and a 0 from getIntExtra would
        // mean the extra is missing.
        assertEquals(1, shadowOf(next.operation).savedIntent.getIntExtra("proTimed", 0))
        // The stored end time of the offer timer must lie in the future.
        assertTrue(PreferencesHelper(context).prefs.getLong("timerProTimerEndTime", 0L) > System.currentTimeMillis())
    }

    @Test
    fun watchingAnAdForALockedMoodWithNoAdLeavesItLocked() {
        val activity = launch()
        activity.findViewById<View>(R.id.fab).performClick()
        AppDriver.settle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NoteFragment
        editor.requireView().findViewById<View>(R.id.mood).performClick()
        AppDriver.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumPackLayout).performClick()
        AppDriver.settle()
        watchAd(activity)
        assertFalse(PreferencesHelper(context).prefs.getBoolean("isLastEditNoteMoodUnlockedWithRewardedAd", false))
        editor.requireView().findViewById<View>(R.id.mood).performClick()
        AppDriver.settle()
        // The premium pack row is still shown when the mood picker reopens, so the mood stayed
        // locked.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumPackLayout).visibility)
    }

    @Test
    fun watchingAnAdForALockedThemeWithNoAdLeavesItLocked() {
        val activity = launch()
        click(activity, R.id.settingsLayout)
        click(activity, R.id.settingsTheme)
        val themes = AppDriver.follow(activity)
        assertTrue("the theme row should open the theme screen, not ${themes.javaClass.name}", themes is ThemeActivity)
        // Jumps straight to the page computed from WINTER's ordinal, without smooth scrolling.
        themes.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(13 * 6 + ThemeUtils.AppTheme.WINTER.ordinal, false)
        AppDriver.settle()
        click(themes, R.id.themeContinueButton)
        watchAd(themes)
        val preferences = PreferencesHelper(context)
        // Compared without regard to case, so no stored form of "WINTER" counts as unlocked.
        assertTrue(preferences.getThemesUnlockedWithRewardedAd().none { it.equals("WINTER", true) })
        assertTrue(preferences.getTheme() != ThemeUtils.AppTheme.WINTER)
    }
}
