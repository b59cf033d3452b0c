package com.calmevel.zubajie.home

import androidx.fragment.app.Fragment

/**
 * The Collect tab.
 */
class CollectFragment : Fragment() {

    companion object {
        fun newInstance() = CollectFragment()
    }
}
