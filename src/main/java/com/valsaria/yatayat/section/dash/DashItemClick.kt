/*
 * Callback through which DashMenuAdapter reports a tapped tile's id to the activity that hosts it.
 */
package com.valsaria.yatayat.section.dash

interface DashItemClick {
    fun onClick(id: Int)
}
