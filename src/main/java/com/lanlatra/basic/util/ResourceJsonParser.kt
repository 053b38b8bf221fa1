/*
 * Reads a string-array resource as JSON through Gson.
 */
package com.lanlatra.basic.util

import android.content.Context
import androidx.annotation.ArrayRes
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Items are joined with commas inside brackets, so items {"a":1} and {"a":2} become
 * [{"a":1},{"a":2}]; an empty array gives [].
 */
object ResourceJsonParser {

    /**
     * A string array whose items are JSON values, read as one JSON array of [type].
     */
    fun <T> parse(context: Context, @ArrayRes arrayRes: Int, type: Type): T =
        Gson().fromJson(context.resources.getStringArray(arrayRes).joinToString(",", "[", "]"), type)
}
