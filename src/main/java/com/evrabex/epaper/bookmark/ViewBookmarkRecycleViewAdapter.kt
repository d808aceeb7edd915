/*
 * Binds bookmark rows, each with an image from the bookmark's url, its name and its date. A tap on
 * the row or on its delete button goes to one listener, and the flag tells the two apart. setData
 * swaps in a whole new list and redraws every row.
 */
package com.evrabex.epaper.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrabex.epaper.R
import com.evrabex.epaper.database.Bookmark

/**
 * Entries in the list may be null.
 */
class ViewBookmarkRecycleViewAdapter(
    private val context: Context,
    private var list: List<Bookmark?>,
    private val listener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter always passes a non-null flag, true or false.
     */
    interface ItemListener {
        /**
         * isDelete is true for the row's delete button, false for a tap on the row.
         */
        fun onItemClick(bookmark: Bookmark, isDelete: Boolean?)
    }

    fun setData(list: List<Bookmark?>) {
        // The list is replaced, not copied into, so later changes the caller makes to it show up
        // on the next bind.
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookmark, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry binds nothing, and its row gets no click handlers.
        val bookmark = list[position] ?: return
        val view = holder.itemView
        Glide.with(context).load(bookmark.url).into(view.findViewById<ImageView>(R.id.iv_image))
        view.findViewById<TextView>(R.id.tv_name).text = bookmark.name
        view.findViewById<TextView>(R.id.tv_date).text = bookmark.date
        // The handlers are set on each bind, so a recycled row always reports the bookmark bound
        // to it last.
        view.setOnClickListener { listener.onItemClick(bookmark, false) }
        view.findViewById<View>(R.id.button_delete).setOnClickListener { listener.onItemClick(bookmark, true) }
    }

    override fun getItemCount(): Int = list.size
}
