/*
 * Adds a mutable selector and a detail name, empty by default, to FilterTypeSealed's name and id.
 */
package com.calmevel.zubajie.home

import androidx.annotation.Keep

@Keep
class PlanFilterSealed(
    name: String, id: Int, var selector: String, var detailName: String = ""
) : FilterTypeSealed(name, id)
