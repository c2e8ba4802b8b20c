/*
 * Builds the profile screen: themed header, an auto-scrolling quote pager, a podium of the three
 * most frequent note moods, six trophy tiles and a cross-promotion card. All setup runs in
 * onActivityCreated, which reads the activity-scoped note, achievement and quote view models and
 * looks up views through findCachedView. A java.util.Timer drives the pager; onResume replaces it
 * and onPause cancels it, so it only ticks while the screen is resumed. Trophy colours and the
 * scroll-to-achievements request come from LiveData observed with viewLifecycleOwner, so those
 * observers end with the view.
 */
package app.ui2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.adapters.QuotePagerAdapter
import app.backup.PreferencesHelper
import app.backup.MoodIcons
import app.backup.ThemeUtils
import app.diary.model.AchievementsViewModel
import app.diary.model.QuoteViewModel
import app.dialog.FragmentClickListener
import app.listeners.DialogActionClickListener
import app.listeners.PinDeleteClickListener
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import editor.NoteViewModel
import java.lang.ref.WeakReference
import java.util.Timer

class MeFragment : Fragment() {
    /**
     * Set in onActivityCreated; reading these lateinit fields before then throws.
     */
    lateinit var noteVM: NoteViewModel
    lateinit var meVM: AchievementsViewModel
    lateinit var quotesVM: QuoteViewModel
    lateinit var preferencesHelper: PreferencesHelper

    var pendingIndex = 0
    /**
     * Maps a view id to the view found for it in the current view hierarchy; emptied in
     * onDestroyView so views from a destroyed hierarchy are never handed out.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * A cancelled Timer cannot schedule again, so each restart assigns a fresh instance here.
     */
    private var autoScrollTimer: Timer = Timer()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        preferencesHelper = PreferencesHelper(requireContext())

        WeakReference(requireActivity())

        noteVM = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        meVM = ViewModelProvider(requireActivity()).get(AchievementsViewModel::class.java)
        quotesVM = ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java)

        (activity as MainActivity).setHeaderMode(2)

        //the header background is shown for some themes, the shadow ImageView only for the notebook theme.
        val headerBackground = (activity as MainActivity).findViewById<ImageView>(R.id.meHeaderBackground)
        // Matches on the enum's ordinal, so reordering AppTheme changes which themes show the
        // header background.
        val headerVisibility = when (PreferencesHelper(requireContext()).getTheme().ordinal) {
            3, 4, 5 -> View.VISIBLE
            else -> View.GONE
        }
        headerBackground.visibility = headerVisibility
        val headerShadow = (activity as MainActivity).findViewById<ImageView>(R.id.meHeaderShadow)
        val headerShadowVisibility = when (PreferencesHelper(requireContext()).getTheme()) {
            ThemeUtils.AppTheme.NOTEBOOK -> View.VISIBLE
            else -> View.GONE
        }
        headerShadow.visibility = headerShadowVisibility

        //setup quote pager
        val quotesPager = (activity as MainActivity).findViewById<ViewPager>(R.id.quotesPager)
        // One pager page per quote, so the page count equals the size of the quote list.
        quotesPager.adapter = QuotePagerAdapter(requireContext(), quotesVM.getQuotes(requireContext()).size)

        //the wizard theme's avatar has its own size
        val meLayoutParams = (activity as MainActivity).findViewById<ImageView>(R.id.meHeaderAvatar).layoutParams as FrameLayout.LayoutParams
        // Ordinal 11 is compared directly, so this depends on AppTheme's declaration order just
        // like the header check above.
        meLayoutParams.width = if (preferencesHelper.getTheme().ordinal == 11) resources.getDimension(R.dimen.me_header_avatar_wizard_width).toInt() else resources.getDimension(R.dimen.me_header_avatar_normal_width).toInt()
        meLayoutParams.height = if (preferencesHelper.getTheme().ordinal == 11) resources.getDimension(R.dimen.me_header_avatar_wizard_height).toInt() else resources.getDimension(R.dimen.me_header_avatar_normal_height).toInt()
        (activity as MainActivity).findViewById<ImageView>(R.id.meHeaderAvatar).layoutParams = meLayoutParams

        // First tick after 5000 ms, then every 5000 ms. onResume runs after this and cancels this
        // timer, replacing it with its own.
        autoScrollTimer = Timer()
        autoScrollTimer.schedule(AutoScrollTask(quotesPager, this), 5000, 5000)

        //Getting most common mood among notes
        val countedPerMoodId = noteVM.allNotes
            .groupingBy { note -> note.mood }
            .eachCount()
            .toList()
            .sortedBy { entry -> entry.second }
            .toMap()
            .keys

        // Keys arrive in ascending count; eachCount keeps first-seen order and sortedBy is stable,
        // so tied moods stay in first-seen order. Taking from the end yields the most frequent
        // first.
        val moodIdList: MutableList<Int> = mutableListOf()
        val countedPerMoodIdCopy = mutableListOf<Int>()
        countedPerMoodIdCopy.addAll(countedPerMoodId)
        //mood id -1 is left out of the ranking
        if (countedPerMoodIdCopy.isNotEmpty() && countedPerMoodIdCopy.contains(-1)) {
            countedPerMoodIdCopy.remove(-1)
        }

        //Getting most common mood among notes - only for the 3 most frequent
        val numberOfMoods = if(countedPerMoodIdCopy.size >= 3) 3 - 1 else countedPerMoodIdCopy.size - 1
        for (i in 0..numberOfMoods) {
            moodIdList.add(countedPerMoodIdCopy.last())
            countedPerMoodIdCopy.removeAt(countedPerMoodIdCopy.size - 1)
        }

        // The size is always 0 to 3. Podium places without a mood get the placeholder image and
        // its click handler.
        when (moodIdList.size) {
            0 -> {
                (findCachedView(R.id.moodFirstPlaceImage) as ImageView).setupEmptyMoodImage()
                (findCachedView(R.id.moodSecondPlaceImage) as ImageView).setupEmptyMoodImage()
                (findCachedView(R.id.moodThirdPlaceImage) as ImageView).setupEmptyMoodImage()
            }
            1 -> {
                (findCachedView(R.id.moodFirstPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[0]))
                (findCachedView(R.id.moodSecondPlaceImage) as ImageView).setupEmptyMoodImage()
                (findCachedView(R.id.moodThirdPlaceImage) as ImageView).setupEmptyMoodImage()
            }
            2 -> {
                (findCachedView(R.id.moodFirstPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[0]))
                (findCachedView(R.id.moodSecondPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[1]))
                (findCachedView(R.id.moodThirdPlaceImage) as ImageView).setupEmptyMoodImage()
            }
            3 -> {
                (findCachedView(R.id.moodFirstPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[0]))
                (findCachedView(R.id.moodSecondPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[1]))
                (findCachedView(R.id.moodThirdPlaceImage) as ImageView).setImageResource(MoodIcons.getMoodIcon(moodIdList[2]))
            }
        }

        //Achievements
        val trophyImageViews = arrayListOf(
            findCachedView(R.id.trophyFirst),
            findCachedView(R.id.trophySecond),
            findCachedView(R.id.trophyThird),
            findCachedView(R.id.trophyFourth),
            findCachedView(R.id.trophyFifth),
            findCachedView(R.id.trophySixth)
        )

        //setting on click listeners
        for (i in 0 until meVM.trophyUnlocked.size) {
            // trophyImageViews has six entries, so trophyUnlocked may hold at most six items or
            // this indexing fails. The !! needs each trophy view to exist in the layout.
            trophyImageViews[i]!!.setOnClickListener(ToolbarClickListener(i, this, trophyImageViews))

            // Obtained on each pass and recycled at the end of the same pass. getResourceId
            // returns -1 when index i has no resource.
            val imageTypedArray = resources.obtainTypedArray(R.array.trophy_images)
            trophyImageViews[i]!!.findViewById<ImageView>(R.id.trophyImage).setImageDrawable(ResourcesCompat.getDrawable(resources, imageTypedArray.getResourceId(i, -1), requireContext().theme))
            trophyImageViews[i]!!.findViewById<TextView>(R.id.trophyText).text = resources.getStringArray(R.array.trophy_names).get(i)

            // Each trophy gets its own observer, bound to the view lifecycle, that recolours tile
            // i when its unlocked state changes.
            meVM.trophyUnlocked[i].observe(viewLifecycleOwner, LiveDataFunctionObserver(TrophyColorizer(i, this, trophyImageViews as ArrayList<View>)))
            imageTypedArray.recycle()
        }

        //cross promotion card is shown once it has been counted more than 2 times
        findCachedView(R.id.meFragmentCrossPromotionCard)!!.visibility = if (preferencesHelper.prefs.getInt("numberOfTimesNotebookCrossPromotionCardIsShown", 0) > 2) View.VISIBLE else View.GONE

        // The close button is always hidden, so the user cannot dismiss the card from this screen.
        findCachedView(R.id.meFragmentCrossPromotionCard)!!.findViewById<View>(R.id.closeCrossPromotionCard).visibility = View.GONE

        val meFragmentLayout = findCachedView(R.id.meFragmentLayout) as LinearLayout
        ThemeUtils.applyBottomPadding(meFragmentLayout)

        (findCachedView(R.id.instagramPostLayout) as CardView).setOnClickListener(FragmentClickListener(2, this))

        // The download area of the card uses a PinDeleteClickListener with code 2.
        findCachedView(R.id.meFragmentCrossPromotionCard)!!.findViewById<FrameLayout>(R.id.downloadParent).setOnClickListener(PinDeleteClickListener(2, this))

        //scroll to achievements feature
        meVM.shouldScrollToAchievements.observe(viewLifecycleOwner, LiveDataCallbackObserver(AchievementsScrollHandler(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here means a recreated view is looked up again rather than served
        // from the old hierarchy.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Cancels the current timer, the one from onActivityCreated or the last resume, before a
        // new one is made, so only one timer drives the pager.
        autoScrollTimer.cancel()
        autoScrollTimer = Timer()
        autoScrollTimer.schedule(AutoScrollTask((activity as MainActivity).findViewById<ViewPager>(R.id.quotesPager), this), 5000, 5000)
    }

    override fun onPause() {
        super.onPause()
        (activity as MainActivity).collapseAppBar()
        // Stops paging while the screen is not in the foreground; onResume starts it again.
        autoScrollTimer.cancel()
    }

    /**
     * Empty podium slot: shows the missing-mood drawable with the theme's borderless ripple,
     * resolved from selectableItemBackgroundBorderless. A tap goes to DialogActionClickListener
     * with code 3.
     */
    fun ImageView.setupEmptyMoodImage() {
        this.setImageResource(R.drawable.ic_leaderboard_missing)
        val outValue = TypedValue()
        this.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        this.background = ContextCompat.getDrawable(this.context, outValue.resourceId)
        this.setOnClickListener(DialogActionClickListener(3, this@MeFragment))
    }

    fun findCachedView(viewId: Int): View? {
        // The return inside the lambda exits findCachedView itself. When there is no view, or the
        // id is not found, the method returns null and caches nothing, so a later call tries
        // again.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
