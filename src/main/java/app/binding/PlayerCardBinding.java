/*
 * Holds the player card's views: bind finds the play button, seek bar and time text under a card
 * root and builds the holder, stopping at the first absent view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_player_card layout (a route's playback: play/pause, the position
 * along the route, the point's time); its root is the card itself.
 */
public final class PlayerCardBinding {
/**
 * The card root itself, kept public under this name; getRoot returns the same object.
 */
@NonNull
public final CardView completeSeekbarCardView;

@NonNull
public final ImageButton playButton;

@NonNull
public final SeekBar seekBar;

@NonNull
public final TextView playerTimeTv;

private PlayerCardBinding(@NonNull CardView root, @NonNull ImageButton playButton,
    @NonNull SeekBar seekBar, @NonNull TextView playerTimeTv) {
  this.completeSeekbarCardView = root;
  this.playButton = playButton;
  this.seekBar = seekBar;
  this.playerTimeTv = playerTimeTv;
}

@NonNull
public CardView getRoot() {
  return completeSeekbarCardView;
}

@NonNull
public static PlayerCardBinding bind(@NonNull View rootView) {
  int id;
  // Each lookup sets id before searching, so a break out of this block leaves id naming the view
  // that was not found; e.g. with seek_bar absent, the throw reports the seek_bar resource name
  // and player_time_tv is never searched.
  missingId: {
    id = R.id.play_button;
    ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
    if (playButton == null) break missingId;
    id = R.id.seek_bar;
    SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
    if (seekBar == null) break missingId;
    id = R.id.player_time_tv;
    TextView playerTimeTv = ViewBindings.findChildViewById(rootView, id);
    if (playerTimeTv == null) break missingId;
    return new PlayerCardBinding((CardView) rootView, playButton, seekBar, playerTimeTv);
  }
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}
}
