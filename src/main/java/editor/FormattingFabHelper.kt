package editor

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
import res.ColorResources
import storage.LocalStore
import storage.NameProvider
import storage.NumberProvider
import app.backup.ThemeUtils
import java.io.IOException

/**
 * The meaning of first, second and third depends on which constructor built the object. fetch
 * reads them as Account, scope and Bundle; applyToLayouts and styleFab as two FrameLayouts and a
 * NoteViewModel; get as three Providers. A mismatch throws ClassCastException.
 */
class FormattingFabHelper : TokenFetcher, ResultListener<ResultData?>, Factory {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor()

    constructor(titleFormattingLayout: FrameLayout, textFormattingLayout: FrameLayout) {
        first = titleFormattingLayout
        second = textFormattingLayout
        // The cast fails unless the layout is hosted in a FragmentActivity.
        val activity = titleFormattingLayout.context as FragmentActivity
        // Scoping to the activity returns the same NoteViewModel instance that other
        // activity-scoped lookups get.
        third = ViewModelProvider(activity).get(NoteViewModel::class.java)
    }

    constructor(contextProvider: Provider) {
        first = contextProvider
        second = NameProvider.Holder.INSTANCE
        third = NumberProvider.Holder.INSTANCE
    }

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
            // A binder from this process hands back its own AuthService; any other binder is
            // wrapped in the proxy.
            val localInterface = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (localInterface is AuthService) localInterface else AuthServiceProxy(binder)
        }
        // A null binder leaves service null, so this throws NullPointerException. A null result
        // bundle becomes an IOException.
        val bundle = service!!.requestToken(account, scope, options)
            ?: throw IOException("Service call returned null")
        return TokenUtils.readResult(bundle)
    }

    fun applyToLayouts() {
        styleFab(first as FrameLayout)
        styleFab(second as FrameLayout)
    }

    fun styleFab(layout: FrameLayout) {
        val noteViewModel = third as NoteViewModel
        // Fill color: unsaved changes pick the enabled color and no changes the disabled one. A
        // note background supplies the color; without one it comes from a theme attribute.
        val drawable = if (noteViewModel.hasUnsavedChanges) {
            if (noteViewModel.hasBackground()) {
                val color = ColorResources.Compat.getColor(
                    layout.context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.enabledIconColor,
                    layout.context.theme
                )

                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(color)
                }
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(ThemeUtils.resolveThemeColor((first as FrameLayout).context, R.attr.colorSecondary))

                }
            }
        } else {
            if (noteViewModel.hasBackground()) {
                val color = ColorResources.Compat.getColor(
                    layout.context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.hintColor,
                    layout.context.theme
                )

                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(color)

                }
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(
                        ThemeUtils.resolveThemeColor(
                            (first as FrameLayout).context,
                            android.R.attr.textColorSecondary
                        )
                    )
                }
            }
        }

        layout.findViewById<ImageView>(R.id.fabIcon).background = drawable
        // The fab is clickable only while there are unsaved changes, matching the enabled color
        // chosen above.
        layout.findViewById<LinearLayout>(R.id.fabLayout).isEnabled = noteViewModel.hasUnsavedChanges
    }

    override fun get(): Any {
        // The providers are read on every call, so each call builds a new LocalStore. The third
        // provider must yield a non-null Int or the cast throws.
        val context = (first as Provider).get() as Context?
        val name = (second as Provider).get() as String?
        val value = (third as Provider).get() as Int
        return LocalStore(value, context, name)
    }

    // The result is not used.
    override fun onResult(value: ResultData?) {
    }
}
