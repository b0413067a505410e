package app.rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yamme1.R

/**
 * The first step of rating the app: a sheet that asks for stars. The stars chosen go to the
 * activity's AppRatingViewModel; cancelling the sheet (back, a tap outside) tells it there is no
 * rating.
 */
class RatingBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: AppRatingViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(AppRatingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sheet_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RatingBar>(R.id.sheet_rating_bar)
            .setOnRatingBarChangeListener { _, value, fromUser ->
                if (fromUser) viewModel.onRatingChosen(value)
            }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onSheetCancelled()
    }
}
