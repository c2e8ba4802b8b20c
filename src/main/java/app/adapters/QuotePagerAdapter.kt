package app.adapters

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.lifecycle.s
import app.backup.PreferencesHelper
import app.diary.model.QuoteViewModel
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import quotes.QuotesFragment

/**
 * Pager adapter with pageCount pages; quotes and authors are read by page position, so both lists
 * need at least pageCount entries.
 */
class QuotePagerAdapter(val context: Context, val pageCount: Int) : PagerAdapter() {

    val colorHelper = PreferencesHelper(context)
    /**
     * Holds only the page most recently built in instantiateItem, not necessarily the page on screen.
     */
    lateinit var currentView: View
    /**
     * The context must be a MainActivity (and a FragmentActivity below), otherwise these casts
     * throw when the adapter is created.
     */
    var billing = s(context as MainActivity)
    var quoteViewModel: QuoteViewModel =
        ViewModelProvider(context as FragmentActivity)[QuoteViewModel::class.java]
    val quotes = quoteViewModel.getQuotes(context)
    val authors = quoteViewModel.getAuthors(context)

    /**
     * objet is the View that instantiateItem added and returned, so it can be removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, objet: Any) {
        container.removeView(objet as View)
    }

    override fun getCount(): Int {
        return pageCount
    }

    /**
     * Inflates with attachToRoot false and adds the view itself further down, so the returned key
     * is the same view that isViewFromObject compares against.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (billing.d(QuotesFragment::class.java)) {
            // Page layout used inside the quotes screen
            currentView = inflater.inflate(R.layout.item_quote_for_quotes_fragment, container, false)
            currentView.findViewById<TextView>(R.id.quote).text = quotes[position]
            currentView.findViewById<TextView>(R.id.author).text = authors[position]

            // Set the margin between quote and author according to the current orientation
            val authorLayoutParams = currentView.findViewById<TextView>(R.id.author).layoutParams as LinearLayout.LayoutParams
            // Any orientation other than portrait, including undefined, gets the landscape margin.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                authorLayoutParams.topMargin =
                    context.resources.getDimension(R.dimen.author_top_margin_in_portrait_mode).toInt()
            } else {
                authorLayoutParams.topMargin =
                    context.resources.getDimension(R.dimen.author_top_margin_in_landscape_mode).toInt()
            }
            // Reassigned so the changed top margin is applied to the view.
            currentView.findViewById<TextView>(R.id.author).layoutParams = authorLayoutParams

            // Retrieve the current system theme's selectable item background from its attributes
            val outValue = TypedValue()
            // With resolveRefs true, resourceId names the drawable resource rather than an
            // unresolved reference.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            val backgroundResourceId = outValue.resourceId
            currentView.background =
                ContextCompat.getDrawable(
                        context,
                        backgroundResourceId,
                    )
        } else {
            // Otherwise the clickable quotes header is shown
            currentView = inflater.inflate(R.layout.item_quotes_header, container, false)
            currentView.findViewById<TextView>(R.id.quote).text = quotes[position]
            currentView.findViewById<TextView>(R.id.author).text = authors[position]
            currentView.setOnClickListener(OptionClickListener2(container, this, position))

            // Retrieve the current system theme's selectable item background from its attributes
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            val backgroundResourceId = outValue.resourceId
            currentView.background =
                ContextCompat.getDrawable(
                    context,
                    backgroundResourceId,
                )
        }
        container.addView(currentView)
        return currentView
    }

    /**
     * Each page's key is its own view, so a page matches only the view created for it.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
