package ua.com.brisavel.app

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Executors shared by the whole app: disk reads and writes run one at a time off the main thread.
 */
@Singleton
class AppExecutors @Inject constructor() {

    /**
     * One thread, so disk tasks run in submission order and never overlap.
     */
    private val diskIO: ExecutorService = Executors.newSingleThreadExecutor()

    fun diskIO(): ExecutorService = diskIO
}
