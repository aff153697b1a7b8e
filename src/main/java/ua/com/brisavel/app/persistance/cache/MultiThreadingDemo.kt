/*
 * Prints the milliseconds elapsed since start at launch, from a worker thread after a 100 ms
 * sleep, and at exit.
 */
package ua.com.brisavel.app.persistance.cache

fun main() {
    val startTime = System.currentTimeMillis()
    println("${calcDelayMs(startTime)} Start")
    val thread = Thread {
        Thread.sleep(100)
        println("${calcDelayMs(startTime)} From thread")
    }
    thread.join()
    thread.start()
    println("${calcDelayMs(startTime)} Exit")
}

/**
 * Current time minus the start time, so a start of 1000 and a current time of 1105 give 105.
 */
private fun calcDelayMs(startTime: Long): Long {
    return System.currentTimeMillis() - startTime
}
