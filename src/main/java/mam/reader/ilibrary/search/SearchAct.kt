package mam.reader.ilibrary.search

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The search screen. Shows only its toolbar.
 */
class SearchAct : ToolbarOnlyAct(R.string.search)
