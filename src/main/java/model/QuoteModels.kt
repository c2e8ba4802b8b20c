package model

// The names the quotes screen imports for its view models (the same classes).
typealias QuotesViewModel = app.diary.model.QuoteViewModel
typealias MeViewModel = app.diary.model.AchievementsViewModel
