package com.dranera.cekktp

import android.content.res.AssetManager
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Lays an asset named [name], holding [text] in Base64 as the config format wants, over the
 * application's assets for this test, through the framework's hidden addAssetPath.
 */
fun addConfigAsset(name: String, text: String) {
    val zip = File.createTempFile("assets", ".zip")
    zip.deleteOnExit()
    ZipOutputStream(zip.outputStream()).use {
        it.putNextEntry(ZipEntry("assets/$name"))
        it.write(Base64.getMimeEncoder().encode(text.toByteArray()))
        it.closeEntry()
    }
    val assets = RuntimeEnvironment.getApplication().assets
    AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, zip.path)
}
