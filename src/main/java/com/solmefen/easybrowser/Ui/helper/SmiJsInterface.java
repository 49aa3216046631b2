/*
 * Declares the Android lifecycle calls that a JavaScript bridge object receives: activity result,
 * state save and restore, and destroy.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Intent;
import android.os.Bundle;

public interface SmiJsInterface {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);
    void onViewStateRestored(Bundle savedInstanceState);
    void onDestroy();
}
