package com.solmefen.easybrowser.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; they go into AndroidX fragment managers and pager adapters.
 */
public abstract class RxFragment extends Fragment {
}
