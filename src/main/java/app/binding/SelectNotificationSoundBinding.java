/*
 * Inflates R.layout.dialog_select_notification_sound and binds four fields: a two-button bar, a
 * RecyclerView, a title text view, and an IncludeLoaderBinding built from an included layout. bind
 * checks the ids in a fixed order and stops at the first absent one with a NullPointerException
 * naming it. Otherwise it returns an immutable holder whose root is the cast ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.newWidgets.LocoStickyDualHorizontalButtons;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class SelectNotificationSoundBinding {
  private final ConstraintLayout rootView;

  public final LocoStickyDualHorizontalButtons cancelSaveStickyButton;

  /**
   * A nested binding for the include found under save_sound_loader. Its own fields reach the
   * included layout's children.
   */
  public final IncludeLoaderBinding saveSoundLoader;

  public final RecyclerView soundListRv;

  public final LocoTextView tvTitle;

  private SelectNotificationSoundBinding(ConstraintLayout rootView,
      LocoStickyDualHorizontalButtons cancelSaveStickyButton,
      IncludeLoaderBinding saveSoundLoader, RecyclerView soundListRv,
      LocoTextView tvTitle) {
    this.rootView = rootView;
    this.cancelSaveStickyButton = cancelSaveStickyButton;
    this.saveSoundLoader = saveSoundLoader;
    this.soundListRv = soundListRv;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectNotificationSoundBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root is attached nowhere and gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static SelectNotificationSoundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only lends layout params, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_select_notification_sound, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectNotificationSoundBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_save_sticky_button;
      LocoStickyDualHorizontalButtons cancelSaveStickyButton = (LocoStickyDualHorizontalButtons) ViewBindings.findChildViewById(rootView, id);
      if (cancelSaveStickyButton == null) {
        break missingId;
      }

      id = R.id.save_sound_loader;
      View saveSoundLoader = ViewBindings.findChildViewById(rootView, id);
      if (saveSoundLoader == null) {
        break missingId;
      }
      // Built before sound_list_rv and tv_title are checked. A failure inside the included layout
      // is therefore reported before either of them.
      IncludeLoaderBinding binding_saveSoundLoader = IncludeLoaderBinding.bind(saveSoundLoader);

      id = R.id.sound_list_rv;
      RecyclerView soundListRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (soundListRv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LocoTextView tvTitle = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SelectNotificationSoundBinding((ConstraintLayout) rootView,
          cancelSaveStickyButton, binding_saveSoundLoader, soundListRv, tvTitle);
    }
    // For example, when the button bar and loader are present but the list is absent, id is
    // R.id.sound_list_rv and the message names sound_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
