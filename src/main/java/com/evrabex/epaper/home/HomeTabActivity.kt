/*
 * The home screen: it loads a banner ad, sets up the toolbar and navigation drawer, and registers
 * observers on HomeActivityViewModel for progress state, the category list and force-update info.
 * When the category list arrives, setupCategoryView turns it into one or two pager pages through
 * SectionsPagerAdapter. If there is a single category with a single subcategory, it first fetches
 * a recent list and then builds the pager. Drawer items start other screens or external share and
 * store intents. Both the launching intent and any later intent are checked for news extras, which
 * open a zoom view.
 */
package com.evrabex.epaper.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.evrabex.epaper.AdsUtil.AdConfig
import com.evrabex.epaper.AdsUtil.BannerAdLayout
import com.evrabex.epaper.AdsUtil.MyNativeAdManager
import com.evrabex.epaper.R
import com.evrabex.epaper.bookmark.ViewBookmarkActivity
import com.evrabex.epaper.clip.ViewClipsActivity
import com.evrabex.epaper.database.AdModel
import com.evrabex.epaper.database.AdModelDao
import com.evrabex.epaper.database.AppDatabase
import com.evrabex.epaper.details.WebviewActivity
import com.evrabex.epaper.home.sandeshnewstab.SandeshNewsFragment
import com.evrabex.epaper.home.supplementtab.SupplementFragment
import com.evrabex.epaper.splash.Category
import com.evrabex.epaper.splash.ForceUpdateModel
import com.evrabex.epaper.splash.SubCategory
import com.evrabex.epaper.ui.WaitingDialog
import com.evrabex.epaper.utils.CustomLoader
import com.evrabex.epaper.utils.DialogUtils
import com.evrabex.epaper.utils.LoaderState
import com.evrabex.epaper.utils.MyLog
import com.evrabex.epaper.utils.Utils

class HomeTabActivity : AppCompatActivity(), SandeshNewsFragment.OnFragmentInteractionListener, SupplementFragment.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener {
    private var mInterstitialAd: InterstitialAd? = null
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var progressDialog: WaitingDialog? = null
    /**
     * Set in setupViewModel, which onCreate calls before anything else reads it; the later `!!`
     * and `?.` uses depend on that order.
     */
    private var homeActivityViewModel: HomeActivityViewModel? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_tab)
        val adView: BannerAdLayout? = findViewById(R.id.adView)
        // The "screen_home" key is passed to the banner layout, which loads its own ad for that
        // key.
        adView?.loadAds("screen_home")

        setSupportActionBar(findViewById(R.id.toolbar))
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)

        val toggle = ActionBarDrawerToggle(this, drawer, findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        // syncState brings the toggle icon into line with the drawer's current open or closed
        // state; without it the icon can show the wrong state until the drawer first moves.
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)

        // Observers are bound to this activity's lifecycle, so they stop delivering after the
        // activity is destroyed and resume on a new view model result.
        setupViewModel()

        val adModelDao:AdModelDao = AppDatabase.getAppDatabase(this).adModelDao()
        val adModels: List<AdModel>? =adModelDao.getAll()

        // The ad model list is only logged here: its size, or the text "Null" when the DAO returns
        // null.
        MyLog.e("Ad Model List Size: ${adModels?.size ?: "Null"}")


        // onNewIntent runs the same handling for intents delivered to an already running instance.
        handleNotification(intent)

}

    private fun setupViewModel() {
        homeActivityViewModel = ViewModelProviders.of(this).get(HomeActivityViewModel::class.java)
        // A null loader throws here, and each LoaderState value needs a branch.
        homeActivityViewModel!!.loaderState.observe(this, Observer { loader: CustomLoader? ->
            when (loader!!.loaderState) {
                // The loader's message becomes the progress dialog text; the dismiss-with-toast
                // case reuses the same message for the toast.
                LoaderState.SHOW_PROGRESS -> showProgress(loader.msg)
                LoaderState.DISMISS_PROGRSS -> dismissProgress()
                LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST -> {
                    dismissProgress()
                    Utils.showToast(this, loader.msg)
                }
            }
        })

        /*** category list observer  */
        homeActivityViewModel!!.categoryListLiveData.observe(this, Observer { categories: List<Category>? -> setupCategoryView(categories) })

        // listener for force update if any available
        homeActivityViewModel!!.forceUpdateDialogLiveData.observe(this,Observer{ forceUpdateModel: ForceUpdateModel? ->
            if (forceUpdateModel == null) return@Observer
            // Null emissions are skipped, so the dialog can only appear for a non-null model.
            checkAndVerifyForceUpdateResponse(forceUpdateModel)

        })
    }


    /**
     * Compares the installed versionCode, widened to Float, with the store version parsed by
     * toFloat. For example, a store value of "12" and an installed code of 11 gives 11.0 < 12.0,
     * so the dialog appears; an equal or higher installed code shows nothing. forceUpdate == 1
     * marks the update as mandatory.
     */
    private fun checkAndVerifyForceUpdateResponse(appInfo: ForceUpdateModel) {
        val storeVersion = appInfo.appInfo!!.androidVersion.toFloat()
        val mandatory = appInfo.appInfo!!.forceUpdate==1

        val currentVersionCode: Int = try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            pInfo.versionCode
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
            // If the package lookup fails, the current code is taken as 0, so any positive store
            // version triggers the prompt.
            0
        }
        MyLog.e("Store app version: $storeVersion")
        MyLog.e("Current app version: $currentVersionCode")
        if (currentVersionCode.toFloat() < storeVersion) {
            val builder =
                AlertDialog.Builder(this)
            builder.setTitle("Update Available")
            builder.setMessage("A new version of " + getString(R.string.app_name) + " is available on Play Store. Do you want to update?")
            // The dialog is not cancelable, so back presses and outside taps do not close it.
            // Closing it requires a button.
            builder.setCancelable(false)
            builder.setPositiveButton(
                "Yes, update"
            ) { di, i ->
                try {
                    // The store app URI is tried first; if no activity can handle it, the web
                    // store URL is opened instead.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                // The activity finishes after the store is launched, whether or not the update is
                // mandatory.
                finish()
            }
            // A mandatory update gets no negative button, so the only way out of the dialog is the
            // store link followed by finish().
            if (!mandatory) {
                builder.setNegativeButton(
                    "No, leave it!"
                ) { dialog, _ -> dialog.dismiss() }
            }
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.show()
        }
    }

    /**
     * Picks a layout by category count. With more than one category, the pager gets two pages and
     * tabs are shown. With exactly one, the choice depends on its subcategories. With none, an
     * alert is shown. A null list does nothing.
     */
    private fun setupCategoryView(categories: List<Category>?) {
        val mViewPager: ViewPager? = findViewById(R.id.mViewPager)
        val tabLayout: TabLayout? = findViewById(R.id.tabLayout)

        categories?.let {mcategories->
            if(mcategories.size>1){
                // The list must be an ArrayList at runtime for this cast, because the adapter
                // takes ArrayList.
                mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, mcategories as ArrayList<Category>)
                mViewPager?.adapter = mSectionsPagerAdapter
                mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {}
                })
                // Tab titles come from SectionsPagerAdapter.getPageTitle, one tab per page.
                tabLayout?.setupWithViewPager(mViewPager)
                tabLayout?.visibility = View.VISIBLE
            }else if(mcategories.size==1){

                val subCategories = mcategories.get(0).subCategories

                if(subCategories!=null){
                    // A single subcategory triggers a fetch of recent items for its catId. Entries
                    // from index 1 onward are appended, so a result of 4 items adds 3 and
                    // subCategories grows from 1 to 4. Index 0 is skipped.
                    if(subCategories.size==1){


                        val result = homeActivityViewModel?.getRecentCategoryModelLiveData(subCategories.get(0).catId)
                        result!!.observe(this, Observer { list: List<SubCategory>? ->
                            MyLog.e("Success")
                            for (i in 1 until list!!.size) {
                                val category = SubCategory()
                                // Each appended entry carries the parent category's id and title,
                                // while its own ids, date, image and title come from the fetched
                                // item.
                                category.setcatId(mcategories.get(0).id)
                                category.catTitle = mcategories.get(0).title
                                category.categoryId = list[i].categoryId
                                category.id = list[i].id
                                category.date = list[i].date
                                category.image = list[i].image
                                category.title = list[i].title
                                subCategories.add(category)
                            }
                            categories?.get(0)?.subCategories=subCategories

                            // With one category, the adapter has one page, so the tab strip is
                            // hidden rather than showing a single tab.
                            mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, categories as ArrayList<Category>)
                            mViewPager?.adapter = mSectionsPagerAdapter
                            tabLayout?.setupWithViewPager(mViewPager)
                            tabLayout?.visibility = View.GONE
                        })

                    }else if(subCategories.size>1){
                        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, mcategories as ArrayList<Category>)
                        mViewPager?.adapter = mSectionsPagerAdapter
                        tabLayout?.setupWithViewPager(mViewPager)
                        tabLayout?.visibility = View.GONE
                    }else{
                        // An empty subcategory list shows an alert with only a positive button,
                        // and both callbacks do nothing.
                        DialogUtils.showDialog(this, "Alert","No category news are found","Ok","",object : DialogUtils.DialogListener {
                            override fun onPositiveClick() {}

                            override fun onNegativeClick() {}
                        })
                    }
                }else{
                    // A null subcategory list is treated as an invalid server response.
                    DialogUtils.showDialog(this, "Alert","Server response is invalid. Please try again after some time or contact to HRIS team.","Ok","",object : DialogUtils.DialogListener {
                        override fun onPositiveClick() {}

                        override fun onNegativeClick() {}
                    })

                }
            }
            else{
                // Reached when the category list is empty.
                DialogUtils.showDialog(this, "Alert","No categories are found","Ok","",object : DialogUtils.DialogListener {
                    override fun onPositiveClick() {}

                    override fun onNegativeClick() {}
                })

            }

        }
    }

    private fun setupInterstitialAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd!!.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        mInterstitialAd!!.adListener = object : AdListener() {}
        mInterstitialAd?.loadAd(AdConfig.adRequest)
    }

    private fun showInterstitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd!!.isLoaded) {
                mInterstitialAd!!.show()
            }
        }
    }

    override fun onFragmentInteraction(uri: Uri) {}


    /**
     * Splits the categories across pages. With more than one, the last category feeds the
     * supplement page and all earlier ones feed the first page. For example, 5 categories put
     * indices 0 to 3 on page 0 and index 4 on page 1. With one category, that single list feeds
     * the only page.
     */
    inner class SectionsPagerAdapter(supportFragmentManager: FragmentManager, private val categories: ArrayList<Category>) : FragmentPagerAdapter(supportFragmentManager) {
        private var sandeshNews: ArrayList<Category>
        private var supplements: Category? = null


        /**
         * Only positions 0 and 1 occur, since getCount is at most 2; with one page only the first
         * title is used.
         */
        override fun getPageTitle(position: Int): CharSequence? {

            return when (position) {
                0 -> getString(R.string.tab_text_1)
                else -> getString(R.string.tab_text_2)
            }

        }

        /**
         * Each call creates a new fragment from the lists prepared in init, and
         * FragmentPagerAdapter decides when to call it.
         */
        override fun getItem(position: Int): Fragment {
            return if(categories.size>1){
                 when (position) {
                    0 -> SandeshNewsFragment.newInstance(sandeshNews)
                    else -> SupplementFragment.newInstance(supplements)
                }
            }else{

                SandeshNewsFragment.newInstance(sandeshNews)
            }
        }

        override fun getCount(): Int {
            // Show 2 total pages.
            return if(categories.size>1){
                2
            }else{
                1
            }
        }

        /**
         * sandeshNews has no initializer, so this block must assign it on both branches. The
         * multi-category branch copies the sublist into a new ArrayList, while the single-category
         * branch keeps the same list the caller passed.
         */
        init {
            if(categories.size>1){
                supplements = categories.get(categories.size-1)
                sandeshNews = ArrayList<Category>(categories.subList(0, categories.size - 1))
            }else{
                sandeshNews = categories
            }
        }
    }

    /**
     * Can be called repeatedly; later calls only replace the message on the dialog that is already
     * there.
     */
    fun showProgress(message: String) {
        // The dialog is created once, and each call sets its message.
        if (progressDialog == null) {
            progressDialog = WaitingDialog(this)
        }
        progressDialog?.setMessage(message)
        progressDialog?.show()
    }

    /**
     * Does nothing if no dialog was ever created or it is not showing, so an extra dismiss signal
     * is harmless.
     */
    fun dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        }
    }

    private fun shareApp(){
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // The share text is the app_share_message format string, filled with the app name and this
        // package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message, getString(R.string.app_name),packageName))
        startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }

    /**
     * Uses the same store-app-then-web fallback as the update dialog, but does not finish the
     * activity.
     */
    private fun rateApp(){
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }

    }

    /**
     * Returning false means NavigationView does not mark the tapped item as selected. Only the
     * home item closes the drawer; the other items leave it open behind the screen they launch.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        var intent: Intent? = null
        when (menuItem.itemId) {
            R.id.action_share -> shareApp()
            R.id.action_rate -> rateApp()
            R.id.action_bookmarks -> {
                intent = Intent(this, ViewBookmarkActivity::class.java)
                startActivity(intent)
            }
            R.id.action_saved_clip -> {
                intent = Intent(this, ViewClipsActivity::class.java)
                startActivity(intent)
            }

            R.id.action_privacy_policy -> {
                intent = Intent(this, WebviewActivity::class.java)
                startActivity(intent)
            }

            R.id.action_home -> {
                val mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START)
                }

            }
        }
        return false
    }


    /**
     * Runs when an intent is delivered to this existing instance instead of creating a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotification(intent)
    }

    /**
     * The result of MyNativeAdManager.getInstance() is discarded, and any exception it throws is
     * printed so that reading the extras still goes ahead.
     */
    private fun handleNotification(intent:Intent){
        try {
            MyNativeAdManager.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // All four extras are read as strings, so values sent under these keys as other types
            // come back null.
            val title  = intent.getStringExtra("title")
            val newsId  = intent.getStringExtra("newsId")
            val pageNo  = intent.getStringExtra("pageNo")
            val date  = intent.getStringExtra("date")
            // The zoom view opens only when newsId is non-empty. pageNo is optional and copied
            // only when present. Any exception while reading extras or opening the view is
            // logged.
            if(!TextUtils.isEmpty(newsId)) {
                val subCategory: SubCategory = SubCategory()
                subCategory.title = title
                subCategory.date = date
                subCategory.id = newsId
                if (!TextUtils.isEmpty(pageNo)) {
                    subCategory.pageNo = pageNo
                }
                Utils.loadZoomView(this, subCategory)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * An open drawer takes the first back press; only a closed drawer lets back leave the
     * activity.
     */
    override fun onBackPressed() {
        val mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
