// Library branch cut from src/main/java/app/ui2/ActionRunnable.kt (a futures completer's task
// runner, androidx.concurrent ResultFuture); the app only builds ActionRunnable(0, ...) and (1, ...).
            else -> {
                val task = viewPager as Runnable // Actually the runnable
                val constructor = fragment as ResultFuture.Completer

                // Any Exception completes the future exceptionally. Success completes it with
                // null.
                try {
                    task.run()
                    constructor.outer.set(null)
                } catch (e: Exception) {
                    constructor.outer.setException(e)
                }
            }
