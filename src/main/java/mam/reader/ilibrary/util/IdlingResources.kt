package mam.reader.ilibrary.util

/**
 * Counts the network calls in flight so a test can wait until the app is idle. The splash screen
 * decrements for notices that nothing incremented for, so the count never goes below zero.
 */
object IdlingResources {
    private var counter = 0

    val isIdleNow: Boolean
        @Synchronized get() = counter == 0

    @Synchronized
    fun increment() {
        counter++
    }

    @Synchronized
    fun decrement() {
        if (counter > 0) counter--
    }
}
