package home

import androidx.fragment.app.Fragment

/**
 * Base of the home screen fragment.
 */
open class BaseFragment : Fragment()
