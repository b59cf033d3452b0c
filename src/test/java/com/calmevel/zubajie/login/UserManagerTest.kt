/*
 * Checks that UserManager starts logged out, that a saved LoginBean reads back through isLogin,
 * isVisitor, getUserId and getLoginBean, and that after clearLoginBean isLogin is false and
 * getUserId returns an empty string rather than null.
 */
package com.calmevel.zubajie.login

import com.calmevel.zubajie.login.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {
    @Test
    fun aSavedLoginIsReadBackUntilCleared() {
        assertFalse(UserManager.isLogin())
        UserManager.saveLoginBean(LoginBean(userId = "1001", token = "t1", nickName = "Ann"))

        assertTrue(UserManager.isLogin())
        assertFalse(UserManager.isVisitor())
        assertEquals("1001", UserManager.getUserId())
        assertEquals("Ann", UserManager.getLoginBean()?.nickName)

        UserManager.clearLoginBean()
        assertFalse(UserManager.isLogin())
        assertEquals("", UserManager.getUserId())
    }
}
