package com.miralio.views;

import android.app.Fragment;

/** Shown for a screen type the app has no screen for: it shows nothing. */
public class EmptyFragment extends Fragment {
}
