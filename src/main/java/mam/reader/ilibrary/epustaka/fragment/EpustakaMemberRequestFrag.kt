package mam.reader.ilibrary.epustaka.fragment

/**
 * The join requests of one e-pustaka; the same list as EpustakaMemberListFrag, from another call.
 */
class EpustakaMemberRequestFrag : EpustakaMemberListFrag() {

    override fun requestMembers(codeRequest: Int, epustakaId: String, limit: Int, offset: Int) {
        ePustakaViewModel.getMemberRequestList(codeRequest, epustakaId, limit, offset)
    }
}
