package com.valsaria.yatayat.view.utils

object BaseUtils {

    /**
     * An image name from the JSON files becomes its bundled asset, assets/signs/<name>.png.
     */
    fun generateFullImagePath(image: String?): String = "file:///android_asset/signs/$image.png"

    /**
     * ASCII digits become Devanagari digits (० to ९); every other character stays.
     */
    fun convertEnglishToNepaliNumber(number: String): String =
        number.map { if (it in '0'..'9') '०' + (it - '0') else it }.joinToString("")
}
