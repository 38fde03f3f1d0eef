/*
 * Runs at launch: it gets privacy consent and runtime permissions, initializes the ad SDK and
 * shows a splash ad before starting GameMain. Control passes from onCreate to initProtocol, then
 * hanldeRuntimePermission, then load; the ad callbacks then reach jumpToMainActivity. The intent
 * extra "type" equal to 1 marks a return to the app: it is logged as onRestart and skips SDK init.
 * needJump and inForeground follow the lifecycle, so the jump and the ad show wait until the
 * activity is resumed.
 */
package com.callevex.manager.topon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.manager.TopOnSdk;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

import java.util.Calendar;

import top.niunaijun.pushnews.Newsoogm;

public class SplashLoader extends Activity {

    private LinearLayout container;
    private ATSplashAd splashAd;
    /**
     * 1 means the activity was opened again after launch; any other value is treated as a first
     * launch.
     */
    private int type = 0;
    private AdType location = AdType.unknown;
    /**
     * Read when the activity is instantiated, so Configure must already hold the model for
     * TopOnSdk.TAG.
     */
    private String splashId = Configure.getIdModel(TopOnSdk.TAG).getSpsid();

    /**
     * Part of a handshake with onPause and onResume. False means the activity is not resumed yet
     * or is paused, so a jump request is stored instead of performed.
     */
    boolean needJump;
    boolean inForeground;
    boolean hasHandleJump = false;
    /**
     * Set when the ad finished loading in the background; onResume shows it then.
     */
    boolean needShowSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        Newsoogm.supoortsystem(this);
        super.onCreate(savedInstanceState);

        container = new LinearLayout(this);
        // A full-screen container for the splash ad, resized later in load() to suit the
        // orientation.
        addContentView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            location = AdType.onRestart;
        } else {
            location = AdType.first;
        }
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        //判断是否已经同意隐私协议
        initProtocol();
    }

    /**
     * Consent comes from one of three places: a config value of 1 presets it and stores it, a
     * stored agreement skips the dialog, or else the dialog is shown. Cancelling the dialog
     * finishes the activity without loading anything.
     */
    private void initProtocol() {
        // 首先 查看用户是否已经同意过协议
        SharedInfoService sharedInfo = SharedInfoService.getInstance(SplashLoader.this);
        int ret = Configure.getInt(SplashLoader.this, "isprotocol");
        boolean presetConsent = ret == 1;
        if (!presetConsent) {
            if (!sharedInfo.getIsAgreeProtocol()) {
                new MyProtocolDialog(this, false, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void sure() {
                        hanldeRuntimePermission();
                    }

                    @Override
                    public void oncancel() {
                        finish();
                    }
                }).show();

            } else {
                hanldeRuntimePermission();
            }
        } else {
            sharedInfo.setIsAgreeProtocl(true);
            hanldeRuntimePermission();
        }

    }

    private void hanldeRuntimePermission() {
        // Time of the last permission prompt in milliseconds; the default 0 means no prompt yet.
        long time = (long) SpUtils.getKey(CmgameApplication.mContext, "permisstime", 0l);
        // ask for permissions at most once every two days
        if (time > 0 && (Calendar.getInstance().getTime().getTime() - time) < 2 * 24 * 60 * 60 * 1000) {
            load();
        } else {
            // Saved before asking, so a dismissed prompt also starts the two-day window.
            SpUtils.put(CmgameApplication.mContext, "permisstime", Calendar.getInstance().getTime().getTime());
            // Success and failure both continue to load(), so refusing permissions does not block
            // the splash.
            PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
                @Override
                public void onAuthSuccess() {
                    load();
                }

                @Override
                public void onAuthFailure(String[] permissions) {
                    load();
                }
            }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.READ_PHONE_STATE)
                    .requestPermissions(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the presenter, which calls back onAuthSuccess or onAuthFailure
        // above.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        String mediaKey = (String) Configure.getMetaByKeyO(this, "TapOn_AppKey");
        String chanel = (String) Configure.getMetaByKeyO(this, "UMENG_CHANNEL");
        // trim() requires both the app id and the "TapOn_AppKey" metadata to be non-null.
        ATSDK.init(this, Configure.getIdModel(TopOnSdk.TAG).getAppid().trim(), mediaKey.trim());
        ATSDK.setChannel(chanel);
    }


    public void load() {
        // When type is 1 the SDK is not initialized here.
        if (type == 0) {
            init();
        }

        // When the splash is turned off in config, this goes straight to the jump with no ad
        // request.
        if (!Configure.isOpenIndex(this)) {
            jumpToMainActivity();
            return;
        }
        // The container's params are edited in place. For example, a portrait screen 1080 x 2340
        // gives 1080 x 1989, since 2340 * 0.85 = 1989.
        android.view.ViewGroup.LayoutParams params = container.getLayoutParams();
        int ori = getResources().getConfiguration().orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            params.height = (getResources().getDisplayMetrics().heightPixels);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = (getResources().getDisplayMetrics().widthPixels);
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = (getResources().getDisplayMetrics().widthPixels);
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        }

        String splashKey = (String) Configure.getMetaByKeyO(SplashLoader.this, "TopOn_Splash");
        splashAd = new ATSplashAd(this, splashId, new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean b) {
                // Avoids showing while paused; onResume shows it instead.
                if (!inForeground) {
                    needShowSplashAd = true;
                    return;
                }
                // A loaded but not ready ad skips straight to the main activity.
                if (splashAd.isAdReady()) {// 有缓存 立即进行展现
                    splashAd.show(SplashLoader.this, container);
                    RecordAd.record(SplashLoader.this, RecordAd.Type.Splash, RecordAd.Action.ready);
                } else {
                    jumpToMainActivity();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                jumpToMainActivity();
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e("=====开屏错误", "onAdFailed" + adError.toString());
                RecordAd.record(SplashLoader.this, RecordAd.Type.Splash, RecordAd.Action.fail);
                jumpToMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                RecordAd.record(SplashLoader.this, RecordAd.Type.Splash, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location, null, splashId);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                RecordAd.record(SplashLoader.this, RecordAd.Type.Splash, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location, null, splashId);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                jumpToMainActivity();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        }, 5000, splashKey);

        // An ad already cached is shown after a 10 ms delay on this thread's Handler, without
        // logging a request.
        if (splashAd.isAdReady()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.show(SplashLoader.this, container);
                }
            }, 10);

        } else {
            RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location, null, splashId);
            splashAd.loadAd();
        }
    }


    public void jumpToMainActivity() {
        // First call while not resumed: it only records the request. For example, when load()
        // jumps during onCreate, needJump is false, so it becomes true and returns; onResume then
        // sees it and performs the jump.
        if (!needJump) {
            needJump = true;
            return;
        }
        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent intent = new Intent(SplashLoader.this, GameMain.class);
            startActivity(intent);
        }
        //保证只执行一次跳转，如果已经执行过跳转了，不需要再执行了
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        // Checked before needJump is set to true, so the first resume jumps only when a jump was
        // already requested.
        if (needJump) {
            jumpToMainActivity();
        }
        needJump = true;
        // The flag is cleared first; if the ad is no longer ready, nothing is shown and the
        // activity waits for another callback.
        if (needShowSplashAd) {
            needShowSplashAd = false;
            if (splashAd.isAdReady()) {
                splashAd.show(SplashLoader.this, container);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
        // Makes a dismiss that happens while the activity is hidden, for example after an ad
        // click, wait for the next onResume.
        needJump = false;
    }

    @Override
    public void finish() {
        try {
            // Applies the fade transition to every finish, including the one in jumpToMainActivity
            // and the dialog cancel.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // splashAd is null when load() never built it, for example after a cancelled consent
        // dialog or a disabled splash.
        if (splashAd != null) {
            splashAd.onDestory();
        }
        super.onDestroy();
    }
}
