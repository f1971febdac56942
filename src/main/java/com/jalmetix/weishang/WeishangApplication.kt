/*
 * Hands the application Context to j_2 when the app starts.
 */
package com.jalmetix.weishang

import android.app.Application

import f.f0.b.d.j_2

class WeishangApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        j_2.init(this)
    }
}
