package mam.reader.ilibrary.notification

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The notification list. Shows only its toolbar.
 */
class NotificationAct : ToolbarOnlyAct(R.string.title_notification)
