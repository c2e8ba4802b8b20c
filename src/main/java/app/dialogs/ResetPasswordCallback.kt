package app.dialogs

import app.dialog.BackdoorDialog
import app.dialog.UiThreadCallback

/**
 * The OkHttp callback of the PIN-reset request; the work is UiThreadCallback's.
 */
class ResetPasswordCallback(fragment: BackdoorDialog) : UiThreadCallback(fragment)
