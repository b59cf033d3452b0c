package f.i.l.f.e.f0

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils

/**
 * The app's cache: clearCache empties it, getCacheSize tells its size.
 */
object CacheUtils {

    fun clearCache(context: Context) {
        FileUtils.deleteAllInDir(context.cacheDir)
        context.externalCacheDir?.let { FileUtils.deleteAllInDir(it) }
    }

    fun getCacheSize(context: Context): String {
        val size = FileUtils.getLength(context.cacheDir) + (context.externalCacheDir?.let { FileUtils.getLength(it) } ?: 0L)
        return ConvertUtils.byte2FitMemorySize(size, 2)
    }
}
