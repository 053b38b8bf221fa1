/*
 * Reads the clipboard's first item as JSON share data. If it parses and isValid returns true, the
 * data is applied to ChannelInfo, the shared book's detail page opens when its id is non-zero, and
 * the clipboard is emptied so the same data is not handled again. Only that path returns true; in
 * every other case the clipboard is left as it was and false is returned.
 */
@file:JvmName("ClipboardShareHandler")

package app.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import app.base.util.GsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.ClipboardShareData

fun checkClipboard(activity: Activity): Boolean {
    val app = App.getApplication()
    val clipboardManager: ClipboardManager =
        app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val primaryClip = clipboardManager.primaryClip
    if (primaryClip != null && primaryClip.itemCount > 0) {
        val firstItem = primaryClip.getItemAt(0)
        val clipText = firstItem.coerceToText(app)
        val json = clipText?.toString()
        if (null != json) {

            // Any parse failure, including ordinary non-JSON text, becomes null, so the function
            // then returns false.
            val shareData = try {
                GsonUtils.getGson().fromJson(json, ClipboardShareData::class.java)
            } catch (e: Throwable) {
                null
            }

            if (shareData != null) {
                if (shareData.isValid()) {
                    ChannelInfo.getInstance().applyShareData(shareData)
                    shareData.bookId?.also {
                        // A zero id means no book to show: the data is still applied and the
                        // clipboard cleared, but no page opens.
                        if (it == 0L) return@also
                        ARouter.getInstance().build("/bookstore/book_detail")
                            .withLong("book_id", shareData.bookId!!)
                            .navigation(activity)
                    }

                    // clearPrimaryClip is available only from API 28 (P); older versions replace
                    // the clip with an empty plain-text item instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        clipboardManager.clearPrimaryClip()
                    } else {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null))
                    }
                    return true
                }
            }
        }
    }
    return false
}
