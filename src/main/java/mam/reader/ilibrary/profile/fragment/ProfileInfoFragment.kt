/*
 * Loads a profile through a fragment-scoped ProfileViewModel as soon as the view exists, and fills
 * the photo, name and membership list from the answer. On response, code 0 carries an error
 * message shown as a toast and code 1 the profile; the -1 progress flags are ignored here.
 */
package mam.reader.ilibrary.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.core.utils.toast
import com.zalvivio.ilibrarycore.model.ProfileModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.FragmentProfileInfoBinding
import mam.reader.ilibrary.profile.viewmodel.ProfileViewModel

/**
 * The profile tab: photo, name and e-pustaka memberships of the "user_id" argument (null means the
 * signed-in user). A loaded profile sends the success notice that hides ProfileAct's progress bar.
 */
class ProfileInfoFragment : Fragment() {

    /**
     * Inflated by the delegate, not by the inflater handed to onCreateView, which only returns its
     * root.
     */
    private val binding: FragmentProfileInfoBinding by viewBinding(CreateMethod.INFLATE)
    private val profileViewModel: ProfileViewModel by viewModels()

    companion object {
        fun newInstance() = ProfileInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileViewModel.response.observe(viewLifecycleOwner) {
            when (it.code) {
                0 -> toast(requireContext(), it.response as String)
                1 -> {
                    val profile = (it.response as ProfileModel).data
                    loadImage(profile?.avatarUrl, binding.ivAvatar, R.drawable.ic_moco_img_event_placeholder)
                    binding.tvName.text = profile?.name
                    // One membership per line; with no profile or no list the text becomes null,
                    // which a TextView shows as empty.
                    binding.tvEpustaka.text = profile?.epustaka?.joinToString("\n") { epustaka ->
                        epustaka.epustakaName.toString()
                    }
                    sendNotify(getString(R.string.label_progress_success), true)
                }
            }
        }
        // Request code 1 matches the success branch above; the observer is registered first, so
        // the answer reaches it.
        profileViewModel.getProfile(1, arguments?.getString("user_id"))
    }
}
