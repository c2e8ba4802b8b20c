/*
 * Binds a list of reminders into RecyclerView rows, each showing an hour and minute pair, an
 * on/off switch, seven weekday cells and a summary of the chosen days. Row state lives in
 * ReminderViewModel and is read by adapter position. onBindViewHolder subscribes each row to that
 * position's time, enabled and days LiveData, and redraws the views whenever one of them emits.
 * Those subscriptions use the activity as lifecycle owner, so each holder keeps removal callbacks
 * that run at the start of every bind and when the row is recycled. Clicks, focus changes and
 * editor actions go to separate listener classes, while adjustHours, adjustMinutes and
 * setExpandedState are the row operations the adapter itself provides.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.diary.model.ReminderEntry
import app.diary.model.ReminderViewModel
import app.listeners.LiveDataForwarder2
import app.util.CommonUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import journal.notebook.memoir.write.diary.R
import kotlin.math.roundToInt

/**
 * The reminder list is used here only for its size. Every value shown on a row is read from
 * viewModel by position, so the view model must hold time, enabled and days entries for each index
 * below reminders.size.
 */
class ReminderAdapter(@JvmField val reminders: ArrayList<ReminderEntry>, @JvmField val viewModel: ReminderViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Paints the seven weekday cells of one row from the position's days string. Character i
         * is '1' when weekday firstDayOfWeek + i is chosen and '0' otherwise. Each cell gets its
         * width from getDayWidth, a weekday label, and a background drawable whose color depends
         * on both that character and the row's enabled flag.
         */
        fun bindDayCircles(adapter: ReminderAdapter, position: Int, linearLayout: LinearLayout) {
            var dayWidth: Int

            val calendar = Calendar.getInstance()

            // Day cells sit at even child indexes 0, 2, ..., 12 of the layout, so the children
            // between them are skipped.
            for (i in 0..6) {
                // Only the weekday name is read from this calendar. A value past Saturday, such as
                // Monday (2) + 6 = 8, still formats as Sunday once the lenient calendar normalizes
                // it.
                calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek + i

                val dayLayout = linearLayout.getChildAt(i * 2) as FrameLayout

                val circleImageView = dayLayout.getChildAt(0) as ImageView

                val layoutParams = circleImageView.layoutParams

                // The cell width equals the days-layout height that onBindViewHolder sets in
                // portrait, so the oval drawn below is a circle. In landscape that height is
                // halved, which gives a wide cell.
                dayWidth = getDayWidth(linearLayout.context)

                layoutParams.width = dayWidth

                val dayTextView = dayLayout.findViewById<TextView>(R.id.days)

                val isHorizontal: Boolean =
                    dayTextView.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                // Landscape has room for the whole short name, upper-cased in the default locale.
                // Portrait shows only its first character.
                if (isHorizontal) {
                    @SuppressLint("SimpleDateFormat") val day = SimpleDateFormat("E").format(calendar.time)
                    dayTextView.text = day.uppercase(Locale.getDefault())
                } else {
                    @SuppressLint("SimpleDateFormat") val day =
                        SimpleDateFormat("E").format(calendar.time)

                    dayTextView.text = day[0].toString()
                }

                val shapeDrawable = ShapeDrawable()

                // A rounded rectangle whose eight corner radii are all 500 px draws a pill with
                // fully round ends in the half-height landscape cells. Portrait cells use a plain
                // oval.
                if (linearLayout.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val rectangleShapeRadius = FloatArray(8) { 500F }
                    shapeDrawable.shape = RoundRectShape(rectangleShapeRadius, null, null)
                } else {
                    shapeDrawable.shape = OvalShape()
                }

                // This is non-null asserted, so the days LiveData for this position must already
                // hold a string of at least seven characters.
                val switchAndRequestMixed = adapter.viewModel.getDays(position).value!!

                // An unchosen day keeps the inactive fill, and only its text dims when the
                // reminder is off. A chosen day has colorSurface text, and its fill switches
                // between the active color and the disabled color.
                if (switchAndRequestMixed[i] == '0') {

                    shapeDrawable.paint.color =
                        ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.reminder_shape_color_inactive)

                    if (adapter.viewModel.getEnabled(position).value!!) {
                        dayTextView.setTextColor(ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.colorOnSecondary))
                    } else {
                        dayTextView.setTextColor(ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.color_reminder_disabled))
                    }
                } else {
                    dayTextView.setTextColor(ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.colorSurface))
                    if (adapter.viewModel.getEnabled(position).value!!) {
                        shapeDrawable.paint.color =
                            ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.reminder_shape_color_active)
                    } else {
                        shapeDrawable.paint.color =
                            ThemeUtils.resolveThemeColor(linearLayout.context, R.attr.color_reminder_disabled)
                    }
                }
                // Set as the ImageView background, so the shape stretches to the width assigned
                // above.
                circleImageView.background = shapeDrawable
            }
        }

        /**
         * Writes the row's chosen weekdays into textView as a comma-joined list of short names in
         * the device locale. For example, days "1010100" with Monday first gives "Mon, Wed, Fri".
         * With no day chosen, it shows today's weekday, day of month and short month name instead.
         * With all seven chosen, it shows the every-day string resource.
         */
        @SuppressLint("SetTextI18n")
        fun bindDaysSummary(adapter: ReminderAdapter, position: Int, textView: TextView) {
            val enabledDays = ArrayList<String>()

            val calendar = Calendar.getInstance()

            for (i in 0 until 7) {
                // The days string is fetched and asserted non-null on each of the seven passes.
                // The calendar is moved only for chosen days, with the same normalization as in
                // bindDayCircles.
                if (adapter.viewModel.getDays(position).value!![i] == '1') {
                    calendar.set(
                        Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek + i
                    )
                    val simpleDateFormat = SimpleDateFormat("E", Locale.getDefault())
                    val dayName: String = simpleDateFormat.format(calendar.time)
                    enabledDays.add(dayName)
                }
            }

            // The empty case and the all-seven case are checked after the loop, so a partial
            // selection of one to six days falls through to the plain join.
            if (enabledDays.isEmpty()) {
                val currentDate = SimpleDateFormat("E, dd MMM", Locale.getDefault()).format(
                    Calendar.getInstance().time
                )
                enabledDays.add(currentDate)
                textView.text = TextUtils.join(", ", enabledDays)
            } else if (enabledDays.size == 7) {
                textView.text =
                    textView.context.resources.getString(R.string.fragment_reminder_every_day_is_set_text)
            } else {
                textView.text =
                    TextUtils.join(", ", enabledDays)
            }
        }

        /**
         * Computes the width of one weekday cell. It takes the full screen width, subtracts the
         * inner card margin on both sides, the card margin on both sides and six divider widths,
         * then divides by seven and rounds. For example, a 1080 px screen with 16 px inner margin,
         * 8 px card margin and 2 px divider gives (1080 - 32 - 16 - 12) / 7 = 145.7, which rounds
         * to 146.
         */
        fun getDayWidth(context: Context): Int {
            val screenWidth: Int = context.resources.displayMetrics.widthPixels

            val horizontalMargin: Int =
                context.resources.getDimensionPixelSize(R.dimen.margin_inside_card) * 2

            val cardMargin: Int = context.resources.getDimensionPixelSize(R.dimen.card_margin) * 2

            val dividerTotalWidth: Int =
                context.resources.getDimensionPixelSize(R.dimen.divider_for_cards_width) * 6
            return (((screenWidth - horizontalMargin - cardMargin - dividerTotalWidth) / 7f).roundToInt())
        }
    }

    /**
     * Set in onAttachedToRecyclerView and dereferenced with !! by setExpandedState. Expanding a
     * row before the adapter is attached therefore throws.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Reassigned with a new PreferencesHelper each time a holder is created. Reading it before the
     * first onCreateViewHolder throws UninitializedPropertyAccessException.
     */
    lateinit var helper: PreferencesHelper

    /**
     * Every row reports type 1, which is the only type onBindViewHolder binds.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reminder, parent, false)
        helper = PreferencesHelper(parent.context)
        return ViewHolder(view)
    }

    /**
     * Looks up the row's views from item_reminder once, when the holder is created, so binding
     * does not search the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val switchButton: SwitchMaterial =
            view.findViewById(R.id.fragment_reminder_switch_button)
        @JvmField val hoursText: EditText =
            view.findViewById(R.id.fragment_reminder_hours_text)
        @JvmField val minutesText: EditText =
            view.findViewById(R.id.fragment_reminder_minutes_text)
        val daysLayout: LinearLayout = view.findViewById(R.id.edit_days)
        val collapseUpButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_collapse_button_up)
        val collapseDownButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_collapse_button_down)
        val hoursUpButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_hours_arrow_up)
        val hoursDownButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_hours_arrow_down)
        val minutesUpButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_minutes_arrow_up)
        val minutesDownButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_minutes_arrow_down)
        val collapsedLayoutWithCardView: LinearLayout =
            view.findViewById(R.id.fragment_reminder_collapsed_layout_with_cardview)
        val collapsedLayoutWithoutCardView: LinearLayout =
            view.findViewById(
                R.id.fragment_reminder_collapsed_layout_without_cardview
            )
        val deleteButton: MaterialButton =
            view.findViewById(R.id.fragment_reminder_button_delete)
        val daysText: TextView = view.findViewById(R.id.fragment_reminder_text_days)
        val colonText: TextView = view.findViewById(R.id.fragment_reminder_colon)
        /**
         * Holds removal callbacks for the LiveData observers registered for this holder.
         * clearObservers runs and empties them.
         */
        val observerCleanups = ArrayList<() -> Unit>()
    }

    /**
     * Registers the observer with the hosting activity as lifecycle owner and records how to
     * remove it. The item view's context must be a FragmentActivity, or the cast throws. The
     * activity outlives any one row, so without the recorded removal the observer would keep
     * firing after the row is rebound to another position.
     */
    private fun <T> observeForHolder(holder: ViewHolder, liveData: LiveData<T>, observer: Observer<in T>) {
        liveData.observe(holder.itemView.context as FragmentActivity, observer)
        holder.observerCleanups.add { liveData.removeObserver(observer) }
    }

    /**
     * Runs every removal callback, then empties the list, so a second call does nothing.
     */
    private fun clearObservers(holder: ViewHolder) {
        holder.observerCleanups.forEach { it() }
        holder.observerCleanups.clear()
    }

    /**
     * Drops this row's subscriptions when RecyclerView recycles it, so a pooled holder is not
     * updated from its old position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder) clearObservers(holder)
    }

    @SuppressLint("RestrictedApi", "DefaultLocale", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {

            holder as ViewHolder
            // Removes subscriptions from a previous bind of the same holder before new ones are
            // added. Without this, a rebound row would carry two observers per LiveData, one of
            // them still attached to the old position's data.
            clearObservers(holder)

            // Landscape cells are half as tall as they are wide, and portrait cells are square.
            // For example, a width of 146 px gives a height of 73 px or 146 px.
            if (holder.itemView.context.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                holder.daysLayout.layoutParams.height =
                    (getDayWidth(holder.itemView.context) * .5).toInt()
            } else {
                holder.daysLayout.layoutParams.height =
                    getDayWidth(holder.itemView.context)
            }

            // The observer reads the value again from viewModel at holder.adapterPosition rather
            // than using the emitted one. It pads both fields to two digits, so 7:05 shows "07"
            // and "05".
            observeForHolder(holder, viewModel.getTime(holder.adapterPosition),
                LiveDataForwarder2({
                    holder.minutesText.setText(String.format(
                        Locale.getDefault(),
                        "%02d",
                        viewModel.getTime(holder.adapterPosition).value!!.get(Calendar.MINUTE)
                    ))
                    holder.hoursText.setText(String.format(
                        Locale.getDefault(),
                        "%02d",
                        viewModel.getTime(holder.adapterPosition).value!!.get(Calendar.HOUR_OF_DAY)
                    ))
                }, 1))

            // Runs each time the enabled flag emits. It syncs the switch, shows a toast only when
            // the new value differs from the stored pending state, schedules or cancels the alarm,
            // recolors the time views, and redraws the day cells and summary.
            observeForHolder(holder, viewModel.getEnabled(holder.adapterPosition),
                ObserverAdapter({
                    holder.switchButton.isChecked = viewModel.getEnabled(holder.adapterPosition).value!!

                    val activePosition = holder.adapterPosition
                    // The pending state is the last value recorded for this position in
                    // viewModel.activeLiveData. With no valid position, it falls back to true.
                    val pendingState =
                        if (activePosition != RecyclerView.NO_POSITION) viewModel.activeLiveData[activePosition] else true
                    // Comparing against the recorded state means a bind that only repeats the
                    // current value shows no toast. Only a real change does.
                    if (pendingState != it as Boolean) {
                        if (viewModel.getEnabled(holder.adapterPosition).value!!) {
                            Toast.makeText(
                                holder.itemView.context,
                                holder.itemView.context.resources.getString(R.string.toast_reminder_set),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                holder.itemView.context,
                                holder.itemView.context.resources.getString(R.string.toast_reminder_canceled),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        val pendingPosition = holder.adapterPosition
                        if (pendingPosition != RecyclerView.NO_POSITION) {
                            // Records the new value in memory and also in preferences under
                            // "pendingState" plus the position, e.g. "pendingState3".
                            viewModel.activeLiveData[pendingPosition] = it
                            viewModel.settings.prefs.edit()
                                .putBoolean("pendingState$pendingPosition", it).apply()
                        }
                    }

                    // An enabled reminder is scheduled only while its time is still later than
                    // now; a past time schedules nothing here. A disabled reminder's alarm is
                    // canceled under this position.
                    if (viewModel.getEnabled(holder.adapterPosition).value!!) {
                        if (Date(viewModel.getTime(holder.adapterPosition).value!!.timeInMillis).after(
                                Date(Calendar.getInstance().timeInMillis)
                            )
                        ) {
                            CommonUtils.scheduleReminder(
                                holder.itemView.context,
                                viewModel.getTime(holder.adapterPosition).value!!,
                                holder.adapterPosition
                            )
                        }
                    } else {
                        CommonUtils.cancelReminder(
                            holder.itemView.context,
                            holder.adapterPosition
                        )
                    }
                    // Enabled rows use colorSecondary for the digits and colon, colorOnSurface for
                    // the summary, and colorOnSecondary for the arrow icons. Disabled rows paint
                    // all of these with color_reminder_disabled.
                    if (viewModel.getEnabled(holder.adapterPosition).value!!) {
                        holder.hoursText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.colorSecondary
                            )
                        )
                        holder.minutesText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.colorSecondary
                            )
                        )
                        holder.colonText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.colorSecondary
                            )
                        )
                        holder.daysText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.colorOnSurface
                            )
                        )
                        holder.hoursDownButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.colorOnSecondary
                                )
                            )
                        holder.hoursUpButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.colorOnSecondary
                                )
                            )
                        holder.minutesDownButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.colorOnSecondary
                                )
                            )
                        holder.minutesUpButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.colorOnSecondary
                                )
                            )
                    } else {
                        holder.hoursText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.color_reminder_disabled
                            )
                        )
                        holder.minutesText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.color_reminder_disabled
                            )
                        )
                        holder.colonText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.color_reminder_disabled
                            )
                        )
                        holder.daysText.setTextColor(
                            ThemeUtils.resolveThemeColor(
                                holder.itemView.context,
                                R.attr.color_reminder_disabled
                            )
                        )
                        holder.hoursDownButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_reminder_disabled
                                )
                            )
                        holder.hoursUpButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_reminder_disabled
                                )
                            )
                        holder.minutesDownButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_reminder_disabled
                                )
                            )
                        holder.minutesUpButton.iconTint =
                            ColorStateList.valueOf(
                                ThemeUtils.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_reminder_disabled
                                )
                            )
                    }
                    // The cells are redrawn from this observer as well, because their colors
                    // depend on the enabled flag, not only on the days string.
                    bindDayCircles(
                        this,
                        holder.adapterPosition,
                        holder.daysLayout
                    )
                    bindDaysSummary(
                        this,
                        holder.adapterPosition,
                        holder.daysText
                    )
                }, 0))

            // Set on every bind, which replaces the listener from any earlier bind of this holder.
            holder.switchButton.setOnCheckedChangeListener(
                SwitchCheckListener(
                    holder,
                    this
                )
            )

            // Redraws the cells and the summary whenever the chosen days for this position change.
            observeForHolder(
                    holder, viewModel.getDays(holder.adapterPosition), ObserverWrapper({
                        bindDayCircles(
                            this,
                            holder.adapterPosition,
                            holder.daysLayout
                        )
                        bindDaysSummary(
                            this,
                            holder.adapterPosition,
                            holder.daysText
                        )
                    }, 0)
                )

            // Captured once at bind time, so each DayClickListener holds this row's position at
            // that moment together with its weekday index i.
            val adapterPosition = holder.adapterPosition

            for (i in 0..6) {
                ((holder.daysLayout.getChildAt(i * 2) as FrameLayout).setOnClickListener(
                    DayClickListener(
                        this,
                        adapterPosition,
                        i
                    )
                ))
            }

            // Each of the four arrow buttons gets its own listener class. Three of them are
            // constructed with the holder and this adapter; ActionClickListener2 also takes a
            // leading 0.
            holder.hoursUpButton.setOnClickListener(
                ResetClickListener(
                    holder,
                    this
                )
            )

            holder.hoursDownButton.setOnClickListener(
                RestoreClickListener(
                    holder,
                    this
                )
            )

            holder.minutesUpButton.setOnClickListener(
                SetEnabledClickListener(
                    holder,
                    this
                )
            )

            holder.minutesDownButton.setOnClickListener(
                ActionClickListener2(
                    0,
                    this,
                    holder
                )
            )

            holder.hoursText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val hours = holder.hoursText.text.toString().trim { it <= ' ' }

                    // Moves focus to the minutes field once the focused hour field holds two
                    // characters that differ from the stored hour. For example, with a stored hour
                    // of 09, typing "14" moves focus, while typing "09" keeps it.
                    if (hours.length == 2 && holder.hoursText.hasFocus()) {
                        if (viewModel.getTime(holder.adapterPosition).value!!.get(Calendar.HOUR_OF_DAY) != charSequence.toString().toInt()) {
                            holder.minutesText.requestFocus()
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                }
            })

            // The minutes field gets focus and done-action listeners that receive the holder and
            // this adapter. The hours field gets a focus listener and ImeNextListener, which
            // receives only the holder.
            holder.minutesText.onFocusChangeListener =
                MinuteFocusListener(
                    holder,
                    this
                )
            holder.minutesText.setOnEditorActionListener(EditorDoneListener(holder, this))
            holder.hoursText.onFocusChangeListener =
                HourFocusListener(
                    holder,
                    this
                )
            holder.hoursText.setOnEditorActionListener(ImeNextListener(holder))

            // The collapse buttons and the delete button are wired last, each to a listener built
            // from the holder and this adapter.
            holder.collapseUpButton.setOnClickListener(CollapseUpListener(holder, this))

            holder.collapseDownButton.setOnClickListener(CollapseDownListener(holder, this))

            holder.deleteButton.setOnClickListener(
                DeleteListener(
                    holder,
                    this
                )
            )
        }
    }

    /**
     * Moves the row's reminder one hour forward or back, then hands the time to setReminderTime.
     * The Calendar taken from the LiveData is changed in place before it is passed on.
     * Calendar.add carries into the date, so 23:30 plus one hour becomes 00:30 of the next day.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun adjustHours(holder: ViewHolder, isUp: Boolean) {
        val time = viewModel.getTime(holder.adapterPosition).value!!
        if (isUp) time.add(Calendar.HOUR_OF_DAY, 1)
        else time.add(Calendar.HOUR_OF_DAY, -1)
        viewModel.setReminderTime(holder.adapterPosition, time)
    }

    /**
     * Same as adjustHours, but in one-minute steps. For example, 10:59 plus one becomes 11:00, and
     * 00:00 minus one becomes 23:59 of the previous day.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun adjustMinutes(holder: ViewHolder, isUp: Boolean) {
        val time = viewModel.getTime(holder.adapterPosition).value!!
        if (isUp) time.add(Calendar.MINUTE, 1)
        else time.add(Calendar.MINUTE, -1)
        viewModel.setReminderTime(holder.adapterPosition, time)
    }

    /**
     * Shows the four arrow buttons and the card layout when expanded. The layout without a card
     * gets the opposite visibility, so exactly one of the two layouts is shown. Only expanding
     * scrolls: it smooth-scrolls the list to this row's position.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun setExpandedState(holder: ViewHolder, isExpanded: Boolean) {
        holder.hoursUpButton.visibility =
            if (isExpanded) View.VISIBLE else View.GONE
        holder.hoursDownButton.visibility =
            if (isExpanded) View.VISIBLE else View.GONE
        holder.minutesUpButton.visibility =
            if (isExpanded) View.VISIBLE else View.GONE
        holder.minutesDownButton.visibility =
            if (isExpanded) View.VISIBLE else View.GONE
        holder.collapsedLayoutWithCardView.visibility =
            if (isExpanded) View.VISIBLE else View.GONE
        holder.collapsedLayoutWithoutCardView.visibility =
            if (isExpanded) View.GONE else View.VISIBLE
        if (isExpanded) {
            // The layout manager gets a freshly created RecyclerView.State rather than the list's
            // current one.
            recyclerView!!.layoutManager!!.smoothScrollToPosition(
                recyclerView,
                RecyclerView.State(),
                holder.adapterPosition
            )
        }
    }

    /**
     * The count comes from the reminder list, while the row contents come from viewModel.
     */
    override fun getItemCount(): Int {
        return reminders.size
    }

    /**
     * Keeps the attached list so that setExpandedState can scroll it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }
}
