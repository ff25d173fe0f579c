/*
 * Application subclass that sets up process-wide services once, in onCreate. In order, it sets the
 * coroutine debug properties, then starts Stetho and the startup Initializer, then installs
 * Calligraphy font injection through ViewPump, then starts the Koin container. Last, it plants a
 * CrashlyticsTree on Logger. The started KoinApplication is kept in koinApplication for later
 * access.
 */
package com.obnevel.app

import android.app.Application
import com.obnevel.R
import com.facebook.stetho.Stetho
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import logging.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import app.cache2.CrashlyticsTree
import setup.FlowModules
import startup.Initializer

class App : Application() {
    /**
     * Set only in initKoin; reading it before onCreate reaches that step throws
     * UninitializedPropertyAccessException.
     */
    lateinit var koinApplication: KoinApplication

    override fun onCreate() {
        super.onCreate()
        // Runs first, so the coroutine debug properties are set before any later step can start
        // coroutines.
        enableCoroutineDebug()
        Stetho.initializeWithDefaults(this)
        Initializer.start(this)
        initCalligraphy()
        initKoin()
        Logger.plant(CrashlyticsTree())
    }

    private fun enableCoroutineDebug() {
        System.setProperty("kotlinx.coroutines.debug", "on")
        System.setProperty("kotlinx.coroutines.stacktrace.recovery", "true")
    }

    private fun initCalligraphy() {
        // The default font path comes from the font_medium string resource, so views that set no
        // font of their own get that one.
        val calligraphyConfig = CalligraphyConfig.Builder()
            .setDefaultFontPath(getString(R.string.font_medium))
            .build()
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(calligraphyConfig))
                .build()
        )
    }

    private fun initKoin() {
        // startKoin registers a global context, and calling it a second time in the same process
        // throws.
        koinApplication = startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    FlowModules.appModule(),
                    FlowModules.dataModule(),
                    FlowModules.networkModule(),
                    FlowModules.repositoryModule(),
                    FlowModules.interactorModule(),
                    FlowModules.presentationModule()
                )
            )
        }
    }
}
