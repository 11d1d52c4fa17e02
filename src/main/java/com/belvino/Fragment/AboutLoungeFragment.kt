/*
 * Inflates a fixed about layout and raises it to elevation 50. newInstance is the factory, and it
 * stores the given position in the fragment's arguments bundle under the "position" key.
 */
package com.belvino.Fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.belvino.R

/*
  Show About info
 */
class AboutLoungeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.aboutloungefragment, container, false)
        ViewCompat.setElevation(rootView, 50f)
        val iv_sbout = rootView!!.findViewById<ImageView>(R.id.iv_sbout)
        return rootView
    }

    companion object {
        // Argument key for the position
        private var ARG_POSITION = "position"
        // newInstance constructor for creating fragment with arguments
        fun newInstance(position: Int): AboutLoungeFragment {
            val fragmentFirst = AboutLoungeFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }
}
