/*
 * Renders each DashObj as an item_dash tile and resolves its string and drawable resource ids at
 * bind time. Taps are not handled here. Each tile's listener casts the view's context to
 * DashItemClick and passes the tile's id. The adapter therefore works only inside an activity that
 * implements that interface, such as DashActivity.
 */
package com.valsaria.yatayat.section.dash

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valsaria.yatayat.R

import kotlinx.android.synthetic.main.item_dash.view.*

class DashMenuAdapter(private val dashList: ArrayList<DashObj>) : RecyclerView.Adapter<DashMenuAdapter.DashViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashViewHolder =
            DashViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dash, parent, false))

    override fun getItemCount(): Int = dashList.size

    override fun onBindViewHolder(holder: DashViewHolder, position: Int) {
        // Position indexes dashList directly, so the list must not change without the adapter
        // being notified.
        holder.bind(dashList[position])
    }

    class DashViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        fun bind(dash: DashObj) {
            with(itemView) {
                // name and drawable hold resource ids, not text or images.
                itemDashName.text = resources.getString(dash.name)
                itemDashIcon.setImageDrawable(ContextCompat.getDrawable(context, dash.drawable))
                itemDashRoot.setOnClickListener {
                    (context as DashItemClick).onClick(dash.id)
                }
            }
        }
    }
}
