/*
 * Drives the app through Robolectric with a paused looper and checks quote sharing, favourites,
 * the daily quote alarm and its notification, reminder alarms, the refused notification permission
 * and the code lock's recovery by e-mail. Each test launches through AppDriver and reaches its
 * screen with the helpers below. Every click here is followed by AppDriver.settle before the next
 * check. The @Before grant of the notification permission and the @After database close frame
 * every test. Only the recovery test talks to a PinResetServer, and it stores the value that
 * server's start() returns under pin_reset_server before launching.
 */
package journal.notebook.memoir.write.diary

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.backup.PreferencesHelper
import com.lannero.diary.activity.CodelockActivity
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import com.lannero.diary.receiver.AlarmReceiver
import com.lannero.diary.receiver.QuotesReceiver
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetwork
import quotes.QuotesFragment
import standin.PinResetServer

/** Quotes, the daily quote, reminders and the code lock's recovery, driven from the launcher. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class QuotesRemindersTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Declared with get(), so it is evaluated again at each use rather than once when the test
     * instance is built.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Every test starts with the notification permission granted. The refusal test withdraws it
     * again before launching, so its reminders take the denied path.
     */
    @Before
    fun grantNotifications() {
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @After
    fun closeDatabase() {
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /**
     * All clicks in these tests go through here, so none is checked without AppDriver.settle
     * having run after it.
     */
    private fun click(view: View) {
        view.performClick()
        AppDriver.settle()
    }

    /** Me tab, then a tap on the quote card: the quotes screen. */
    private fun openQuotes(activity: MainActivity): ViewPager {
        click(activity.findViewById(R.id.meLayout))
        val card = activity.findViewById<ViewPager>(R.id.quotesPager)
        click((0 until card.childCount).map { card.getChildAt(it) }.first { it.hasOnClickListeners() })
        assertTrue(activity.fragmentHelper.a() is QuotesFragment)
        return activity.findViewById(R.id.quotesFragmentPager)
    }

    /**
     * Rebuilds the options menu and settles, so the toolbar holds action_quotes_more before it is
     * triggered. performIdentifierAction returns false when no item with that id is handled, which
     * fails the assertion. The result is the content of the most recently shown popup window,
     * where the favourites entry and the daily quote switch are looked up.
     */
    private fun quotesMenu(activity: MainActivity): View {
        activity.invalidateOptionsMenu()
        AppDriver.settle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_quotes_more, 0))
        AppDriver.settle()
        return shadowOf(context).latestPopupWindow.contentView
    }

    /**
     * A quote alarm is one whose pending intent has request code 333 and names QuotesReceiver as
     * its component. The reminder test filters on AlarmReceiver instead.
     */
    private fun quoteAlarms() = alarms.scheduledAlarms.filter {
        shadowOf(it.operation).requestCode == 333 && shadowOf(it.operation).savedIntent.component?.className == QuotesReceiver::class.java.name
    }

    @Test
    fun sharingAQuoteSendsItsPictureThroughAChooserAndEarnsTheTrophy() {
        val activity = launch()
        openQuotes(activity)
        click(activity.findViewById(R.id.quotesShareBackground))
        // The share tap must start a chooser whose wrapped intent carries an image through the
        // app's FileProvider authority, the package name plus .fileprovider.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        // Reading the stream through the content resolver shows that the URI resolves to a written
        // file, and more than 100 bytes rules out an empty one.
        assertTrue(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.size > 100)
        assertTrue(PreferencesHelper(context).isTrophyEarned(0))
        val snackbar = activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("+50", snackbar.text.toString())
    }

    @Test
    fun favouritesOpenedFromTheFifthQuoteShowTheFavourites() {
        val activity = launch()
        val pager = openQuotes(activity)
        val quotes = activity.quotesVM.getQuotes(activity)
        // Worked steps: the arrow moves from page 0 to page 1, where the like goes to quotes[1].
        // Three more arrows reach page 4, the fifth quote, so the favourites hold exactly one
        // quote, quotes[1].
        click(activity.findViewById(R.id.quotesNextArrowBackground))
        click(activity.findViewById(R.id.quotesLikeRipple))
        repeat(3) { click(activity.findViewById(R.id.quotesNextArrowBackground)) }
        assertEquals(4, pager.currentItem)
        quotesMenu(activity).findViewById<View>(R.id.favoriteQuotesLayout).performClick()
        AppDriver.settle()
        assertTrue(activity.fragmentHelper.a() is QuotesFragment)
        assertEquals(1, pager.adapter!!.count)
        // Only built pages are children of the pager, so with one page in the adapter there is one
        // child, and its quote text must equal quotes[1].
        val shown = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.quote).text.toString() }
        assertEquals(listOf(quotes[1]), shown)
    }

    @Test
    fun unlikingTheSecondFavouriteRemovesThatQuoteAndItsPage() {
        val activity = launch()
        openQuotes(activity)
        click(activity.findViewById(R.id.quotesNextArrowBackground))
        click(activity.findViewById(R.id.quotesLikeRipple))
        repeat(3) { click(activity.findViewById(R.id.quotesNextArrowBackground)) }
        click(activity.findViewById(R.id.quotesLikeRipple))
        quotesMenu(activity).findViewById<View>(R.id.favoriteQuotesLayout).performClick()
        AppDriver.settle()
        val pager = activity.findViewById<ViewPager>(R.id.quotesFragmentPager)
        // The favourites keep the liked indices, 1 then 4. One arrow moves to pager position 1,
        // the second favourite, and unliking it must drop 4 from the order and its page from the
        // adapter.
        assertEquals(listOf(1, 4), activity.quotesVM.shuffledOrder)
        click(activity.findViewById(R.id.quotesNextArrowBackground))
        assertEquals(1, pager.currentItem)
        click(activity.findViewById(R.id.quotesLikeRipple))
        assertEquals(listOf(1), activity.quotesVM.shuffledOrder)
        assertEquals(1, pager.adapter!!.count)
    }

    @Test
    fun afterTheAppComesBackFromTheBackgroundTheNextQuoteUpdatesTheControls() {
        val activity = launch()
        openQuotes(activity)
        val quotes = activity.quotesVM.getQuotes(activity)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause, stop, restart, start and resume replay the app going to the background and back,
        // in Android's order, without recreating the activity. The same views must therefore still
        // answer the next arrow.
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        instrumentation.callActivityOnRestart(activity)
        instrumentation.callActivityOnStart(activity)
        instrumentation.callActivityOnResume(activity)
        AppDriver.settle()
        click(activity.findViewById(R.id.quotesNextArrowBackground))
        assertEquals(quotes[1], activity.findViewById<TextView>(R.id.fakeQuote).text.toString())
    }

    @Test
    fun dailyQuoteSwitchSetsAndCancelsThe9OClockAlarmWhoseBroadcastPostsAQuote() {
        val activity = launch()
        // The switch is on until switched off, so the start sets its alarm.
        assertEquals(1, quoteAlarms().size)
        openQuotes(activity)
        val switch = quotesMenu(activity).findViewById<SwitchCompat>(R.id.dailyQuotesSwitch)
        assertTrue(switch.isChecked)
        // Switching off must cancel the alarm set at launch. Switching on again must set exactly
        // one alarm, because single() fails on zero or two.
        click(switch)
        assertEquals(emptyList<Any>(), quoteAlarms())
        click(switch)
        val alarm = quoteAlarms().single()
        // The trigger time is read back through Calendar in the default time zone, so the check is
        // on the local hour and minute, 9:00.
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(9, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))

        // Firing delivers the alarm's broadcast. Exactly one notification must follow, on the
        // quotes channel, with a text taken from R.array.quotes and a tap that opens
        // NativeStartActivity.
        alarms.fireAlarm(alarm)
        AppDriver.settle()
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("quotes_notification_channel", notification.channelId)
        val text = notification.extras.getCharSequence("android.text").toString()
        assertTrue(text, context.resources.getStringArray(R.array.quotes).contains(text))
        assertEquals("com.lannero.diary.activity.NativeStartActivity", shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Afterwards one quote alarm still exists and lies in the future at hour 9, so handling
        // the broadcast leaves the following daily alarm in place.
        val next = quoteAlarms().single()
        assertTrue(next.triggerAtTime > System.currentTimeMillis())
        assertEquals(9, Calendar.getInstance().apply { timeInMillis = next.triggerAtTime }[Calendar.HOUR_OF_DAY])
    }

    @Test
    fun withNotificationsRefusedRemindersExplainWhyAlsoAfterTheDeviceTurns() {
        // Denying after the @Before grant makes this the only test launched without the
        // notification permission.
        shadowOf(context).denyPermissions("android.permission.POST_NOTIFICATIONS")
        val activity = launch()
        click(activity.findViewById(R.id.settingsLayout))
        click(activity.findViewById(R.id.settingsReminder))
        // rotate hands back the recreated activity. single() requires exactly one
        // PermissionDenyDialog there, so the dialog must survive the rotation without being added
        // twice.
        val again = AppDriver.rotate(activity)
        val dialog = again.supportFragmentManager.fragments.single { it is app.dialog.PermissionDenyDialog } as DialogFragment
        assertEquals(context.getString(R.string.permission_deny_notifications),
            dialog.dialog!!.findViewById<TextView>(R.id.permissionMessage).text.toString())
    }

    @Test
    fun aReminderSwitchedOffAndOnAgainHasItsAlarm() {
        val activity = launch()
        click(activity.findViewById(R.id.settingsLayout))
        click(activity.findViewById(R.id.settingsReminder))
        // The floating button adds a reminder, which must set one AlarmReceiver alarm at once. The
        // switch of that first row then cancels and restores it.
        click(activity.findViewById(R.id.reminderFab))
        val row = activity.findViewById<RecyclerView>(R.id.reminderRecyclerView).getChildAt(0)
        // Reminder alarms are told apart from the quote alarm, which the launch also sets, by the
        // receiver class alone.
        fun reminderAlarms() = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }
        assertEquals(1, reminderAlarms().size)
        val switch = row.findViewById<View>(R.id.fragment_reminder_switch_button)
        click(switch)
        assertEquals(emptyList<Any>(), reminderAlarms())
        click(switch)
        assertEquals(1, reminderAlarms().size)
    }

    @Test
    fun twoWrongRecoveryAnswersLeadToTheEmailFormWhichReachesTheResetServer() {
        val server = PinResetServer()
        val prefs = PreferencesHelper(context)
        // A code lock, a question with its answer Rex and the server value are stored before
        // launch, so the launch must open CodelockActivity, or the cast fails.
        prefs.setCodelock("1234")
        prefs.prefs.edit().putString("security_question", "Pet?").putString("security_answer", "Rex")
            .putString("pin_reset_server", server.start()).apply()
        try {
            val lock = AppDriver.launch() as CodelockActivity
            click(lock.findViewById(R.id.forgotPinTextview))
            // The recovery dialog is taken as the last DialogFragment added, and its views are
            // reached through the root view of its answer field.
            val recovery = (lock as FragmentActivity).supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
            val view = recovery.dialog!!.findViewById<View>(R.id.answer).rootView
            val forgot = view.findViewById<TextView>(R.id.forgotAnswer)
            // Each round checks that forgotAnswer is still hidden, then submits the wrong answer
            // Max. After the second wrong answer the link must be visible, so two failures are
            // what reveal it.
            repeat(2) {
                assertTrue(forgot.visibility != View.VISIBLE)
                view.findViewById<EditText>(R.id.answer).setText("Max")
                click(view.findViewById(R.id.buttonPositive))
            }
            assertEquals(View.VISIBLE, forgot.visibility)
            click(forgot)
            val form = lock.supportFragmentManager.findFragmentByTag("fromDialog") as DialogFragment
            // The host reports its network to the callback the form registered.
            val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
            connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
            val formView = form.dialog!!.findViewById<View>(R.id.backdoorEditText).rootView
            formView.findViewById<EditText>(R.id.backdoorEditText).setText("me@example.org")
            click(formView.findViewById(R.id.buttonPositive))
            // Polls for up to 10 seconds of wall time, settling on each pass, until
            // restorePinTextView shows. If the deadline passes, the loop ends and the assertions
            // below fail rather than hang the run.
            val end = System.currentTimeMillis() + 10_000
            while (lock.findViewById<View>(R.id.restorePinTextView).visibility != View.VISIBLE && System.currentTimeMillis() < end) AppDriver.settle()
            // Success means the server received exactly this one address, the restore text shows
            // and the form tagged fromDialog has been dismissed.
            assertEquals(listOf("me@example.org"), server.emails)
            assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.restorePinTextView).visibility)
            assertNull(lock.supportFragmentManager.findFragmentByTag("fromDialog"))
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop()
        }
    }
}
