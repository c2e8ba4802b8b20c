/*
 * Shows quotes in a pager that lives in the host MainActivity's layout, with back and next arrows
 * that wrap around, a like button that adds or removes favourites, and a share action that draws
 * the current quote onto a themed background and sends it as a JPEG. onActivityCreated does all
 * the wiring: it gets the activity-scoped view models, styles and sizes the controls, creates the
 * adapter from the quote count, attaches listeners and observes randomized so that
 * bindQuoteControls rebinds the like and share controls. Most views are looked up through
 * MainActivity.findCachedViewById, while fakeQuote comes from this fragment's own layout through
 * viewCache. The page-change listener is removed in onStop and added again in onStart.
 */
package quotes

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import androidx.viewpager.widget.ViewPager
import com.lannero.diary.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import journal.notebook.memoir.write.diary.R
import app.diary.model.Font
import app.diary.model.AchievementsViewModel
import app.diary.model.QuoteViewModel
import app.backup.ThemeUtils
import app.adapters.QuotePagerAdapter

class QuotesFragment : Fragment() {

    /**
     * Created in onActivityCreated and kept for the fragment's life, so onStart and onStop can
     * re-register the same instance; while it is null, both skip it.
     */
    private var pageChangeListener: QuotesPageChangeListener? = null
    /**
     * Activity-scoped and public, because bindQuoteControls and ActionClickListener5 read it
     * through the fragment; reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quotesVM: QuoteViewModel
    /**
     * Activity-scoped as well; only shareQuote uses it, to check and unlock trophy 0.
     */
    private lateinit var meVM: AchievementsViewModel
    private lateinit var prefsHelper: s

    // Views of the fragment layout, cached by id until the view is destroyed
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Runs after onCreateView, so the fragment's own view exists and findCachedViewById can find
     * fakeQuote here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val packageName = requireContext().packageName
        requireContext().getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
        requireContext().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        prefsHelper = s(requireActivity())

        // ViewModelProvider keyed on the activity returns the same instance to every fragment of
        // that activity, so the quote lists and favourites are shared.
        quotesVM = ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java)
        meVM = ViewModelProvider(requireActivity()).get(AchievementsViewModel::class.java)

        (activity as MainActivity).setHeaderMode(3)

        // The stored "theme" int indexes AppTheme.values(), and values()[i].ordinal is i itself,
        // so the when below compares the stored number directly. A stored value outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        val prefs = requireContext().getSharedPreferences("${requireContext().packageName}_preferences", Context.MODE_PRIVATE)
        requireContext().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        // The header background is shown only for some of the themes
        ((activity as MainActivity).findCachedViewById(R.id.meHeaderBackground) as ImageView).visibility = when (ThemeUtils.AppTheme.values()[prefs.getInt("theme", 13)].ordinal) {
            3, 4, 5 -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        ((activity as MainActivity).findCachedViewById(R.id.quotesBackArrowBackground) as FrameLayout).background = ThemeUtils.createCircleDrawable(ResourcesCompat.getColor(resources, R.color.black_10percent, requireContext().theme))
        ((activity as MainActivity).findCachedViewById(R.id.quotesLikeBackground) as FrameLayout).background = ThemeUtils.createCircleDrawable(ResourcesCompat.getColor(resources, R.color.black_10percent, requireContext().theme))
        ((activity as MainActivity).findCachedViewById(R.id.quotesShareBackground) as FrameLayout).background = ThemeUtils.createCircleDrawable(ResourcesCompat.getColor(resources, R.color.black_10percent, requireContext().theme))
        ((activity as MainActivity).findCachedViewById(R.id.quotesNextArrowBackground) as FrameLayout).background = ThemeUtils.createCircleDrawable(ResourcesCompat.getColor(resources, R.color.black_10percent, requireContext().theme))

        // fakeQuote is sized from the share_blue drawable: its width matches the drawable's
        // intrinsic width and its height is a third of it, for example 90 px wide gives 30 px
        // high. shareQuote reads fakeQuote's text size, so this view also sets the font size of
        // the shared image.
        val fakeQuoteWidth = ResourcesCompat.getDrawable(resources, R.drawable.share_blue, requireContext().theme)!!.intrinsicWidth
        (findCachedViewById(R.id.fakeQuote) as TextView).layoutParams.width = fakeQuoteWidth
        (findCachedViewById(R.id.fakeQuote) as TextView).layoutParams.height = fakeQuoteWidth / 3

        // The cast needs the pager's parent to be a CoordinatorLayout, otherwise it throws
        // ClassCastException. The edited params are assigned back below so that the pager lays
        // itself out again.
        val quotesPagerLayoutParams = ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).layoutParams as CoordinatorLayout.LayoutParams
        // Top and bottom margins always take the same dimension, which is chosen by orientation
        // only.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quotesPagerLayoutParams.topMargin = resources.getDimension(R.dimen.quote_pager_vertical_margin_in_portrait_mode).toInt()
            quotesPagerLayoutParams.bottomMargin = resources.getDimension(R.dimen.quote_pager_vertical_margin_in_portrait_mode).toInt()
        } else {
            quotesPagerLayoutParams.topMargin = resources.getDimension(R.dimen.quote_pager_vertical_margin_in_landscape_mode).toInt()
            quotesPagerLayoutParams.bottomMargin = resources.getDimension(R.dimen.quote_pager_vertical_margin_in_landscape_mode).toInt()
        }
        ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).layoutParams = quotesPagerLayoutParams
        // The pager shows one page per quote, in the quotes screen layout (QuotePagerAdapter
        // checks which screen is shown).
        ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).adapter =
            QuotePagerAdapter(requireContext(), quotesVM.getQuotes(requireContext()).size)

        ((activity as MainActivity).findCachedViewById(R.id.quotesBackArrowBackground) as FrameLayout).setOnClickListener {
            previousQuote()
        }
        (activity as MainActivity).findCachedViewById(R.id.quotesBackArrow)!!.setOnClickListener {
            previousQuote()
        }

        ((activity as MainActivity).findCachedViewById(R.id.quotesShareBackground) as FrameLayout).setOnClickListener {
            shareQuote()
        }
        ((activity as MainActivity).findCachedViewById(R.id.quotesNextArrowBackground) as FrameLayout).setOnClickListener {
            nextQuote()
        }
        (activity as MainActivity).findCachedViewById(R.id.quotesNextArrow)!!.setOnClickListener {
            nextQuote()
        }

        // The listener is given this fragment and is added here once. Later calls in onStart
        // remove it first, so it is never registered twice.
        pageChangeListener = QuotesPageChangeListener(this)
        ((requireActivity() as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).addOnPageChangeListener(pageChangeListener as ViewPager.OnPageChangeListener)

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. LiveData
        // also sends the current value when the observer becomes active, so the controls are bound
        // on first display as well as on each switch.
        quotesVM.randomized.observe(viewLifecycleOwner, Observer {
            bindQuoteControls(this)
        })
    }

    /**
     * Only inflates the layout; all wiring waits for onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quotes, container, false)

        return view
    }

    /**
     * Searches only this fragment's own view. It returns null before the view exists or after it
     * is destroyed, and it caches only hits, so an id that is not found is searched for again on
     * the next call.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * Wraps forward: with 5 pages, moving from index 4 goes to index 0, and any other index goes
     * up by one.
     */
    fun nextQuote() {
        ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem = if (((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem + 1 == ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).adapter!!.count) 0 else ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem + 1
    }

    /**
     * Renders the current quote and its author onto the theme's background bitmap, saves it as
     * quote.jpg, shares it through a chooser and may award trophy 0.
     */
    fun shareQuote() {
        val mContext = requireContext()

        val bundle = Bundle()
        // The analytics label depends on randomized; the `!!` throws if that LiveData has no value
        // yet.
        bundle.putString("quote_shared_from", if (quotesVM.randomized.value!!) "favourite quotes" else "quotes")
        FirebaseAnalytics.getInstance(requireContext()).logEvent("share_quote", bundle)

        quotesVM.setSelectedQuotePosition(((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem)

        // The quote and author are indexed by the pager position, so these lists must match the
        // adapter's count.
        val quote: String = quotesVM.getQuotes(requireContext()) [((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem]
        val author: String = quotesVM.getAuthors(requireContext()) [((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem]
        // textSize is in pixels, so the quote on the image uses the same pixel size as fakeQuote
        // on screen.
        val fontsize = (findCachedViewById(R.id.fakeQuote) as TextView).textSize
        val backgrounds = mContext.resources.obtainTypedArray(R.array.theme_backgrounds)
        val textColor = ThemeUtils.resolveThemeColor(mContext, android.R.attr.textColorPrimary)

        val prefs = mContext.getSharedPreferences("${mContext.packageName}_preferences", Context.MODE_PRIVATE)
        mContext.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        // The theme index picks an entry of theme_backgrounds. The decoded bitmap is copied as a
        // mutable ARGB_8888 bitmap because Canvas can only draw into a mutable bitmap.
        val bitmap = BitmapFactory.decodeResource(mContext.resources, backgrounds.getResourceId(ThemeUtils.AppTheme.values()[prefs.getInt("theme", 13)].ordinal, -1)).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        // The shared image always uses the font at index 6 of Font.FONTS, whatever the user has
        // set.
        val fontResourceId = Font.FONTS[6].resId
        val typeface = ResourcesCompat.getFont(mContext, fontResourceId)
        val mCanvasWidth = canvas.width
        val mTextColor = textColor
        val mTextSize = fontsize

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.color = mTextColor
        textPaint.textSize = mTextSize
        textPaint.typeface = typeface
        val horizontalMargin = mContext.resources.getDimensionPixelSize(R.dimen.quote_horizontal_margin)
        // Only half the margin is subtracted, because of operator precedence. A 1080 px canvas
        // with a 100 px margin gives width 1030, and textX below becomes (1080-1030)/2 = 25.
        val width = mCanvasWidth - horizontalMargin / 2
        val layout = StaticLayout.Builder.obtain(quote, 0, quote.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
        // save and restore keep this translation from moving the author drawing that follows.
        canvas.save()
        val textX = ((mCanvasWidth - width)/2).toFloat()
        // The quote is centred vertically and then raised by a quarter of its height. A 1920 px
        // canvas with a 400 px layout gives (1920-400)/2 - 100 = 660.
        val textY = ((canvas.height - layout.height).toFloat()/2 - layout.height/4)
        canvas.translate(textX, textY)
        layout.draw(canvas)
        canvas.restore()

        val textPaint2 = TextPaint()
        textPaint2.isAntiAlias = true
        textPaint2.color = mTextColor
        textPaint2.textSize = mContext.resources.getDimension(R.dimen.font_for_share_author)
        textPaint2.typeface = typeface
        val layout2 = StaticLayout.Builder.obtain(author, 0, author.length, textPaint2, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
        canvas.save()
        // The author's y value starts from the unraised centre. With the numbers above it is 760 +
        // 400 + 20 = 1180, while the quote ends at 1060, so the gap is a quarter of the quote's
        // height plus 20 px.
        canvas.translate(((canvas.width - width)/2).toFloat(), (canvas.height - layout.height).toFloat()/2 + layout.height + 20f)
        layout2.draw(canvas)
        canvas.restore()

        // The TypedArray is released only after its last getResourceId call.
        backgrounds.recycle()

        val stream = ByteArrayOutputStream()
        // The JPEG is written at quality 100, first into memory and then to a fixed file name in
        // the app's external Pictures folder. Each share overwrites the previous image, because
        // FileOutputStream truncates an existing file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val file = File(mContext.applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "quote.jpg")
        file.createNewFile()
        // use closes the stream even when the write throws.
        val fo = FileOutputStream(file)
        fo.use { it.write(stream.toByteArray()) }
        try {
            val shareIntent: Intent =
                Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            // The file goes out as a content URI from FileProvider. The authority packageName +
            // ".fileprovider" must match a declared provider, or getUriForFile throws
            // IllegalArgumentException.
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(mContext,
                    mContext.packageName + ".fileprovider",
                    file.absoluteFile
                )
            )
            mContext.startActivity(
                Intent.createChooser(
                    shareIntent,
                    mContext.getString(R.string.share_note_chooser_text)
                )
            )
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }

        // Trophy 0 is checked on each share until it is unlocked. The completion message is posted
        // one second later, and the as? cast skips it if the fragment is no longer attached to a
        // MainActivity by then.
        if(!meVM.isTrophyUnlocked(0)) {
            meVM.checkTrophy(0)
            Handler(Looper.getMainLooper()).postDelayed({
                (activity as? MainActivity)?.showTaskCompleted(50, 0)
            }, 1000L)
        }
    }

    /**
     * The cache is cleared so that a recreated view never gets views from the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Removing before adding keeps a listener that is already attached from being registered
     * twice.
     */
    override fun onStart() {
        super.onStart()
        pageChangeListener?.let {
            val pager = (activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager
            pager.removeOnPageChangeListener(it)
            pager.addOnPageChangeListener(it)
        }
    }

    /**
     * The listener is taken off the pager and the quotes banner is hidden before the fragment
     * stops.
     */
    override fun onStop() {
        pageChangeListener?.let { ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).removeOnPageChangeListener(it)
        }
        ((activity as MainActivity).findCachedViewById(R.id.quotesBannerLayout) as CardView).visibility = View.GONE
        super.onStop()
    }

    /**
     * Wraps backward: from index 0 with 5 pages it goes to index 4, and any other index goes down
     * by one.
     */
    fun previousQuote() {
        ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem = if (((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem == 0) ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).adapter!!.count - 1 else ((activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem - 1
    }

    /**
     * The selected icon shows whenever randomized is true, whatever the argument; otherwise
     * setAsLiked chooses between the two icons.
     */
    fun updateLikeIcon(setAsLiked: Boolean) {
        ((activity as MainActivity).findCachedViewById(R.id.quotesLike) as ImageView).setImageDrawable(ResourcesCompat.getDrawable(resources, if (!quotesVM.randomized.value!! && !setAsLiked) R.drawable.ic_quotes_like_unselected else R.drawable.ic_quotes_like_selected, requireContext().theme))
    }

    companion object {
        /**
         * Rebinds the like and share controls to the current page and updates the like icon and
         * fakeQuote text; it runs each time randomized changes.
         */
        fun bindQuoteControls(quotesFragment: QuotesFragment) {
            // A switch between all quotes and favourites lands here while the pager still shows a
            // page of the old list (the new screen gives it the new list): nothing to bind yet.
            if (((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem >= quotesFragment.quotesVM.getQuotes(quotesFragment.requireContext()).size) return
            (quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesLikeRipple)!!.setOnClickListener { v: View? ->
                if(quotesFragment.quotesVM.randomized.value!!) {
                    // The page walks the favourites: ActionClickListener5 removes that page's quote and
                    // sizes the pager to the favourites left.
                    app.listeners.ActionClickListener5(3, quotesFragment).onClick(v)
                } else {
                    // A liked quote is unliked, any other one is liked.
                    val position = ((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem
                    // Whether the quote is liked is decided by whether its pager position is in
                    // shuffledOrder. The icon is then refreshed from shuffledOrder after the
                    // change, not from the branch that was taken.
                    if (quotesFragment.quotesVM.shuffledOrder.contains(position)) {
                        quotesFragment.quotesVM.removeFavouriteQuote(position)
                    } else {
                        quotesFragment.quotesVM.setFavouriteQuote(position)
                    }
                    quotesFragment.updateLikeIcon(quotesFragment.quotesVM.shuffledOrder.contains(position))
                }
            }

            (quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesShare)!!.setOnClickListener { v: View? ->
                quotesFragment.shareQuote()
            }

            ((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesLike) as ImageView).setColorFilter(ResourcesCompat.getColor(quotesFragment.resources, R.color.white, quotesFragment.requireContext().theme), PorterDuff.Mode.SRC_IN)
            ((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesShareIcon) as ImageView).setColorFilter(ResourcesCompat.getColor(quotesFragment.resources, R.color.white, quotesFragment.requireContext().theme), PorterDuff.Mode.SRC_IN)

            // fakeQuote gets the current page's quote here, so the hidden view always holds the
            // text of the page on screen.
            quotesFragment.updateLikeIcon(quotesFragment.quotesVM.shuffledOrder.contains(((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem))
            (quotesFragment.findCachedViewById(R.id.fakeQuote) as TextView).text =
                    quotesFragment.quotesVM.getQuotes(quotesFragment.requireContext())[((quotesFragment.activity as MainActivity).findCachedViewById(R.id.quotesFragmentPager) as ViewPager).currentItem]
        }

        const val DEFAULT_INDEX = 0
    }
}
