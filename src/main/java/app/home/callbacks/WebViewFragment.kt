/*
 * Supplies a fragment whose view is inflated from fragment_web_view without attaching it to
 * container, leaving that to the fragment manager. The host is cast to RootActivity, so any other
 * host activity throws ClassCastException when the view is created.
 */
package app.home.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.RootActivity

/**
 * A simple [Fragment] subclass.
 */
class WebViewFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        val parentActivity = activity as RootActivity

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
