/*
 * Shows one sign group. onCreate turns the JSON text in the "value" argument into a description
 * and a list of named images, and onViewCreated puts the description above a two-column grid of
 * those signs. Parsing happens once per fragment instance, so a recreated view reuses the same
 * list.
 */
package com.valsaria.yatayat.section.signs

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valsaria.yatayat.R
import com.valsaria.yatayat.view.utils.BaseUtils
import org.json.JSONObject

class SignsFragment : Fragment() {

    /**
     * Filled only in onCreate, in the same order as the "symbols" array.
     */
    private var itemList = arrayListOf<SignsObj>()
    private var description = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Expects the "value" argument that SignsActivity sets before adding the fragment.
        val value = arguments?.getString("value")
        val json = JSONObject(value)
        description = json.getString("description")
        val symbols = json.getJSONArray("symbols")
        for (i in 0 until symbols.length()) {
            val symbolObj = symbols.getJSONObject(i)
            val name = symbolObj.getString("name")
            // The stored image is whatever BaseUtils.generateFullImagePath returns for the raw
            // "image" value.
            val image = BaseUtils.generateFullImagePath(symbolObj.getString("image"))
            val symbol = SignsObj(name, image)
            itemList.add(symbol)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_signs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.fragmentSignsDescription).text = description
        view.findViewById<RecyclerView>(R.id.fragmentSignsRecyclerView).apply {
            // With nested scrolling off, the grid does not pass its scroll events to a
            // nested-scrolling parent.
            isNestedScrollingEnabled = false
            // The fragment's context is used here, not the RecyclerView's
            layoutManager = GridLayoutManager(this@SignsFragment.context, 2)
            // context!! relies on the fragment being attached, which is the case while
            // onViewCreated runs.
            adapter = SignsListAdapter(this@SignsFragment.context!!, itemList)
        }
    }

}
