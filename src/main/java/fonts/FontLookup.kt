package fonts

import app.diary.model.Font
import app.ui.AppHelpers

/** The Font of a stored font name (Note.font), as AppHelpers.getFontByName finds it. */
fun getFontByName(name: String?): Font = AppHelpers.getFontByName(name)
