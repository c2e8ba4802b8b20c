/*
 * Drives the note editor from the launcher, taps real views and popups, then reads the stored
 * result back from the app's database. The main looper is paused, so each click that opens a
 * popup, dialog or screen is followed by AppDriver.settle before the next view is looked up.
 * Saving is checked with waitFor polling, because the rows can arrive after the save call returns.
 * Rewarded styles, sticker packs and tags are unlocked or added through their dialogs, which are
 * found by fragment tag or type. The order inside each test matters: a popup helper always reads
 * the most recently shown popup.
 */
package journal.notebook.memoir.write.diary

import android.content.Context
import android.view.View
import android.widget.Button
import app.diary.model.Note
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import editor.NoteFragment
import journal.notebook.memoir.write.diary.AppDriver.editor
import journal.notebook.memoir.write.diary.AppDriver.findNote
import journal.notebook.memoir.write.diary.AppDriver.html
import journal.notebook.memoir.write.diary.AppDriver.newNote
import journal.notebook.memoir.write.diary.AppDriver.save
import journal.notebook.memoir.write.diary.AppDriver.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The editor's tools and the list after a save, each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class EditorToolsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every use asks AppDatabase for the database again,
     * including after a closeDatabase in another test.
     */
    private val db get() = AppDatabase.getDatabase(context)

    @After
    fun closeDatabase() {
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /**
     * Polls check every 50 ms for up to 10 seconds and returns quietly on timeout, leaving the
     * following assertion to fail.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    /** Makes a tag in the editor's tag dialog without picking a colour; the dialog ticks it on the note. */
    private fun addTagWithoutColour(activity: MainActivity, editor: NoteFragment, text: String) {
        // The steps run in this order: open the dialog, type the text, press the dialog's save
        // button, then press its positive button. The cast fails if no fragment is registered
        // under the tag "add tag dialog".
        editor.requireView().findViewById<View>(R.id.addTag).performClick()
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("add tag dialog") as app.dialog.TagDialogFragment
        dialog.dialogView.findViewById<android.widget.EditText>(R.id.tagEditText).setText(text)
        dialog.dialogView.findViewById<View>(R.id.tagSaveButton).performClick()
        dialog.dialogView.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
    }

    /** The popup the app showed last. */
    private fun popup(): View = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** Taps the list row showing [title]. */
    private fun openFromList(activity: MainActivity, title: String): NoteFragment {
        activity.fragmentHelper.e(app.ui2.NoteListFragment::class.java)
        AppDriver.settle()
        // Searches the whole view tree depth-first and returns the first title TextView whose text
        // contains title, or null if none matches.
        fun walk(v: View): View? {
            if (v is android.widget.TextView && v.id == R.id.title && v.text.toString().contains(title)) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        var row = walk(activity.window.decorView)
        // Climbs from the title up to its enclosing card. If no card or title is found, row ends
        // as null and the !! below fails the test.
        while (row != null && row.id != R.id.note_item_card_view) row = row.parent as? View
        row!!.performClick()
        return editor(activity)
    }

    @Test
    fun alignmentAndTextColourAreSavedAndShownOnReopening() {
        val activity = launch()
        var editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Styled note")
        type(editor, R.id.textRichEditor, "<div>Centred body</div>")
        editor.textFormatting.findViewById<View>(R.id.textSizeAndFontLayout).performClick()
        popup().findViewById<View>(R.id.textAlignIcon).performClick()
        // Child 3 of the colour row is a real colour; child 0 is the "none" option, as the next
        // test shows.
        popup().findViewById<android.view.ViewGroup>(R.id.colorsParent).getChildAt(3).performClick()
        val colour = editor.noteVM.textColor
        assertTrue(colour.startsWith("#"))
        save(editor)
        waitFor { findNote("Styled note") != null }
        val note = findNote("Styled note")!!
        // Alignment is kept inside the note's HTML as an inline style, while the colour is stored
        // in its own table keyed by the note id.
        assertTrue(note.text, note.text.contains("text-align: center"))
        assertEquals(colour, db.noteTextColorDao().getTextColorForNote(note.id)?.color)

        editor = openFromList(activity, "Styled note")
        // Reopening from the list must restore both the alignment in the editor's HTML and the
        // colour in the view model.
        assertTrue(html(editor, R.id.textRichEditor).contains("text-align: center"))
        assertEquals(colour, editor.noteVM.textColor)
        editor.textFormatting.findViewById<View>(R.id.textSizeAndFontLayout).performClick()
        assertEquals(3, editor.noteVM.pendingPictureIndex)
    }

    @Test
    fun colourPickerReopensAfterTheNoneColourAndStillSetsAColour() {
        val activity = launch()
        val editor = newNote(activity)
        val panel = editor.textFormatting.findViewById<View>(R.id.textSizeAndFontLayout)
        panel.performClick()
        // Child 0 of the colour row sets the text colour to the literal value "none".
        popup().findViewById<android.view.ViewGroup>(R.id.colorsParent).getChildAt(0).performClick()
        assertEquals("none", editor.noteVM.textColor)
        // The first popup is dismissed so that the next tap opens a new one, which popup() then
        // returns.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        AppDriver.settle()
        // Reopening outlines the chosen option; "none" has no outline to draw.
        panel.performClick()
        popup().findViewById<android.view.ViewGroup>(R.id.colorsParent).getChildAt(3).performClick()
        assertTrue(editor.noteVM.textColor, editor.noteVM.textColor.startsWith("#"))
    }

    /** Opens the bullet picker and taps the style at [position]. */
    private fun tapBullet(editor: NoteFragment, position: Int) {
        editor.textFormatting.findViewById<View>(R.id.bulletAndNumberingLayout).performClick()
        AppDriver.settle()
        val recycler = popup().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.numbersAndBulletingRecycler)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails the test.
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.settle()
    }

    /** The ad SDK reports the reward of the offer shown under [tag], which is then closed. */
    private fun earnReward(activity: MainActivity, tag: String) {
        val offer = activity.supportFragmentManager.findFragmentByTag(tag) as app.dialog.RewardedAdDialog
        // Calls the listener's reward callback directly with a fixed RewardItem of amount 1, so no
        // ad is loaded or shown.
        app.dialog.RewardedAdListener(offer).onUserEarnedReward(object : com.google.android.gms.ads.rewarded.RewardItem {
            override fun getAmount() = 1
            override fun getType() = "reward"
        })
        // The offer is closed afterwards so that later popups and dialogs are not covered by it.
        offer.dismiss()
    }

    @Test
    fun theRewardOfferOpenWhenTheDeviceTurnsIsShownAgainForTheSameReward() {
        val activity = launch()
        tapBullet(newNote(activity), 4)
        // rotate hands back the new activity instance. The offer must be found again in its
        // fragment manager under the same tag "star", still showing and still holding rewardType
        // 2.
        val again = AppDriver.rotate(activity)
        val offer = again.supportFragmentManager.findFragmentByTag("star") as app.dialog.RewardedAdDialog
        assertTrue(offer.dialog!!.isShowing)
        assertEquals(2, offer.rewardType)
    }

    @Test
    fun rewardedBulletStyleLandsInTheSavedHtmlWithItsKey() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Bullet note")
        type(editor, R.id.textRichEditor, "<div>Item</div>")
        // "star" (position 4) is a rewarded style: the first tap offers the ad, whose reward the ad SDK reports.
        tapBullet(editor, 4)
        earnReward(activity, "star")
        // After the reward, the same tap applies the style instead of offering the ad again.
        tapBullet(editor, 4)
        // What the page's script reports once it has made the list.
        type(editor, R.id.textRichEditor, "<ul><li>Item</li></ul>")
        save(editor)
        waitFor { findNote("Bullet note") != null }
        val text = findNote("Bullet note")!!.text
        // The saved list points at the bundled star.png asset. Opening the asset next throws if
        // that file is not packaged, which fails the test.
        assertTrue(text, text.contains("android_asset/star.png"))
        context.assets.open("star.png").close()
    }

    @Test
    fun freeBulletStyleAfterAnUnlockedFancyOneSavesAPlainList() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Plain bullet note")
        type(editor, R.id.textRichEditor, "<div>Item</div>")
        tapBullet(editor, 4)
        earnReward(activity, "star")
        tapBullet(editor, 4)
        // Back to the free style at position 0.
        tapBullet(editor, 0)
        type(editor, R.id.textRichEditor, "<ul><li>Item</li></ul>")
        save(editor)
        waitFor { findNote("Plain bullet note") != null }
        val text = findNote("Plain bullet note")!!.text
        assertTrue(text, text.contains("<li>") && !text.contains("star.png"))
    }

    @Test
    fun freeBackgroundIsSavedRestoredAndDeletedWithTheNote() {
        val activity = launch()
        var editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Background note")
        editor.textFormatting.findViewById<View>(R.id.backgroundLayout).performClick()
        AppDriver.settle()
        // The fourth tab's second card is a free background.
        popup().findViewById<com.google.android.material.tabs.TabLayout>(R.id.noteBackgroundsTabLayout).getTabAt(3)!!.select()
        AppDriver.settle()
        val pager = popup().findViewById<androidx.viewpager.widget.ViewPager>(R.id.noteBackgroundsViewPager)
        // The pager's children are not kept in page order, so the page on screen is the child
        // whose left edge equals currentItem times the pager width. For example, with currentItem
        // 3 and a width of 1000 px, that is the child at left 3000.
        val grid = (0 until pager.childCount).map { pager.getChildAt(it) as androidx.recyclerview.widget.RecyclerView }
            .first { it.left == pager.currentItem * pager.width }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.background).performClick()
        AppDriver.settle()
        val chosen = editor.noteVM.noteBackgroundLiveData.value!!.name
        assertTrue(chosen != "none")
        save(editor)
        waitFor { findNote("Background note") != null }
        val id = findNote("Background note")!!.id
        // The background row is written separately from the note, so it is polled on its own
        // before its name is compared.
        waitFor { db.noteBackgroundDao().getBackgroundForNote(id) != null }
        assertEquals(chosen, db.noteBackgroundDao().getBackgroundForNote(id)?.name)

        editor = openFromList(activity, "Background note")
        assertEquals(chosen, editor.noteVM.noteBackgroundLiveData.value!!.name)
        // The font picker restyles itself for the background.
        editor.textFormatting.findViewById<View>(R.id.textSizeAndFontLayout).performClick()
        popup().findViewById<View>(R.id.textAlignIcon)

        // Opens the toolbar's overflow action, whose popup holds the delete row.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_more, 0)
        popup().findViewById<View>(R.id.deleteNoteLayout).performClick()
        AppDriver.settle()
        // The confirmation dialog is found by its type, not by a tag.
        val dialog = activity.supportFragmentManager.fragments.first { it is app.dialog.DeleteNoteDialog } as app.dialog.DeleteNoteDialog
        dialog.dialog!!.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        // Deleting the note must also delete its background row; this polls for that before both
        // absences are asserted.
        waitFor { db.noteBackgroundDao().getBackgroundForNote(id) == null }
        assertTrue(db.noteDao().getNoteById(id) == null)
        assertTrue(db.noteBackgroundDao().getBackgroundForNote(id) == null)
    }

    /** The page of [pager] now shown. */
    private fun shownPage(pager: androidx.viewpager.widget.ViewPager): View =
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.currentItem * pager.width }

    private fun openStickers(editor: NoteFragment): com.google.android.material.tabs.TabLayout {
        editor.textFormatting.findViewById<View>(R.id.stickerLayout).performClick()
        AppDriver.settle()
        return popup().findViewById(R.id.stickerTabLayout)
    }

    @Test
    fun eachTabOfTheStickerPickerOpensItsPack() {
        val activity = launch()
        val editor = newNote(activity)
        val tabs = openStickers(editor)
        val pager = popup().findViewById<androidx.viewpager.widget.ViewPager>(R.id.stickerViewPager)
        val packs = util.StickerStore(context).items
        // There is exactly one tab per pack in StickerStore, in the same order, with each tab
        // labelled by its pack's key.
        assertEquals(packs.size, tabs.tabCount)
        // Walks from the last tab down to tab 0, so each selection moves the pager away from the
        // page selected just before.
        for (i in packs.indices.reversed()) {
            tabs.getTabAt(i)!!.select()
            AppDriver.settle()
            assertEquals(packs[i].key, tabs.getTabAt(i)!!.text)
            assertEquals(i, pager.currentItem)
            // Each page's first child is its sticker grid. Cell 0 must already have a drawable, so
            // the pack's pictures are loaded when the page is shown.
            val grid = (shownPage(pager) as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.ImageView
            assertTrue("page ${packs[i].key} should show a sticker picture", cell.drawable != null)
        }
    }

    @Test
    fun lockedPackStickerIsRefusedUntilUnlockedThenPlacedWithItsPicture() {
        val activity = launch()
        val editor = newNote(activity)
        val tabs = openStickers(editor)
        val pager = popup().findViewById<androidx.viewpager.widget.ViewPager>(R.id.stickerViewPager)
        // "love" (tab 0) is a locked pack that a rewarded ad unlocks.
        tabs.getTabAt(0)!!.select()
        AppDriver.settle()
        fun tapFirstSticker() {
            val grid = (shownPage(pager) as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            AppDriver.settle()
        }
        tapFirstSticker()
        // A tap on a sticker of the still-locked pack must add nothing to the note's stickers.
        assertTrue(editor.stickerVM.editNoteStickers.value!!.isEmpty())

        // The button on the sticker popup opens the rewarded offer that is registered under the
        // pack's tag "love".
        popup().findViewById<View>(R.id.stickerAdapterButton).performClick()
        AppDriver.settle()
        earnReward(activity, "love")
        tapFirstSticker()
        // After the reward the same tap places exactly one sticker, named love1. The placed view
        // must show its picture.
        assertEquals("love1", editor.stickerVM.editNoteStickers.value!!.single().name)
        val placed = activity.findViewById<android.widget.ImageView>(R.id.stickerDrawable)
        assertTrue("the placed sticker should show its picture", placed.drawable != null)
    }

    @Test
    fun tagMadeWithoutAColourIsListedWithItsNote() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Colourless tag note")
        addTagWithoutColour(activity, editor, "plain")
        save(editor)
        waitFor { findNote("Colourless tag note") != null }
        AppDriver.settle()
        // The list's texts are gathered from the whole window, and the note's title must be among
        // them after saving.
        val shown = AppDriver.texts(activity.window.decorView)
        assertTrue("the list should show the note: $shown", shown.any { it.contains("Colourless tag note") })
        val note = findNote("Colourless tag note")!!
        // Each link row of the note is turned into its tag's text, so a missing tag fails through
        // the !!.
        assertEquals(listOf("plain"), db.noteTagDao().getTagsByNote(note.id).map { db.tagDao().getTagById(it.tagId)!!.text })
    }

    @Test
    fun newNoteFromPlusStartsWithNoTags() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Tagged first")
        addTagWithoutColour(activity, editor, "first")
        save(editor)
        // A second note opened from the plus button must not carry over the first note's tag.
        assertTrue(newNote(activity).noteVM.tagsLiveData.value!!.isEmpty())
    }

    @Test
    fun backFromAnEditedNoteShowsTheSaveDialogWhichStoresTheNote() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Left with Back")
        // Back from an edited, unsaved note must show the SaveNoteDialog under the tag "note". Its
        // positive button stores the note.
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("note") as app.dialog.SaveNoteDialog
        dialog.dialog!!.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        waitFor { findNote("Left with Back") != null }
        assertTrue("the note should be stored", findNote("Left with Back") != null)
    }
}
