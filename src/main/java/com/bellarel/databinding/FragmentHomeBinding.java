/*
 * Holds typed references to the views of the home fragment layout, so callers can reach each card,
 * chip, section, list, progress bar and empty-state text without repeated lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind resolves every child by id and only
 * then calls the private constructor, so a returned instance has all twenty-five public fields
 * set. The root must be a SwipeRefreshLayout, and the same object is returned by getRoot and
 * stored as swipeRefresh.
 */
package com.bellarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellarel.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The card fields are resolved by id in bind in the order they are declared, and none is null
   * once construction finishes.
   */
  @NonNull
  public final CardView cardChat;

  @NonNull
  public final CardView cardFile;

  @NonNull
  public final CardView cardGame;

  @NonNull
  public final CardView cardHChat;

  @NonNull
  public final CardView cardHFile;

  @NonNull
  public final CardView cardHGame;

  @NonNull
  public final CardView cardHMore;

  @NonNull
  public final CardView cardHMusic;

  @NonNull
  public final CardView cardHVideo;

  @NonNull
  public final CardView cardMore;

  @NonNull
  public final CardView cardMusic;

  @NonNull
  public final CardView cardVideo;

  @NonNull
  public final TextView chipChat;

  @NonNull
  public final TextView chipFile;

  @NonNull
  public final TextView chipGame;

  @NonNull
  public final TextView chipMore;

  @NonNull
  public final TextView chipMusic;

  @NonNull
  public final TextView chipVideo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sectionStyleChips;

  @NonNull
  public final LinearLayout sectionStyleGrid;

  @NonNull
  public final LinearLayout sectionStyleHorizontal;

  /**
   * Not looked up by id: bind casts the root itself, so this is the view getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and does no lookup.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull CardView cardChat,
      @NonNull CardView cardFile, @NonNull CardView cardGame, @NonNull CardView cardHChat,
      @NonNull CardView cardHFile, @NonNull CardView cardHGame, @NonNull CardView cardHMore,
      @NonNull CardView cardHMusic, @NonNull CardView cardHVideo, @NonNull CardView cardMore,
      @NonNull CardView cardMusic, @NonNull CardView cardVideo, @NonNull TextView chipChat,
      @NonNull TextView chipFile, @NonNull TextView chipGame, @NonNull TextView chipMore,
      @NonNull TextView chipMusic, @NonNull TextView chipVideo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout sectionStyleChips,
      @NonNull LinearLayout sectionStyleGrid, @NonNull LinearLayout sectionStyleHorizontal,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.cardChat = cardChat;
    this.cardFile = cardFile;
    this.cardGame = cardGame;
    this.cardHChat = cardHChat;
    this.cardHFile = cardHFile;
    this.cardHGame = cardHGame;
    this.cardHMore = cardHMore;
    this.cardHMusic = cardHMusic;
    this.cardHVideo = cardHVideo;
    this.cardMore = cardMore;
    this.cardMusic = cardMusic;
    this.cardVideo = cardVideo;
    this.chipChat = chipChat;
    this.chipFile = chipFile;
    this.chipGame = chipGame;
    this.chipMore = chipMore;
    this.chipMusic = chipMusic;
    this.chipVideo = chipVideo;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.sectionStyleChips = sectionStyleChips;
    this.sectionStyleGrid = sectionStyleGrid;
    this.sectionStyleHorizontal = sectionStyleHorizontal;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive the root's layout params from it
    // without adding the root. The add happens below only when attachToParent is true, and then
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens in bind, so both inflate paths and a direct bind call share the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Ids are checked in declaration order, and the first missing one stops the search, so only
    // that one is reported. For example, with cardChat present and cardFile absent, id holds
    // R.id.cardFile when the block is left.
    missingId: {
      id = R.id.cardChat;
      CardView cardChat = ViewBindings.findChildViewById(rootView, id);
      if (cardChat == null) {
        break missingId;
      }

      id = R.id.cardFile;
      CardView cardFile = ViewBindings.findChildViewById(rootView, id);
      if (cardFile == null) {
        break missingId;
      }

      id = R.id.cardGame;
      CardView cardGame = ViewBindings.findChildViewById(rootView, id);
      if (cardGame == null) {
        break missingId;
      }

      id = R.id.cardHChat;
      CardView cardHChat = ViewBindings.findChildViewById(rootView, id);
      if (cardHChat == null) {
        break missingId;
      }

      id = R.id.cardHFile;
      CardView cardHFile = ViewBindings.findChildViewById(rootView, id);
      if (cardHFile == null) {
        break missingId;
      }

      id = R.id.cardHGame;
      CardView cardHGame = ViewBindings.findChildViewById(rootView, id);
      if (cardHGame == null) {
        break missingId;
      }

      id = R.id.cardHMore;
      CardView cardHMore = ViewBindings.findChildViewById(rootView, id);
      if (cardHMore == null) {
        break missingId;
      }

      id = R.id.cardHMusic;
      CardView cardHMusic = ViewBindings.findChildViewById(rootView, id);
      if (cardHMusic == null) {
        break missingId;
      }

      id = R.id.cardHVideo;
      CardView cardHVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardHVideo == null) {
        break missingId;
      }

      id = R.id.cardMore;
      CardView cardMore = ViewBindings.findChildViewById(rootView, id);
      if (cardMore == null) {
        break missingId;
      }

      id = R.id.cardMusic;
      CardView cardMusic = ViewBindings.findChildViewById(rootView, id);
      if (cardMusic == null) {
        break missingId;
      }

      id = R.id.cardVideo;
      CardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.chipChat;
      TextView chipChat = ViewBindings.findChildViewById(rootView, id);
      if (chipChat == null) {
        break missingId;
      }

      id = R.id.chipFile;
      TextView chipFile = ViewBindings.findChildViewById(rootView, id);
      if (chipFile == null) {
        break missingId;
      }

      id = R.id.chipGame;
      TextView chipGame = ViewBindings.findChildViewById(rootView, id);
      if (chipGame == null) {
        break missingId;
      }

      id = R.id.chipMore;
      TextView chipMore = ViewBindings.findChildViewById(rootView, id);
      if (chipMore == null) {
        break missingId;
      }

      id = R.id.chipMusic;
      TextView chipMusic = ViewBindings.findChildViewById(rootView, id);
      if (chipMusic == null) {
        break missingId;
      }

      id = R.id.chipVideo;
      TextView chipVideo = ViewBindings.findChildViewById(rootView, id);
      if (chipVideo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sectionStyleChips;
      LinearLayout sectionStyleChips = ViewBindings.findChildViewById(rootView, id);
      if (sectionStyleChips == null) {
        break missingId;
      }

      id = R.id.sectionStyleGrid;
      LinearLayout sectionStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (sectionStyleGrid == null) {
        break missingId;
      }

      id = R.id.sectionStyleHorizontal;
      LinearLayout sectionStyleHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (sectionStyleHorizontal == null) {
        break missingId;
      }

      // swipeRefresh is the cast root, not a child lookup, so it cannot be missing. A root of
      // another type throws ClassCastException here instead of the missing-view error.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, cardChat, cardFile, cardGame,
          cardHChat, cardHFile, cardHGame, cardHMore, cardHMusic, cardHVideo, cardMore, cardMusic,
          cardVideo, chipChat, chipFile, chipGame, chipMore, chipMusic, chipVideo, progressBar,
          recyclerView, sectionStyleChips, sectionStyleGrid, sectionStyleHorizontal, swipeRefresh,
          tvEmpty);
    }
    // getResourceName turns the saved integer id into its package-qualified name, so the exception
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name, in line
    // with the non-null promise on the public fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
