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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.SharedPreUtil;
import com.vellenia.syslzx.utils.UnitUtil;
import com.vellenia.ui.SjtyWebView;
import com.vellenia.ui.dialog.DialogPyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** SharedPreUtil keeps the preferences of the first App it met; each test's App gets its own. */
    @Before
    @After
    public void forgetPreferences() {
        ReflectionHelpers.setStaticField(SharedPreUtil.class, "sharedPreferences", null);
    }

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

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingKpaChangesTheOpenHistoryListAndMeasureScreen() {
        App.untiChangeNotifySet.clear();
        App.clientUser = new Gson().fromJson("{\"id\":\"7\",\"clientUserInfo\":{\"name\":\"Ann\"}}", ClientUser.class);
        BloodPressure reading = new BloodPressure();
        reading.setHighValue(120f);
        reading.setLowValue(80f);
        reading.setRate(70f);
        reading.setCreateTime(new Date());
        DataLoadUtil.allDatas.clear();
        DataLoadUtil.allDatas.add(reading);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.listFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView history = main.findViewById(R.id.listview);
        assertEquals("120", text(history.getAdapter().getView(0, null, history), R.id.high_p_tv));

        main.findViewById(R.id.menu_setting_ll).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.unit_ll).performClick();
        SettingUnitActivity units = next(setting, SettingUnitActivity.class);
        units.findViewById(R.id.unit_kpa).performClick();

        View row = history.getAdapter().getView(0, null, history);
        assertEquals(UnitUtil.toKpa(120f), text(row, R.id.high_p_tv));
        assertEquals("kPa", text(row, R.id.height_unit));
        assertEquals(UnitUtil.toKpa(120), text(main.getWindow().getDecorView(), R.id.hight_tv));
        assertEquals(main.getString(R.string.high_p_kpa), text(main.getWindow().getDecorView(), R.id.hight_title_tv));
    }
}
