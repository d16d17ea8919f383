/*
 * One instance is created with the class and shared by every caller. init resets now to 0 and
 * leaves menu as it is, so the loaded menus survive another init.
 */
package com.webapp.core.config

import android.content.Context
import app.config.NavigationMenu

/**
 * App-wide state kept for the life of the process: the drawer menus read from the config asset,
 * and the time count that InterstitialAdListener adds to after each closed ad.
 */
class AppConfig private constructor() {

    companion object {
        val instance = AppConfig()
    }

    /** Milliseconds; starts at 0 each time the app starts. */
    var now: Long = 0

    var menu = ArrayList<NavigationMenu>()

    fun init(context: Context) {
        now = 0
    }
}
