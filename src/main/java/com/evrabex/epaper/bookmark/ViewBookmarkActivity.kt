/*
 * Shows saved bookmarks in a two-column grid whose contents come only from observing the bookmark
 * DAO's getAll data, with each emission replacing the adapter list. The adapter reports taps
 * through onItemClick: the delete flag leads to a confirmation and removal by id, otherwise the
 * bookmark is turned into a SubCategory and opened with Utils.loadZoomView. A delete-all menu
 * action clears every bookmark after confirmation. Neither deletion touches the adapter directly;
 * the grid changes when the observer receives new data.
 */
package com.evrabex.epaper.bookmark

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.evrabex.epaper.AdsUtil.BannerAdLayout
import com.evrabex.epaper.R
import com.evrabex.epaper.database.AppDatabase
import com.evrabex.epaper.database.Bookmark
import com.evrabex.epaper.database.BookmarkDao
import com.evrabex.epaper.splash.SubCategory
import com.evrabex.epaper.utils.DialogUtils
import com.evrabex.epaper.utils.HomeRecycleMarginDecoration
import com.evrabex.epaper.utils.Utils

class ViewBookmarkActivity : AppCompatActivity(), ViewBookmarkRecycleViewAdapter.ItemListener {

    /**
     * Set in onCreate; onPrepareOptionsMenu reads its item count, and until it exists the menu is
     * left as inflated.
     */
    private var viewBookmarkRecycleViewAdapter: ViewBookmarkRecycleViewAdapter? = null
    private var bookmarkDao: BookmarkDao? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewclip)

        ButterKnife.bind(this)
        // The banner is loaded only when the layout contains an adView.
        if (findViewById<BannerAdLayout>(R.id.adView) != null)
            findViewById<BannerAdLayout>(R.id.adView)?.loadAds("screen_clip")


        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        viewBookmarkRecycleViewAdapter = ViewBookmarkRecycleViewAdapter(this, ArrayList(), this)
        val mLayoutManager = GridLayoutManager(this, 2)
        // Every cell takes one span, so bookmarks fill both columns of each row.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(HomeRecycleMarginDecoration(this))
        findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = viewBookmarkRecycleViewAdapter

        bookmarkDao = AppDatabase.getAppDatabase(this@ViewBookmarkActivity).bookmarkDao()

        bookmarkDao?.getAll()?.observe(this, object : Observer<List<Bookmark?>?> {
            override fun onChanged(bookmarkList: List<Bookmark?>?) {
                // For a null or empty list, a toast is shown only if the grid already holds
                // nothing; otherwise the adapter is cleared without a toast.
                if (bookmarkList == null || bookmarkList.size == 0) {
                    if (viewBookmarkRecycleViewAdapter!!.itemCount == 0) Toast.makeText(this@ViewBookmarkActivity, "Bookmarks not found", Toast.LENGTH_LONG).show() else {
                        viewBookmarkRecycleViewAdapter?.setData(ArrayList())
                    }
                } else {
                    // Reverses the DAO's order for display, e.g. [A, B, C] is shown as C, B, A.
                    viewBookmarkRecycleViewAdapter?.setData(bookmarkList.reversed())
                }

                // Re-runs onPrepareOptionsMenu so the delete-all action shows exactly while
                // bookmarks are listed.
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bookmark, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Delete-all is visible only while the adapter holds at least one bookmark.
        if (viewBookmarkRecycleViewAdapter != null && menu != null) menu.findItem(R.id.action_delete_all)?.isVisible = viewBookmarkRecycleViewAdapter!!.itemCount > 0

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen but still falls through to the later checks and the super call.
        if (item.itemId == android.R.id.home) finish()

        if (item.itemId == R.id.action_delete_all) {
            DialogUtils.showDialog(this, "", "Do you want to delete all Bookmarks?", "Yes", "No", object : DialogUtils.DialogListener {

                override fun onPositiveClick() {
                    // The grid empties when the getAll observer receives the new data, not here.
                    bookmarkDao?.deleteAll()
                    Toast.makeText(this@ViewBookmarkActivity, "All Bookmarks successfully deleted.", Toast.LENGTH_LONG).show()
                }

                override fun onNegativeClick() {

                }
            })
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(bookmark: Bookmark, isDelete: Boolean?) {
        // isDelete must be non-null; true confirms removal by id, false opens the bookmark.
        if (isDelete!!) {
            DialogUtils.showDialog(this, "", "Delete Bookmark?", "Yes", "No", object : DialogUtils.DialogListener {

                override fun onPositiveClick() {
                    bookmarkDao?.delete(bookmark.id)
                    Toast.makeText(this@ViewBookmarkActivity, "Bookmark successfully deleted.", Toast.LENGTH_LONG).show()
                }

                override fun onNegativeClick() {

                }
            })
        } else {
            try {
                // A bookmark with a null or empty categoryId does nothing when tapped.
                if (!TextUtils.isEmpty(bookmark.categoryId)) {
                    val subCategory = SubCategory()
                    subCategory.title = bookmark.name
                    subCategory.date = bookmark.date
                    subCategory.id = bookmark.categoryId
                    // The stored page number is raised by one and passed as text, e.g. 4 becomes
                    // "5"; a null pageNo throws here and is handled by the catch below.
                    subCategory.pageNo = (bookmark.pageNo!! + 1).toString()
                    Utils.loadZoomView(this@ViewBookmarkActivity, subCategory)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@ViewBookmarkActivity, "Unable to open Bookmark", Toast.LENGTH_LONG).show()
            }

        }
    }

    companion object {

        private val CLIP_SOURCE_REQUEST = 132
    }
}
