/*
 * Holds one sign's display name and image path for the grid.
 */
package com.valsaria.yatayat.section.signs

data class SignsObj(val name: String, val image: String)
