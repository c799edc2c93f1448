package mam.reader.ilibrary.intro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * One static intro page. The layout to show is the Int argument "layout_id", which is required.
 */
class IntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(requireArguments().getInt("layout_id"), container, false)
    }
}
