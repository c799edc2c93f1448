/*
 * Shows one book's title, author, HTML description and cover, taken from a serialized "book"
 * extra. onSetupUI reads the extra and then fills the views in setContent. The menu gives a back
 * action and a shortcut to search.
 */
package mam.reader.ilibrary.book

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.getHtml
import com.zalvivio.core.utils.loadImage
import com.zalvivio.ilibrarycore.model.BookDetailModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityBookSynopsisBinding
import mam.reader.ilibrary.search.SearchAct

class BookSynopsisAct : RequireAuthActivity() {

    private val binding: ActivityBookSynopsisBinding by viewBinding(CreateMethod.INFLATE)

    private lateinit var book: BookDetailModel

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        val toolbarTitle = getString(R.string.label_book_detail_synopsis)
        setupToolbar(R.id.toolbar, true, toolbarTitle, android.R.color.white, 4f)

        // setContent always runs afterwards, so when the "book" extra is missing the lateinit book
        // is still unset and reading it throws.
        if (intent != null && intent.hasExtra("book")) book = intent.getSerializableExtra("book") as BookDetailModel
        setContent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Toolbar up is handled like the back button.
            android.R.id.home -> onBackPressed()
            R.id.menu_search -> startActivity(Intent(this@BookSynopsisAct, SearchAct::class.java))
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun setContent() {
        binding.tvTitleBookSynopsis.text = book.data.bookTitle
        binding.tvAuthorBookSynopsis.text = book.data.bookAuthor
        // bookDescription must be non-null or this line throws. getHtml turns the markup into
        // displayable text.
        binding.tvDescBookSynopsis.text = book.data.bookDescription!!.getHtml()

        val coverUrl = book.data.coverUrl
        // The placeholder drawable is passed along with coverUrl for the cover image.
        loadImage(coverUrl, binding.ivCoverBookSynopsis, R.drawable.ic_moco_placeholder_book)
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
