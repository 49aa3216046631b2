// Stand-in for the MaterialPreferenceLibrary library (own code, written from this app's callers).
package com.lb.material_preferences_library;

import android.os.Bundle;

/**
 * Preference screen filled from the XML that the subclass names.
 */
public abstract class PreferenceActivity extends android.preference.PreferenceActivity {

    /** The preferences XML resource. */
    protected abstract int getPreferencesXmlId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPreferencesXmlId());
    }
}
