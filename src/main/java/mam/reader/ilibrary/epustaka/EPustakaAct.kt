package mam.reader.ilibrary.epustaka

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The list of e-libraries. Shows only its toolbar.
 */
class EPustakaAct : ToolbarOnlyAct(R.string.label_epustaka)
