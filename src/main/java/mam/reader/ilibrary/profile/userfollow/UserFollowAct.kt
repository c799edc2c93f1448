package mam.reader.ilibrary.profile.userfollow

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The list of users to follow. Shows only its toolbar.
 */
class UserFollowAct : ToolbarOnlyAct(R.string.title_user_follow)
