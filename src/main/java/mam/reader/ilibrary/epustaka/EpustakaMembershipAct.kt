/*
 * Shows the membership screen of one e-library as two pages, a member list and join requests. The
 * library comes either from a spinner over a profile's e-library list or from an id passed in the
 * intent. onSetupUI reads the intent extras first, which fill eLibraryId, isRequest and
 * notificationId. It then marks the notification read and builds the pages, so setFragment sees
 * those values. Both fragments get the same id argument, and a spinner choice resets and reloads
 * both; tab selection moves the pager and bolds the chosen label.
 */
package mam.reader.ilibrary.epustaka

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.NotifyConst
import com.zalvivio.core.utils.SubscribedStatus
import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.view.BaseViewPager2Adapter
import com.zalvivio.ilibrarycore.model.ProfileModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityEpustakaMembershipBinding
import mam.reader.ilibrary.epustaka.fragment.EpustakaMemberListFrag
import mam.reader.ilibrary.epustaka.fragment.EpustakaMemberRequestFrag
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.notification.viewmodel.NotificationViewModel

class EpustakaMembershipAct : RequireAuthActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Set only from the "profile" extra; spinner positions index this model's epustaka list.
     */
    private var profileModel: ProfileModel? = null
    val binding: ActivityEpustakaMembershipBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Starts as an empty string, so if neither "profile" nor "epustaka_id" is present that empty
     * id is what the fragments receive.
     */
    private var eLibraryId :  String? = ""
    private var notificationId: String? = null
    private var isFromPushNotification = false
    private val notificationViewModel: NotificationViewModel by viewModels()
    /**
     * Chooses the first tab shown: true selects index 1 (requests), false index 0 (member list).
     */
    private var isRequest = false

    /**
     * Used both for spinner rows and drop-down rows, with tv_list_item as the text view inside it.
     */
    val adapterItemLayout: Int
        get() = R.layout.item_spinner_epustaka_list

    override fun onBindLayout(): View {
        return binding.root
    }
    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(binding.incTabLayout.toolbarCustom.id, displayHome = true, "",
            android.R.color.white, 4f)
        if (intent != null) {
            if (intent.hasExtra("from_notification")) {
                isFromPushNotification = intent.getBooleanExtra("from_notification", false)
            }
            if (intent.hasExtra("profile")) {
                // The cast and the !! throw if the extra is not a ProfileModel or has no epustaka
                // list, and [0] throws on an empty list. The first entry becomes the default id,
                // matching the spinner's initial position 0.
                profileModel = intent.getSerializableExtra("profile") as ProfileModel
                eLibraryId = profileModel?.data?.epustaka!![0].id
                initSpinner()
            } else if (intent.hasExtra("epustaka_id")){
                eLibraryId = intent.getStringExtra("epustaka_id")
                // With a single id there is nothing to choose, so the spinner is hidden and never
                // gets an adapter.
                binding.spEpustakaList.visibility = View.GONE
            }

            if (intent.hasExtra("is_request")) {
                isRequest = intent.getBooleanExtra("is_request", false)
            }
            if (intent.hasExtra("notification_id")) {
                notificationId = intent.getStringExtra("notification_id")
            }
        }
        // Only runs when the "notification_id" extra was present, so the request is never sent
        // with a missing id.
        if (notificationId != null) {
            updateIsReadNotification()
        }
        initNotify()
        setFragment()
    }

    private fun updateIsReadNotification() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("notification_id", notificationId.toString())
        notificationViewModel.updateIsReadNotifications(-1, jsonObject)
    }

    private fun initSpinner() {
        val list: MutableList<String> = ArrayList()
        list.clear()
        // Names are added in list order, so a spinner position maps back to the same index in
        // onItemSelected.
        for (data in profileModel?.data?.epustaka!!) {
            list.add(data.epustakaName.toString())
        }
        val dataAdapter = ArrayAdapter(
            this, adapterItemLayout,
            R.id.tv_list_item, list
        )
        dataAdapter.setDropDownViewResource(adapterItemLayout)
        binding.spEpustakaList.adapter = dataAdapter
    }

    private fun setFragment() {
        val epustakaMemberListFrag = EpustakaMemberListFrag()
        val epustakaMemberRequestFrag = EpustakaMemberRequestFrag()
        val frags: MutableList<Fragment> = ArrayList()
        val args = Bundle()
        // The same Bundle instance is set as the arguments of both fragments, so both start on the
        // same library id.
        args.putSerializable("epustaka_id", eLibraryId)
        epustakaMemberListFrag.arguments = args
        frags.add(epustakaMemberListFrag)

        epustakaMemberRequestFrag.arguments = args
        frags.add(epustakaMemberRequestFrag)

        val titles = arrayOf(
            getString(R.string.label_epustaka_memberlist), getString(R.string.request_join)
        )
        val adapter = BaseViewPager2Adapter(this, frags)
        binding.viewPagerEpustakaMembership.adapter = adapter
        // A limit equal to the page count keeps both pages alive off screen instead of letting the
        // pager drop one.
        binding.viewPagerEpustakaMembership.offscreenPageLimit = frags.size
        // Registered before the mediator attaches, so this activity's callbacks also see the
        // selections made while the tabs are created.
        binding.incTabLayout.tabLayoutCustom.addOnTabSelectedListener(this)
        TabLayoutMediator(
            binding.incTabLayout.tabLayoutCustom, binding.viewPagerEpustakaMembership
        ) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position] }.attach()
        val tabLayout = binding.incTabLayout.tabLayoutCustom
        // Must run after attach(), because the tabs it looks up only exist once the mediator has
        // populated them.
        setOnSelectedView(tabLayout)

        binding.spEpustakaList.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the same list initSpinner read, e.g. picking the third name
                // uses epustaka[2].id.
                eLibraryId = profileModel?.data?.epustaka!![position].id
                // The offset goes back to 0 so the new library's list loads from its first page
                // rather than continuing the previous library's paging.
                epustakaMemberListFrag.setOffset(0)
                epustakaMemberListFrag.getMemberListELibrary(eLibraryId.toString())

                epustakaMemberRequestFrag.setOffset(0)
                epustakaMemberRequestFrag.getMemberListELibrary(eLibraryId.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun initNotify() {
        var notifyList = false
        var notifyNew = false
        // For each Loaded event, a clear key sets the matching local flag to false and an update
        // or new-item key sets it to true; other statuses are ignored.
        getNotify(compositeDisposable) { eventNotify ->
            when (eventNotify.status) {
                is SubscribedStatus.Loaded -> {
                    if (eventNotify.eventKey == NotifyConst.KEY_NOTIFY_CLEAR_BORROW_REQUEST) {
                        notifyList = false
                    }

                    if (eventNotify.eventKey == NotifyConst.KEY_NOTIFY_CLEAR_BORROW_NEW) {
                        notifyNew = false
                    }

                    if (eventNotify.eventKey == NotifyConst.KEY_NOTIFY_BORROW_REQUEST_UPDATE) {
                        notifyList = true
                    }

                    if (eventNotify.eventKey == NotifyConst.KEY_NOTIFY_NEW_BORROW_ITEM) {
                        notifyNew = true
                    }
                }
                else -> {}
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        setOnSelectedTab(false, tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The pager is moved first and the label bolded second, so a tab tap and a swipe both end
        // on the same page with a bold label.
        binding.viewPagerEpustakaMembership.currentItem = tab.position
        setOnSelectedTab(true, tab)
    }

    // The tab's label is the second child of its LinearLayout; bold it when selected
    private fun setOnSelectedTab(isSelected: Boolean, tab: TabLayout.Tab) {
        if (isSelected) {
            val tabStrip = binding.incTabLayout.tabLayoutCustom.getChildAt(0) as ViewGroup
            val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
            val tabLabel = tabView.getChildAt(1) as TextView
            tabLabel.setTypeface(tabLabel.typeface, Typeface.BOLD)
        } else {
            val tabStrip = binding.incTabLayout.tabLayoutCustom.getChildAt(0) as ViewGroup
            val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
            val tabLabel = tabView.getChildAt(1) as TextView
            tabLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun setOnSelectedView(tabLayout: TabLayout) {
        // getTabAt returns null for a missing index, and let then skips the bolding and selection.
        // Otherwise the label is bolded directly and select() also goes through onTabSelected.
        tabLayout.getTabAt(if (isRequest) 1 else 0)?.let { tab ->

            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
            val tabLabel = tabView.getChildAt(1) as TextView
            tabLabel.setTypeface(tabLabel.typeface, Typeface.BOLD)
            tab.select()
        }
    }

    override fun onSetStatusBarColor(): Int = 0

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routing the toolbar's up arrow through onBackPressed gives it the same
                // push-notification handling as the back key.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // When opened from a push notification, back starts LandingPageAct with a load_type extra
        // and finishes this activity along with those below it sharing its affinity, instead of
        // returning to the previous screen.
        if (isFromPushNotification) {
            val intent = Intent(this, LandingPageAct::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("load_type", 122)
            startActivity(intent)
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

}
