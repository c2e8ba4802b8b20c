/*
 * Base activity that wires up billing and preferences for upgrade flows. onCreate applies the
 * theme and builds BillingManager and PreferencesHelper, and the lifecycle methods and helpers
 * rely on both, so none of them may run before onCreate. Each resume queries owned purchases and
 * product details again. startProUpgrade records timing preferences and opens ProUpgradeActivity
 * for a result with request code 2020, which onActivityResult handles.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.pro.BillingManager
import com.lannero.diary.activity.ProUpgradeActivity
import editor.keys.PreferenceKeys
import java.util.Calendar

open class BaseProActivity: AppCompatActivity() {

    lateinit var mIABHelper: BillingManager

    lateinit var preferencesHelper: PreferencesHelper

    companion object {
        @JvmStatic
        fun launchProUpgrade(
            baseProActivity: BaseProActivity,
            source: String,
            page: Int
        ) {
            // Passes the ordinal of the saved theme as the theme position.
            baseProActivity.startProUpgrade(
                page,
                baseProActivity.preferencesHelper.getTheme().ordinal,
                source
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // On RESULT_OK from the upgrade screen, sets codelock_flag to 1 in the package-named
            // preferences and recreates the activity so the screen is rebuilt with that flag.
            2020 -> if (resultCode == Activity.RESULT_OK) {
                val sharedPreferences = getSharedPreferences("${packageName}_preferences", Activity.MODE_PRIVATE)
                getSharedPreferences("preferencesForReturningUsers", Activity.MODE_PRIVATE)
                sharedPreferences.edit().putInt("codelock_flag", 1).apply()
                recreate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyThemeOnLaunch(this)
        mIABHelper = BillingManager(this)
        preferencesHelper = PreferencesHelper(this)
    }

    override fun onDestroy() {
        // Stamps the closing time in the returning-user preferences before super.onDestroy runs.
        preferencesHelper.returningUsersPrefs.edit()
            .putLong(PreferenceKeys.LAST_CLOSED_TIME, Calendar.getInstance().timeInMillis).apply()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mIABHelper.queryOwnedPurchases(null)
        mIABHelper.querySkuDetails()
    }

    fun purchaseSku(sku: String, upgradeType: String?) {
        mIABHelper.launchPurchaseFlow(sku, upgradeType)
    }

    fun startProUpgrade(
        pagePosition: Int,
        themePosition: Int,
        source: String
    ) {
        // Records when the upgrade screen was last opened, in milliseconds since the epoch.
        preferencesHelper.prefs.edit()
            .putLong("proActivityLastOpenedTime", Calendar.getInstance().timeInMillis)
            .apply()
        // Copies the timedPriceActive flag, which defaults to false, into the helper before the
        // upgrade screen is launched.
        preferencesHelper.setProActivityWithProTimedOpen(
            preferencesHelper.prefs.getBoolean(
                "timedPriceActive",
                false
            )
        )

        startActivityForResult(Intent(this, ProUpgradeActivity::class.java).apply {
            putExtra("source", source)
            putExtra("page_position", pagePosition)
            putExtra("theme_position", themePosition)
        }, 2020)
    }
}
