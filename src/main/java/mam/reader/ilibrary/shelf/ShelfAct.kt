package mam.reader.ilibrary.shelf

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.bookreader.activities.BookReaderActivity
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.Constant
import com.zalvivio.core.utils.getApplicationName
import com.zalvivio.ilibrarycore.model.local.BookShelfTable
import java.io.File
import kotlinx.coroutines.launch
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityShelfBinding
import mam.reader.ilibrary.shelf.adapter.ShelfAdapter
import mam.reader.ilibrary.shelf.viewmodel.ShelfViewModel

/**
 * The bookshelf: lists the books of the local shelf table and opens a book's file in the reader.
 * It needs no connection, so with "extra-offline-mode" the no-internet sheet is not shown.
 */
class ShelfAct : RequireAuthActivity() {

    private val binding: ActivityShelfBinding by viewBinding(CreateMethod.INFLATE)
    private val shelfViewModel: ShelfViewModel by viewModels()
    private val shelfAdapter = ShelfAdapter()

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        if (intent.getBooleanExtra("extra-offline-mode", false)) setInternetConnectionCheckRequired(false)
        setupToolbar(R.id.toolbar, true, getString(R.string.title_shelf), android.R.color.white, 4f)

        shelfAdapter.onClickListener = object : ShelfAdapter.OnClickListener {
            override fun onClick(book: BookShelfTable) {
                openBook(book)
            }
        }
        binding.rvShelf.layoutManager = LinearLayoutManager(this)
        binding.rvShelf.adapter = shelfAdapter

        lifecycleScope.launch {
            shelfAdapter.setDatas(shelfViewModel.getBooksInShelf())
        }
    }

    /**
     * The file has the name the home screen keeps downloaded books under (see deleteJunkFile):
     * "<email>_<last path segment of urlFile>" in the book folder, ".mdrm" stored as ".zip".
     */
    private fun openBook(book: BookShelfTable) {
        val email = PreferenceManager.getInstance().getString("email", "")
        var fileName = book.urlFile.substringAfterLast('/')
        if (book.usingDrm) fileName = fileName.substringBeforeLast(".mdrm") + ".zip"
        val file = File(Constant.bookDirectory(getApplicationName()), "${email}_$fileName")
        startActivity(Intent(this, BookReaderActivity::class.java).setData(Uri.fromFile(file)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
