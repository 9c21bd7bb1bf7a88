/*
 * Drives the profile screen in Robolectric against the BackendRule server: the two-step first-time
 * form after registering, the edit opened from the main screen's drawer, the photo taken through
 * the cropper, and the pickers for height and weight. Height can be in centimetres or feet and
 * weight in kilograms or pounds. Values are checked on screen and on the server through
 * SignedIn.loadUser, so a test passes only once the upload has landed. NATIVE graphics mode makes
 * bitmaps real, so the PNG bytes written here decode to the sizes asked for. waitFor advances the
 * looper clock while also sleeping real time, and pick turns the wheels of the newest dialog and
 * confirms it.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.itheima.wheelpicker.WheelPicker;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserInfo;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.utils.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The profile job: first-time set-up after registering, edits from the drawer, the photo, units. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default locale is captured when the test object is built, before any test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        // Runs before every test, because App.clientUser and other static state outlive a single
        // test in the shared process.
        SignedIn.resetStatics();
    }

    @After
    public void tearDown() {
        // Locale.setDefault changes the whole JVM, so a Persian default set in one test would
        // otherwise carry into the next.
        Locale.setDefault(locale);
    }

    /** Runs the main looper, clock included (the screen closes 1 s after saving), until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 500 rounds. Each round advances 100 ms of looper clock, 50 s in
        // total and enough for the 1 s close delay, and sleeps 10 ms of real time so that network
        // threads can answer. That gives about 5 s of real waiting.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checking once more lets a condition that became true in the last round still pass.
        assertTrue("no answer within 5 s", done.getAsBoolean());
    }

    /** A registered user who already has a photo (the first-time step 1 asks for one). */
    private ClientUser registerWithPhoto() throws Exception {
        SignedIn.signUp(backend);
        // A 40x40 red PNG is written to the cache directory and uploaded as the head, and loadUser
        // then returns the user with that photo.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(40, 40));
        }
        SignedIn.Back<JsonElement> head = new SignedIn.Back<>();
        new NetDataClientUser().putHead(photo.getPath(), head);
        assertNull(head.await().fail);
        return SignedIn.loadUser();
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the latest picker's wheels (by id) to the given positions and confirms. */
    private static void pick(Object... wheelsAndPositions) {
        // The wheels and the confirm button are looked up in the decor view of the newest dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Arguments come in pairs of wheel id and position; an odd count throws
        // ArrayIndexOutOfBoundsException, and a value that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < wheelsAndPositions.length; i += 2) {
            ((WheelPicker) dialog.findViewById((Integer) wheelsAndPositions[i])).setSelectedItemPosition((Integer) wheelsAndPositions[i + 1]);
        }
        dialog.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int width(ImageView view) {
        // The drawable must already be a BitmapDrawable, so callers wait for that before
        // measuring.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void firstTimeProfileWithCroppedPhotoEndsOnMainScreenWithValuesOnServer() throws Exception {
        SignedIn.signUp(backend);
        // A phone in Persian writes its own digits; the birthday still goes out in Latin ones.
        Locale.setDefault(new Locale("fa", "IR"));
        // With the camera permission granted, the cropper goes straight to the image chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // The photo: the crop screen asks the system for an image, a gallery answers with a 300x200 one.
        click(activity, R.id.head_iv);
        // This is the request the profile screen sent to the cropper; the cropper is built from
        // that intent so it gets the crop settings.
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        ShadowActivity.IntentForResult pickRequest = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pickRequest.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes lets the content resolver open the picked Uri as a 300x200 image.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(300, 200)));
        shadowOf(crop).receiveResult(pickRequest.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(crop.isFinishing());
        // The cropper's result is handed back by hand, and the upload of the photo starts from it.
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> App.clientUser.getPortrait() != null);
        assertEquals(app.getString(R.string.head_secc), ShadowToast.getTextOfLatestToast());
        Bitmap portrait = BitmapFactory.decodeStream(new URL(App.clientUser.getPortrait()).openStream());
        // A 300x200 picture comes back 200x200: a square the size of its shorter side.
        assertEquals(200, portrait.getWidth());
        assertEquals(200, portrait.getHeight());

        type(activity, R.id.xing_et, "Carol");
        type(activity, R.id.name_et, "Jones");
        click(activity, R.id.nv);
        // An accepted step 1 reveals step 2.
        click(activity, R.id.next1_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stup2_ll).getVisibility());
        click(activity, R.id.birthday_et);
        // Positions are offsets from each wheel's first item: year 80 gives 1980, month 4 gives 05
        // and day 9 gives 10, hence "1980-05-10" below.
        pick(R.id.wheel_picker_yyyy, 80, R.id.wheel_picker_mm, 4, R.id.wheel_picker_dd, 9);
        click(activity, R.id.height_et);
        // Position 155 shows 170 cm and the weight's position 60 gives 65 kg, so these wheels
        // start at 15 and 5.
        pick(R.id.wheel_picker_1, 155);
        click(activity, R.id.weight_et);
        pick(R.id.wheel_picker_1, 60);
        assertEquals("170cm", text(activity, R.id.height_et));
        click(activity, R.id.finish_tv);
        waitFor(activity::isFinishing);

        ClientUser user = SignedIn.loadUser();
        ClientUserInfo info = user.getClientUserInfo();
        assertEquals("Carol", info.getFirstName());
        assertEquals("Jones", info.getLastName());
        assertEquals(1, (int) user.getSex());
        // The birthday is sent in Latin digits even though the default locale is fa-IR.
        assertEquals("1980-05-10", info.getBirthday());
        assertEquals(170, (int) info.getHeight());
        assertEquals(65, (int) info.getWeight());

        // The main screen shows the name and the portrait in the title bar and the drawer.
        Intent next = shadowOf(activity).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ImageView drawerHead = main.findViewById(R.id.menu_head_iv);
        ImageView titleHead = main.findViewById(R.id.title_layout).findViewById(R.id.head_iv);
        // The portrait loads in the background, so the test waits for a bitmap drawable before
        // measuring it.
        waitFor(() -> drawerHead.getDrawable() instanceof BitmapDrawable);
        assertEquals(200, width(drawerHead));
        assertEquals(200, width(titleHead));
        // The first and last name are shown joined with no space.
        assertEquals("CarolJones", text(main, R.id.name_tv));
    }

    @Test
    public void editFromDrawerInFeetAndPoundsStoresCentimetresAndKilograms() throws Exception {
        ClientUser user = registerWithPhoto();
        user.getClientUserInfo().setFirstName("Dave");
        user.getClientUserInfo().setLastName("Hill");
        user.getClientUserInfo().setName("DaveHill");
        user.getClientUserInfo().setBirthday("1970-01-02");
        // The server holds 170 cm and 70 kg, which the screen then shows in feet and pounds.
        user.getClientUserInfo().setHeight(170);
        user.getClientUserInfo().setWeight(70);
        SignedIn.Back<JsonElement> put = new SignedIn.Back<>();
        new NetDataClientUser().putUserInfo(user, put);
        assertNull(put.await().fail);
        SignedIn.loadUser();
        // With both flags false, the screen shows feet and pounds.
        SharedPreUtil.putBoolean("cm", false);
        SharedPreUtil.putBoolean("kg", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_userinfo_ll);
        Intent edit = shadowOf(main).getNextStartedActivity();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        // 170 / 2.54 = 66.9 in, which is 5 ft 7 in; 70 kg × 2.2046 is about 154.3 lbs.
        assertEquals("5'7\"feet", text(activity, R.id.height_et));
        assertEquals("154.3lbs", text(activity, R.id.weight_et));
        click(activity, R.id.next1_tv);
        click(activity, R.id.height_et);
        // Feet 6 and inches 0 give 6'0".
        pick(R.id.wheel_picker_1, 6, R.id.wheel_picker_2, 0);
        assertEquals("6'0\"feet", text(activity, R.id.height_et));
        click(activity, R.id.weight_et);
        // These four wheels at 2, 0, 0 and 0 read 200.0 lbs.
        pick(R.id.wheel_picker_1, 2, R.id.wheel_picker_2, 0, R.id.wheel_picker_3, 0, R.id.wheel_picker_5, 0);
        assertEquals("200.0lbs", text(activity, R.id.weight_et));
        click(activity, R.id.finish_tv);
        waitFor(activity::isFinishing);
        // An edit only closes the screen and starts nothing new.
        assertNull("an edit returns to the drawer", shadowOf(activity).getNextStartedActivity());

        ClientUserInfo info = SignedIn.loadUser().getClientUserInfo();
        assertEquals(183, (int) info.getHeight()); // 6 ft = 72 in = 182.88 cm
        assertEquals(91, (int) info.getWeight()); // 200 lbs = 90.7 kg
    }

    @Test
    public void emptyFieldsAreRefusedWithInputIsEmpty() throws Exception {
        registerWithPhoto();
        // A stored user without a sex opens the screen too.
        App.clientUser.setSex(null);
        // Feet and pounds chosen earlier on the phone: no height or weight yet shows empty fields.
        SharedPreUtil.putBoolean("cm", false);
        SharedPreUtil.putBoolean("kg", false);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // With no height or weight stored, both fields stay empty in feet and pounds.
        assertEquals("", text(activity, R.id.height_et));
        assertEquals("", text(activity, R.id.weight_et));
        type(activity, R.id.xing_et, "Eve");
        // A single space counts as empty, so step 1 is refused.
        type(activity, R.id.name_et, " ");
        click(activity, R.id.next1_tv);
        assertEquals(app.getString(R.string.input_is_empty), ShadowToast.getTextOfLatestToast());
        // Step 2 stays hidden after a refused step 1.
        assertEquals(View.GONE, activity.findViewById(R.id.stup2_ll).getVisibility());

        // Step 2 with no height or weight chosen is refused too, and nothing is sent.
        type(activity, R.id.name_et, "Stone");
        click(activity, R.id.next1_tv);
        // Clearing the toasts means the assertion below sees only a toast from the finish click.
        ShadowToast.reset();
        click(activity, R.id.finish_tv);
        assertEquals(app.getString(R.string.input_is_empty), ShadowToast.getTextOfLatestToast());
        // Height and weight chosen (the pound picker opens at 0), still no birthday.
        click(activity, R.id.height_et);
        // 5 ft 6 in, set on the feet and inch wheels.
        pick(R.id.wheel_picker_1, 5, R.id.wheel_picker_2, 6);
        click(activity, R.id.weight_et);
        pick(R.id.wheel_picker_1, 1, R.id.wheel_picker_2, 5);
        assertEquals("150.0lbs", text(activity, R.id.weight_et));
        ShadowToast.reset();
        click(activity, R.id.finish_tv);
        assertEquals(app.getString(R.string.input_is_empty), ShadowToast.getTextOfLatestToast());
        // The first name is still null on the server, so no request went out.
        assertNull(SignedIn.loadUser().getClientUserInfo().getFirstName());
    }
}
