/*
 * Binds sign entries to grid cells. Each cell shows the name in a NepaliTextView and loads the
 * image path with Glide. The context given at construction is used both for inflating and for
 * loading.
 */
package com.valsaria.yatayat.section.signs

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valsaria.yatayat.R
import com.valsaria.yatayat.view.widgets.NepaliTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

class SignsListAdapter(private val mContext: Context, private val signsList: ArrayList<SignsObj>) :
    RecyclerView.Adapter<SignsListAdapter.SignViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignViewHolder {
        return SignViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_sign, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return signsList.size
    }

    override fun onBindViewHolder(holder: SignViewHolder, position: Int) {
        // The position indexes signsList directly, and getItemCount keeps it within the list's
        // size.
        holder.bind(signsList[position], mContext)
    }

    class SignViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Returns Glide's target, which onBindViewHolder ignores; loading into the same ImageView
         * again replaces the earlier request of a recycled cell.
         */
        fun bind(obj: SignsObj, c: Context): ViewTarget<ImageView, Drawable> {
            itemView.findViewById<NepaliTextView>(R.id.itemSignName).text = obj.name
            return Glide.with(c).load(obj.image).into(itemView.findViewById<ImageView>(R.id.itemSignImage))
        }
    }

}
