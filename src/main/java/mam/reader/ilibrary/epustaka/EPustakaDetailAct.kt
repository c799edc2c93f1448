package mam.reader.ilibrary.epustaka

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The detail screen of an e-library. Shows only its toolbar.
 */
class EPustakaDetailAct : ToolbarOnlyAct(R.string.title_epustaka_detail)
