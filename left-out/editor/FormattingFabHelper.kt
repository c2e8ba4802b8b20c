// Library roles of editor/FormattingFabHelper.kt (a merged class): the Google auth token fetcher,
// the Provider-built LocalStore factory and a no-op result listener. Moved here from the app file;
// the app part (applyToLayouts / styleFab) stays in src/main/java/editor/FormattingFabHelper.kt.
package editor

import androidx.core.content.res.ResourcesCompat
import android.accounts.Account
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import auth.TokenFetcher
import auth.TokenUtils
import authservice.AuthService
import authservice.AuthServiceProxy
import callback.ResultData
import callback.ResultListener
import com.google.android.gms.auth.GoogleAuthException
import factory.Factory
import journal.notebook.memoir.write.diary.R
import provider.Provider
import storage.LocalStore
import storage.NameProvider
import storage.NumberProvider
import app.backup.ThemeUtils
import java.io.IOException

/**
 * One object serves three roles, and the meaning of first, second and third depends on the
 * constructor used and the role called, so each method casts them to the types it expects.
 */
class FormattingFabHelper : TokenFetcher, ResultListener<ResultData?>, Factory {

    /**
     * Holds the context Provider for get, or the Account for fetch.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Builds a store factory whose name and number come from the shared holders, so get can read
     * all three through Provider.get.
     */
    constructor(contextProvider: Provider) {
        first = contextProvider
        second = NameProvider.Holder.INSTANCE
        third = NumberProvider.Holder.INSTANCE
    }

    /**
     * Fills the fields as given; fetch expects an Account, a scope String and an options Bundle in
     * this order.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    @Throws(RemoteException::class, GoogleAuthException::class, IOException::class)
    override fun fetch(binder: IBinder?): Any? {
        val account = first as Account?
        val scope = second as String?
        val options = third as Bundle?
        val service: AuthService? = if (binder == null) {
            null
        } else {
            // A binder in the same process returns its local AuthService; otherwise calls go
            // through the proxy over the binder.
            val localInterface = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (localInterface is AuthService) localInterface else AuthServiceProxy(binder)
        }
        // A null bundle from the service is raised as IOException instead of being passed to
        // readResult.
        val bundle = service!!.requestToken(account, scope, options)
            ?: throw IOException("Service call returned null")
        return TokenUtils.readResult(bundle)
    }

    override fun get(): Any {
        // The providers are read on every call, and each call builds a new LocalStore from their
        // current values.
        val context = (first as Provider).get() as Context?
        val name = (second as Provider).get() as String?
        val value = (third as Provider).get() as Int
        return LocalStore(value, context, name)
    }

    // The result is not used.
    override fun onResult(value: ResultData?) {
    }
}
