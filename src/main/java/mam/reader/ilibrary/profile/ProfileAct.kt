/*
 * Shows a user's profile as two pages, info and timeline, in a ViewPager2 driven only by its tab
 * bar. The user id from the launching intent reaches both fragments through one shared arguments
 * bundle. Tab changes are handled by this activity, which is also a tab listener: it moves the
 * pager and bolds the selected label. A TabLayoutMediator also ties tab titles to pager positions.
 * Every touch goes first to an image zoom helper, so that helper has to exist before any touch
 * arrives.
 */
package mam.reader.ilibrary.profile

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.view.BaseViewPager2Adapter
import com.zalvivio.ilibrarycore.utils.ImageZoomHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityProfileBinding
import mam.reader.ilibrary.profile.fragment.ProfileInfoFragment
import mam.reader.ilibrary.profile.fragment.ProfileTimelineFragment

class ProfileAct : RequireAuthActivity(), TabLayout.OnTabSelectedListener {
    /**
     * Inflated lazily by the delegate; onBindLayout hands its root to the base activity as the
     * content view.
     */
    private val binding: ActivityProfileBinding by viewBinding(CreateMethod.INFLATE)

    private lateinit var imageZoomHelper: ImageZoomHelper
    /**
     * Stays null when the intent has no "user_id" extra, and the null is then passed on to both
     * fragments.
     */
    private var userId: String? = null

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(
            binding.incTabLayout.toolbarCustom.id,
            true,
            "",
            android.R.color.white,
            4f
        )
        // Must run before the first touch, because dispatchTouchEvent reads the lateinit helper
        // and would throw if it were unset.
        setupImageZoomable()
        setFragment()

        initNotify()
    }

    private fun initNotify() {
        compositeDisposable.getNotify {
            // The notify TAG is matched against a localized string resource, so both sides must
            // resolve to the same text in the current locale.
            if (it.TAG == resources.getString(R.string.label_progress_success)){
                binding.toolbarProgressProfile.visibility = View.GONE
            }
        }
    }

    private fun setFragment() {
        userId = intent.getStringExtra("user_id")
        val bundle = Bundle()
        // The same Bundle instance becomes the arguments of both fragments below.
        bundle.putString("user_id", userId)

        val profileInfoFragment     = ProfileInfoFragment.newInstance()
        val profileTimelineFragment = ProfileTimelineFragment.newInstance()
        profileInfoFragment.arguments     = bundle
        profileTimelineFragment.arguments = bundle
        val allFragment = arrayListOf(profileInfoFragment, profileTimelineFragment)
        // Index order must match allFragment: position 0 is the info page and position 1 is the
        // timeline page.
        val tabsTitle = arrayOf(resources.getString(R.string.profile_beranda_tab_title),
            resources.getString(R.string.profile_activity_tab_title))

        binding.incTabLayout.tabLayoutCustom.addTab(binding.incTabLayout.tabLayoutCustom.newTab().setText(tabsTitle[0]))
        binding.incTabLayout.tabLayoutCustom.addTab(binding.incTabLayout.tabLayoutCustom.newTab().setText(tabsTitle[1]))

        binding.viewPagerProfile.adapter = BaseViewPager2Adapter(this, allFragment)
        // A limit equal to the page count keeps both fragments alive off-screen instead of
        // recreating them on every tab switch.
        binding.viewPagerProfile.offscreenPageLimit = allFragment.size
        // Swiping is off, so the pager only moves through onTabSelected.
        binding.viewPagerProfile.isUserInputEnabled = false
        binding.incTabLayout.tabLayoutCustom.addOnTabSelectedListener(this)
        TabLayoutMediator(binding.incTabLayout.tabLayoutCustom, binding.viewPagerProfile) { tab, position ->
            tab.text = tabsTitle[position]
        }.attach()

        setOnSelectedView(binding.incTabLayout.tabLayoutCustom)
    }

    private fun setupImageZoomable() {
        imageZoomHelper = ImageZoomHelper(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        /* no op */
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = setOnSelectedTab(false, tab)

    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPagerProfile.currentItem = tab.position
        setOnSelectedTab(true, tab)
    }

    private fun setOnSelectedTab(isSelected: Boolean, tab: TabLayout.Tab) {
        if (isSelected){
            // Relies on the tab bar's first child being the strip of tab views, each with its
            // label TextView at index 1; a different layout makes these casts throw.
            val tabStrip = binding.incTabLayout.tabLayoutCustom.getChildAt(0) as ViewGroup
            val tabViewChild = tabStrip.getChildAt(tab.position) as LinearLayout
            (tabViewChild.getChildAt(1) as TextView).also { it.setTypeface(it.typeface, Typeface.BOLD) }
        } else {
            // On unselect the label goes back to the default typeface at normal weight rather than
            // keeping its current family.
            val tabStrip = binding.incTabLayout.tabLayoutCustom.getChildAt(0) as ViewGroup
            val tabViewChild = tabStrip.getChildAt(tab.position) as LinearLayout
            (tabViewChild.getChildAt(1) as TextView).also { it.setTypeface(null, Typeface.NORMAL) }
        }
    }

    private fun setOnSelectedView(tabLayout: TabLayout) {
        tabLayout.getTabAt(0)?.let { firstTab ->
            // Tab strip -> tab view -> label TextView at index 1
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            val tabLinearLayout = tabStrip.getChildAt(firstTab.position) as LinearLayout
            (tabLinearLayout.getChildAt(1) as TextView)
                .also { it.setTypeface(it.typeface, Typeface.BOLD) }
            // The label is bolded by hand first because, if tab 0 is already selected, select()
            // reaches the no-op onTabReselected instead of onTabSelected.
            firstTab.select()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers back navigation, but the item is still handed to super.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event counts as not consumed; when the zoom helper consumes an event, the normal
        // view dispatch is skipped.
        val isDispatchTouchEvent = ev?.let { imageZoomHelper.onDispatchTouchEvent(ev) } ?: false
        return if (isDispatchTouchEvent) true else super.dispatchTouchEvent(ev)
    }

    override fun onSetStatusBarColor(): Int = Color.TRANSPARENT
}
