/*
 * Tests VideoPlayer. start opens the screen and waits until its three tab grids hold 1, 2 and 1
 * videos. tap clicks one cell and returns the view intent that follows. The tests cover the
 * featured pager's titles and the play intents for a featured page and for grid cells. Some cells
 * hold ids that are turned into a play URL through the video host. The last test checks that
 * closing the screen while those lookups run starts nothing.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.PageContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	private VideoPlayer start() {
		final VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class).setup().get();
		// Waiting for all three grids lets any test tap any tab without meeting an empty adapter.
		Backend.waitFor(() -> grid(player, R.id.dmmytab1).getCount() == 1 && grid(player, R.id.dmmytab2).getCount() == 2
				&& grid(player, R.id.dmmytab3).getCount() == 1);
		return player;
	}

	private static GridView grid(VideoPlayer player, int tab) {
		// Each tab has its own grid under the same id video_lv, so the search starts from the
		// tab's container.
		return (GridView) player.findViewById(tab).findViewById(R.id.video_lv);
	}

	private static Intent tap(VideoPlayer player, int tab, int position) {
		GridView grid = grid(player, tab);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// The launch can come after the click returns, as when an id must first be resolved.
		// Peeking leaves the intent queued until getNextStartedActivity takes it.
		Backend.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void showsFeaturedVideosAndEveryTabsGrid() {
		VideoPlayer player = start();
		ViewPager pager = ((PageContainer) player.findViewById(R.id.pager_container)).getViewPager();
		Backend.waitFor(() -> pager.getAdapter().getCount() == 2);
		assertEquals("会员日宣传片", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
		pager.setCurrentItem(1);
		// Turning the pager rewrites the shared title view with that page's title.
		assertEquals("新店开业", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
	}

	@Test
	public void tappingAFeaturedPagePlaysItsVideo() {
		VideoPlayer player = start();
		ViewPager pager = ((PageContainer) player.findViewById(R.id.pager_container)).getViewPager();
		Backend.waitFor(() -> pager.getChildCount() == 2);
		pager.getChildAt(0).findViewById(R.id.avatar_iv).performClick();
		Intent play = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertEquals("http://127.0.0.1:" + Backend.server().port() + "/video/video1.mp4", play.getDataString());
	}

	@Test
	public void tappedVideosOpenTheViewerWithTheirStream() {
		VideoPlayer player = start();
		String host = "http://127.0.0.1:" + Backend.server().port();
		Intent gz = tap(player, R.id.dmmytab1, 0);
		assertEquals(Intent.ACTION_VIEW, gz.getAction());
		assertEquals(host + "/video/gz1.mp4", gz.getDataString());
		assertEquals("video/mp4", gz.getType());
		assertEquals(host + "/video/cx2.mp4", tap(player, R.id.dmmytab2, 1).getDataString());
		// a bare id goes through the video host's play list; its file id comes out decoded, segment 00
		Intent cx = tap(player, R.id.dmmytab2, 0);
		assertEquals("video/mp4", cx.getType());
		// The sid digits and the K value vary between runs, so only their shape is matched, while
		// the file id must match exactly.
		assertTrue(cx.getDataString(), cx.getDataString().matches(
				"http://f\\.youku\\.com/player/getFlvPath/sid/\\d+_00/st/mp4/fileid/0300200100516F3E9C2A4B0001A7D5\\?K=.+"));
		Intent tj = tap(player, R.id.dmmytab3, 0);
		assertNotNull(tj.getData());
		assertTrue(tj.getDataString(), tj.getDataString().contains("/st/mp4/fileid/030020010051A2B3C4D5E6F70002B8?K="));
	}

	@Test
	public void leavingWhileAVideoIsResolvedDropsItsLaunch() {
		ActivityController<VideoPlayer> screen = Robolectric.buildActivity(VideoPlayer.class).setup();
		VideoPlayer player = screen.get();
		Backend.waitFor(() -> grid(player, R.id.dmmytab2).getCount() == 2 && grid(player, R.id.dmmytab3).getCount() == 1);
		// The fragments are fetched before teardown so their idle flags can still be read
		// afterwards.
		CXbbg cx = (CXbbg) player.getSupportFragmentManager().findFragmentById(R.id.dmmytab2);
		TJbbg tj = (TJbbg) player.getSupportFragmentManager().findFragmentById(R.id.dmmytab3);
		for (int tab : new int[] { R.id.dmmytab2, R.id.dmmytab3 }) {
			GridView grid = grid(player, tab);
			// Each tap starts a lookup, and the destroy below comes while these may still be
			// running.
			grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		}
		screen.pause().stop().destroy();
		// Once both flags are idle the lookups have ended, so a null intent means their launches
		// were dropped rather than still pending.
		Backend.waitFor(() -> cx.idle && tj.idle);
		assertNull(shadowOf(player).getNextStartedActivity());
	}
}
