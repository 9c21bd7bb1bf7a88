/*
 * Checks screens reached by launching one activity from another. These are the help list leading
 * to an answer, the drawer's privacy and tips pages, and the unit setting changing screens that
 * are already open. The helper next pops the intent a given activity started, checks its target
 * class, and builds that activity with the intent, so chains of screens are walked as Android
 * would launch them. The help test needs no account. The other two tests reset statics and sign up
 * on BackendServer first, so MainActivity finds a signed-in user.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.utils.UnitUtil;
import com.vellenia.ui.SjtyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Starts the activity that `from` launched last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is taken from the launching activity's shadow. It is popped, so each call
        // sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static HelpContentActivity answer(HelpListActivity list, int position) {
        ListView questions = list.findViewById(R.id.listview);
        // Clicks the row by position, with no row view and the position passed as the id.
        questions.performItemClick(null, position, position);
        return next(list, HelpContentActivity.class);
    }

    @Test
    public void helpQuestionOpensItsAnswer() {
        HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        ListView questions = list.findViewById(R.id.listview);
        // The help list has six questions.
        assertEquals(6, questions.getCount());

        HelpContentActivity first = answer(list, 0);
        assertEquals(first.getString(R.string.help_content_0_0),
                ((TextView) first.findViewById(R.id.content_tv)).getText().toString());

        // The answer to the third question is a picture, so the text view is hidden and the image
        // view is shown.
        HelpContentActivity pictures = answer(list, 2);
        assertEquals(View.GONE, pictures.findViewById(R.id.content_tv).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.help_content_0_2).getVisibility());
    }

    @Test
    public void drawerOpensThePrivacyPageTheServerNamesAndTheTipsPage() throws Exception {
        // Statics are reset before signUp so that no earlier test's user or data leaks into
        // MainActivity.
        SignedIn.resetStatics();
        SignedIn.signUp(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.menu_privacy_ll).performClick();
        WebviewSimpleActivity privacy = next(main, WebviewSimpleActivity.class);
        SjtyWebView webView = privacy.findViewById(R.id.webview);
        // The page URL may be loaded only after an asynchronous step, so the test polls the shadow
        // web view for it.
        BackendRule.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The privacy URL is the server's base URL followed directly by the page path.
        assertEquals(backend.server().baseUrl() + "webHtml/html/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // The title string comes from the net library's resources, not the app's.
        assertEquals(main.getString(com.vellenia.net.R.string.privacy), text(privacy.getWindow().getDecorView(), R.id.title_text));

        main.findViewById(R.id.menu_tips_ll).performClick();
        WebviewSimpleActivity tips = next(main, WebviewSimpleActivity.class);
        // The tips URL is read right after launch, without polling.
        String tipsUrl = shadowOf((SjtyWebView) tips.findViewById(R.id.webview)).getLastLoadedUrl();
        // The tips page carries a productId query. Only its prefix is checked, because the id's
        // value is not fixed here.
        assertTrue(tipsUrl, tipsUrl.startsWith(backend.server().baseUrl() + "webHtml/tips/tips.html?productId="));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingKpaChangesTheOpenHistoryListAndMeasureScreen() throws Exception {
        SignedIn.resetStatics();
        SignedIn.signUp(backend);
        // The one reading is 120/80 mmHg, taken at 00:00 today.
        SignedIn.addReading(0, 0, 0, 120, 80, 70);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.listFragment);
        // Lets the list tab load before its first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView history = main.findViewById(R.id.listview);
        assertEquals("120", text(history.getAdapter().getView(0, null, history), R.id.high_p_tv));

        main.findViewById(R.id.menu_setting_ll).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.unit_ll).performClick();
        SettingUnitActivity units = next(setting, SettingUnitActivity.class);
        // MainActivity is not rebuilt after this click, so the rows read next come from the same
        // adapter.
        units.findViewById(R.id.unit_kpa).performClick();

        // Asking the open adapter for a fresh row view shows the unit change reached the list
        // without reopening it.
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(UnitUtil.toKpa(120f), text(row, R.id.high_p_tv));
        assertEquals(UnitUtil.toKpa(80f), text(row, R.id.low_p_tv));
        assertEquals("kPa", text(row, R.id.height_unit));
        assertEquals("kPa", text(row, R.id.low_unit));
        // The measure screen's systolic text is looked up through the main window's decor view,
        // where the measure views live.
        assertEquals(UnitUtil.toKpa(120), text(main.getWindow().getDecorView(), R.id.hight_tv));
        assertEquals(main.getString(R.string.high_p_kpa), text(main.getWindow().getDecorView(), R.id.hight_title_tv));
    }
}
