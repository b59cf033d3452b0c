/*
 * Wraps a view that was inflated elsewhere. bind only casts it, so the view passed in must be the
 * DWebView root itself.
 */
package com.calmevel.zubajie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.page.common.widget.webview.DWebView;

/**
 * Binds dialog_all_game_web: the all-games page's web view.
 */
public final class DialogAllGameWebBinding implements ViewBinding {
  @NonNull
  private final DWebView rootView;

  @NonNull
  public final DWebView webView;

  private DialogAllGameWebBinding(@NonNull DWebView rootView) {
    this.rootView = rootView;
    // webView and the root are one object.
    this.webView = rootView;
  }

  @Override
  @NonNull
  public DWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllGameWebBinding bind(@NonNull View rootView) {
    return new DialogAllGameWebBinding((DWebView) rootView);
  }
}
