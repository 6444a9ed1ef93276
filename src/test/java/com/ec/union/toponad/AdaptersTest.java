/*
 * Exercises the toponad ad adapters through IECAd.show and load on a 360 by 640 dp screen at
 * xxhdpi, which is 1080 by 1920 px. A shared listener records each callback as a short string and
 * tests compare the whole sequence. The show and load helpers idle the main looper afterwards so
 * posted callbacks arrive before assertions, while calls made directly on an adapter get no idle.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives each adapter the way the host drives an IECAd.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdaptersTest {
    private Activity act;
    private FrameLayout container;
    /**
     * Callbacks in arrival order; a failure carries the ECAdError's text so tests can match its
     * code and message.
     */
    private final List<String> events = new ArrayList<>();
    private final IECAdListener listener = new IECAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdFailed(ECAdError error) {
            events.add("failed " + error);
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdReward() {
            events.add("reward");
        }
    };

    @Before
    public void start() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(act);
        act.setContentView(container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Always idles after the call, so any callback the adapter posts has been delivered by the
     * time the helper returns.
     */
    private void show(IECAd ad, String placementId, JSONObject params) {
        ad.show(act, container, placementId, params, listener);
        idle();
    }

    private void load(IECAd ad, String placementId) {
        ad.load(act, container, placementId, new JSONObject(), listener);
        idle();
    }

    @Test
    public void bannerLoadsWhenVisibleAndReplacesCloses() throws Exception {
        Banner banner = new Banner();
        show(banner, "b1", new JSONObject());
        assertEquals(List.of("ready", "show"), events);
        assertEquals(1, container.getChildCount());
        ViewGroup.LayoutParams lp = container.getChildAt(0).getLayoutParams();
        // 360 dp at the xxhdpi factor of 3 gives 1080 px, the full screen width; 169 is the height
        // the adapter gives that width.
        assertEquals(1080, lp.width);
        assertEquals(169, lp.height);

        // Hiding sets the container itself to GONE; showing again, even after an idle, adds no
        // further callbacks.
        banner.setVisibility(false);
        assertEquals(View.GONE, container.getVisibility());
        banner.setVisibility(true);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, events.size());

        // A second show for another placement still leaves one child, so the new banner takes the
        // old one's place.
        show(banner, "b2", new JSONObject());
        assertEquals(1, container.getChildCount());
        ViewGroup bannerView = (ViewGroup) container.getChildAt(0);
        // Child 0 of the banner view reports a click; child 1 closes it, removing the view and
        // reporting dismissed.
        bannerView.getChildAt(0).performClick();
        bannerView.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("ready", "show", "ready", "show", "click", "dismissed"), events);
    }

    @Test
    public void bannerLoadsAgainAfterAFailure() throws Exception {
        Banner banner = new Banner();
        // An empty placement makes the load fail; making the banner visible again starts another
        // load, which fails a second time.
        show(banner, "", new JSONObject());
        assertTrue(events.get(0).startsWith("failed"));
        banner.setVisibility(true);
        idle();
        assertEquals(2, events.stream().filter(e -> e.startsWith("failed")).count());
    }

    @Test
    public void interstitialLoadsThenShows() {
        Interstitial interstitial = new Interstitial();
        assertFalse(interstitial.isReady());
        // With null params show loads first, then shows, and the ad reports dismissed within the
        // same idle.
        show(interstitial, "i1", null);
        assertEquals(List.of("ready", "show", "dismissed"), events);
        // The empty placement's failure carries code -1 and a message beginning with the SDK's
        // error code.
        show(interstitial, "", null);
        assertTrue(events.get(3).startsWith("failed ECAdError{code=-1, msg=code:3001"));
    }

    @Test
    public void fullVideoShowsOnlyALoadedAd() {
        FullVideo video = new FullVideo();
        // Showing before any load fails at once; the load followed by show then succeeds.
        show(video, "f1", null);
        load(video, "f1");
        show(video, "f1", null);
        // Called directly, with no idle in between, the load has not finished when show runs, so
        // show fails as not ready.
        video.load(act, container, "f1", null, listener);
        video.show(act, container, "f1", null, listener);
        assertEquals(List.of("failed ECAdError{code=-1, msg=null == interstitial}", "ready", "show", "dismissed",
                "failed ECAdError{code=-1, msg=ad is not ready}"), events);
    }

    @Test
    public void rewardVideoPlaysAndRewardsALoadedAd() {
        RewardVideo video = new RewardVideo();
        show(video, "r1", null);
        load(video, "r1");
        // isReady is true after the load and false again once the ad has been shown, so each
        // loaded ad plays once.
        assertTrue(video.isReady());
        show(video, "r1", null);
        assertEquals(List.of("failed ECAdError{code=-1, msg=null == rewardVideoAd}", "ready", "show", "reward",
                "dismissed"), events);
        assertFalse(video.isReady());
        // The toast is only seen after another idle of the looper.
        idle();
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "land")
    public void splashRefusesLandscape() {
        Splash splash = new Splash();
        show(splash, "s1", null);
        // In landscape the splash refuses before any load, reporting a single failure.
        assertEquals(List.of("failed ECAdError{code=-1, msg=Splash不支持横屏的应用}"), events);
        // Switching the live configuration to portrait lets the same instance load, show and
        // dismiss, as events 1 to 3.
        act.getResources().getConfiguration().orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        show(splash, "s1", null);
        assertEquals(List.of("ready", "show", "dismissed"), events.subList(1, 4));
    }

    @Test
    public void splashShowsOnce() {
        Splash splash = new Splash();
        show(splash, "s1", null);
        // The first show attaches one splash view; a second show yields only another dismissed,
        // with no further ready or show.
        assertEquals(1, container.getChildCount());
        show(splash, "s1", null);
        assertEquals(List.of("ready", "show", "dismissed", "dismissed"), events);
    }

    @Test
    public void feedSizesPlacesRendersAndCloses() throws Exception {
        Feed feed = new Feed();
        // Width 50 percent of 1080 gives 540 px, aspect ratio 2 gives 540 / 2 = 270 px, and a Y
        // offset of 10 percent puts the bottom margin at (1920 - 270) / 10 = 165 px.
        show(feed, "n1", new JSONObject().put("widthSizePercent", "50").put("aspectRatio", "2").put("YOffsetPercent", "10"));
        assertEquals(List.of("ready", "show"), events);
        // The container's child is a wrapper whose first child is the native ad view.
        ATNativeAdView adView = (ATNativeAdView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(540, lp.width);
        assertEquals(270, lp.height);
        assertEquals((1920 - 270) / 10, lp.bottomMargin);
        // The view is aligned to the bottom and centred, so the offset is measured up from the
        // bottom edge.
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        // the renderer's view, holding the media view
        assertEquals(1, ((ViewGroup) adView.getChildAt(0)).getChildCount());

        feed.setVisibility(false);
        assertEquals(View.GONE, container.getVisibility());
        feed.setVisibility(true);
        // Child 1 of the ad view closes it, removing the wrapper from the container and reporting
        // dismissed as the third event.
        adView.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("dismissed", events.get(2));

        // bad numbers keep the last values
        show(feed, "n2", new JSONObject().put("widthSizePercent", "x").put("aspectRatio", "").put("YOffsetPercent", "y"));
        // The values are held per Feed instance, since the same feed carries them from n1 to n2.
        adView = (ATNativeAdView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(540, adView.getLayoutParams().width);
        assertEquals(270, adView.getLayoutParams().height);
    }
}
