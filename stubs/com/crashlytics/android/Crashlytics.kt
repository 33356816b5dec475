// Plain stand-in for the Crashlytics kit of the crash-reporting service, which is not served here:
// MainApplication hands it to Fabric, which does nothing with it.
package com.crashlytics.android

class Crashlytics
