package com.zalvivio.bookreader.app

import android.net.Uri

/**
 * A book catalog, known by its Uri.
 */
class BooksCatalog(val uri: Uri)
