/*
 * Gives typed access to the views of the activity_first_launch layout: three buttons, three style
 * cards each with a matching check text view, two section containers and an agreement text. The
 * two inflate overloads create the tree and pass its root to bind. bind looks up all twelve views
 * by ID, stopping at the first one it cannot find. When every lookup succeeds, bind builds the
 * binding through the private constructor. The binding only holds references; showing or hiding
 * sections and marking a card as chosen is left to callers through these fields.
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

public final class ActivityFirstLaunchBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout, separate from the two LinearLayout sections below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView btnEnterApp;

  @NonNull
  public final CardView cardStyleChips;

  @NonNull
  public final CardView cardStyleGrid;

  @NonNull
  public final CardView cardStyleHorizontal;

  /**
   * Typed as LinearLayout, so bind requires this ID to be on a LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout sectionAgreement;

  @NonNull
  public final LinearLayout sectionStyle;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCheckChips;

  @NonNull
  public final TextView tvCheckGrid;

  @NonNull
  public final TextView tvCheckHorizontal;

  /**
   * Only bind calls this, after all twelve lookups have returned non-null views.
   */
  private ActivityFirstLaunchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull TextView btnEnterApp,
      @NonNull CardView cardStyleChips, @NonNull CardView cardStyleGrid,
      @NonNull CardView cardStyleHorizontal, @NonNull LinearLayout sectionAgreement,
      @NonNull LinearLayout sectionStyle, @NonNull TextView tvAgreement,
      @NonNull TextView tvCheckChips, @NonNull TextView tvCheckGrid,
      @NonNull TextView tvCheckHorizontal) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.btnEnterApp = btnEnterApp;
    this.cardStyleChips = cardStyleChips;
    this.cardStyleGrid = cardStyleGrid;
    this.cardStyleHorizontal = cardStyleHorizontal;
    this.sectionAgreement = sectionAgreement;
    this.sectionStyle = sectionStyle;
    this.tvAgreement = tvAgreement;
    this.tvCheckChips = tvCheckChips;
    this.tvCheckGrid = tvCheckGrid;
    this.tvCheckHorizontal = tvCheckHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's top view, which bind needs in
    // order to cast it to LinearLayout. With a parent, the parent only provides layout params
    // until the optional addView.
    View root = inflater.inflate(R.layout.activity_first_launch, parent, false);
    // This branch needs a non-null parent; the one-argument inflate never takes it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLaunchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups search the tree below rootView, so views at any depth are found, including ones
    // placed inside either section. The first null breaks out with id naming that view, and later
    // IDs are not checked. For example, with all cards present but tvAgreement missing, the error
    // names tvAgreement.
    missingId: {
      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDisagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.btnEnterApp;
      TextView btnEnterApp = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterApp == null) {
        break missingId;
      }

      id = R.id.cardStyleChips;
      CardView cardStyleChips = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleChips == null) {
        break missingId;
      }

      id = R.id.cardStyleGrid;
      CardView cardStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleGrid == null) {
        break missingId;
      }

      id = R.id.cardStyleHorizontal;
      CardView cardStyleHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleHorizontal == null) {
        break missingId;
      }

      id = R.id.sectionAgreement;
      LinearLayout sectionAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sectionAgreement == null) {
        break missingId;
      }

      id = R.id.sectionStyle;
      LinearLayout sectionStyle = ViewBindings.findChildViewById(rootView, id);
      if (sectionStyle == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCheckChips;
      TextView tvCheckChips = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckChips == null) {
        break missingId;
      }

      id = R.id.tvCheckGrid;
      TextView tvCheckGrid = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckGrid == null) {
        break missingId;
      }

      id = R.id.tvCheckHorizontal;
      TextView tvCheckHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckHorizontal == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since many parameters share
      // the same type and a swap would still compile.
      return new ActivityFirstLaunchBinding((LinearLayout) rootView, btnAgree, btnDisagree,
          btnEnterApp, cardStyleChips, cardStyleGrid, cardStyleHorizontal, sectionAgreement,
          sectionStyle, tvAgreement, tvCheckChips, tvCheckGrid, tvCheckHorizontal);
    }
    // Converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
