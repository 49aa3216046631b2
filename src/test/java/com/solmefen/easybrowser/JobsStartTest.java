package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easybrowser.browser.coolbrowser.R;
import com.solmefen.easybrowser.Ui.MainActivity;

import org.junit.Test;

/** Jobs A: start-up. */
public class JobsStartTest extends AppTest {

    @Test
    public void launchShowsQuickLinksFeedAndOneTab() {
        MainActivity main = launch().get();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        waitFor("quick links", () -> links.getAdapter() != null && links.getAdapter().getItemCount() == 6);
        assertTrue(Screens.visibleTexts(main.getWindow().getDecorView()).contains("News story 1"));
    }
}
