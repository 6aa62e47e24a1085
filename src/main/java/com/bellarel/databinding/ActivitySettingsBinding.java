/*
 * Gives typed access to the views of the activity_settings layout: a back button, six cards, and
 * three text views. inflate produces the tree and defers to bind. bind resolves each of the ten
 * child IDs in a fixed order and then constructs the binding with the root cast to LinearLayout. A
 * missing ID stops bind with a NullPointerException naming that ID, so a returned binding never
 * holds a null view. The fields are final and set once, so they point at the same view objects for
 * the binding's whole life.
 */
package com.bellarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellarel.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; typically the view an activity passes to setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final CardView cardAgreement;

  @NonNull
  public final CardView cardCheckUpdate;

  @NonNull
  public final CardView cardDownloadManager;

  @NonNull
  public final CardView cardDownloadPath;

  @NonNull
  public final CardView cardFeedback;

  @NonNull
  public final CardView cardHomeStyle;

  @NonNull
  public final TextView tvDownloadPath;

  @NonNull
  public final TextView tvHomeStyle;

  @NonNull
  public final TextView tvSettingsTitle;

  /**
   * Private: instances come from bind alone, which guarantees all ten views were found.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull CardView cardAgreement, @NonNull CardView cardCheckUpdate,
      @NonNull CardView cardDownloadManager, @NonNull CardView cardDownloadPath,
      @NonNull CardView cardFeedback, @NonNull CardView cardHomeStyle,
      @NonNull TextView tvDownloadPath, @NonNull TextView tvHomeStyle,
      @NonNull TextView tvSettingsTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardAgreement = cardAgreement;
    this.cardCheckUpdate = cardCheckUpdate;
    this.cardDownloadManager = cardDownloadManager;
    this.cardDownloadPath = cardDownloadPath;
    this.cardFeedback = cardFeedback;
    this.cardHomeStyle = cardHomeStyle;
    this.tvDownloadPath = tvDownloadPath;
    this.tvHomeStyle = tvHomeStyle;
    this.tvSettingsTitle = tvSettingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the inflater never attaches and the returned root
    // is the inflated layout itself. attachToParent true then adds it manually, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw, with
    // id set to the ID whose lookup returned null. Only the first missing view in this order is
    // reported. For example, if cardHomeStyle is missing, the message names it even when
    // tvHomeStyle is also missing.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardAgreement;
      // The CardView type is inferred for the lookup, so a view with this ID of another class
      // fails with a ClassCastException here.
      CardView cardAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cardAgreement == null) {
        break missingId;
      }

      id = R.id.cardCheckUpdate;
      CardView cardCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckUpdate == null) {
        break missingId;
      }

      id = R.id.cardDownloadManager;
      CardView cardDownloadManager = ViewBindings.findChildViewById(rootView, id);
      if (cardDownloadManager == null) {
        break missingId;
      }

      id = R.id.cardDownloadPath;
      CardView cardDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (cardDownloadPath == null) {
        break missingId;
      }

      id = R.id.cardFeedback;
      CardView cardFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedback == null) {
        break missingId;
      }

      id = R.id.cardHomeStyle;
      CardView cardHomeStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeStyle == null) {
        break missingId;
      }

      id = R.id.tvDownloadPath;
      TextView tvDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPath == null) {
        break missingId;
      }

      id = R.id.tvHomeStyle;
      TextView tvHomeStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeStyle == null) {
        break missingId;
      }

      id = R.id.tvSettingsTitle;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; inflate guarantees rootView
      // is that top view, while direct callers of bind must pass it themselves.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, cardAgreement,
          cardCheckUpdate, cardDownloadManager, cardDownloadPath, cardFeedback, cardHomeStyle,
          tvDownloadPath, tvHomeStyle, tvSettingsTitle);
    }
    // The resource name makes the error identify the missing ID rather than show a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
