/*
 * Gives typed access to the views of the activity_download_manager layout: the back and delete-all
 * buttons, a stats card, a RecyclerView and three text views. inflate creates the tree and always
 * routes through bind. bind resolves all seven IDs under the root before calling the private
 * constructor, so a usable binding holds every view. getRoot returns the tree's LinearLayout top
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellarel.R;

public final class ActivityDownloadManagerBinding implements ViewBinding {
  /**
   * Not exposed as a field; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnDeleteAll;

  @NonNull
  public final CardView cardStats;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvTotalSize;

  private ActivityDownloadManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnDeleteAll, @NonNull CardView cardStats,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty,
      @NonNull TextView tvFileCount, @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeleteAll = btnDeleteAll;
    this.cardStats = cardStats;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvFileCount = tvFileCount;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent manually afterwards rather than by the inflater, so the returned
    // root is always the inflated layout. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss jumps past the constructor to the throw below. Because id is reassigned before
    // every lookup, it holds the first ID not found in this order.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDeleteAll;
      TextView btnDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.cardStats;
      // findChildViewById infers its return type from the variable, so a view with this ID that is
      // not a CardView fails with a ClassCastException here, not a null.
      CardView cardStats = ViewBindings.findChildViewById(rootView, id);
      if (cardStats == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFileCount;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      return new ActivityDownloadManagerBinding((LinearLayout) rootView, btnBack, btnDeleteAll,
          cardStats, recyclerView, tvEmpty, tvFileCount, tvTotalSize);
    }
    // Resource name of the missing ID, used for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
