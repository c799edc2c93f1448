/*
 * Uses reflection to check ViewModelFactory against itself. It collects the distinct ViewModel
 * subclasses returned by the factory's declared methods, expects 29 of them, and asserts that
 * create() gives an instance of each. A class not among them, MediaLocalViewModel, must throw with
 * a message naming that class.
 */
package mam.reader.ilibrary

import androidx.lifecycle.ViewModel
import mam.reader.ilibrary.localdb.viewmodel.MediaLocalViewModel
import mam.reader.ilibrary.viewmodelfactory.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelFactoryTest : AppTest() {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun handsOutEachListedViewModelAndRefusesAnyOther() {
        val factory = ViewModelFactory.getInstance()
        // declaredMethods includes private methods, so every listed type counts, not only the
        // public ones.
        val listed = ViewModelFactory::class.java.declaredMethods.map { it.returnType }
            .filter { ViewModel::class.java.isAssignableFrom(it) && it != ViewModel::class.java }.distinct()
        assertEquals(29, listed.size)
        listed.forEach { assertTrue(it.name, it.isInstance(factory.create(it as Class<ViewModel>))) }
        val refused = assertThrows(Throwable::class.java) { factory.create(MediaLocalViewModel::class.java) }
        assertEquals("Unknown ViewModel class: " + MediaLocalViewModel::class.java.name, refused.message)
    }
}
