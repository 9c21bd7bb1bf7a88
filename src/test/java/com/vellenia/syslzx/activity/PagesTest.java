package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.ui.SjtyWebView;
import com.vellenia.ui.dialog.DialogPyUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Starts the activity that `from` launched last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static HelpContentActivity answer(HelpListActivity list, int position) {
        ListView questions = list.findViewById(R.id.listview);
        questions.performItemClick(null, position, position);
        return next(list, HelpContentActivity.class);
    }

    @Test
    public void helpQuestionOpensItsAnswer() {
        HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        ListView questions = list.findViewById(R.id.listview);
        assertEquals(6, questions.getCount());

        HelpContentActivity first = answer(list, 0);
        assertEquals(first.getString(R.string.help_content_0_0),
                ((TextView) first.findViewById(R.id.content_tv)).getText().toString());

        HelpContentActivity pictures = answer(list, 2);
        assertEquals(View.GONE, pictures.findViewById(R.id.content_tv).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.help_content_0_2).getVisibility());
    }

    @Test
    public void privacyLinkOfTheConsentDialogLoadsThePageTheServerNames() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            Activity start = Robolectric.buildActivity(Activity.class).setup().get();
            DialogPyUtil.showPy(start, null, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(com.vellenia.net.R.id.view7).performClick();
            WebviewSimpleActivity page = next(start, WebviewSimpleActivity.class);
            final SjtyWebView webView = page.findViewById(R.id.webview);
            BackendRule.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
            assertEquals(backend.server().baseUrl() + "webHtml/html/privacy.html", shadowOf(webView).getLastLoadedUrl());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
