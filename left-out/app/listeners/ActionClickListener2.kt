// Library branch moved out of src/main/java/app/listeners/ActionClickListener2.kt (the merged
// listener's else branch): the wdullaer TimePickerDialog AM/PM toggle (time.f_2), which the real
// materialdatetimepicker library carries itself. Kept here as it was; not compiled.
package app.listeners

import com.wdullaer.materialdatetimepicker.time.f_2

class ActionClickListener2(val kind: Int, val target: Any) {
	fun onClick() {
		when (kind) {
		else -> {
			val timePickerDialog = target as f_2
			// The AM/PM toggle runs only when both q1 checks return false. Otherwise the click
			// changes nothing.
			if (!timePickerDialog.q1.e() && !timePickerDialog.q1.d()) {
				timePickerDialog.x0()
				val amOrPm = timePickerDialog.T0.getIsCurrentlyAmOrPm()
				// Toggle between 0 and 1, other values stay as they are
				val newAmOrPm = if (amOrPm == 0) 1 else if (amOrPm == 1) 0 else amOrPm
				timePickerDialog.T0.setAmOrPm(newAmOrPm)
			}
		}
		}
	}
}
