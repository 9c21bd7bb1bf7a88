/*
 * Edits a user's profile across two on-screen steps. The first step takes a cropped portrait, a
 * first and last name and a sex; the second takes birthday, height and weight through picker
 * dialogs. Every edit goes into clientUser, a copy of App.clientUser or a blank user when none is
 * stored, and showValue redraws the fields from it. The portrait is uploaded as soon as cropping
 * succeeds, while the rest is sent only by uploadData once both steps are filled in. On success
 * the stored user is replaced, and the screen either closes or opens MainActivity, depending on
 * the "isUpdate" intent extra.
 */
package com.vellenia.syslzx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserInfo;
import com.vellenia.net.loadImage.AsyncImageLoader;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityUserInfoBinding;
import com.vellenia.syslzx.dialog.DialogUtil;
import com.vellenia.syslzx.utils.NetUtil;
import com.vellenia.syslzx.utils.SPUtil;
import com.vellenia.syslzx.utils.SharedPreUtil;
import com.vellenia.syslzx.utils.UnitUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";
    private ActivityUserInfoBinding binding;
    /**
     * Path or URL of the portrait. next1 refuses to move on while it is null or empty, and a
     * successful crop replaces it with the local file path.
     */
    private String headPath;
    /**
     * Working copy that every picker and step writes into. It is what putUserInfo sends and, for
     * an existing user, what becomes App.clientUser after upload.
     */
    ClientUser clientUser;
    AsyncImageLoader asyncImageLoader;
    /**
     * Unit flags read once in onCreate, both defaulting to true. cm picks centimetres over feet
     * and inches, and kg picks kilograms over pounds, for both the pickers and the displayed text.
     */
    boolean cm;
    boolean kg;
    /**
     * Storage format for birthdays, with a fixed locale so the stored string does not depend on
     * the device language; displayFormat is used only for showing it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat displayFormat ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The display pattern comes from a string resource, so it can differ per language, and it
        // uses the default locale.
        displayFormat = new SimpleDateFormat(getString(R.string.yyyymmdd));
        cm = SharedPreUtil.getBoolean("cm", true);
        kg = SharedPreUtil.getBoolean("kg", true);
        // Sex starts as nan until showValue applies a stored value.
        binding.nan.setSelected(true);
        binding.headIv.setOnClickListener(this);
        binding.nan.setOnClickListener(this);
        binding.nv.setOnClickListener(this);
        binding.next1Tv.setOnClickListener(this);
        binding.cancelTv.setOnClickListener(this);
        binding.lastTv.setOnClickListener(this);
        binding.finishTv.setOnClickListener(this);
        if (App.clientUser != null) {
            clientUser = new Gson().fromJson(new Gson().toJson(App.clientUser), ClientUser.class);//深拷贝，不影响默认显示

            // These are cleared on the copy only, so App.clientUser keeps them and the copy that
            // putUserInfo later sends has them null.
            clientUser.setPassword(null);
            clientUser.setSalt(null);
            headPath = clientUser.getPortrait();

            //创建图片加载器，然后加载一张图片
            asyncImageLoader = new AsyncImageLoader(this);
            // The portrait is fetched asynchronously and drawn whenever the loader calls back.
            asyncImageLoader.downloadImage(headPath, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                    binding.headIv.setImageBitmap(bitmap);
                }
            });
            showValue();
            // The header is set only when a name exists and reads the name, a comma, then the sex
            // string; a null sex shows "--".
            if (clientUser.getClientUserInfo().getName() != null) {

                String name = clientUser.getClientUserInfo().getName() == null ? "--" : clientUser.getClientUserInfo().getName() + ",";
                String sex = clientUser.getSex() != null ? getString( clientUser.getSex() == 0 ? R.string.nan : R.string.nv) : "--";
                binding.headInfoTv.setText(name + sex);
            }
        }else {
            clientUser = new ClientUser();
            clientUser.setClientUserInfo(new ClientUserInfo());
        }
        binding.birthdayEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date defalutDate;
                // A missing or unparsable stored birthday opens the date dialog with a null
                // default, so the dialog picks its own starting date.
                if (clientUser.getClientUserInfo().getBirthday() != null) {
                    try {
                        defalutDate = sdf.parse(clientUser.getClientUserInfo().getBirthday());
                    } catch (Exception e) {
                        defalutDate = null;
                    }
                }
                else defalutDate = null;
                DialogUtil.showYyyyMmDd(UserInfoActivity.this, defalutDate, new DialogUtil.DialogCallback<Date>() {
                    @Override
                    public void suerBack(Date data) {
                        // Stored as yyyy-MM-dd whatever the display pattern is, which is what
                        // showValue and the next opening of this dialog parse back.
                        String resultDate = sdf.format(data);
                        clientUser.getClientUserInfo().setBirthday(resultDate);
                        showValue();
                    }

                    @Override
                    public void cancel(Date data) {

                    }
                });
            }
        });
        binding.heightEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cm){
                    List<String> items = new ArrayList<> ();
                    // The list holds 15cm to 254cm, so list index = height - 15, e.g. 170cm is
                    // index 155. The start position and setHeight below must keep the same offset.
                    for (int i = 15; i < 255; i++) {
                        items.add( i + "cm");
                    }
                    // A null height opens the list at index 0, which is 15cm.
                    DialogUtil.showSingleLogic1(UserInfoActivity.this, items, clientUser.getClientUserInfo().getHeight() != null ? clientUser.getClientUserInfo().getHeight() - 15 : 0, new DialogUtil.DialogCallback<Integer>() {
                        @Override
                        public void suerBack(Integer data) {
                            clientUser.getClientUserInfo().setHeight(data + 15);
                            showValue();
                        }

                        @Override
                        public void cancel(Integer data) {

                        }
                    });
                }else {
                    // Feet/inch picker: column 0 holds 0 to 9, column 1 holds 0 to 11.
                    // UnitUtil.cmToFeet and feetToCm convert between centimetres and these two
                    // indices, at 2.54 cm an inch.
                    ArrayList<String>[] items = new ArrayList[2];
                    ArrayList<String> feetItems = new ArrayList<> ();
                    for (int i = 0; i < 10; i++) {
                        feetItems.add( i + "'");
                    }
                    items[0] = feetItems;
                    ArrayList<String> inchItems = new ArrayList<>();
                    for (int i = 0; i < 12;i++) {
                        inchItems.add(i + "'");
                    }
                    items[1] = inchItems;
                    int[] startPositions= new int[]{0,0};
                    if (clientUser.getClientUserInfo().getHeight() != null)     startPositions = UnitUtil.cmToFeet(clientUser.getClientUserInfo().getHeight());
                    DialogUtil.showMultiLogic(UserInfoActivity.this, items, startPositions, new DialogUtil.DialogCallback<int[]>() {
                        @Override
                        public void suerBack(int[] data) {
                            // Height is always saved in centimetres, so either unit setting reads
                            // the same stored value.
                            int heightCm = UnitUtil.feetToCm(data);
                            clientUser.getClientUserInfo().setHeight(heightCm);
                            showValue();
                        }

                        @Override
                        public void cancel(int[] data) {

                        }
                    });
                }
            }
        });
        binding.weightEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!kg){
                    // Six columns: hundreds (0 to 5), tens, units, a fixed ".", tenths and a fixed
                    // "lb(s)" label. Columns 3 and 5 have one entry each, so their indices stay 0.
                    ArrayList<String>[] items = new ArrayList[6];
                    ArrayList<String> hundredsItems = new ArrayList<> ();
                    ArrayList<String> tensItems = new ArrayList<> ();
                    ArrayList<String> unitsItems = new ArrayList<> ();
                    ArrayList<String> tenthsItems = new ArrayList<> ();
                    ArrayList<String> lbsItems = new ArrayList<> ();
                    for (int i = 0; i < 10; i++) {
                        if (i < 6)   hundredsItems.add(i + "");
                        tensItems.add(i + "");
                        unitsItems.add(i + "");
                        tenthsItems.add(i + "");
                    }
                    items[0] = hundredsItems;
                    items[1] = tensItems;
                    items[2] = unitsItems;
                    ArrayList<String> pointItems = new ArrayList<> ();
                    pointItems.add(".");
                    items[3] = pointItems;
                    items[4] = tenthsItems;
                    lbsItems.add("lb(s)");
                    items[5] = lbsItems;
                    int[] startPositions= new int[6];
                    // With no weight yet the picker opens at its first value.
                    float weightLbs = clientUser.getClientUserInfo().getWeight() == null ? 0 : UnitUtil.kgToLbs(clientUser.getClientUserInfo().getWeight());
                    // The pounds value is split into digits through tenths: for example, 154.3 lbs
                    // gives 1543, so the columns start at 1, 5, 4 and tenths 3.
                    int tenthsOfLbs = Math.round(10f * weightLbs);
                    startPositions[0] = tenthsOfLbs / 1000;
                    startPositions[1] = tenthsOfLbs % 1000 / 100;
                    startPositions[2] = tenthsOfLbs % 100 / 10;
                    startPositions[4] = tenthsOfLbs % 10;
                    DialogUtil.showMultiLogic(UserInfoActivity.this, items, startPositions, new DialogUtil.DialogCallback<int[]>() {
                        @Override
                        public void suerBack(int[] data) {
                            // The digits are joined back, so 1, 5, 4 and 3 give 154.3 lbs, which
                            // lbsToKg turns into the int kilograms that are stored. The field
                            // shows the picked pounds, not a reconversion of the stored value.
                            int weight = UnitUtil.lbsToKg(data[0]*100+data[1]*10+data[2]+0.1f * data[4]);
                            clientUser.getClientUserInfo().setWeight(weight);
                            // The weight text is set here directly because showValue does not draw
                            // weight.
                            binding.weightEt.setText(data[0]*100+data[1]*10+data[2]+"."+data[4]+ "lbs");
                        }

                        @Override
                        public void cancel(int[] data) {

                        }
                    });
                }else{
                    List<String> items = new ArrayList<> ();
                    // The list holds 5kg to 254kg, so index = weight - 5. The start position and
                    // setWeight below must keep this offset.
                    for (int i = 5; i < 255; i++) {
                        items.add( i + "kg");
                    }
                    // A null weight opens at index 0 (5kg); for example, 70kg opens at index 65.
                    DialogUtil.showSingleLogic1(UserInfoActivity.this,items,clientUser.getClientUserInfo().getWeight() != null ? clientUser.getClientUserInfo().getWeight() - 5 : 0, new DialogUtil.DialogCallback<Integer>() {

                        @Override
                        public void suerBack(Integer data) {
                            clientUser.getClientUserInfo().setWeight(data + 5);
                            binding.weightEt.setText(clientUser.getClientUserInfo().getWeight() + "kg");
                        }

                        @Override
                        public void cancel(Integer data) {

                        }
                    });
                }
            }
        });
        // A missing weight shows an empty field in either unit.
        if (clientUser.getClientUserInfo().getWeight() == null) binding.weightEt.setText("");
        else if (kg)    binding.weightEt.setText(clientUser.getClientUserInfo().getWeight() + "kg");
        else {
            // Pounds are shown with one decimal, so a conversion of 154.32 displays as 154.3lbs.
            DecimalFormat df = new DecimalFormat("0.0"); //保留一位小数，不足补0
            binding.weightEt.setText(df.format(UnitUtil.kgToLbs(clientUser.getClientUserInfo().getWeight())) + "lbs");
        }
    }
    /**
     * Refreshes step fields from clientUser. getSex() is compared as 0 or 1; a null sex keeps the
     * default selection.
     */
    private void showValue() {
        // The first name goes to xingEt and the last name to nameEt, the same way next1 reads them
        // back.
        binding.xingEt.setText(clientUser.getClientUserInfo().getFirstName());
        binding.nameEt.setText(clientUser.getClientUserInfo().getLastName());
        // A sex value other than 0 or 1 leaves both nan and nv unselected.
        if (clientUser.getSex() != null) {
            binding.nan.setSelected(clientUser.getSex() == 0);
            binding.nv.setSelected(clientUser.getSex() == 1);
        }
        try {
            Log.e(TAG, "showValue clientUser.getClientUserInfo().getBirthday() : "+clientUser.getClientUserInfo().getBirthday() );
            // A null or unparsable birthday throws inside the try, so the birthday field just
            // keeps its current text.
            binding.birthdayEt.setText(displayFormat.format(sdf.parse(clientUser.getClientUserInfo().getBirthday())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing height shows an empty field in either unit.
        if (clientUser.getClientUserInfo().getHeight() == null) binding.heightEt.setText("");
        else if (cm)    binding.heightEt.setText(clientUser.getClientUserInfo().getHeight() + "cm");
        else {
            int[] feetInches = UnitUtil.cmToFeet(clientUser.getClientUserInfo().getHeight());
            // For example, a pair of 5 and 7 shows as 5'7"feet.
            binding.heightEt.setText(feetInches[0] + "'"+feetInches[1]+"\"feet");
        }
    }
    private void headClick() {
        // Portrait edits are allowed only while the first step is showing.
        if (binding.stup1Ll.getVisibility() != View.VISIBLE){
            return;
        }
        if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
            // Once the camera permission is fully granted, headClick runs again, passes this check
            // and opens the cropper. A partial or denied grant does nothing.
            XXPermissions.with(this).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        headClick();
                    }
                }
            });
            return;
        }
        try {
            //头像裁切
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .setFixAspectRatio(true)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int codeRequest, int codeResult, Intent dataIntent) {
        super.onActivityResult(codeRequest, codeResult, dataIntent);
        if (codeRequest == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(dataIntent);
            if (codeResult == RESULT_OK) {
                //裁切完成回调

                Uri uri = result.getUri();
                Log.e(TAG, "onActivityResult: " + uri + "  path:" + uri.getPath());
                // headPath now holds the local cropped file, which also satisfies the portrait
                // check in next1.
                headPath = uri.getPath();
                binding.headIv.setImageBitmap(BitmapFactory.decodeFile(headPath));
                // The portrait upload runs at once and does not wait for uploadData.
                new NetDataClientUser().putHead(headPath, new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String body) {
                        super.requestFailAlway(body);
                    }

                    @Override
                    public void requestSuccessBack(JsonElement result) {
                        super.requestSuccessBack(result);
                        // After the upload, the profile is fetched again so the server's portrait
                        // value replaces the local path in App.clientUser, the saved copy and the
                        // working copy. The toast below shows without waiting for this fetch.
                        NetUtil.getUserInfo(new NetUtil.UserInfoCallback() {
                            @Override
                            public void callBack(ClientUser backUser) {
                                App.clientUser = backUser;
                                SPUtil.setUserInfo(App.clientUser);
                                clientUser.setPortrait(backUser.getPortrait());
                            }

                            @Override
                            public void fail(String reason) {
                            }
                        });
                        Toast.makeText(UserInfoActivity.this, R.string.head_secc, Toast.LENGTH_LONG).show();
                    }
                });
            } else if (codeResult == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // 头像裁切出错
                Exception error = result.getError();
                Log.e(TAG, "onActivityResult error: " + error);
                Toast.makeText(UserInfoActivity.this, R.string.img_crop_head_fail, Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches clicks for the views wired in onCreate; the birthday, height and weight
        // fields have their own listeners.
        switch (v.getId()) {
            case R.id.head_iv://点击头像进行编辑
                headClick();
                break;
            case R.id.next1_tv://完成姓名
                next1();
                break;
            case R.id.cancel_tv:
                cancel();
                break;
            case R.id.last_tv:
                last();
                break;
            case R.id.finish_tv:
                uploadData();
                break;
            case R.id.nan:
                // nan and nv act as one two-way switch: a click on either flips both, so exactly
                // one of them stays selected.
                if (binding.nan.isSelected()) {
                    binding.nan.setSelected(false);
                    binding.nv.setSelected(true);
                } else {
                    binding.nan.setSelected(true);
                    binding.nv.setSelected(false);
                }
                break;
            case R.id.nv:
                if (binding.nv.isSelected()) {
                    binding.nan.setSelected(true);
                    binding.nv.setSelected(false);
                } else {
                    binding.nan.setSelected(false);
                    binding.nv.setSelected(true);
                }
                break;
        }
    }
    private void cancel() {
        // Without the isUpdate extra, as in first-time setup, cancelling ends the whole process
        // instead of going back to an earlier screen.
        if (!getIntent().getBooleanExtra("isUpdate", false))    {
            System.exit(1);
            throw new RuntimeException("无法真正退出");
        }
        else   finish();
    }
    private void uploadData() {
        // A missing or empty birthday, height or weight is rejected.
        if (clientUser.getClientUserInfo().getBirthday() == null || "".equals(clientUser.getClientUserInfo().getBirthday()) || clientUser.getClientUserInfo().getWeight() == null || clientUser.getClientUserInfo().getWeight() == 0 || clientUser.getClientUserInfo().getHeight() == null || clientUser.getClientUserInfo().getHeight() == 0) {
            Toast.makeText(UserInfoActivity.this, R.string.input_is_empty, Toast.LENGTH_LONG).show();
        } else {
            new NetDataClientUser().putUserInfo(clientUser, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement result) {
                    super.requestSuccessBack(result);
                    // A user with no id is fetched again from the server, so the stored user is
                    // what the server returns. A user with an id has the local copy stored after a
                    // one-second delay.
                    if (clientUser.getId() == null) {
                        NetUtil.getUserInfo(new NetUtil.UserInfoCallback() {
                            @Override
                            public void callBack(ClientUser user) {
                                Toast.makeText(UserInfoActivity.this, R.string.userinf_set_secc, Toast.LENGTH_LONG).show();
                                SPUtil.setUserInfo(user);
                                App.clientUser = user;
                                goNextActivity();
                            }

                            @Override
                            public void fail(String msg) {
                            }
                        });
                    }else {
                        // The delayed task is posted on the weight view, so it runs on the main
                        // thread.
                        binding.weightEt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserInfoActivity.this, R.string.userinf_set_secc, Toast.LENGTH_LONG).show();
                                SPUtil.setUserInfo(clientUser);
                                App.clientUser = clientUser;
                                goNextActivity();
                            }
                        }, 1000);

                    }
                }
            });
        }
    }

    /**
     * In update mode the calling screen is resumed. Otherwise the main screen opens and this one
     * closes, so Back does not return here.
     */
    private void goNextActivity() {
        if (getIntent().getBooleanExtra("isUpdate", false)) finish();
        else {
            startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Returns to step one. The header then shows the add-portrait prompt instead of the name and
     * sex.
     */
    private void last() {
        binding.stup1Ll.setVisibility(View.VISIBLE);
        binding.stup2Ll.setVisibility(View.GONE);
        binding.headInfoTv.setText(R.string.add_head);

    }

    private void next1() {
        String xing = binding.xingEt.getText().toString().trim();
        String name = binding.nameEt.getText().toString().trim();
        // The selected nan gives 1 here and then ^1 gives 0, so the stored sex is 0 for nan and 1
        // for nv, matching showValue and onCreate.
        int sex = binding.nan.isSelected() ? 1 : 0;
        // Portrait, first name and last name are all required; sex always has a value from the
        // toggle.
        if (headPath == null || "".equals(headPath) || "".equals(xing) || "".equals(name)) {
            Toast.makeText(UserInfoActivity.this, R.string.input_is_empty, Toast.LENGTH_LONG).show();
        } else {
            ClientUserInfo clientUserInfo = clientUser.getClientUserInfo();
            clientUserInfo.setFirstName(xing);
            clientUserInfo.setLastName(name);
            // The full name is the first and last name joined with no separator, so "A" and "B"
            // give "AB".
            clientUserInfo.setName(xing + name);
            clientUser.setSex(sex ^ 1);
            binding.stup1Ll.setVisibility(View.GONE);
            binding.stup2Ll.setVisibility(View.VISIBLE);
            String nameText = clientUser.getClientUserInfo().getName() == null ? "--" : clientUser.getClientUserInfo().getName() ;
            String sexText = clientUser.getSex() != null ? getString( clientUser.getSex() == 0 ? R.string.nan : R.string.nv) : "--";
            // Unlike in onCreate, no comma is placed between the name and the sex here.
            binding.headInfoTv.setText(nameText + sexText);
        }
    }
}
