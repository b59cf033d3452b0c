package com.calmevel.zubajie.home

import androidx.fragment.app.Fragment

/**
 * The Message tab.
 */
class MessageFragment : Fragment() {

    companion object {
        /** The switchType of the built-in customer-service entry; the server's types are positive. */
        const val CUSTOM_MESSAGE_TYPE = -1

        fun newInstance() = MessageFragment()
    }
}
