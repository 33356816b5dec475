/*
 * Sets up process-wide state at startup: installs multidex, loads a typeface from the assets into
 * a shared field, and starts Crashlytics reporting through Fabric.
 */
package com.valsaria.yatayat

import android.app.Application
import android.graphics.Typeface
import android.support.multidex.MultiDex

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

class MainApplication : Application() {

    companion object {
        /**
         * Set only in onCreate, so reading it before the application starts throws
         * UninitializedPropertyAccessException.
         */
        lateinit var nepaliTypeFace: Typeface
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        nepaliTypeFace = Typeface.createFromAsset(assets, "fonts/samanata.ttf")
        Fabric.with(this, Crashlytics())
    }
}
