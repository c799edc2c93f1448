package mam.reader.ilibrary.news

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The full news list. Shows only its toolbar.
 */
class NewsMoreAct : ToolbarOnlyAct(R.string.title_news_more)
