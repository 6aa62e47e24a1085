/*
 * Holds typed references to the three text views of an app list item, whose root is a CardView.
 * The inflate overloads inflate the item layout and hand the root to bind. bind finds each text
 * view by id, throws if any is absent, and only then builds the instance through the private
 * constructor.
 */
package com.bellarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellarel.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAppIcon;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvAppUser;

  private ItemAppBinding(@NonNull CardView rootView, @NonNull TextView tvAppIcon,
      @NonNull TextView tvAppTitle, @NonNull TextView tvAppUser) {
    this.rootView = rootView;
    this.tvAppIcon = tvAppIcon;
    this.tvAppTitle = tvAppTitle;
    this.tvAppUser = tvAppUser;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. The row is added to it only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run icon, then title, then user; with the icon found and the title absent, the
    // exception names tvAppTitle.
    missingId: {
      id = R.id.tvAppIcon;
      TextView tvAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvAppUser;
      TextView tvAppUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUser == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CardView fails
      // here with ClassCastException.
      return new ItemAppBinding((CardView) rootView, tvAppIcon, tvAppTitle, tvAppUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
