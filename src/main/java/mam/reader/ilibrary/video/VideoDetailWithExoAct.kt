package mam.reader.ilibrary.video

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The video player screen. Shows only its toolbar.
 */
class VideoDetailWithExoAct : ToolbarOnlyAct(R.string.title_video_detail)
