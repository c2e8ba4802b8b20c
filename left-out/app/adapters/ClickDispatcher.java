// Library branch cut from src/main/java/app/adapters/ClickDispatcher.java: the OK button of
// MaterialDateTimePicker's TimePickerDialog (obfuscated f_2); the app builds ClickDispatcher only with types 0-3.
            // Every type other than 0 to 3 lands here.
            default:
                {
                    com.wdullaer.materialdatetimepicker.time.f_2 picker = (com.wdullaer.materialdatetimepicker.time.f_2) target;
                    if (picker.v1 && picker.q0()) {
                        picker.m0(false);
                    } else {
                        picker.x0();
                    }
                    com.wdullaer.materialdatetimepicker.time.f_2.c_2 callback = picker.G0;
                    // The callback is cast to NoteTimeCallback, so any other implementation stored
                    // there would throw. Only hours and minutes are passed on.
                    if (callback != null) {
                        int hours = picker.T0.getHours();
                        int minutes = picker.T0.getMinutes();
                        picker.T0.getSeconds();
                        ((NoteTimeCallback) callback).onTimeSet(hours, minutes);
                    }
                    picker.d0(false, false);
                    return;
                }
