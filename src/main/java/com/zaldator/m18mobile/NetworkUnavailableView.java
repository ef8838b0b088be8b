/*
 * Builds a network-unavailable state page from a shared layout with a default title and icon, and
 * lets callers restyle it. Each setter touches one view: setSubtitle sets the title text, setTitle
 * the title size, setProgress the title colour, setMenu the content colour and setVisibility the
 * content size, while setIcon replaces the image.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldator.statelayout.R;

public class NetworkUnavailableView implements ListPageView {
  public View rootView;
  public TextView titleView;
  public TextView contentView;
  public ImageView iconView;
  public NetworkUnavailableView(Context context, ViewGroup parent){
    // Inflated using the parent for layout parameters but not attached to it; the caller adds
    // getView() to a container.
    rootView = LayoutInflater.from(context).inflate(R.layout.view_sl_common, parent, false);
    titleView = rootView.findViewById(R.id.tv_sl_tips_title);
    contentView = rootView.findViewById(R.id.tv_sl_tips_content);
    iconView = rootView.findViewById(R.id.iv_sl_image);

    titleView.setText(R.string.sl_network_unavail);
    iconView.setImageResource(R.drawable.ic_sl_no_network);
  }

  @Override
  public void setIcon(int idR) {
    iconView.setImageResource(idR);
  }

  @Override
  public void setSubtitle(String content) {
    titleView.setText(content);
  }

  @Override
  public void setMenu(int color) {
    contentView.setTextColor(color);
  }

  @Override
  public void setTitle(int color) {
    titleView.setTextSize(color);
  }

  @Override
  public void setProgress(int color) {
    titleView.setTextColor(color);
  }

  @Override
  public void setVisibility(int color) {
    contentView.setTextSize(color);
  }

  @Override
  public View getView() {
    return rootView;
  }
}
