package com.shobhitpuri.custombuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Google sign-in button library (not served by a registry): a plain Button. */
public class GoogleSignInButton extends Button {
  public GoogleSignInButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
