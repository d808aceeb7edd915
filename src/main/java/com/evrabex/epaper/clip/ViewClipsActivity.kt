/*
 * Reads the clip files from disk into one list that both the grid adapter and the options menu
 * use. showClips reloads that list after every change and then refreshes the menu, so "delete all"
 * is shown only while clips exist. Both single deletes and "delete all" go through one
 * confirmation dialog, and the files are deleted only when the user answers yes.
 */
package com.evrabex.epaper.clip

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrabex.epaper.AdsUtil.BannerAdLayout
import com.evrabex.epaper.R
import com.evrabex.epaper.utils.DialogUtils
import com.evrabex.epaper.utils.HomeRecycleMarginDecoration

/**
 * The saved clips in a grid, newest first, each deleted on its own or all at once after asking.
 */
class ViewClipsActivity : AppCompatActivity() {

    /**
     * Shared by the activity and ClipAdapter. It is refilled only in showClips.
     */
    private val clips = ArrayList<ClipedFile>()
    private val adapter = ClipAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewclip)
        // The slot is hidden when the screen_clip setting holds no ad unit id.
        findViewById<BannerAdLayout>(R.id.adView)?.loadAds("screen_clip")

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Two columns.
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(HomeRecycleMarginDecoration(this))
        recyclerView.adapter = adapter
        showClips()
    }

    /**
     * Clears the list, rereads it newest first, redraws the grid and toasts when nothing is left.
     * invalidateOptionsMenu then runs onPrepareOptionsMenu again against the new count.
     */
    private fun showClips() {
        clips.clear()
        clips.addAll(ClipedFile.all(this))
        adapter.notifyDataSetChanged()
        if (clips.isEmpty()) Toast.makeText(this, "Clips not found", Toast.LENGTH_LONG).show()
        invalidateOptionsMenu()
    }

    private fun confirmDelete(message: String, toDelete: List<ClipedFile>) {
        DialogUtils.showDialog(this, "", message, "Yes", "No", object : DialogUtils.DialogListener {
            override fun onPositiveClick() {
                // A file that fails to delete stays on disk and comes back in the reload that
                // follows.
                toDelete.forEach { it.file.delete() }
                showClips()
            }

            override fun onNegativeClick() {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The bookmark screen's menu is reused, and only its delete-all item is used here.
        menuInflater.inflate(R.menu.menu_bookmark, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_delete_all)?.isVisible = clips.isNotEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        // A copy of the list, so the clips deleted are the ones listed when the dialog opened.
        if (item.itemId == R.id.action_delete_all) confirmDelete("Do you want to delete all clips?", ArrayList(clips))
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner class, so it reads the activity's clips list directly and opens the activity's delete
     * dialog.
     */
    private inner class ClipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(this@ViewClipsActivity).inflate(R.layout.item_bookmark, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val clip = clips[position]
            val view = holder.itemView
            Glide.with(this@ViewClipsActivity).load(clip.file).into(view.findViewById<ImageView>(R.id.iv_image))
            // The file name without its extension: "front.png" shows as "front".
            view.findViewById<TextView>(R.id.tv_name).text = clip.file.nameWithoutExtension
            // The date is the file's last-modified time, which is also the order used for sorting.
            view.findViewById<TextView>(R.id.tv_date).text = DateFormat.format("yyyy-MM-dd", clip.file.lastModified())
            view.findViewById<View>(R.id.button_delete).setOnClickListener { confirmDelete("Delete clip?", listOf(clip)) }
        }

        override fun getItemCount(): Int = clips.size
    }
}
