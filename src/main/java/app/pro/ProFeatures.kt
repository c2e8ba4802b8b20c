/*
 * Defines a fixed, ordered list of feature entries. Each entry pairs a name string resource with
 * an icon drawable and a flag marking whether the feature is available without Pro.
 */
package app.pro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import journal.notebook.memoir.write.diary.R

data class ProFeatures(
    @StringRes val nameId: Int,
    @DrawableRes val photoId: Int,
    val includedInFree: Boolean
) {
    companion object {
        @JvmField
        val FEATURES: ArrayList<ProFeatures> = arrayListOf(
            ProFeatures(
                R.string.feature_list_keep_a_diary,
                R.drawable.ic_pro_0,
                true
            ),
            ProFeatures(
                R.string.dialog_pro_page1_title,
                R.drawable.ic_pro_1,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page11_title_short,
                R.drawable.ic_pro_11,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page2_title,
                R.drawable.ic_pro_2,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page3_title,
                R.drawable.ic_pro_3,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page4_title,
                R.drawable.ic_pro_4,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page5_title,
                R.drawable.ic_pro_5,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page6_title,
                R.drawable.ic_pro_6,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page7_title,
                R.drawable.ic_pro_7,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page8_title,
                R.drawable.ic_pro_8,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page9_title,
                R.drawable.ic_pro_9,
                false
            ),
            ProFeatures(
                R.string.dialog_pro_page10_title,
                R.drawable.ic_pro_10,
                false
            )
        )
    }
}
