package app.adapters

// Names under which the adapters call classes of this package (the same classes).
typealias ImageSliderListener = BackgroundSelectionHandler
typealias ImageSliderAdapter = SliderAdapter
typealias ReminderSwitchListener = SwitchCheckListener
typealias BitToggleClickListener = DayClickListener
typealias ClearEnabledClickListener = CollapseUpListener
typealias SetAlarmClickListener = CollapseDownListener
typealias DeleteReminderClickListener = DeleteListener
typealias AdsStateObserver = PictureCheckedChangeListener
