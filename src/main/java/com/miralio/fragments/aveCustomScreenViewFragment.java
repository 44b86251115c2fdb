package com.miralio.fragments;

/** A custom screen's "content" is HTML, shown as aveHtmlViewFragment shows it. */
public class aveCustomScreenViewFragment extends aveHtmlViewFragment {
}
