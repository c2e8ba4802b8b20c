package model

/** The name these callers use for app.diary.model.BulletItem (written once there). */
typealias BulletItem = app.diary.model.BulletItem
