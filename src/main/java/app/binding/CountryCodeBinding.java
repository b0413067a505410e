/*
 * Holds only the root of the country-code layout. inflate builds it and bind casts it to
 * LinearLayout with no child lookups, so a root of another type fails with ClassCastException in
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the layout_country_code layout, the country part of the phone widget.
 */
public final class CountryCodeBinding {
@NonNull
private final LinearLayout rootView;

private CountryCodeBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static CountryCodeBinding bind(@NonNull View rootView) {
  return new CountryCodeBinding((LinearLayout) rootView);
}

@NonNull
public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating against parent without attaching keeps the parent's layout params; addView then
  // attaches only when attachToParent is true.
  View root = inflater.inflate(R.layout.layout_country_code, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
