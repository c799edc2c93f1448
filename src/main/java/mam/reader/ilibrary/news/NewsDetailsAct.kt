package mam.reader.ilibrary.news

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The detail screen of a news article. Shows only its toolbar.
 */
class NewsDetailsAct : ToolbarOnlyAct(R.string.title_news_detail)
