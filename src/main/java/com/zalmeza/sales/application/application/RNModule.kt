package com.zalmeza.sales.application.application

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RNModule {
    @Provides
    @Singleton
    fun jsBundlePaths(@ApplicationQualifier context: Context): List<String> {
        val bundles = arrayListOf<String>()
        val directories = context.assets.list(RN_APPS_DIRECTORY)
        directories?.forEach { app ->
            val pathPrefix = "$RN_APPS_DIRECTORY/$app"
            context.assets.list(pathPrefix)?.forEach { file ->
                if (file.endsWith(".jsbundle")) {
                    bundles.add("assets://$pathPrefix/$file")
                }
            }
        }
        return bundles
    }
    companion object {
        const val RN_APPS_DIRECTORY = "rnApps"
    }
}
