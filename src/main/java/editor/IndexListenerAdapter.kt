package editor

import app.adapters.BulletAdapter

/** A row tap in the bullet and numbering picker goes to the toolbar's bullet selection. */
class IndexListenerAdapter(private val toolbar: RichTextToolbar) : BulletAdapter.OnBulletClickListener {
    override fun onItemClick(position: Int) {
        toolbar.onStickerSelected(position)
    }
}
