package app.ui2

// Names under which MeFragment calls classes of this package (the same classes).
typealias QuotesPagerTimerTask = AutoScrollTask
typealias TrophyObserverCallback = TrophyColorizer
typealias ScrollToAchievementsCallback = AchievementsScrollHandler
