package mam.reader.ilibrary.services.schedule

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * A class schedule as a student sees it, opened from its notification. Shows only its toolbar.
 */
class DetailScheduleStudentAct : ToolbarOnlyAct(R.string.title_schedule)
