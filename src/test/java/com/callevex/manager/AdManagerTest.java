/*
 * Robolectric tests that drive the ad flow end to end: SplashLoader's consent dialog, permission
 * request and splash ad, then GameMain's banner, spot and native ads and their fallbacks. Results
 * are checked through views on screen, shown dialogs, RecordAd counters in SpUtils and logcat
 * messages. Each test changes ad settings by writing manifest meta-data into the shadow package
 * manager, and TopOnSdk.TAG picks the channel in assets/ids.json. TopOnSdk's singleton survives
 * between tests, so gameMain() clears it by reflection before each GameMain start.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.callevex.manager.topon.NativeLoader;
import com.callevex.manager.topon.SplashLoader;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.game.main.GameMain;
import com.xy.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * 86,400,000 ms, used to age the stored permission time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // TAG is static, so each test resets it to the channel named by the UMENG_CHANNEL
        // meta-data; a test that changes it would otherwise leak into the next.
        TopOnSdk.TAG = Configure.getMetaByKey(app, "UMENG_CHANNEL");
    }

    @Test
    public void firstLaunchGoesFromConsentThroughSplashToGame() {
        // setup() runs create, start and resume. On a fresh install the consent dialog is then the
        // latest dialog.
        SplashLoader splash = Robolectric.buildActivity(SplashLoader.class).setup().get();
        text(ShadowDialog.getLatestDialog(), "Agree").performClick();
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // Request code 1 with three 0 results, meaning all granted, lets the loader go on to SDK
        // init and the splash.
        splash.onRequestPermissionsResult(1, asked, new int[]{0, 0, 0});
        idle();
        // The expected line pins the app id, key and channel passed to ATSDK.init.
        assertEquals("[init appId=a5f1c2e7d0b9a3 appKey=k85c0f21621817ff, channel=topon]", log("ATSDK"));
        assertNotNull(text(splash, "Ad b5f1c2e7d0b9d3"));
        assertEquals(1, count("Splash_show"));
        assertTrue(log("AdReqUtils").contains("type=splash action=show location=first"));
        // The first started activity is the permission request itself. No other activity has
        // started yet, so GameMain waits while the splash is up.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After five seconds on the main looper the splash ends, and the loader starts GameMain
        // and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        GameMain game = gameMain().get();
        idle();
        // The banner is searched for across the whole window. A RelativeLayout parent ties it to
        // GameMain's bottom container.
        ATBannerView banner = find(game.getWindow().getDecorView(), ATBannerView.class).get(0);
        assertTrue(banner.getParent() instanceof RelativeLayout);
        assertNotNull(text(banner, "Ad b5f1c2e7d0b9b1"));
        assertEquals(1, count("Banner_show"));
    }

    @Test
    public void consentIsAskedUnlessGivenBeforehand() {
        SplashLoader declined = Robolectric.buildActivity(SplashLoader.class).setup().get();
        // Disagree finishes the loader with no next screen and no permission request, and stores
        // no consent.
        text(ShadowDialog.getLatestDialog(), "Disagree").performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertNull(shadowOf(declined).getLastRequestedPermission());
        assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());

        // With isprotocol at 1 no new dialog shows; only the one from the first launch is counted.
        // The consent is still stored as given.
        meta("isprotocol", 1);
        SplashLoader agreed = Robolectric.buildActivity(SplashLoader.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertNotNull(shadowOf(agreed).getLastRequestedPermission());
    }

    @Test
    public void permissionsAreAskedAtMostOnceEveryTwoDays() {
        meta("isprotocol", 1);
        long now = System.currentTimeMillis();
        // One day ago is inside the two-day window, so no permission request is made and the
        // loader goes straight to the splash request.
        SpUtils.put(app, "permisstime", now - DAY);
        SplashLoader recent = Robolectric.buildActivity(SplashLoader.class).setup().get();
        assertNull(shadowOf(recent).getLastRequestedPermission());
        assertEquals(1, count("Splash_req"));

        // Three days ago is past the window. The request is made and permisstime is moved to now
        // or later.
        SpUtils.put(app, "permisstime", now - 3 * DAY);
        SplashLoader due = Robolectric.buildActivity(SplashLoader.class).setup().get();
        String[] asked = shadowOf(due).getLastRequestedPermission().requestedPermissions;
        assertTrue((long) SpUtils.getKey(app, "permisstime", 0L) >= now);
        // A denial goes on to the splash too.
        due.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        // Two splash requests in total, one per loader.
        assertEquals(2, count("Splash_req"));
    }

    @Test
    public void jumpToGameWaitsForTheForeground() {
        // consented() skips both the dialog and the permission request.
        consented();
        // openIndex 0 turns the splash off, so GameMain starts at once and no splash is requested.
        meta("openIndex", 0);
        SplashLoader noSplash = Robolectric.buildActivity(SplashLoader.class).setup().get();
        assertEquals(GameMain.class.getName(), shadowOf(noSplash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count("Splash_req"));

        meta("openIndex", 1);
        ActivityController<SplashLoader> splash = Robolectric.buildActivity(SplashLoader.class).setup();
        idle();
        assertEquals(1, count("Splash_show"));
        // While paused, the loader holds the jump even after five seconds; resume releases it.
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        assertEquals(GameMain.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returnFromBackgroundShowsTheSplashOnce() {
        consented();
        ActivityController<GameMain> game = gameMain();
        // userLeaving() runs onUserLeaveHint. The restart that follows makes showSplash start
        // SplashLoader with extra "type" set to 1.
        game.userLeaving().pause().stop().restart();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(SplashLoader.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        SplashLoader splash = Robolectric.buildActivity(SplashLoader.class, intent).setup().get();
        idle();
        assertEquals("[]", log("ATSDK"));
        // The request is logged with location onRestart.
        assertTrue(log("AdReqUtils").contains("type=splash action=request location=onRestart"));
        // The SDK was never started in this run, so the splash fails and the game comes back.
        assertEquals(1, count("Splash_fail"));
        assertEquals(GameMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second trip to the background without userLeaving leaves userLeft false, so no splash
        // starts.
        game.pause().stop().restart();
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    @Test
    public void bannerHasItsHeightComesBackAfterCloseAndIsClosed() {
        ATSDK.init(app, "a5f1c2e7d0b9a3", "k85c0f21621817ff");
        meta("refTime", 0);
        GameMain game = gameMain().get();
        idle();
        ATBannerView banner = find(game.getWindow().getDecorView(), ATBannerView.class).get(0);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Without bannerh the height is the width over 6.4, for example 168 px on a 1080 px
        // screen.
        assertEquals((int) (width / 6.4f), banner.getLayoutParams().height);
        ViewGroup container = (ViewGroup) banner.getParent();
        assertEquals(1, count("Banner_req"));
        assertTrue(log("AdReqUtils").contains("type=banner action=request location=unknown extra=null id=b5f1c2e7d0b9b1"));

        // The banner's X removes it. Idling 14 s and then 1 s more shows that it comes back at the
        // 15-second mark and not before.
        text(banner, "X").performClick();
        assertNull(banner.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(banner.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(container, banner.getParent());

        // The game's Close banner button empties the container.
        text(game, "Close banner").performClick();
        assertEquals(0, container.getChildCount());

        // bannerh 50 is scaled from a 360 px base width, as Utils.dpAdapt does: on a 1080 px
        // screen that gives 50 * 1080 / 360 = 150 px.
        meta("bannerh", 50);
        GameMain sized = gameMain().get();
        banner = find(sized.getWindow().getDecorView(), ATBannerView.class).get(0);
        assertEquals((int) (50 * width / 360f), banner.getLayoutParams().height);
    }

    @Test
    public void spotLoadsFirstThenShows() {
        ATSDK.init(app, "a5f1c2e7d0b9a3", "k85c0f21621817ff");
        GameMain game = gameMain().get();
        View spot = text(game, "Spot");
        // The first tap only loads: one request and one ready are counted, and no dialog shows.
        spot.performClick();
        idle();
        assertEquals(1, count("Spot_req"));
        assertEquals(1, count("Spot_ready"));
        assertNull(ShadowDialog.getLatestDialog());

        // The second tap shows the loaded ad without making a new request.
        spot.performClick();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, count("Spot_req"));
        assertEquals(1, count("Spot_show"));
        // Closing it loads the next one.
        text(ad, "X").performClick();
        idle();
        assertFalse(ad.isShowing());
        // The second ready is the reload that followed the close.
        assertEquals(2, count("Spot_ready"));
    }

    @Test
    public void failuresShowCrossPromotionOnlyWhileItsSwitchIsOn() {
        // A channel with no ids in ids.json makes every ad load fail.
        TopOnSdk.TAG = "none";
        // With morePlay 0 and bannerPlay not yet set, the failed banner is replaced by the cross
        // strip, but a failed spot shows no dialog.
        meta("morePlay", 0);
        GameMain game = gameMain().get();
        idle();
        assertNotNull(text(game, "More games"));
        text(game, "Spot").performClick();
        idle();
        assertEquals(1, count("Spot_fail"));
        assertNull(ShadowDialog.getLatestDialog());

        // With the switches flipped, bannerPlay 0 hides the strip and morePlay 1 makes a failed
        // spot open the cross dialog. The dialog's only ImageView is its close button.
        meta("bannerPlay", 0);
        meta("morePlay", 1);
        game = gameMain().get();
        idle();
        assertNull(text(game, "More games"));
        text(game, "Spot").performClick();
        idle();
        Dialog cross = ShadowDialog.getLatestDialog();
        assertNotNull(text(cross, "More games"));
        find(cross.getWindow().getDecorView(), ImageView.class).get(0).performClick();
        assertFalse(cross.isShowing());
    }

    @Test
    public void nativeBannerShowsOnceLoadedAndClosesWithItsButton() {
        TopOnSdk.TAG = "topon_native";
        // A load that fails, the SDK not being started, leaves the banner hidden.
        GameMain failed = gameMain().get();
        // The native channel puts an ATNativeBannerView in place of the ATBannerView.
        ATNativeBannerView banner = find(failed.getWindow().getDecorView(), ATNativeBannerView.class).get(0);
        assertEquals(1, count("Banner_fail"));
        assertEquals(View.GONE, banner.getVisibility());

        ATSDK.init(app, "a5f1c2e7d0b9a3", "k85c0f21621817ff");
        GameMain game = gameMain().get();
        banner = find(game.getWindow().getDecorView(), ATNativeBannerView.class).get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, count("Banner_ready"));
        ViewGroup container = (ViewGroup) banner.getParent();
        // The first ImageView in the container is the native banner's close button, and tapping it
        // removes the banner.
        find(container, ImageView.class).get(0).performClick();
        assertEquals(0, container.getChildCount());

        TopOnSdk.TAG = "topon";
        // Under the topon channel, the native SDK's showBanner adds nothing to the container.
        TopOnNativeSdk.getInstance().showBanner(container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeSpotShowsTheRenderedAdUntilClosed() throws Exception {
        ATSDK.init(app, "a5f1c2e7d0b9a3", "k85c0f21621817ff");
        TopOnSdk.TAG = "topon_native";
        ActivityController<GameMain> controller = gameMain();
        GameMain game = controller.get();
        text(game, "Spot").performClick();
        idle();
        ATNativeAdView adView = find(game.getWindow().getDecorView(), ATNativeAdView.class).get(0);
        assertEquals(1, count("Nat_show"));
        // Tapping the rendered title counts Nat_click and logs the click with the native id.
        text(adView, "Ad b5f1c2e7d0b9e4").performClick();
        assertEquals(1, count("Nat_click"));
        assertTrue(log("AdReqUtils").contains("type=nativespot action=onclick location=null extra=null id=b5f1c2e7d0b9e4"));

        // The first ImageView inside the ad view is its close button, and tapping it removes the
        // ad view from the window.
        find(adView, ImageView.class).get(0).performClick();
        assertTrue(find(game.getWindow().getDecorView(), ATNativeAdView.class).isEmpty());

        // A game that finishes while its ad is open is not kept.
        text(game, "Spot").performClick();
        idle();
        controller.pause().stop().destroy();
        // The check reads NativeLoader's private field "activity" by reflection, so renaming that
        // field breaks this test.
        Field held = NativeLoader.class.getDeclaredField("activity");
        held.setAccessible(true);
        assertNull(held.get(NativeLoader.getInstance()));
    }

    /** GameMain as on a new start of the app. */
    private ActivityController<GameMain> gameMain() {
        // TopOnSdk keeps the loaders of the first activity that it served, and it lives on from test to test.
        try {
            // Nulls TopOnSdk's static "topOnSdk" field. If that field is renamed, every test that
            // starts GameMain fails with an AssertionError.
            Field sdk = TopOnSdk.class.getDeclaredField("topOnSdk");
            sdk.setAccessible(true);
            sdk.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(GameMain.class).setup();
    }

    private void consented() {
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        // A permission time of now falls inside the two-day window, so no request is made.
        SpUtils.put(app, "permisstime", System.currentTimeMillis());
    }

    private void meta(String key, int value) {
        PackageManager pm = app.getPackageManager();
        // Writes into the package info that getApplicationInfo reads, so Configure's meta-data
        // lookups see the value at once.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt(key, value);
    }

    private int count(String key) {
        // Reads a RecordAd counter; a key never recorded gives 0.
        return (int) SpUtils.getKey(app, key, 0);
    }

    private static void idle() {
        // Runs only the tasks already due; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the messages logged under a tag into a list string such as "[a, b]", or "[]" when
     * there are none.
     */
    private static String log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages.toString();
    }

    /**
     * Returns the first TextView, Buttons included, whose text equals the given text, or null when
     * none matches. It searches an activity's or dialog's window, or else the given view.
     */
    private static TextView text(Object screen, String text) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
        for (TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth first with the parent before its children, and the starting view itself counts.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
