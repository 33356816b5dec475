/*
 * One dashboard tile: an id that DashActivity.onClick switches on, plus string and drawable
 * resource ids.
 */
package com.valsaria.yatayat.section.dash

data class DashObj(val id: Int, val name: Int, val drawable: Int)
