package com.Bridazo.optimize.privacycleaner;

import static com.Bridazo.optimize.privacycleaner.OneTouchCleanTest.clipboard;
import static com.Bridazo.optimize.privacycleaner.OneTouchCleanTest.count;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Browser;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Activity privacy() throws Exception {
		return Run.open(Run.optimize(), R.id.ll_privacy_cleaner, PrivacyCleanerHomeActivity.class);
	}

	@Test
	public void appCacheIsListedTotalledAndCleared() throws Exception {
		Activity privacy = privacy();
		OneTouchCleanTest.phoneHolds();
		Run.threads();
		privacy.findViewById(R.id.lv_erase_cache).performClick();
		CacheCleanActivity cache = Run.next(privacy, CacheCleanActivity.class);
		Run.finish(() -> true);
		assertEquals("Total cache size is 3KB",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
		ListView list = (ListView) cache.findViewById(R.id.MessageList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(" Cache : 3KB", text(Run.row(list, 0), R.id.subject));

		cache.findViewById(R.id.btnDeleteCacheMain).performClick();
		Run.tap(R.id.dialogButtonOK);
		Run.finish(() -> true);
		Run.next(cache, EmptyCacheActivity.class);
	}

	@Test
	public void historyBookmarksAndClipboardAreListedAndCleared() throws Exception {
		Activity privacy = privacy();
		OneTouchCleanTest.phoneHolds();
		CleanHistory history = Run.open(privacy, R.id.lv_erase_history, CleanHistory.class);
		ListView urls = (ListView) history.findViewById(R.id.lvHistory);
		assertEquals(2, urls.getAdapter().getCount());
		history.findViewById(R.id.btnHistory).performClick();
		Run.tap(R.id.dialogButtonOK);
		Run.next(history, EmptyHistoryActivity.class);

		CleanBookmarks bookmarks = Run.open(privacy, R.id.lv_erase_bookamarks, CleanBookmarks.class);
		ListView titles = (ListView) bookmarks.findViewById(R.id.lvBookmark);
		assertEquals("Docs", text(Run.row(titles, 0), R.id.title));
		bookmarks.findViewById(R.id.btnBookmark).performClick();
		Run.tap(R.id.dialogButtonOK);
		assertEquals(0, count(Browser.BOOKMARKS_URI, "bookmark = 1"));
		Run.next(bookmarks, EmptyBookmarkActivity.class);

		CleanClipboard clip = Run.open(privacy, R.id.lv_erase_clip_board, CleanClipboard.class);
		assertEquals("secret", ((TextView) clip.findViewById(R.id.tvClipboardConetent)).getText().toString());
		clip.findViewById(R.id.btnClipboardClean).performClick();
		Run.tap(R.id.dialogButtonOK);
		assertEquals("", clipboard().getText().toString());
		Run.next(clip, EmptyClipboard.class);
	}

	@Test
	public void withNothingToCleanEachTileShowsItsEmptyScreen() throws Exception {
		Activity privacy = privacy();
		Run.packageSizes();
		assertEquals(privacy.getString(R.string.no_history), text(Run.open(privacy, R.id.lv_erase_history,
				EmptyHistoryActivity.class).getWindow().getDecorView(), R.id.tv_info_message));
		Run.open(privacy, R.id.lv_erase_bookamarks, EmptyBookmarkActivity.class);
		Run.open(privacy, R.id.lv_erase_clip_board, EmptyClipboard.class);
		Run.threads();
		CacheCleanActivity cache = Run.open(privacy, R.id.lv_erase_cache, CacheCleanActivity.class);
		Run.finish(() -> true);
		Run.next(cache, EmptyCacheActivity.class);
	}
}
