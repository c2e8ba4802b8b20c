// Library branch cut out of src/main/java/app/dialog/ViewClickDispatcher.kt (kind >= 4): the
// wdullaer materialdatetimepicker TimePickerDialog's own hour-label click lambda (time.f_2 =
// TimePickerDialog; s0/x0 are its private setCurrentItemShowing/updateDisplay). Nothing in the app
// constructs this kind.
        when (kind) {
            else -> {
                val datePickerDialog = owner as f_2
                datePickerDialog.s0(0, true, false, true)
                datePickerDialog.x0()
            }
        }
