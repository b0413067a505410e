/*
 * Builds its screen in code, with a query field above a list of suggestions. Each edit re-filters
 * the adapter, and a tapped suggestion goes back to the caller and closes the screen.
 */
package places.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R

/**
 * The place search (a query field over PlacesAutocompleteAdapter's suggestions). The place
 * tapped goes back to the caller as RESULT_OK with the extra "selected_place_model".
 */
class PlaceSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val query = EditText(this).apply { hint = getString(R.string.search_place_hint) }
        // The first lambda sets the result with the tapped place and finishes; the second is
        // passed as an empty lambda.
        val adapter = PlacesAutocompleteAdapter(this, { place ->
            setResult(Activity.RESULT_OK, Intent().putExtra("selected_place_model", place))
            finish()
        }, {})
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PlaceSearchActivity)
            // This refers to the RecyclerView's property, because inside apply the bare name
            // adapter would resolve to the local val.
            this.adapter = adapter
        }
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including clearing the field, passes the field's whole current text to
            // the adapter's filter.
            override fun afterTextChanged(s: Editable?) {
                adapter.filter.filter(s)
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(list)
        })
    }
}
