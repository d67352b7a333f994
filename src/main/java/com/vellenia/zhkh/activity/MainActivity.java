/*
 * Runs the main screen for one or more Bluetooth suits. It scans for nearby suits and lists them,
 * then connects them through the BleManager2 callbacks. Suits that are connected and have a user
 * go into connedUserList, which backs the user list, the card pager and every command loop. The
 * suit on the current pager card is currDevice, and synCurrSuitView mirrors its SuitStats into the
 * ten part buttons, the power icon, the start button and the mode labels. Energy edits go to every
 * selected connected suit, while start/pause, mode changes and the countdown reach all connected
 * suits. One main-looper Handler runs the countdown, the query poll, overlay auto-hide,
 * press-and-hold repeats and pruning of stale scan results.
 */
package com.vellenia.zhkh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.ui.BaseActivityAppCompat;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.adapter.DeviceAdapter;
import com.vellenia.zhkh.adapter.UserListAdapter;
import com.vellenia.zhkh.adapter.ViewPagerCardAdapter;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.bean.UserBluetoothDevice;
import com.vellenia.zhkh.ble.SuitDevice;
import com.vellenia.zhkh.ble.SuitStats;
import com.vellenia.zhkh.databinding.ActivityMainBinding;
import com.vellenia.zhkh.fragment.ContansFragment;
import com.vellenia.zhkh.fragment.QaFragment;
import com.vellenia.zhkh.fragment.VersionFragment;
import com.vellenia.zhkh.fragment.WebFragment;
import com.vellenia.zhkh.util.MainAlphaBreathAnimation;
import com.vellenia.zhkh.util.TimeUtil;
import com.vellenia.zhkh.view.CardTransformer;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the part-button click and long-click listeners itself, and IBleCheck for the
 * permission and prerequisite checks that come before scanning.
 */
@SuppressLint("CheckResult")
public class MainActivity extends BaseActivityAppCompat<SuitStats> implements View.OnClickListener, View.OnLongClickListener, IBleCheck {

    private static final String TAG = "MainActivity";

    /**
     * Handler message codes; each branch of handleMessage in initHandler is keyed on one of these.
     */
    private static final int WATH_COUNT_DOWN = 10;
    private static final int WATH_LIST_VIEW_SHOW = 12;
    private static final int WATH_QUERY = 103;
    private static final int WATH_ADD_STOR = 104;
    private static final int WATH_JIAN_STOR = 105;
    private static final int WATH_REF_DEVICE = 106;
    /**
     * 30 000 ms. It is reused as the overlay auto-hide delay, the query poll period and the base
     * for how long a scan result may go unseen.
     */
    private static final long LIST_VIEW_SHOW_TIME = 1000 * 30;

    ActivityMainBinding binding;
    Handler handler;
    DeviceAdapter deviceAdapter;
    UserListAdapter userListAdapter;
    ViewPagerCardAdapter selectedUserListAdapter;

    /**
     * Suits that finished connecting and have a user. The user list, the card pager adapter and
     * every command loop share this list, so pager positions index into it.
     */
    List<UserBluetoothDevice> connedUserList = new ArrayList<>();
    /**
     * Every scanned suit, connected or not; entries whose suitDevice is still null are pruned by
     * WATH_REF_DEVICE once they stop being seen.
     */
    List<UserBluetoothDevice> deviceList = new ArrayList<>();

    /**
     * Selection of the ten parts, saved by onLongClick and restored by the next part click.
     */
    private boolean[] partLongClickSelecteds;

    /**
     * Text colour of the parts while the current suit is selected; initView sets it to -1, which
     * as an ARGB int is opaque white.
     */
    private int partOptColor;

    private String[] swmStrArr;
    public LoadingDialog ld;
    boolean inGoingUserActivity = false;
    /**
     * Suit shown on the current pager card; null when nothing is connected, and most controls
     * check it before acting.
     */
    private SuitDevice currDevice;
    /**
     * Part picked by a long press; while it is set, addEnergy, subEnergy and delayedSendParts act
     * on that part alone instead of the selected ones.
     */
    private View longSelctedPartView;
    /**
     * Index i here and in partValueViews is the same part, and it is sent to the suit as part
     * number i + 1.
     */
    private View[] partViews = new View[10];
    private TextView[] partValueViews = new TextView[10];
    /**
     * Views shown or raised above the mask, kept so maskInvisible knows which ones to hide or
     * lower again.
     */
    private List<View> overMaskViews = new ArrayList<>();
    int swmIndex = 0;

    /**
     * Countdown length in seconds; 1200 s is 20 minutes, matching the work time of 20 that
     * selectMode sets for every mode.
     */
    final int timeSecsDefault = 1200;
    int timeSecs = timeSecsDefault;
    int frequency = 5;
    final int TIME_MAX = 60;
    final int TIME_MIN = 1;
    final int Energy_MAX = 100;
    final int Energy_MIN = 0;
    final int SWM_MAX = 4;
    final int SWM_MIN = 0;
    final int FREQUENCY_MAX = 100;
    final int FREQUENCY_MIN = 5;

    /**
     * Time of the latest energy step, read by delayedSendParts to debounce sends.
     */
    long lastEnergyOpt;
    /**
     * Address of the suit handed to UserActivity, kept so it can be disconnected if that activity
     * returns without an address.
     */
    String userInfoMac ="";

    public MainActivity() {
        super();
    }

    /**
     * Creates the single main-looper Handler once. Every timer in this activity is a message or
     * runnable on it, so it must exist before the BLE callback is registered.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WATH_COUNT_DOWN) {
                        if (currDevice != null) {
                            // When the countdown ends, running suits are stopped and cleared. The
                            // mode matching swmIndex is then reapplied through selectMode and
                            // paramSure, which reset timeSecs to the work time and resend the
                            // mode. Returning here ends the one-second chain.
                            if (timeSecs <= 0) {
                                for (UserBluetoothDevice udd : connedUserList) {
                                    if (udd.suitDevice.getDeviceInfo().startting) {
                                        udd.suitDevice.sendStop(false);
                                        udd.suitDevice.clearPart();
                                    }
                                }
                                synCurrSuitView();
                                // swmIndex 0 to 5 maps to chooseMode1 to chooseMode6; any other
                                // value falls back to the first mode.
                                TextView cm = swmIndex == 0 ? binding.chooseMode1
                                        : swmIndex == 1 ? binding.chooseMode2
                                        : swmIndex == 2 ? binding.chooseMode3
                                        : swmIndex == 3 ? binding.chooseMode4
                                        : swmIndex == 4 ? binding.chooseMode5
                                        : swmIndex == 5 ? binding.chooseMode6
                                        : binding.chooseMode1;
                                selectMode(cm);
                                paramSure();
                                return;

                            } else {
                                // Example: timeSecs 1200 reads 1199 after the first tick and
                                // reaches 0 after 1200 ticks. Pending ticks are removed before
                                // posting, so only one chain runs even if startPauseClick also
                                // posted one.
                                timeSecs -= 1;
                                binding.countdownTv.setText(TimeUtil.getDownTimeStr(timeSecs));
                                handler.removeMessages(WATH_COUNT_DOWN);
                                handler.sendEmptyMessageDelayed(WATH_COUNT_DOWN, 1000);

                            }
                        } else {
                            // With no suit the chain stops and the screen returns to its defaults.
                            resetNoDeviceSuitView();
                        }
                    } else if (msg.what == WATH_LIST_VIEW_SHOW) {
                        // Overlay auto-hide, armed for 30 s and pushed back by each touch on an
                        // open list or panel.
                        maskInvisible();
                    } else if (msg.what == WATH_QUERY) {
                        // Polls the current suit every 30 s. The chain keeps running with no suit
                        // connected until onDestroy ends it. changeSelectedCurr restarts it so the
                        // new suit is queried at once.
                        if (currDevice != null) {
                            currDevice.sendQuery();
                        }
                        handler.sendEmptyMessageDelayed(WATH_QUERY, LIST_VIEW_SHOW_TIME);
                    } else if (msg.what == WATH_ADD_STOR) {
                        // Repeat step of the held plus button; it reposts itself every 500 ms
                        // until the touch listener removes WATH_ADD_STOR on release.
                        addEnergy();
                        handler.sendEmptyMessageDelayed(WATH_ADD_STOR, 500);
                    } else if (msg.what == WATH_JIAN_STOR) {
                        subEnergy();
                        handler.sendEmptyMessageDelayed(WATH_JIAN_STOR, 500);
                    } else if (msg.what == WATH_REF_DEVICE) {
                        // Walks backwards so that removing index i does not shift entries still to
                        // be visited. Only unconnected entries unseen for more than 25 s (30 s
                        // minus 5 s) are dropped. For example, a suit last seen 30 s ago goes,
                        // while one seen 20 s ago stays until a later check.
                        boolean deleted = false;
                        try {
                            for (int i = deviceList.size()-1; i >=0 ; i--) {
                                UserBluetoothDevice udb = deviceList.get(i);
                                if(udb.suitDevice ==null){
                                    if(System.currentTimeMillis()-udb.lastScanTime>LIST_VIEW_SHOW_TIME-5000){
                                        deviceList.remove(i);
                                        deleted = true;
                                    }
                                }
                            }
                        }catch (Exception ignored){
                        }
                        if (deleted) {
                            try {
                                // The adapter is refreshed only when an entry was actually
                                // removed.
                                deviceAdapter.notifyDataSetChanged();
                            }catch (Exception ignored){
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Start time of the last scan, used by startScan to keep scans at least 15 s apart.
     */
    private long lastScan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Asks for dark status and navigation bar icons, to suit a light background.
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);
            windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        }
        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initHandler();

        // Registered after initHandler because the scan and connect callbacks post to the handler.
        BleManager2.getInstance(App.app).registerCallback(bleCallbackHelper);

        // initView fills partViews and the adapters, which the listeners and callbacks use
        // afterwards.
        initView();
        initListener();
        initModeParamLister();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the locale's country contains "CN", scanning waits for granted permissions, and an
        // earlier denial only shows a toast. In any other locale the checks run on every resume.
        if(getResources().getConfiguration().getLocales().get(0).getCountry().contains("CN")) {
            if (!XXPermissions.isGranted(this, getBlePermissions())) {
                if("true".equals(SharedPreferencesUtil.getString("permissionsDenied"))){
                    Toast.makeText(this, getString(R.string.perm_err), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Clears the stored denial once permissions are granted.
                SharedPreferencesUtil.putString("permissionsDenied","false");
                checkPrerequisiteAndCompletion(this);
            }
        }else {
            checkPrerequisiteAndCompletion(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The 30 s poll reschedules itself and would keep this activity alive after it closes.
        handler.removeMessages(WATH_QUERY);
        super.onDestroy();
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        // onDenied stores "true" under permissionsDenied, which onResume and the device button
        // read; onGranted does nothing here.
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {

            }
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                SharedPreferencesUtil.putString("permissionsDenied","true");
            }
        };
    }

    @Override
    public void checkPrerequisiteCompletioned() {
        // Starts the throttled scan unless BleManager2 reports that a scan is already running.
        if(!BleManager2.getInstance(App.app).isScaning()){
            startScan();
        }
    }

    private void initListener() {
        binding.aboutContentFc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Opens the about panel over the mask with its content area hidden until an entry is
        // tapped.
        binding.abountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.mask.setVisibility(View.VISIBLE);
                binding.aboutLl.setVisibility(View.VISIBLE);
                binding.aboutContentFc.setVisibility(View.GONE);
                // Both views are added so that maskInvisible hides them together.
                overMaskViews.add(binding.aboutLl);
                overMaskViews.add(binding.aboutContentFc);
                // Each touch restarts the 30 s auto-hide; returning false lets the panel still
                // handle the event.
                binding.aboutLl.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Log.e(TAG, "onTouch: binding.bleLv");
                        handler.removeMessages(WATH_LIST_VIEW_SHOW);
                        handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);

            }
        });
        binding.contactLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                // Each about entry replaces whatever fragment is in about_content_fc, so only one
                // entry's content shows at a time.
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, ContansFragment.newInstance(null, null), "contact").commit();
            }
        });
        binding.versionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, VersionFragment.newInstance(null, null), "version").commit();
            }
        });
        binding.troubleshootingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, QaFragment.newInstance("trouble", null), "trouble").commit();
            }
        });
        binding.qaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, QaFragment.newInstance("QA", null), "qa").commit();
            }
        });
        binding.optLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, WebFragment.newInstance(3, null, null), "opt").commit();
            }
        });
        binding.privacyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.aboutContentFc.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.about_content_fc, WebFragment.newInstance(2, null, null), "pol").commit();
            }
        });


        binding.deviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permissions, it only shows a toast after an earlier denial and otherwise
                // runs the checks again. The scan list opens only once permissions are granted.
                if(!XXPermissions.isGranted(MainActivity.this,getBlePermissions())) {
                    if("true".equals(SharedPreferencesUtil.getString("permissionsDenied"))){
                        Toast.makeText(MainActivity.this, getString(R.string.perm_err), Toast.LENGTH_SHORT).show();
                    }else {
                        checkPrerequisiteAndCompletion(MainActivity.this);
                    }
                    return;
                }
                bleListShow();
            }
        });
        binding.usersIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userListShow();
            }
        });
        binding.mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only when a list or the about panel is open. While a long-pressed part is
                // raised, taps on the mask are ignored and a part click is needed to leave that
                // state.
                if (binding.userLv.getVisibility() != View.VISIBLE && binding.bleLv.getVisibility() != View.VISIBLE && binding.aboutLl.getVisibility() != View.VISIBLE) {
                    return;
                }
                maskInvisible();
            }
        });

        // Holding + gives one step on ACTION_DOWN and then one every 500 ms. Returning true keeps
        // the gesture so ACTION_UP or ACTION_CANCEL arrives here and cancels the repeat.
        binding.contAdd.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_UP and ACTION_CANCEL are checked before the device check so the repeat is
                // always cancelled, even if the suit disconnected mid-press.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WATH_ADD_STOR);
                    return false;
                }
                // Passing false to clickCheckDevice refuses silently, so pressing with no suit
                // gives no toast.
                if (!clickCheckDevice(false)) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    addEnergy();
                    handler.sendEmptyMessageDelayed(WATH_ADD_STOR, 500);
                }
                return true;
            }
        });
        binding.contSub.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WATH_JIAN_STOR);
                    return false;
                }
                if (!clickCheckDevice(false)) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    subEnergy();
                    handler.sendEmptyMessageDelayed(WATH_JIAN_STOR, 500);
                }
                return true;
            }
        });
        binding.contReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeroes only the selected parts of the current suit and sends a part command only
                // for parts that were above 0. The percentage label is refreshed for every
                // selected part.
                if (!clickCheckDevice() || !currDeviceIsSeleced()) {
                    return;
                }

                for (int i = 0; i < partViews.length; i++) {
                    if (partViews[i].isSelected()) {
                        if (currDevice.getDeviceInfo().energys[i] > 0) {
                            currDevice.getDeviceInfo().energys[i] = 0;
                            // Mode index 5 sends the editor's up, down, chixu, canting and
                            // frequency values with the part; every other mode sends zeros for
                            // them.
                            if(swmIndex==5){
                                currDevice.sendPart(i + 1, currDevice.getDeviceInfo().energys[i], true,binding.mcUp.getValue(),binding.mcDown.getValue(),binding.mcChixu.getValue(),binding.mcCanting.getValue(),binding.mcPinlv.getValue());
                            }else {
                                currDevice.sendPart(i + 1, currDevice.getDeviceInfo().energys[i], true,0,0,0,0,0);
                            }
                        }
                        partValueViews[i].setText(currDevice.getDeviceInfo().energys[i] + "%");
                    }
                }
            }
        });

        // All ten parts share this class's onClick and onLongClick.
        binding.suitChest.setOnClickListener(this);
        binding.suitChest.setOnLongClickListener(this);
        binding.suitBiceps.setOnClickListener(this);
        binding.suitBiceps.setOnLongClickListener(this);
        binding.suitBack.setOnClickListener(this);
        binding.suitBack.setOnLongClickListener(this);
        binding.suitTriceps.setOnClickListener(this);
        binding.suitTriceps.setOnLongClickListener(this);
        binding.suitAbs.setOnClickListener(this);
        binding.suitAbs.setOnLongClickListener(this);
        binding.suitEom.setOnClickListener(this);
        binding.suitEom.setOnLongClickListener(this);
        binding.suitButtocks.setOnClickListener(this);
        binding.suitButtocks.setOnLongClickListener(this);
        binding.suitWaist.setOnClickListener(this);
        binding.suitWaist.setOnLongClickListener(this);
        binding.suitFrontThing.setOnClickListener(this);
        binding.suitFrontThing.setOnLongClickListener(this);
        binding.suitBackOfThigh.setOnClickListener(this);
        binding.suitBackOfThigh.setOnLongClickListener(this);

        binding.contAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!clickCheckDevice() || !currDeviceIsSeleced()) {
                    return;
                }

                // Toggles between all parts selected and none; see selectedAllClick.
                selectedAllClick();
            }
        });


        binding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both start views run the same start/pause toggle.
                if (!clickCheckDevice()) {
                    return;
                }
                startPauseClick();
            }
        });

        binding.startIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickCheckDevice()) {
                    return;
                }
                startPauseClick();
            }
        });


        binding.userSelectView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "binding.userSelectView onPageSelected position " + position);
                // The pager position indexes connedUserList because the pager adapter is built
                // from that list.
                changeSelectedCurr(connedUserList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        binding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the editor without applying anything; only paramSure applies the values.
                binding.modeEditCl.setVisibility(View.GONE);
            }
        });

        binding.modelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode editor opens only for a connected suit that is not running, and it
                // always starts from mode 1's presets.
                if(currDevice!=null&&!currDevice.getDeviceInfo().startting) {
                    selectMode(binding.chooseMode1);
                    binding.modeEditCl.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.modeEditCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Applies swmIndex to every connected suit: running suits are stopped first, then parts are
     * cleared and the mode is sent. The countdown is also cancelled, so a mode change always
     * leaves the session stopped.
     */
    private void swmValueChange() {
        for (UserBluetoothDevice udd : connedUserList) {
            if (udd.suitDevice.getDeviceInfo().startting) {
                udd.suitDevice.sendStop(false);
            }
            udd.suitDevice.clearPart();
            udd.suitDevice.sendSwm(swmIndex);
        }
        handler.removeMessages(WATH_COUNT_DOWN);
        synCurrSuitView();
    }

    /**
     * Finds the connedUserList entry holding currDevice by reference and returns its selected
     * flag. It returns false when there is no current suit or the suit is not in the list.
     */
    private boolean currDeviceIsSeleced() {
        if (currDevice == null) {
            return false;
        }
        for (UserBluetoothDevice device : connedUserList) {
            if (device.suitDevice == currDevice) {
                return device.selected;
            }
        }
        return false;
    }

    /**
     * Makes the card's suit current. The part styling follows its selected flag, the screen is
     * redrawn and the query poll is restarted so it fires at once.
     */
    private void changeSelectedCurr(UserBluetoothDevice userBluetoothDevice) {
        currDevice = userBluetoothDevice.suitDevice;
        if (currDevice != null) {
            if (currDeviceIsSeleced()) {
                setAllPartViewOptVision();
            } else {
                setAllPartViewDefaultVision();
            }
            synCurrSuitView();
            handler.removeMessages(WATH_QUERY);
            handler.sendEmptyMessage(WATH_QUERY);
        } else {
            resetNoDeviceSuitView();
        }
    }

    /**
     * Start or pause for all connected suits, decided by the current suit's state. Pausing stops
     * every suit and the countdown. Starting resumes the countdown, and each suit not already
     * running gets the frequency, a start command and every part whose energy is above 0.
     */
    private void startPauseClick() {

        if (currDevice == null) {
            resetNoDeviceSuitView();
            return;
        }
        if (currDevice.getDeviceInfo().startting) {
            binding.countdownTv.setText(TimeUtil.getDownTimeStr(timeSecs));

            handler.removeMessages(WATH_COUNT_DOWN);
            for (UserBluetoothDevice device : connedUserList) {
                device.suitDevice.sendStop(true);
            }
        } else {
            handler.sendEmptyMessage(WATH_COUNT_DOWN);
            for (UserBluetoothDevice device : connedUserList) {
                if (device.suitDevice.getDeviceInfo().startting) {
                    continue;
                }
                // The frequency is read from the editor's control for each suit started, and it is
                // also kept in the field.
                frequency = binding.mcPinlv.getValue();
                device.suitDevice.sendFreq(frequency);
                device.suitDevice.sendStart();
                for (int i = 0; i < device.suitDevice.getDeviceInfo().energys.length; i++) {
                    if (device.suitDevice.getDeviceInfo().energys[i] > 0) {
                        if(swmIndex==5){
                            device.suitDevice.sendPart(i + 1, device.suitDevice.getDeviceInfo().energys[i], true,binding.mcUp.getValue(),binding.mcDown.getValue(),binding.mcChixu.getValue(),binding.mcCanting.getValue(),binding.mcPinlv.getValue());
                        }else {
                            device.suitDevice.sendPart(i + 1, device.suitDevice.getDeviceInfo().energys[i], true,0,0,0,0,0);
                        }
                    }
                }
            }
        }
        synCurrSuitView();
    }

    private boolean clickCheckDevice() {
        return clickCheckDevice(true);
    }

    /**
     * Returns false only when there is no current suit; show chooses whether the connect-first
     * toast appears.
     */
    private boolean clickCheckDevice(boolean show) {
        if (currDevice == null) {
            if(show) {
                Toast.makeText(this, R.string.need_conn_first, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Selects all parts if any part is unselected, otherwise clears them all. For example, 9 of 10
     * selected become 10, and 10 of 10 become 0.
     */
    private void selectedAllClick() {
        boolean selectedAll = false;
        boolean noSelectedAll = false;
        for (int i = 0; i < partViews.length; i++) {
            if (!partViews[i].isSelected()) {
                noSelectedAll = true;
                break;
            }
        }
        currDeviceIsSeleced();

        selectedAll = noSelectedAll;
        for (int i = 0; i < partViews.length; i++) {
            partViews[i].setSelected(selectedAll);
        }
        binding.selectAll.setSelected(selectedAll);
        synSuitView();
    }

    /**
     * Lowers each targeted part by 1, not below Energy_MIN, on every selected connected suit, and
     * shows only the current suit's values. Sending is left to delayedSendParts.
     */
    private void subEnergy() {
        lastEnergyOpt = System.currentTimeMillis();
        for (int i = 0; i < partViews.length; i++) {
            // Target rule: only the long-pressed part while one is set, otherwise every selected
            // part.
            if (longSelctedPartView == partViews[i] || (longSelctedPartView == null && partViews[i].isSelected())) {

                for (UserBluetoothDevice userBluetoothDevice : connedUserList) {
                    if (!userBluetoothDevice.selected) {
                        continue;
                    }
                    if (userBluetoothDevice.suitDevice.getDeviceInfo().energys[i] > Energy_MIN) {
                        userBluetoothDevice.suitDevice.getDeviceInfo().energys[i]--;
                    }
                }

                if (currDevice != null) {
                    partValueViews[i].setText(currDevice.getDeviceInfo().energys[i] + "%");
                }
            }
        }
        delayedSendParts();

    }

    /**
     * Mirror of subEnergy that raises each part by 1, capped at Energy_MAX; for example 99 becomes
     * 100 and 100 stays at 100.
     */
    private void addEnergy() {
        lastEnergyOpt = System.currentTimeMillis();
        for (int i = 0; i < partViews.length; i++) {
            if (longSelctedPartView == partViews[i] || (longSelctedPartView == null && partViews[i].isSelected())) {

                for (UserBluetoothDevice userBluetoothDevice : connedUserList) {
                    if (!userBluetoothDevice.selected) {
                        continue;
                    }
                    if (userBluetoothDevice.suitDevice.getDeviceInfo().energys[i] < Energy_MAX) {
                        userBluetoothDevice.suitDevice.getDeviceInfo().energys[i]++;
                    }
                }

                if (currDevice != null) {
                    partValueViews[i].setText(currDevice.getDeviceInfo().energys[i] + "%");
                }
            }
        }
        delayedSendParts();

    }

    /**
     * Debounce: each step posts a check 500 ms later that sends only if no step came in the last
     * 500 ms. For steps at 0 ms and 200 ms, the check at 500 ms sees 300 ms and skips, while the
     * one at 700 ms sees 500 ms and sends the final values.
     */
    private void delayedSendParts() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastEnergyOpt >= 500) {
                    for (int i = 0; i < partViews.length; i++) {
                        if (longSelctedPartView == partViews[i] || (longSelctedPartView == null && partViews[i].isSelected())) {

                            for (UserBluetoothDevice userBluetoothDevice : connedUserList) {
                                if (!userBluetoothDevice.selected) {
                                    continue;
                                }
                                Log.e(TAG, "run: delayedSendParts  ii " + i);

                                if(swmIndex==5){
                                    userBluetoothDevice.suitDevice.sendPart(i + 1, userBluetoothDevice.suitDevice.getDeviceInfo().energys[i], true,binding.mcUp.getValue(),binding.mcDown.getValue(),binding.mcChixu.getValue(),binding.mcCanting.getValue(),binding.mcPinlv.getValue());
                                }else {
                                    userBluetoothDevice.suitDevice.sendPart(i + 1, userBluetoothDevice.suitDevice.getDeviceInfo().energys[i], true,0,0,0,0,0);
                                }
                            }

                        }
                    }
                }
            }
        }, 500);

    }

    /**
     * This order fixes the part numbers: suitEom goes out as 1, suitChest as 2, and so on through
     * suitAbs as 10.
     */
    private void initPartViewArr() {
        partViews[0] = binding.suitEom;
        partViews[1] = binding.suitChest;
        partViews[2] = binding.suitTriceps;
        partViews[3] = binding.suitWaist;
        partViews[4] = binding.suitBackOfThigh;
        partViews[5] = binding.suitFrontThing;
        partViews[6] = binding.suitButtocks;
        partViews[7] = binding.suitBack;
        partViews[8] = binding.suitBiceps;
        partViews[9] = binding.suitAbs;

        partValueViews[0] = binding.suitEomValue;
        partValueViews[1] = binding.suitChestValue;
        partValueViews[2] = binding.suitTricepsValue;
        partValueViews[3] = binding.suitWaistValue;
        partValueViews[4] = binding.suitBackOfThighValue;
        partValueViews[5] = binding.suitFrontThingValue;
        partValueViews[6] = binding.suitButtocksValue;
        partValueViews[7] = binding.suitBackValue;
        partValueViews[8] = binding.suitBicepsValue;
        partValueViews[9] = binding.suitAbsValue;
    }

    /**
     * Hides the mask and cancels auto-hide. Lists and the about panel are hidden, while parts and
     * +/- buttons raised by a long press get translationZ -100 to sink back. The list is then
     * emptied so nothing is handled twice.
     */
    public void maskInvisible() {
        handler.removeMessages(WATH_LIST_VIEW_SHOW);
        binding.mask.setVisibility(View.GONE);
        for (View view : overMaskViews) {
            if (view == binding.userLv || view == binding.bleLv || view == binding.aboutLl || view == binding.aboutContentFc) {
                view.setVisibility(View.GONE);
            } else {
                view.setTranslationZ(-100);
            }
        }
        overMaskViews.clear();
    }

    /**
     * Opens the scan list. It restarts scanning through the throttle, shows deviceList and arms
     * the 30 s auto-hide, which each touch on the list resets.
     */
    private void bleListShow() {
        Toast.makeText(this, getString(R.string.start), Toast.LENGTH_SHORT).show();
        startScan();
        deviceAdapter.setDeviceList(deviceList);

        binding.mask.setVisibility(View.VISIBLE);
        binding.bleLv.setVisibility(View.VISIBLE);
        overMaskViews.add(binding.bleLv);
        binding.bleLv.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e(TAG, "onTouch: binding.bleLv");
                handler.removeMessages(WATH_LIST_VIEW_SHOW);
                handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);

    }

    private void userListShow() {
        // With no connected suits the list stays closed; the toast only appears while currDevice
        // is null.
        if(connedUserList.isEmpty()){
            clickCheckDevice(true);
            return;
        }
        userListAdapter.setDeviceList(connedUserList);
        binding.mask.setVisibility(View.VISIBLE);
        binding.userLv.setVisibility(View.VISIBLE);
        overMaskViews.add(binding.userLv);
        binding.userLv.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e(TAG, "onTouch: binding.userLv");
                handler.removeMessages(WATH_LIST_VIEW_SHOW);
                handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);

    }

    /**
     * Part style used while the current suit is unselected or absent.
     */
    private void setAllPartViewDefaultVision() {
        for (View view : partViews) {
            view.setBackground(getDrawable(R.drawable.suit_part_text_bg_nom));
            ((TextView) view).setTextColor(getColor(R.color.main_color));
        }
    }

    /**
     * Part style used while the current suit is selected.
     */
    private void setAllPartViewOptVision() {
        for (View view : partViews) {
            view.setBackground(getDrawable(R.drawable.suit_part_text_bg));
            ((TextView) view).setTextColor(partOptColor);
        }
    }

    private void initView() {
        partOptColor = -1;
        initPartViewArr();
        setAllPartViewDefaultVision();
        swmStrArr = getResources().getStringArray(R.array.swm_arr);
        // Both adapters start on connedUserList; the scan list is switched to deviceList each time
        // it is shown.
        deviceAdapter = new DeviceAdapter(this, connedUserList);
        binding.bleLv.setAdapter(deviceAdapter);
        userListAdapter = new UserListAdapter(this, connedUserList);
        binding.userLv.setAdapter(userListAdapter);

        selectedUserListAdapter = new ViewPagerCardAdapter(this, connedUserList);
        binding.userSelectView.setAdapter(selectedUserListAdapter);
        // Keeps up to 3 pages alive on each side, and with clipChildren off, neighbouring cards
        // stay drawn beside the current one as CardTransformer lays them out.
        binding.userSelectView.setOffscreenPageLimit(3);
        binding.userSelectView.setClipChildren(false);
        binding.userSelectView.setPageTransformer(true, new CardTransformer());
        binding.userSelectViewLl.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Forwards touches on the surrounding container to the pager, so swipes on the
                // visible edges of neighbouring cards also move it.
                return binding.userSelectView.dispatchTouchEvent(motionEvent);
            }
        });
    }

    public void setViewHasBleConned(boolean yesOrNo) {
        binding.connIv.setSelected(yesOrNo);
    }

    /**
     * Part click. In long-press mode it restores the saved selection instead of toggling.
     * Otherwise it flips the tapped part and lights select-all when all ten end up selected. Any
     * open mask then closes and long-press mode ends.
     */
    @Override
    public void onClick(View view) {
        if (!clickCheckDevice()) {
            return;
        }
        if (!currDeviceIsSeleced()) {
            return;
        }
        if (longSelctedPartView != null) {
            for (int i = 0; i < partViews.length; i++) {
                partViews[i].setSelected(partLongClickSelecteds[i]);
            }
            synSuitView();
        } else {
            boolean selectedAll = true;
            // The tapped part is flipped before it is checked, so its new state counts toward
            // select-all.
            for (View partView : partViews) {
                if (view == partView) {
                    view.setSelected(!view.isSelected());
                }
                if (selectedAll) {
                    if (!partView.isSelected()) {
                        selectedAll = false;
                    }
                }
            }
            binding.selectAll.setSelected(selectedAll);
            synSuitView();
        }
        if (binding.mask.getVisibility() == View.VISIBLE) {
            longSelctedPartView = null;
            maskInvisible();
        }

    }

    /**
     * Enters long-press mode: it saves the selection, selects only this part and lifts it and the
     * +/- buttons above the mask. Returning true consumes the press so no click follows.
     */
    @Override
    public boolean onLongClick(View view) {
        if (!clickCheckDevice()) {
            return true;
        }
        if (!currDeviceIsSeleced()) {
            return true;
        }
        if (partLongClickSelecteds == null) {
            partLongClickSelecteds = new boolean[partViews.length];
        }
        longSelctedPartView = view;
        for (int i = 0; i < partViews.length; i++) {
            partLongClickSelecteds[i] = partViews[i].isSelected();
            partViews[i].setSelected(false);
        }
        longSelctedPartView.setSelected(true);
        synSuitView();

        partLongClickMask(view);
        return true;
    }

    /**
     * TranslationZ 100 draws these views above the mask; maskInvisible later sets them to -100.
     */
    private void partLongClickMask(View view) {
        binding.mask.setVisibility(View.VISIBLE);
        view.setTranslationZ(100);
        overMaskViews.add(view);
        binding.contAdd.setTranslationZ(100);
        binding.contSub.setTranslationZ(100);
        overMaskViews.add(binding.contAdd);
        overMaskViews.add(binding.contSub);
    }

    /**
     * Copies each part's selection to the two body drawings: the left one gets chest, biceps, abs,
     * eom and front thigh, the right one gets the rest. Both show nothing selected when the
     * current suit is unselected.
     */
    private void synSuitView() {

        boolean currDeviceIsSeleced = currDeviceIsSeleced();

        binding.leftSuitView.setSelected(binding.suitChest.isSelected() && currDeviceIsSeleced,
                binding.suitBiceps.isSelected() && currDeviceIsSeleced,
                binding.suitAbs.isSelected() && currDeviceIsSeleced,
                binding.suitEom.isSelected() && currDeviceIsSeleced,
                binding.suitFrontThing.isSelected() && currDeviceIsSeleced);

        binding.rightSuitView.setSelected(binding.suitBack.isSelected() && currDeviceIsSeleced,
                binding.suitTriceps.isSelected() && currDeviceIsSeleced,
                binding.suitWaist.isSelected() && currDeviceIsSeleced,
                binding.suitButtocks.isSelected() && currDeviceIsSeleced,
                binding.suitBackOfThigh.isSelected() && currDeviceIsSeleced);


    }


    /**
     * The result also goes to IBleCheck's default handler before the UserActivity codes are
     * handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
        // Result of the new-user flow started from connectCompleteCallback. Without data or a
        // "mac" extra, the suit recorded in userInfoMac is disconnected.
        if (requestCode == UserActivity.requestCode) {
            //从userActivity回来
            inGoingUserActivity = false;
            // With no result data, the dialog is closed and the suit saved in userInfoMac is
            // disconnected.
            if (data == null) {
                Log.e(TAG, "onActivityResult: requestCode:" + requestCode + ",resultCode:" + resultCode +
                        ",data:" + data);
                // Dialog calls are wrapped, so any exception from them, including ld being null,
                // is ignored.
                try {
                    ld.close();
                }catch (Exception ignored){}
                disConnBle(userInfoMac);
                return;
            }
            String mac = null;
            if(!data.hasExtra(UserActivity.INTENT_MAC_KEY)){
                disConnBle(userInfoMac);
            }else {
                mac = data.getStringExtra(UserActivity.INTENT_MAC_KEY);
            }
            // On RESULT_OK the matching deviceList entry reloads its user and joins the connected
            // suits; any other result disconnects that address.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ld.loadSuccess();
                }catch (Exception ignored){}
                for (UserBluetoothDevice udb : deviceList) {
                    if (udb.isSelf(mac)) {
                        udb.updateUser();
                        deviceConnSuccWithLogic(udb);
                        return;
                    }
                }
            } else {
                try {
                    ld.close();
                }catch (Exception ignored){}
                disConnBle(mac);
            }
        } else if (requestCode == UserActivity.requestCodeUpdate) {
            // Edit flow: the user parsed from the "user" JSON extra replaces the user on matching
            // entries in both lists.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                Log.e(TAG, "onActivityResult 111 : requestCode:" + requestCode + ",resultCode:" + resultCode +
                        ",data:" + data);
                return;
            }
            User user = new Gson().fromJson(data.getStringExtra("user"), User.class);

            for (UserBluetoothDevice udb : deviceList) {
                if (udb.isSelf(user.getMac())) {
                    udb.user = user;
                    break;
                }
            }

            for (UserBluetoothDevice udb : connedUserList) {
                if (udb.isSelf(user.getMac())) {
                    udb.user = user;
                    int sltIndex = binding.userSelectView.getCurrentItem();

                    // A new adapter redraws the cards with the edited user; the index is saved
                    // first and set again afterwards.
                    selectedUserListAdapter = new ViewPagerCardAdapter(this, connedUserList);
                    binding.userSelectView.setAdapter(selectedUserListAdapter);
                    try{
                        binding.userSelectView.setCurrentItem(sltIndex);
                    }catch (Exception ignored){}
                    return;
                }
            }

        }
    }

    /**
     * Drops the suit from DeviceConnectedBus2 and then from both lists and the screen.
     */
    public void disConnBle(String mac) {
        DeviceConnectedBus2.getInstance(App.app).removeDevice(mac);
        viewRemoveDevice(mac);
    }

    /**
     * Brings a newly connected suit in line with the first connected one: it is started if the
     * first is running, then given the first suit's frequency and mode index. Nothing is sent when
     * the new suit is itself the first.
     */
    private void sendSysNewConnDevice(UserBluetoothDevice udv) {
        UserBluetoothDevice first = connedUserList.get(0);
        if (first == udv) {
            return;
        }
        if (first.suitDevice.getDeviceInfo().startting) {
            udv.suitDevice.sendStart();
        }
        udv.suitDevice.sendFreq(first.suitDevice.getDeviceInfo().freq);
        udv.suitDevice.sendSwm(first.suitDevice.getDeviceInfo().swmIndex);
    }

    /**
     * Removes the address from both lists, breaking right after each remove because going on with
     * a for-each over an ArrayList after a remove can throw ConcurrentModificationException. The
     * pager adapter is rebuilt, then the card at the current index becomes current, or the screen
     * resets when no suit is left.
     */
    private void viewRemoveDevice(String mac) {
        {
            for (UserBluetoothDevice ble : deviceList) {
                if (ble.bluetoothDevice.getAddress().equals(mac)) {
                    deviceList.remove(ble);
                    deviceAdapter.setDeviceList(deviceList);
                    break;
                }
            }
            try {
                for (UserBluetoothDevice ble : connedUserList) {
                    if (ble.bluetoothDevice.getAddress().equals(mac)) {
                        connedUserList.remove(ble);
                        selectedUserListAdapter = new ViewPagerCardAdapter(this, connedUserList);
                        binding.userSelectView.setAdapter(selectedUserListAdapter);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        setViewHasBleConned(connedUserList.size() > 0);

        if (connedUserList.size() > binding.userSelectView.getCurrentItem()) {
            changeSelectedCurr(connedUserList.get(binding.userSelectView.getCurrentItem()));
        } else if (connedUserList.size() == 0) {
            currDevice = null;
            resetNoDeviceSuitView();
        }
    }

    private void startScan() {
        startScan(false);
    }

    /**
     * True while a delayed throttled scan is queued, so repeat requests add no more.
     */
    private boolean handlerScan = false;

    /**
     * With now set to true, scanning starts at once. Otherwise scans start at most once per 15 s:
     * after 15 s the scan is stopped and restarted 500 ms later. Sooner than that, one delayed
     * restart is queued for when 15 s have passed.
     */
    private void startScan(boolean now) {

        if (now) {
            BleManager2.getInstance(App.app).scanDevice(true, 0L,null, SuitDevice.DEVICE_NAME);
            Toast.makeText(this, getString(R.string.start), Toast.LENGTH_SHORT).show();
        } else {
            if (System.currentTimeMillis() - lastScan > 15000) {
                lastScan = System.currentTimeMillis();
                BleManager2.getInstance(App.app).stopScan();
                handler.postDelayed(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        BleManager2.getInstance(App.app).scanDevice(true, 0L,null, SuitDevice.DEVICE_NAME);
                        Toast.makeText(MainActivity.this, getString(R.string.start), Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            } else {
                if (handlerScan) {
                    return;
                }
                handlerScan = true;
                // The delay is whatever remains of the 15 s; for example, a scan started 6 s ago
                // gives 9000 ms.
                handler.postDelayed(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        handlerScan = false;
                        lastScan = System.currentTimeMillis();
                        BleManager2.getInstance(App.app).stopScan();
                        try {
                            // Waits 500 ms on this thread between stopping and restarting the
                            // scan.
                            Thread.sleep(500);
                        }catch (Exception ignored){}
                        BleManager2.getInstance(App.app).scanDevice(true, 0L,null, SuitDevice.DEVICE_NAME);
                        Toast.makeText(MainActivity.this, getString(R.string.start), Toast.LENGTH_SHORT).show();
                    }
                }, 15000 - (System.currentTimeMillis() - lastScan));
            }
        }
    }


    /**
     * Receives BleManager2 events for this activity, tagged with this class's simple name.
     */
    BleCallbackHelper bleCallbackHelper = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return MainActivity.this.getClass().getSimpleName();
        }

        @Override
        public void stopScanCallBack(boolean isTimeOut) {
            super.stopScanCallBack(isTimeOut);
            // A scan that times out is restarted through the throttle, so scanning keeps going
            // while the screen is open.
            if(isTimeOut){
                startScan();
            }
        }

        @Override
        public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {
            super.scanDeviceCallBack(device, rssi, scanRecord, result);
            // A known address only refreshes its last-seen time, and a new one is appended. Each
            // sighting queues its own prune check 30 s later, and the list view is refreshed only
            // while it is open.
            for (UserBluetoothDevice userBluetoothDevice : deviceList) {
                if (userBluetoothDevice.isSelf(device.getAddress())) {
                    userBluetoothDevice.lastScanTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(WATH_REF_DEVICE, LIST_VIEW_SHOW_TIME);
                    return;
                }
            }
            UserBluetoothDevice ble = new UserBluetoothDevice();
            ble.setBluetoothDevice(device);
            ble.lastScanTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(WATH_REF_DEVICE, LIST_VIEW_SHOW_TIME);
            deviceList.add(ble);
            if(binding.bleLv.getVisibility()==View.VISIBLE){
                deviceAdapter.setDeviceList(deviceList);
            }
        }

        @Override
        public void connectCompleteCallback(BluetoothGatt gatt) {
            super.connectCompleteCallback(gatt);
            Log.e(TAG, "connectedSuccessCallBack: " + gatt.getDevice().getAddress());
            // Connections are matched to scan entries by address; a connection with no entry in
            // deviceList is ignored.
            for (UserBluetoothDevice udv : deviceList) {
                if (udv.isSelf(gatt.getDevice().getAddress())) {
                    if (udv.suitDevice != null) {
                        // Reconnecting a suit that already has a wrapper closes and replaces the
                        // old GATT and changes nothing else.
                        if (gatt != udv.suitDevice.getBluetoothGatt()) {
                            try {
                                udv.suitDevice.getBluetoothGatt().close();
                            }catch (Exception ignored){}
                            udv.suitDevice.setBluetoothGatt(gatt);
                        }
                        return;
                    }
                    // Wraps the GATT in a SuitDevice, enables MTU notifications and registers it
                    // with DeviceConnectedBus2 before any user check.
                    udv.suitDevice = new SuitDevice(App.app, gatt);
                    udv.suitDevice.setMtuNotification(true, new NotificationFilsh() {
                        @Override
                        public void notificationFilsh(String s) {
                            Log.e(TAG, "notificationFilsh: ");
                        }
                    });
                    DeviceConnectedBus2.getInstance(App.app).addDevice(udv.suitDevice);


                    // A suit without a user opens UserActivity, one at a time: while that activity
                    // is open, any other new suit without a user is disconnected. userInfoMac lets
                    // onActivityResult drop this suit if the flow fails.
                    if (udv.user == null) {
                        if (inGoingUserActivity) {
                            disConnBle(gatt.getDevice().getAddress());
                            return;
                        }
                        maskInvisible();
                        inGoingUserActivity = true;
                        SharedPreferencesUtil.remove("usettemp");
                        Intent intent = new Intent(MainActivity.this, UserActivity.class);
                        intent.putExtra(UserActivity.INTENT_MAC_KEY, gatt.getDevice().getAddress());
                        userInfoMac = gatt.getDevice().getAddress();
                        startActivityForResult(intent, UserActivity.requestCode);
                    } else {
                        try {
                            ld.loadSuccess();
                        }catch (Exception ignored){}
                        deviceAdapter.setDeviceList(deviceList);
                        // A suit that already has a user joins after 500 ms, then scanning
                        // restarts at once, bypassing the throttle.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deviceConnSuccWithLogic(udv);
                                startScan(true);
                            }
                        }, 500);

                    }
                    // The first query goes out 2 s after connecting, and the WATH_QUERY chain
                    // continues from there.
                    handler.removeMessages(WATH_QUERY);
                    handler.sendEmptyMessageDelayed(WATH_QUERY, 2000);
                    break;
                }
            }

        }

        @Override
        public void disconnectedCallback(String mac, int errCode) {
            super.disconnectedCallback(mac, errCode);
            Log.e(TAG, "disConnectedCallBack: " + mac);
            // The name stays empty when the address is not in deviceList, so the toast shows only
            // the message.
            String name="";
            for (UserBluetoothDevice userBluetoothDevice : deviceList) {
                if(userBluetoothDevice.bluetoothDevice.getAddress().equals(mac)){
                    name = userBluetoothDevice.getName();
                    break;
                }
            }
            // Shows the disconnect toast, removes the suit from the lists, marks the dialog failed
            // and rescans through the throttle.
            Toast.makeText(MainActivity.this, name+getString(R.string.dis_conn), Toast.LENGTH_SHORT).show();
            viewRemoveDevice(mac);
            try {
                ld.loadFailed();
            }catch (Exception ignored){}
            startScan();
        }

        @Override
        public void connectFailCallback(BluetoothGatt gatt, int errCode) {
            super.connectFailCallback(gatt, errCode);
            // Connection failures and GATT errors get the same cleanup; gatt may be null, in which
            // case nothing is removed.
            startScan();
            if (gatt != null) {
                viewRemoveDevice(gatt.getDevice().getAddress());
            }
            try {
                ld.loadFailed();
            }catch (Exception ignored){}
        }

        @Override
        public void bleGattError(String mac, int errCode, BluetoothGatt gatt) {
            super.bleGattError(mac, errCode, gatt);
            startScan();
            if (gatt != null) {
                viewRemoveDevice(gatt.getDevice().getAddress());
            }
            try {
                ld.loadFailed();
            }catch (Exception ignored){}
        }
    };

    /**
     * Toggles a suit's selected flag from the user list and resets auto-hide. The last selected
     * suit cannot be deselected: counting stops at 2, and a count of 1 means the tapped suit is
     * the only selection. Part styles and the screen are redrawn only when the toggled suit is
     * current.
     */
    public void connedUserChangeSected(UserBluetoothDevice userBluetoothDevice) {
        Log.e(TAG, "changeSected onTouch: binding.userLv");
        handler.removeMessages(WATH_LIST_VIEW_SHOW);
        handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);

        if (!userBluetoothDevice.selected) {
            userBluetoothDevice.selected = true;
            userListAdapter.setDeviceList(connedUserList);

            if (userBluetoothDevice.suitDevice == currDevice) {
                setAllPartViewOptVision();
                synCurrSuitView();
            }

        } else {
            Log.e(TAG, "changeSected: 进入取消选中");
            int selectedCount = 0;
            for (UserBluetoothDevice ud : connedUserList) {
                if (ud.selected) {
                    selectedCount++;
                    if (selectedCount > 1) {
                        break;
                    }
                }
            }
            if (selectedCount == 1) {
                Log.e(TAG, "changeSected: 只有一个不取消");
                return;
            }
            userBluetoothDevice.selected = false;
            userListAdapter.setDeviceList(connedUserList);
            if (userBluetoothDevice.suitDevice == currDevice) {
                setAllPartViewDefaultVision();
                synCurrSuitView();
            }
        }

        setViewHasBleConned(connedUserList.size() > 0);


    }

    /**
     * Shows the no-suit defaults: parts at 0% and unselected, the start label, 5 Hz, mode 1, zero
     * timings and the timer back at 1200 s. The frequency, timeSecs and swmIndex fields are reset
     * as well, and the power icon is hidden.
     */
    private void resetNoDeviceSuitView() {

        setAllPartViewDefaultVision();
        for (TextView tv : partValueViews) {
            tv.setText("0%");
        }
        for (View v : partViews) {
            v.setSelected(false);
        }
        binding.selectAll.setSelected(false);
        binding.start.setText(R.string.start);
        binding.start.setSelected(false);
        binding.startIv.setSelected(false);
        frequency = FREQUENCY_MIN;
        binding.modelName.setText(R.string.choose_mode_1);
        binding.upTimeTv.setText("0");
        binding.downTimeTv.setText("0");
        binding.chixuTimeTv.setText("0");
        binding.zantingTimeTv.setText("0");
        binding.pinlvTv.setText(frequency + "hz");
        timeSecs = timeSecsDefault;
        binding.workTimeTv.setText(TimeUtil.getDownTimeStr(timeSecs));
        binding.countdownTv.setText(TimeUtil.getDownTimeStr(timeSecs));
        swmIndex = 0;
        binding.powerTv.setVisibility(View.INVISIBLE);

    }

    /**
     * Renders currDevice's SuitStats: frequency and swmIndex are copied into the fields, then the
     * part percentages, select-all, power icon, start button and body drawings are updated.
     */
    private void synCurrSuitView() {
        if (currDevice == null) {
            resetNoDeviceSuitView();
            return;
        }

        frequency = currDevice.getDeviceInfo().freq;
        swmIndex = currDevice.getDeviceInfo().swmIndex;

        boolean allSelected = true;
        for (int i = 0; i < partValueViews.length; i++) {
            partValueViews[i].setText(currDevice.getDeviceInfo().energys[i] + "%");
            if (allSelected) {
                if (!partViews[i].isSelected()) {
                    allSelected = false;
                }
            }
        }

        // Select-all lights only when all ten parts are selected and the current suit is selected.
        binding.selectAll.setSelected(allSelected && currDeviceIsSeleced());

        // The power icon appears once power is 0 or more and stays shown; -1 leaves the icon
        // untouched.
        if (currDevice.getDeviceInfo().power >= 0 && binding.powerTv.getVisibility() != View.VISIBLE) {
            binding.powerTv.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "synCurrSuitView: currDevice.getDeviceInfo().power : " + currDevice.getDeviceInfo().power);
        // Power maps to icons: 0 shows power_0 breathing, 1–2 shows power_0 steady, 3–5 power_1,
        // 6–7 power_2, and above 7 power_3. The tag holds the last band, so the image changes only
        // when the band changes; for example, 4 then 5 sets power_1 once.
        if (currDevice.getDeviceInfo().power != -1) {
            if (currDevice.getDeviceInfo().power == 0) {
                if (!"0".equals(binding.powerTv.getTag())) {
                    binding.powerTv.setImageResource(R.mipmap.power_0);
                    binding.powerTv.setTag("0");
                    MainAlphaBreathAnimation.startAlphaBreathAnimation(binding.powerTv);
                }

            } else {
                // Leaving level 0 ends the breathing animation started for it.
                if ("0".equals(binding.powerTv.getTag())) {
                    MainAlphaBreathAnimation.endAlphaBreathAnimation();
                }
                if (currDevice.getDeviceInfo().power <= 2) {
                    if (!"2".equals(binding.powerTv.getTag())) {
                        binding.powerTv.setImageResource(R.mipmap.power_0);
                        binding.powerTv.setTag("2");
                    }
                } else if (currDevice.getDeviceInfo().power <= 5) {
                    if (!"5".equals(binding.powerTv.getTag())) {
                        binding.powerTv.setImageResource(R.mipmap.power_1);
                        binding.powerTv.setTag("5");
                    }
                } else if (currDevice.getDeviceInfo().power <= 7) {
                    if (!"7".equals(binding.powerTv.getTag())) {
                        binding.powerTv.setImageResource(R.mipmap.power_2);
                        binding.powerTv.setTag("7");
                    }
                } else {
                    if (!"10".equals(binding.powerTv.getTag())) {
                        binding.powerTv.setImageResource(R.mipmap.power_3);
                        binding.powerTv.setTag("10");
                    }
                }
            }
        }

        Log.e(TAG, "synCurrSuitView: currDevice.getDeviceInfo().startting : " + currDevice.getDeviceInfo().startting + " ,currDevice:" + currDevice.mBluetoothDevice.getAddress());
        if (currDevice.getDeviceInfo().startting) {
            binding.start.setText(R.string.pause);
            binding.start.setSelected(true);
            binding.startIv.setSelected(true);
        } else {
            binding.start.setText(R.string.start);
            binding.start.setSelected(false);
            binding.startIv.setSelected(false);
        }
        synSuitView();
    }

    /**
     * SuitStats update callback; only updates from the current suit's address redraw the screen.
     */
    @Override
    public void updated(BluetoothGatt gatt, @NonNull SuitStats deviceInfo, byte[] command) {
        if (currDevice != null) {
            if (gatt.getDevice().getAddress().equals(currDevice.mMac)) {
                synCurrSuitView();
            }
        }
    }
    /**
     * Removes every device from DeviceConnectedBus2 before the activity finishes.
     */
    @Override
    public void finish() {
        DeviceConnectedBus2.getInstance(App.app).removeAllDevice();
        super.finish();
    }

    /**
     * Marks a connected suit as selected and adds it to the lists. The first suit becomes current
     * on card 0, has all parts selected and gets sendStop(false). Later suits are synced to the
     * first suit.
     */
    private void deviceConnSuccWithLogic(UserBluetoothDevice udv) {
        udv.selected = true;
        connedUserList.add(udv);
        userListAdapter.setDeviceList(connedUserList);
        selectedUserListAdapter.setConnedUserList(connedUserList);
        if (connedUserList.size() == 1) {
            binding.countdownTv.setText(TimeUtil.getDownTimeStr(timeSecs));
            binding.userSelectView.setCurrentItem(0);
            changeSelectedCurr(udv);
            // With no part selected, as after a reset, this selects all ten.
            selectedAllClick();
            udv.suitDevice.sendStop(false);
        } else {
            sendSysNewConnDevice(udv);
        }
        setViewHasBleConned(connedUserList.size() > 0);
    }

    /**
     * Taps on the mode that is already selected are ignored, so its edited values are not reset.
     */
    View.OnClickListener chooseModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                return;
            }
            selectMode(v);
        }
    };

    private void initModeParamLister() {
        binding.chooseMode1.setSelected(false);
        binding.chooseMode2.setSelected(false);
        binding.chooseMode3.setSelected(false);
        binding.chooseMode4.setSelected(false);
        binding.chooseMode5.setSelected(false);
        binding.chooseMode6.setSelected(false);
        binding.chooseMode1.setOnClickListener(chooseModeListener);
        binding.chooseMode2.setOnClickListener(chooseModeListener);
        binding.chooseMode3.setOnClickListener(chooseModeListener);
        binding.chooseMode4.setOnClickListener(chooseModeListener);
        binding.chooseMode5.setOnClickListener(chooseModeListener);
        binding.chooseMode6.setOnClickListener(chooseModeListener);

        // Work time and frequency are always enabled with long press; the four timing controls are
        // enabled only in mode 6, by selectMode.
        binding.paramWorktime.setSelected(true);
        binding.paramWorktime.supportLongPress = true;
        binding.mcPinlv.setSelected(true);
        binding.mcPinlv.supportLongPress = true;

        binding.paramSureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramSure();
            }
        });
    }

    /**
     * Applies the editor: the mode name and swmIndex come from the selected button, or mode 1 if
     * none is selected. It also sets the value labels and converts work time from minutes to
     * seconds, so 20 gives 1200 s. swmValueChange then stops and reconfigures every suit.
     */
    private void paramSure() {
        binding.modeEditCl.setVisibility(View.GONE);
        binding.modelName.setText(binding.chooseMode1.isSelected() ? R.string.choose_mode_1 :
                binding.chooseMode2.isSelected() ? R.string.choose_mode_2 :
                        binding.chooseMode3.isSelected() ? R.string.choose_mode_3 :
                                binding.chooseMode4.isSelected() ? R.string.choose_mode_4 :
                                        binding.chooseMode5.isSelected() ? R.string.choose_mode_5 :
                                                binding.chooseMode6.isSelected() ? R.string.choose_mode_6 :
                                                        R.string.choose_mode_1);
        swmIndex = binding.chooseMode1.isSelected() ? 0 :
                binding.chooseMode2.isSelected() ? 1 :
                        binding.chooseMode3.isSelected() ? 2 :
                                binding.chooseMode4.isSelected() ? 3 :
                                        binding.chooseMode5.isSelected() ? 4 :
                                                binding.chooseMode6.isSelected() ? 5 :
                                                        0;

        binding.upTimeTv.setText(binding.mcUp.getValueStr());
        binding.downTimeTv.setText(binding.mcDown.getValueStr());
        binding.chixuTimeTv.setText(binding.mcChixu.getValueStr());
        binding.zantingTimeTv.setText(binding.mcCanting.getValueStr());
        binding.pinlvTv.setText(binding.mcPinlv.getValueStr() + "hz");
        int workSecs = binding.paramWorktime.getValue() * 60;
        binding.workTimeTv.setText(TimeUtil.getDownTimeStr(workSecs));
        timeSecs = workSecs;
        binding.countdownTv.setText(TimeUtil.getDownTimeStr(timeSecs));

        swmValueChange();
    }

    /**
     * 判断工作模式
     *
     * @param cm
     */
    private void selectMode(View cm) {
        // Mode 6 enables the four timing controls with presets of 3, 2, 3 and 2. Every other mode
        // disables and zeroes them before its own presets below, which may still set values on the
        // disabled controls.
        if (cm.getId() == R.id.choose_mode_6) {
            binding.mcUp.setSelected(true);
            binding.mcChixu.setSelected(true);
            binding.mcDown.setSelected(true);
            binding.mcCanting.setSelected(true);
            binding.mcUp.setValue(3);
            binding.mcChixu.setValue(2);
            binding.mcDown.setValue(3);
            binding.mcCanting.setValue(2);
        } else {
            binding.mcUp.setSelected(false);
            binding.mcChixu.setSelected(false);
            binding.mcDown.setSelected(false);
            binding.mcCanting.setSelected(false);
            binding.mcUp.setValue(0);
            binding.mcDown.setValue(0);
            binding.mcChixu.setValue(0);
            binding.mcCanting.setValue(0);


        }

        binding.chooseMode1.setSelected(false);
        binding.chooseMode2.setSelected(false);
        binding.chooseMode3.setSelected(false);
        binding.chooseMode4.setSelected(false);
        binding.chooseMode5.setSelected(false);
        binding.chooseMode6.setSelected(false);

        cm.setSelected(true);
        // Every mode resets the work time to 20.
        binding.paramWorktime.setValue(20);
        if (cm.getId() == R.id.choose_mode_1) {
            binding.mcPinlv.setValue(5);


            binding.mcChixu.setValue(5);
            binding.mcCanting.setValue(0);

        } else if (cm.getId() == R.id.choose_mode_2) {
            /*
                耐力：65
             */
            binding.mcPinlv.setValue(65);


            binding.mcChixu.setValue(4);
            binding.mcCanting.setValue(4);

        } else if (cm.getId() == R.id.choose_mode_3) {
          /*
            力量：100
           */
            binding.mcPinlv.setValue(100);


            binding.mcChixu.setValue(1);
            binding.mcCanting.setValue(1);

        } else if (cm.getId() == R.id.choose_mode_4) {
            //            爆发力    85hz      收缩 4S  放松 5S
            binding.mcPinlv.setValue(85);


            binding.mcChixu.setValue(4);
            binding.mcCanting.setValue(5);

        } else if (cm.getId() == R.id.choose_mode_5) {
            //                    耐力冲刺    85hz  上下 3/3      收缩 1.5S  放松 2.5S
            binding.mcPinlv.setValue(85);


            binding.mcUp.setValue(3);
            binding.mcDown.setValue(3);
            // mcChixu and mcCanting take fractional values here.
            binding.mcChixu.setValue(1.5f);
            binding.mcCanting.setValue(2.5f);
        } else if (cm.getId() == R.id.choose_mode_6) {
            binding.mcPinlv.setValue(85);


        }

    }

    /**
     * Public hook that restarts the 30 s overlay auto-hide, just as a touch on an open list does.
     */
    public void frameTouch() {
        handler.removeMessages(WATH_LIST_VIEW_SHOW);
        handler.sendEmptyMessageDelayed(WATH_LIST_VIEW_SHOW, LIST_VIEW_SHOW_TIME);
    }

    /**
     * Gives IBleCheck this activity as its host.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
