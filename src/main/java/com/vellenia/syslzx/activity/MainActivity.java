/*
 * Hosts the main screen of a blood-pressure app: a bottom bar switches among three fragments, a
 * side drawer opens the other screens, and a BLE callback keeps one measuring device found and
 * connected. Once permissions are recorded as granted, onResume goes through
 * checkPrerequisiteCompletioned to onResumeLogic, which registers the callback and either reuses
 * the device kept under SysDevice.currMac or starts a scan. A scan hit with a known name stops the
 * scan and connects. A connection builds a SysDevice, enables notifications and handshakes once
 * they are ready. Any disconnect or error clears the device bus and currMac and scans again. The
 * drawer can also log out, delete the account, or export the last week's readings as a shared
 * spreadsheet.
 */
package com.vellenia.syslzx.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.hjq.permissions.OnPermissionCallback;
import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.loadImage.AsyncImageLoader;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.databinding.ActivityMainBinding;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.fragment.ListFragment;
import com.vellenia.syslzx.fragment.MeasureFragment;
import com.vellenia.syslzx.fragment.TrendFragment;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.ExcelUtils;
import com.vellenia.ui.util.SjtyFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own bottom-bar listener, click listener for the title bar and drawer, and IBleCheck
 * host. The IBleCheck prerequisite chain calls back into getOnPermissionCallback and
 * checkPrerequisiteCompletioned.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, IBleCheck {

    private ActivityMainBinding binding;

    /**
     * Holds the three pages in bottom-bar order. Only the first is placed in the container at
     * start; the others are added on first selection.
     */
    private List<Fragment> fragments;
    /**
     * The page now shown. switchFragemnt hides it, and comparing against it by identity makes
     * reselecting the current item do nothing.
     */
    private Fragment preFragment;
    private MeasureFragment measureFragment;
    private ListFragment listFragment;
    private TrendFragment trendFragment;
    /**
     * Set on each new connection and by onResumeLogic, and null while no device is known.
     * loginOutThis breaks the link only when this is set.
     */
    public SysDevice sysDevice;

    private AsyncImageLoader asyncImageLoader;
    private static final String TAG = "MainActivity";
    /**
     * Receives BleManager events once onResumeLogic registers it; onDestroy and loginOutThis
     * unregister it.
     */
    BleCallbackHelper callbackHelper = new BleCallbackHelper() {
        @Override
        public void scanDeviceCallBack(BluetoothDevice device) {
            super.scanDeviceCallBack(device);
            // Ignores any device whose name SysDevice.getDeviceName does not recognise, so
            // unrelated nearby devices never stop the scan.
            if (SysDevice.getDeviceName(device.getName()) == null) return;
            // While a connection attempt is running, further matches are dropped, so a second
            // connect is not started on top of the first.
            if (!BleManager.getInstance(getApplicationContext()).isConnecting()) {
                BleManager.getInstance(getApplicationContext()).stopScan();
                BleManager.getInstance(getApplicationContext()).connectDevice(device.getAddress());
            }
        }

        @Override
        public void connectedSuccessCallBack(BluetoothGatt gatt) {
            super.connectedSuccessCallBack(gatt);
            // A new SysDevice wraps each fresh GATT. Adding it to the bus lets onResumeLogic find
            // it again by address after the activity resumes.
            sysDevice = new SysDevice(getApplicationContext(), gatt);
            DeviceConnectedBus.getInstance(getApplicationContext()).addDevice(sysDevice);
            // currMac is static, so this address outlives the activity; onResumeLogic tests it to
            // decide between reusing the device and scanning.
            sysDevice.currMac = gatt.getDevice().getAddress();
            sysDevice.setNotification(true);
            // The handshake is sent only after the notification setup reports completion, not
            // right after setNotification returns.
            sysDevice.setNotificationFilsh(new NotificationFilsh() {
                @Override
                public void notificationFilsh(String uuid) {
                    sysDevice.handshake();
                }
            });
        }

        @Override
        public void disConnectedCallBack(String mac, int status) {
            super.disConnectedCallBack(mac, status);
            // Disconnect, failed restart and error all end in the same reset and rescan.
            breakedDeivce();
        }

        @Override
        public void onRestartError(BluetoothGatt gatt) {
            super.onRestartError(gatt);
            breakedDeivce();
        }

        @Override
        public void onError(BluetoothGatt gatt) {
            super.onError(gatt);
            breakedDeivce();
        }

        @Override
        public void stopScanCallBack(boolean isTimeOut) {
            super.stopScanCallBack(isTimeOut);
            Log.e(TAG, "stopScanCallBack: 停止了搜索 isTimeOut：" + isTimeOut);
            // Only a timed-out scan is restarted; a scan that stopped for another reason stays
            // stopped.
            if (isTimeOut) {
                Log.e(TAG, "stopScanCallBack: 停止了搜索： 重新搜索");
                BleManager.getInstance(MainActivity.this).scanDevice();
            }
        }
    };

    /**
     * Forgets the device in both places onResumeLogic looks, the bus and the static currMac, then
     * scans so the next matching device reconnects.
     */
    private void breakedDeivce() {
        Log.e(TAG, "stopScanCallBack 断开了蓝牙 breakedDeivce： 重新搜索");
        DeviceConnectedBus.getInstance(getApplicationContext()).removeAllDevice();
        SysDevice.currMac = null;
        BleManager.getInstance(this).scanDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initFragment writes to the title bar through binding, so it must run after inflation.
        initFragment();
        binding.titleLayout.leftImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.menu));

        binding.titleLayout.leftImage.setOnClickListener(MainActivity.this);
        binding.titleLayout.rightText.setText(R.string.export);
        binding.titleLayout.rightText.setOnClickListener(MainActivity.this);

        binding.menu.setOnClickListener(MainActivity.this);
        binding.menuDeviceManagerLl.setOnClickListener(MainActivity.this);
        binding.menuHelpLl.setOnClickListener(MainActivity.this);
        binding.menuPrivacyLl.setOnClickListener(MainActivity.this);
        binding.menuSettingLl.setOnClickListener(MainActivity.this);
        binding.menuSysLl.setOnClickListener(MainActivity.this);
        binding.menuTimerLl.setOnClickListener(MainActivity.this);
        binding.menuTipsLl.setOnClickListener(MainActivity.this);
        binding.menuUserinfoLl.setOnClickListener(MainActivity.this);
        binding.logoutBtn.setOnClickListener(this);
        binding.logOffBtn.setOnClickListener(this);
        asyncImageLoader = new AsyncImageLoader(this);
        binding.versionTv.setText(getString(R.string.version) + " " + ContextUtil.getAppVersionPure());

        Log.e(TAG, "onCreate intent : " + getIntent().getStringExtra("timer"));
        if (getIntent().hasExtra("timer")) {
            Log.e(TAG, "onCreate intent : " + getIntent().getStringExtra("timer"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent intent : " );
    }

    /**
     * Runs only once permissions are recorded. With a remembered address it reads the device back
     * from the bus instead of rescanning; otherwise it clears sysDevice and scans. The cast relies
     * on connectedSuccessCallBack having stored a SysDevice under that address.
     */
    private void onResumeLogic() {
        Log.e(TAG, "onResumeLogic: 进来了");
        if (premissioned()) {
            BleManager.getInstance(this).registerCallback(callbackHelper);
            if (SysDevice.currMac != null) {
                this.sysDevice = (SysDevice) DeviceConnectedBus.getInstance(this).getDevice(SysDevice.currMac);
            } else {
                this.sysDevice = null;
                BleManager.getInstance(this).scanDevice();
            }
        }
    }

    /**
     * A closed main screen leaves no BLE callback or scan behind; onResumeLogic starts them again.
     */
    @Override
    protected void onDestroy() {
        BleManager.getInstance(this).unRegisterCallback(callbackHelper);
        if (BleManager.getInstance(this).isScan()) {
            BleManager.getInstance(this).stopScan();
        }
        super.onDestroy();
    }

    /**
     * Reads the flag written by onDenied; only the exact text true, after trimming, counts as
     * denied.
     */
    private boolean premissionDenialed() {
        String premissionDenialed = SharedPreferencesUtil.getString("premissionDenialed");
        Log.e(TAG, "premissionDenialed: 进来了 ： "+premissionDenialed );

        return "true".equals(premissionDenialed.trim());
    }

    /**
     * Any non-blank stored value counts as granted. checkPrerequisiteCompletioned is what stores
     * it.
     */
    private boolean premissioned() {
        String premissioned = SharedPreferencesUtil.getString("premissioned");
        Log.e(TAG, "premissioned: 进来了 ： "+premissioned );
        if(premissioned == null || "".equals(premissioned.trim())){
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume intent : " + getIntent().getStringExtra("timer"));
        if (premissioned()) {
            Log.e(TAG, "onResume: 进来啦 授权了");
            checkPrerequisiteCompletioned();
        } else {
            Log.e(TAG, "onResume: 进来啦");
            // Without the flag, the drawer is opened so the user can reach the device item, whose
            // tap starts the permission chain.
            binding.drawerLayout.openDrawer(Gravity.START);
        }
        // The permission branch above runs before this check, so BLE may start even when the
        // session is missing and the activity is about to finish; onDestroy releases it.
        if (App.clientUser == null) {
            Toast.makeText(this, R.string.user_data_err, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        // The user's name fills both the title bar and the drawer header.
        binding.titleLayout.rightNameTv.setText(App.clientUser.getClientUserInfo().getName());
        binding.nameTv.setText(App.clientUser.getClientUserInfo().getName());
        // The callback puts the loaded portrait on both the title-bar and drawer head images.
        asyncImageLoader.downloadImage(App.clientUser.getPortrait(), new AsyncImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                binding.titleLayout.headIv.setImageBitmap(bitmap);
                binding.menuHeadIv.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Starts on the measure page with the user block shown, and registers the navigation listener
     * last.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        measureFragment = new MeasureFragment();
        fragments.add(measureFragment);
        listFragment = new ListFragment();
        fragments.add(listFragment);
        trendFragment = new TrendFragment();
        fragments.add(trendFragment);

        preFragment = fragments.get(0);
        binding.titleLayout.rightUserLl.setVisibility(View.VISIBLE);
        binding.titleLayout.titleText.setText(R.string.measure_title);
        // replace puts the first page in the container. Later pages are added by switchFragemnt
        // and from then on only hidden or shown, so each keeps its views and state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, preFragment).commit();

        binding.bottom.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each case switches only when the page differs, and returns true either way so the bar
        // marks the item selected. Measure shows the user block and hides the export text; list
        // and trend do the reverse.
        switch (menuItem.getItemId()) {
            case R.id.measureFragment:
                if (preFragment != measureFragment) {
                    switchFragemnt(preFragment, measureFragment);
                    preFragment = measureFragment;
                    binding.titleLayout.rightUserLl.setVisibility(View.VISIBLE);
                    binding.titleLayout.rightText.setVisibility(View.INVISIBLE);
                    binding.titleLayout.titleText.setText(R.string.measure_title);
                }
                return true;
            case R.id.listFragment:
                if (preFragment != listFragment) {
                    switchFragemnt(preFragment, listFragment);
                    preFragment = listFragment;
                    binding.titleLayout.rightUserLl.setVisibility(View.INVISIBLE);
                    binding.titleLayout.rightText.setVisibility(View.VISIBLE);
                    binding.titleLayout.titleText.setText(R.string.measure_result);
                }
                return true;
            case R.id.trendFragment:
                if (preFragment != trendFragment) {
                    switchFragemnt(preFragment, trendFragment);
                    preFragment = trendFragment;
                    binding.titleLayout.rightUserLl.setVisibility(View.INVISIBLE);
                    binding.titleLayout.rightText.setVisibility(View.VISIBLE);
                    binding.titleLayout.titleText.setText(R.string.measure_trend);
                }
                return true;
        }
        return false;
    }

    /**
     * Hides the old page, adds the new one on first use, then shows it. commitAllowingStateLoss
     * lets a switch after state saving go through, at the cost of that switch being lost if the
     * state is later restored.
     */
    private void switchFragemnt(Fragment from, Fragment to) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(from);
        if (!to.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, to);
        }
        fragmentTransaction.show(to).commitAllowingStateLoss();
    }

    /**
     * Starts the prerequisite chain only while permissions are not recorded; otherwise it does
     * nothing.
     */
    public void deviceLLClick() {
        if (!premissioned()) {
            checkPrerequisiteAndCompletion(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                binding.drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.menu:
                binding.drawerLayout.closeDrawer(Gravity.START);
                break;
            // The device list opens only once permissions are recorded. Before that, the tap
            // starts the permission chain and the drawer stays open.
            case R.id.menu_device_manager_ll:
                if (premissioned()) {
                    binding.drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(MainActivity.this, DeviceListActivity.class));
                } else {
                    checkPrerequisiteAndCompletion(this);
                }
                break;
            case R.id.menu_help_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, HelpListActivity.class));
                break;
            case R.id.menu_privacy_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                BaseWebviewActivity.goWebAvtivity(MainActivity.this, 2, null, getString(com.vellenia.net.R.string.privacy), WebviewSimpleActivity.class);
                break;
            case R.id.menu_setting_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.menu_sys_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                // Selects the bottom measure item, which switches the page, title and user block.
                binding.bottom.setSelectedItemId(R.id.measureFragment);
                break;
            case R.id.menu_timer_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, TimerActivity.class));
                break;
            case R.id.menu_tips_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                BaseWebviewActivity.goWebAvtivity(MainActivity.this, 4, null, getString(R.string.tips), WebviewSimpleActivity.class);
                break;
            case R.id.menu_userinfo_ll:
                binding.drawerLayout.closeDrawer(Gravity.START);
                Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
                // Passes isUpdate as true to the user info screen.
                userInfoIntent.putExtra("isUpdate", true);
                startActivity(userInfoIntent);
                break;
            case R.id.right_text:
                // 导出数据
                exportDate();
                break;
            case R.id.logout_btn:
                loginOutThis();
                break;
            case R.id.log_off_btn:
                binding.drawerLayout.closeDrawer(Gravity.START);
                // One fixed account is only logged out locally and is never deleted on the server.
                if ("demo@mail.example".equals(App.clientUser.getEmail())) {
                    loginOutThis();
                    return;
                }
                // A failed delete leaves the user logged in; only a successful response logs out.
                new NetDataClientUser().deleteAccount(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String error) {
                        super.requestFailAlway(error);
                    }

                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        super.requestSuccessBack(backData);
                        loginOutThis();
                    }
                });
                break;
        }
    }

    /**
     * Clears the session and stored user, stops BLE callbacks, then returns to login. closeAll
     * runs only when a device was connected; it closes the connection before a disconnect can be
     * reported, so the connected device is forgotten here as a disconnect does.
     */
    private void loginOutThis() {
        binding.drawerLayout.closeDrawer(Gravity.START);
        SessionUtil.remove();
        App.clientUser = null;
        SharedPreferencesUtil.remove("userInfo");
        BleManager.getInstance(MainActivity.this).unRegisterCallback(callbackHelper);
        if (sysDevice != null) {
            // Errors from breakBle are ignored so logout still closes connections and leaves the
            // screen.
            try {
                sysDevice.breakBle();
            } catch (Exception err) {

            }
            BleManager.getInstance(MainActivity.this).closeAll();
        }
        DeviceConnectedBus.getInstance(getApplicationContext()).removeAllDevice();
        SysDevice.currMac = null;
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * 导出数据
     */
    private void exportDate() {
        // The database query and the file write run on a new thread. Each toast is posted back to
        // the UI thread through the drawer view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Calendar.add rolls across month and year boundaries. For example, day 3 of a
                // year minus 7 becomes day 361 or 362 of the previous year, at the same clock
                // time.
                Calendar weekAgo = Calendar.getInstance();
                weekAgo.add(Calendar.DAY_OF_YEAR, -7);
                // The start time is passed as formatted yyyy-MM-dd HH:mm:ss text. Long.parseLong
                // throws NumberFormatException on a non-numeric user id, which ends this thread.
                List<BloodPressure> bloodPressures = SjtyDatabase.getInstance(MainActivity.this).getBloodPressureDao().loadWeekByUser(
                        Long.parseLong(App.clientUser.getId()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(weekAgo.getTime()));
                // A null or empty result only shows a no-data toast; no file is written.
                if (bloodPressures == null || bloodPressures.isEmpty()) {
                    binding.drawerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, getString(R.string.no_data),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                // The leading space in the pattern separates the title from the stamp. A time of
                // 09:05:07 ends the name in 090507, so two exports in the same second share a
                // name.
                String name = getString(R.string.exel_title) + new SimpleDateFormat(" yyyyMMdd HHmmss").format(new Date());
                // The writer appends ExcelUtils.FILE_SUFFIX to this base path; the share intent
                // below adds the same suffix.
                String path = getCacheDir() + File.separator + "cacheRoot" + File.separator + name;

                // Sharing happens only when the writer reports success; a false return shows
                // nothing.
                if (ExcelUtils.writeDateToExcel(path, bloodPressures, getString(R.string.exel_title), getResources().getStringArray(R.array.excel_cell_title), MainActivity.this)) {
                    binding.drawerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, name + ExcelUtils.FILE_SUFFIX + " " + getString(R.string.export_finish),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // From Android N, a file uri placed in an intent raises
                    // FileUriExposedException. That branch therefore shares a content uri from the
                    // app's provider with a read grant, while older versions pass the file uri
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, SjtyFileProvider.getProviderUri(MainActivity.this, new File(path + ExcelUtils.FILE_SUFFIX)));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path + ExcelUtils.FILE_SUFFIX)));
                    }
                    intent.setType("application/vnd.ms-excel");
                    // setFlags replaces every flag set before it, including the read grant from
                    // the N branch, which is why the grant is added again on the next line.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, getString(R.string.share)));
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the activity and the IBleCheck default receive the result, so the prerequisite
        // chain can react to screens it started.
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Continues only when every requested permission is granted; a partial grant
                // leaves the app waiting for another attempt. The rest of the chain (Bluetooth on)
                // is checked before the scan starts.
                if (all) {
                    Log.e(TAG, "OnPermissionCallback onGranted: ");
                    checkPrerequisiteAndCompletion(MainActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Records the refusal; premissionDenialed reads this flag.
                SharedPreferencesUtil.putString("premissionDenialed","true");
            }
        };
    }

    @Override
    public void checkPrerequisiteCompletioned() {
        Log.e(TAG, "checkPrerequisiteCompletioned: ");
        SharedPreferencesUtil.putString("premissioned","true");
        binding.drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.drawerLayout.closeDrawer(Gravity.START);
            }
        }, 500);
        try {
            onResumeLogic();
        } catch (Exception e) {

        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
