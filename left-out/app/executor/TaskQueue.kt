package app.executor

import app.audio.recorder.BaseQueue

/**
 * Queue of [Task]s.
 */
class TaskQueue : BaseQueue<Task>()
