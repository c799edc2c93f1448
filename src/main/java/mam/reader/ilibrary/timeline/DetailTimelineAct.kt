package mam.reader.ilibrary.timeline

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The detail screen of a feed post. Shows only its toolbar.
 */
class DetailTimelineAct : ToolbarOnlyAct(R.string.title_timeline_detail)
