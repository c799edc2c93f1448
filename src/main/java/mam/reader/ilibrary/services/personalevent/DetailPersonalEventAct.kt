package mam.reader.ilibrary.services.personalevent

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * A personal event, opened from its notification. Shows only its toolbar.
 */
class DetailPersonalEventAct : ToolbarOnlyAct(R.string.title_personal_event)
