/*
 * Shows a grid of local images or videos as square thumbnails that can be tapped to open or ticked
 * to select. Selection lives in the shared LocalStorageViewModel: selectedMedia holds the chosen
 * items, and selectedImageIds or selectedVideoIds hold their adapter positions so that rebinding
 * can restore the ticked look. onBindViewHolder sizes each cell and draws its state from those
 * position sets. The two listener classes change the selection, open the clicked item, or refuse
 * to add one more when a count is reached. onCreateViewHolder must run before any bind, because it
 * initialises the lateinit helpers.
 */
package app.adapters

import app.backup.ThemeUtils
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.activity.MainActivity
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import colors.ColorUtils
import app.util.PreferenceUtils
import app.backup.PreferencesHelper
import app.diary.model.LocalStorageMedia
import app.localstorage.LocalStorageViewModel
import app.pro.BillingManager
import app.ui2.LocalStorageMediaFragment
import editor.NoteViewModel
import java.util.concurrent.TimeUnit
import journal.notebook.memoir.write.diary.R

/**
 * dataSet is read by index and by equality; isImageGallery picks which position set is used, true
 * for selectedImageIds and false for selectedVideoIds.
 */
class GalleryAdapter(private val dataSet: ArrayList<LocalStorageMedia>, private val isImageGallery: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The lateinit fields are reassigned on every onCreateViewHolder call, each time from the same
     * MainActivity context.
     */
    private lateinit var galleryViewModel: LocalStorageViewModel
    private lateinit var noteViewModel: NoteViewModel
    private lateinit var preferencesHelper: PreferencesHelper
    private lateinit var fragmentHelper: s

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentFrame: FrameLayout = view.findViewById(R.id.parent)
        val image: ImageView = view.findViewById(R.id.image)
        var checkCircle: ImageView = view.findViewById(R.id.checkCircle)
        var check: ImageView = view.findViewById(R.id.check)
        val duration: TextView = view.findViewById(R.id.duration)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_image, parent, false)
        // The context is cast to MainActivity, so the RecyclerView must live in that activity, or
        // a ClassCastException follows. The activity-scoped providers give every adapter instance
        // the same view models.
        galleryViewModel = ViewModelProvider(parent.context as MainActivity).get(LocalStorageViewModel::class.java)
        noteViewModel = ViewModelProvider(parent.context as MainActivity).get(NoteViewModel::class.java)
        fragmentHelper = s(parent.context as MainActivity)
        preferencesHelper = PreferencesHelper(parent.context)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cells are square: a third of the screen width in portrait, a sixth otherwise, matching
        // the grid's span count. For example, 1080 px wide in portrait gives 360 by 360.
        val (width, height) = with((holder.itemView.context.resources.displayMetrics.widthPixels / if(holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 6)) { Pair(this, this)
        }
        val derivedHolder = holder as ImageViewHolder
        // The edited params object is assigned back so the ImageView requests a new layout at the
        // new size.
        with(derivedHolder.image.layoutParams as FrameLayout.LayoutParams) {
            this.width = width
            this.height = height
            derivedHolder.image.layoutParams = this
        }

        val media = dataSet[position]

        Glide.with(derivedHolder.image).load(media.contentUri).into(derivedHolder.image)

        // Only the set for this gallery counts. With isImageGallery true the video clause is
        // always true, and with it false the image clause is always true. A cell is therefore
        // drawn unselected when its position is missing from its own set.
        if ((!galleryViewModel.selectedImageIds.contains(derivedHolder.absoluteAdapterPosition) || !isImageGallery) && (!galleryViewModel.selectedVideoIds.contains(derivedHolder.absoluteAdapterPosition) || isImageGallery)){
            // A 1 ms animation resets scale almost at once, so a recycled view does not keep a
            // previous item's shrunken look.
            derivedHolder.image.animate().scaleX(1f).scaleY(1f).duration = 1
            val v = derivedHolder.checkCircle
            v.setImageDrawable(ResourcesCompat.getDrawable(derivedHolder.itemView.context.resources, R.drawable.ic_outline_circle, derivedHolder.itemView.context.theme))
            v.setColorFilter(ColorUtils.resolveColor(derivedHolder.itemView, derivedHolder.itemView.context.resources, R.color.white_70percent), PorterDuff.Mode.SRC_IN)
            val color = ColorUtils.resolveColor(derivedHolder.itemView, derivedHolder.itemView.context.resources, android.R.color.transparent)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 200f
            drawable.setColor(color)
            v.background = drawable
            derivedHolder.check.visibility = View.GONE
        }
        else {
            // Keep the view model's selection in sync with the restored selected positions
            if (!galleryViewModel.selectedMedia.value!!.contains(dataSet[derivedHolder.absoluteAdapterPosition])) {
                // The LiveData value is cast to ArrayList, changed in place and set back, because
                // setting the value is what notifies observers.
                val list = galleryViewModel.selectedMedia.value as ArrayList<LocalStorageMedia>
                list.add(dataSet[derivedHolder.absoluteAdapterPosition])
                galleryViewModel.selectedMedia.value = list
            }
            // The thumbnail shrinks unevenly (0.78 wide, 0.85 tall) to leave room for the tick,
            // the same scale that selectMedia animates over 300 ms.
            derivedHolder.image.animate().scaleX(0.78f).scaleY(0.85f).duration = 1
            with(derivedHolder.checkCircle) {
                val rad = 200f
                this.setImageDrawable(null)
                // With a note background, the circle and the parent frame take that background's
                // colour ids. Without one, only the circle takes the theme's colorSecondary, and
                // the frame is left as it is.
                if (noteViewModel.hasBackground()) {
                    val backgroundColor = ResourcesCompat.getColor(derivedHolder.itemView.context.resources,
                        noteViewModel.noteBackgroundLiveData.value!!.backgroundColorId,
                        derivedHolder.itemView.context.theme
                    )
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = rad
                    drawable.setColor(backgroundColor)
                    this.background = drawable
                    with(derivedHolder.parentFrame) {
                        this.setBackgroundColor(
                            ResourcesCompat.getColor(derivedHolder.itemView.context.resources,
                                noteViewModel.noteBackgroundLiveData.value!!.frameColorId,
                                derivedHolder.itemView.context.theme
                            )
                        )
                    }
                } else {
                    val secondaryColor = PreferenceUtils.resolveThemeColor(
                        derivedHolder.itemView, "holder.itemView.context", R.attr.colorSecondary
                    )
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = rad
                    drawable.setColor(secondaryColor)
                    this.background = drawable
                }
            }
            derivedHolder.check.visibility = View.VISIBLE
        }

        // The duration label is only written for non-images. Minutes and seconds are each taken
        // modulo 60: 125000 ms gives 2 min and 125 s, shown as "02:05".
        if (!dataSet[position].isImage) {
            derivedHolder.duration.text = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(dataSet[position].duration.toLong()) % TimeUnit.HOURS.toMinutes(
                    1
                ),
                TimeUnit.MILLISECONDS.toSeconds(dataSet[position].duration.toLong()) % TimeUnit.MINUTES.toSeconds(
                    1
                )
            )
        }

        // Each bind installs new listeners that capture this position's item and holder.
        derivedHolder.image.setOnClickListener(ThumbnailClickListener(dataSet[position]))
        derivedHolder.checkCircle.setOnClickListener(CheckClickListener(dataSet[position], derivedHolder))
    }

    /**
     * Adds the item to selectedMedia and records the holder's current adapter position in the set
     * for this gallery. It then animates the thumbnail down over 300 ms and paints the circle with
     * the same colours that onBindViewHolder uses for selected cells. It runs only after
     * CheckClickListener has found the item unselected and the count allowed.
     */
    private fun selectMedia(media: LocalStorageMedia, holder: ImageViewHolder) {
        val list = galleryViewModel.selectedMedia.value as ArrayList<LocalStorageMedia>
        list.add(media)
        galleryViewModel.selectedMedia.value = list
        val rad = 200f
        holder.image.animate().scaleX(0.78f).scaleY(0.85f).duration = 300
        if (isImageGallery) {
            galleryViewModel.selectedImageIds.add(holder.absoluteAdapterPosition)
        }
        else {
            galleryViewModel.selectedVideoIds.add(holder.absoluteAdapterPosition)
        }
        with(holder.checkCircle) {
            this.setImageDrawable(null)
            if (noteViewModel.hasBackground()) {
                val backgroundColor = ResourcesCompat.getColor(holder.itemView.context.resources, noteViewModel.noteBackgroundLiveData.value!!.backgroundColorId, holder.itemView.context.theme)
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = rad
                drawable.setColor(backgroundColor)
                this.background = drawable
                holder.parentFrame.setBackgroundColor(
                    ResourcesCompat.getColor(holder.itemView.context.resources, noteViewModel.noteBackgroundLiveData.value!!.frameColorId, holder.itemView.context.theme)
                )
            }
            else {
                val secondaryColor = PreferenceUtils.resolveThemeColor(
                    holder.itemView, "holder.itemView.context", R.attr.colorSecondary
                )
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = rad
                drawable.setColor(secondaryColor)
                this.background = drawable
            }
        }
        holder.check.visibility = View.VISIBLE
    }

    /**
     * Opens a tapped thumbnail: the item is stored as clickedMedia for the next screen to read.
     */
    inner class ThumbnailClickListener(private val media: LocalStorageMedia): View.OnClickListener {

        override fun onClick(v: View) {
            galleryViewModel.clickedMedia = media
            // indexOf finds the first equal item, which is the index that GalleryPagerAdapter
            // later scrolls to on reopening. Both galleries write this one key, so the last tap
            // wins.
            val indexOf = dataSet.indexOf(media)
            PreferenceUtils.putInt(preferencesHelper.prefs, "lastGalleryImagePosition", indexOf)
            fragmentHelper.f(LocalStorageMediaFragment::class.java, null)
        }

    }

    /**
     * Toggles selection for one cell, using the holder captured at bind time.
     */
    inner class CheckClickListener(private val media: LocalStorageMedia, private val holder: ImageViewHolder) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // These values are compared for equality with the selected count plus
            // savedPictureCount, the number already saved.
            val gridSizeReached = 3
            val gridSizeReachedForPro = 15
            // If the item is already selected, this undoes what selectMedia did: removes it from
            // the list, restores full scale over 300 ms, puts back the outlined circle with a 70%
            // white tint on a transparent background, hides the tick and drops the position from
            // its set.
            if (galleryViewModel.selectedMedia.value!!.contains(media)) {
                val list = galleryViewModel.selectedMedia.value as ArrayList<LocalStorageMedia>
                list.remove(media)
                galleryViewModel.selectedMedia.value = list
                holder.image.animate().scaleX(1f).scaleY(1f).duration = 300
                with(holder.checkCircle) {
                    this.setImageDrawable(ResourcesCompat.getDrawable(holder.itemView.context.resources, R.drawable.ic_outline_circle, holder.itemView.context.theme))
                    val color = ColorUtils.resolveColor(holder.itemView, holder.itemView.context.resources, R.color.white_70percent)
                    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    val color2 = ColorUtils.resolveColor(holder.itemView, holder.itemView.context.resources, android.R.color.transparent)
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = 200f
                    drawable.setColor(color2)
                    this.background = drawable
                }
                holder.check.visibility = View.GONE
                if (isImageGallery) {
                    galleryViewModel.selectedImageIds.remove(holder.absoluteAdapterPosition)
                }
                else {
                    galleryViewModel.selectedVideoIds.remove(holder.absoluteAdapterPosition)
                }
            }
            else {
                if (BillingManager.hasAnyPro(holder.itemView.context)) {
                    // Pro users are refused when the count equals 15. For example, 12 selected
                    // plus 3 saved shows the snackbar, and any other total calls selectMedia.
                    when (galleryViewModel.selectedMedia.value!!.size + galleryViewModel.savedPictureCount) {
                        gridSizeReachedForPro -> {
                            Snackbar.make(
                                holder.itemView.context,
                                holder.itemView,
                                holder.itemView.context.resources.getString(R.string.picture_limit_string_for_pro_version),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            selectMedia(media, holder)
                        }
                    }
                } else {
                    // Free users are refused when the count equals 3. For example, 2 selected plus
                    // 1 saved gives 3 and shows the snackbar instead of selecting.
                    when (galleryViewModel.selectedMedia.value!!.size + galleryViewModel.savedPictureCount) {
                        gridSizeReached -> {
                            Snackbar.make(
                                holder.itemView.context,
                                holder.itemView,
                                holder.itemView.context.resources.getString(R.string.picture_limit_string_for_free_version),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            selectMedia(media, holder)
                        }
                    }
                }
            }
        }

    }

}
