package com.lanlatra.basic.permission

import androidx.fragment.app.Fragment

/**
 * The fragment a permission request comes back to: it checks the permission when it starts again.
 */
class PermissionCallback(val fragment: Fragment)
