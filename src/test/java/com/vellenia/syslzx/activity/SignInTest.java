/*
 * Drives the launch countdown and the sign-in, registration and password-reset screens in
 * Robolectric against the server that BackendRule provides. Each step moves on by reading the
 * intent a screen started and building the next activity from that intent. Registration reads the
 * mailed code from backend.server().codeFor, so register must run before a sign-in with the same
 * address. The static App.clientUser and DataLoadUtil.allDatas carry the signed-in user and the
 * readings between screens and between tests, and clearDatabase empties the local database after
 * each test. Server answers arrive off the main thread, so most waits pass a condition to
 * BackendRule.idleUntil.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.SignedIn.Back;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.net.NetDataBlood;
import com.vellenia.syslzx.utils.DataLoadUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The start, sign-in, registration and password-reset screens, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The local database is one per process: the synced reading goes, for the tests that follow. */
    @After
    public void clearDatabase() throws InterruptedException {
        // The clear runs on a thread of its own, and join blocks until it has ended, so no table
        // is left over when the next test launches.
        Thread clear = new Thread(() -> SjtyDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The cast means the id must name an EditText; any other view type throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(int id) throws InterruptedException {
        // Only the newest toast is compared, so a different toast shown later hides an earlier
        // match.
        BackendRule.idleUntil(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen that the given one started, checking which it is. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent gives the new screen that intent's extras, as a real
        // start would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app as the launcher does and lets the countdown run out. */
    private static StartActivity launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Four seconds of main-looper clock covers the countdown, and callers then read which
        // screen it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return start;
    }

    private void register(LoginActivity login, String email, String pwd) throws InterruptedException {
        login.findViewById(R.id.reg_tv).performClick();
        RegActivity reg = follow(login, RegActivity.class);
        type(reg, R.id.email_et, email);
        // The code is requested first, and the server's code for this email is read only after the
        // success toast, once the server holds it.
        reg.findViewById(R.id.get_code_tv).performClick();
        awaitToast(R.string.get_code_secc);
        type(reg, R.id.code_et, backend.server().codeFor(email));
        type(reg, R.id.pwd_et, pwd);
        reg.findViewById(R.id.reg_tv).performClick();
        // Registration ends on its success toast, and the sign-in screen stays open for the signIn
        // call that follows.
        awaitToast(R.string.reg_secc);
    }

    /** Signs in and returns the screen the sign-in opened. */
    private static Intent signIn(LoginActivity login, String email, String pwd) throws InterruptedException {
        type(login, R.id.email_et, email);
        type(login, R.id.pwd_et, pwd);
        login.findViewById(R.id.login_tv).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity below still returns it.
        BackendRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    private static void assertFirstTimeProfile(Intent next, String email) {
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The first-time profile is opened without the isUpdate extra; the edit from the drawer is
        // a separate path.
        assertFalse(next.hasExtra("isUpdate"));
        assertEquals(email, App.clientUser.getEmail());
    }

    @Test
    public void registerAndSignInReachTheFirstTimeProfile() throws Exception {
        LoginActivity login = follow(launch(), LoginActivity.class);
        register(login, "carol@mail.example", "password1");
        assertFirstTimeProfile(signIn(login, "carol@mail.example", "password1"), "carol@mail.example");
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        register(login, "dave@mail.example", "password1");
        // A minute later, so that another code may be asked for.
        ReflectionHelpers.setStaticField(NetDataAuth.class, "getCodeTime", 0L);
        // The reset takes the same two steps as registration: a code is requested, then the code
        // and the new password are sent.
        login.findViewById(R.id.forget_pwd_tv).performClick();
        ForgetActivity forget = follow(login, ForgetActivity.class);
        type(forget, R.id.email_et, "dave@mail.example");
        forget.findViewById(R.id.get_code_tv).performClick();
        awaitToast(R.string.get_code_secc);
        type(forget, R.id.code_et, backend.server().codeFor("dave@mail.example"));
        type(forget, R.id.pwd_et, "password2");
        forget.findViewById(R.id.update_tv).performClick();
        awaitToast(R.string.update_secc);
        // On success the reset screen closes, and the sign-in screen it came from is used again
        // for the new password.
        assertTrue(forget.isFinishing());
        assertFirstTimeProfile(signIn(login, "dave@mail.example", "password2"), "dave@mail.example");
    }

    @Test
    public void startWithStoredSessionGoesStraightToMainScreenAndSyncs() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        register(login, "erin@mail.example", "password1");
        signIn(login, "erin@mail.example", "password1");
        // The profile and one reading are on the server, as another phone would have left them.
        ClientUser user = App.clientUser;
        // The name is set on the in-memory user and then uploaded, so it can only come back below
        // from the server.
        user.getClientUserInfo().setName("Erin");
        Back<JsonElement> profile = new Back<>();
        new NetDataClientUser().putUserInfo(user, profile);
        assertNull(profile.await().fail);
        Back<JsonElement> upload = new Back<>();
        // The 131 passed here comes back at the end as the synced reading's high value.
        new NetDataBlood().add(SignedIn.reading(1, 12, 0, 131, 84, 70), upload);
        assertNull(upload.await().fail);

        // The app starts again with the session stored but no user in memory.
        App.clientUser = null;
        // With the list emptied, the single reading counted below can only come from the sync.
        DataLoadUtil.allDatas.clear();
        StartActivity start = launch();
        // With a session stored, the start screen itself opens the main screen, skipping the
        // sign-in screen.
        BackendRule.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("Erin", App.clientUser.getClientUserInfo().getName());
        BackendRule.idleUntil(() -> DataLoadUtil.allDatas.size() == 1);
        assertEquals(131f, DataLoadUtil.allDatas.get(0).getHighValue().floatValue(), 0);
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnSignIn() throws Exception {
        LoginActivity login = follow(launch(), LoginActivity.class);
        login.findViewById(R.id.login_tv).performClick();
        // Empty fields are refused before any request is made, so the toast is already there
        // without waiting.
        assertEquals(text(R.string.input_is_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.email_et, "demo@mail.example");
        type(login, R.id.pwd_et, "wrong-password");
        login.findViewById(R.id.login_tv).performClick();
        // A wrong password gets the server's refusal toast, starts no screen and leaves the
        // sign-in screen open.
        awaitToast(R.string.net_failed_204);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());

        // The visitor needs no typing: the demo account.
        login.findViewById(R.id.visitor_tv).performClick();
        // The visitor button signs in with the demo account and starts the next screen like a
        // normal sign-in.
        BackendRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("demo@mail.example", App.clientUser.getEmail());
    }

    @Test
    @Config(qualifiers = "zh")
    public void theConsentDialogIsAskedAgainWhenTheStartScreenIsRecreated() {
        // Under the zh configuration, the consent dialog is shown as soon as the start screen is
        // set up.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // recreate destroys the activity and builds it again, and the dialog must come back as a
        // new instance that is showing.
        start.recreate();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotSame(first, consent);
        assertTrue(consent.isShowing());
        consent.findViewById(com.vellenia.net.R.id.okBt).performClick();
        // After the user agrees, the countdown runs out and the start screen opens the sign-in
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(start.get(), LoginActivity.class);
    }
}
