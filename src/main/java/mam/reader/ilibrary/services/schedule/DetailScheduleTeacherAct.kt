package mam.reader.ilibrary.services.schedule

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * A class schedule as its teacher sees it, opened from its notification. Shows only its toolbar.
 */
class DetailScheduleTeacherAct : ToolbarOnlyAct(R.string.title_schedule)
