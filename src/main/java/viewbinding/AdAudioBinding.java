/*
 * Holds typed references to the views of the fragment_ad_audio layout so callers can reach them
 * without repeated id lookups. inflate builds the layout from resources and passes its root to
 * bind. bind looks up four child views by id and either builds the binding or throws, naming the
 * first id it could not find. All fields are final and set once in the constructor, so a binding
 * stays tied to the view tree it was made from.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_ad_audio layout, rooted at a ConstraintLayout.
*/
public final class AdAudioBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout imaContainer;

  public final ImageButton playAudioButton;

  public final FrameLayout waveContainer;

  public final ImageView waveView;

  public AdAudioBinding(ConstraintLayout rootView, FrameLayout imaContainer,
      ImageButton playAudioButton, FrameLayout waveContainer, ImageView waveView) {
    this.rootView = rootView;
    this.imaContainer = imaContainer;
    this.playAudioButton = playAudioButton;
    this.waveContainer = waveContainer;
    this.waveView = waveView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Inflates with attachToParent false so the root still gets layout params generated by parent,
   * then adds the view itself only when asked. parent must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  public static AdAudioBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static AdAudioBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this labelled block with id still holding that lookup's
    // id. For example, a tree without wave_container exits with id equal to R.id.wave_container,
    // and wave_view is never searched.
    missingId: {
      id = R.id.ima_view;
      FrameLayout imaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imaContainer == null) {
        break missingId;
      }

      id = R.id.play_audio_btn;
      ImageButton playAudioButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playAudioButton == null) {
        break missingId;
      }

      id = R.id.wave_container;
      FrameLayout waveContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (waveContainer == null) {
        break missingId;
      }

      id = R.id.wave_view;
      ImageView waveView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new AdAudioBinding((ConstraintLayout) rootView, imaContainer, playAudioButton,
          waveContainer, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
