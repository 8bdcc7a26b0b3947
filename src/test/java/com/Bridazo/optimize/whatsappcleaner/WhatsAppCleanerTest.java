package com.Bridazo.optimize.whatsappcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.optimize.Run;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerTest {

	static File media(String path) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	static WhatsAppCleanerHome hub() throws Exception {
		return Run.open(Run.optimize(), R.id.ll_whats_app_cleaner, WhatsAppCleanerHome.class);
	}

	/** Opens a list screen and waits for its scan of the folder. */
	static <T extends Activity> T list(Activity from, int id, Class<T> cls) throws Exception {
		final T a = Run.open(from, id, cls);
		Run.until(() -> listView(a).getAdapter() != null || a.isFinishing());
		return a;
	}

	static ListView listView(Activity a) {
		ListView l = (ListView) a.findViewById(android.R.id.list);
		return l != null ? l : (ListView) a.findViewById(R.id.list);
	}

	static String name(ListView l, int row) {
		return ((TextView) Run.row(l, row).findViewById(R.id.label)).getText().toString();
	}

	/** Ticks the first row (or all), deletes, and checks that the screen opens again. */
	static <T extends Activity> void delete(T a, boolean all) {
		if (all)
			a.findViewById(R.id.cb_select_all_whtsapps).performClick();
		else
			Run.row(listView(a), 0).findViewById(R.id.item_check_box).performClick();
		a.findViewById(R.id.btn_delete).performClick();
		Run.next(a, a.getClass());
	}

	@Test
	public void listsTicksAndDeletesImagesVideosAndAudio() throws Exception {
		File a = media("WhatsApp Images/a.jpg"), b = media("WhatsApp Images/b.jpg");
		media("WhatsApp Images/.nomedia");
		File sent1 = media("WhatsApp Images/Sent/s1.jpg"), sent2 = media("WhatsApp Images/Sent/s2.jpg");
		File imagesMark = media("WhatsApp Images/Sent/.nomedia"), audioMark = media("WhatsApp Audio/Sent/.nomedia");
		File clip = media("WhatsApp Video/clip.mp4"), sentClip = media("WhatsApp Video/Sent/out.mp4");
		File talk = media("WhatsApp Audio/talk.opus"), song = media("WhatsApp Audio/song.mp3");
		File sentTalk = media("WhatsApp Audio/Sent/t.opus");
		WhatsAppCleanerHome hub = hub();

		Activity images = Run.open(hub, R.id.rl_whatsapp_image, WhatsAppImagesHomeActivity.class);
		WhatsAppInboxImagesActivity inbox = list(images, R.id.lv_inbox, WhatsAppInboxImagesActivity.class);
		assertEquals(2, listView(inbox).getAdapter().getCount());
		File ticked = name(listView(inbox), 0).equals("a") ? a : b;
		delete(inbox, false);
		assertFalse(ticked.exists());
		assertTrue(a.exists() || b.exists());
		WhatsAppSentImagesActivity sent = list(images, R.id.lv_sent, WhatsAppSentImagesActivity.class);
		assertFalse(imagesMark.exists());
		assertTrue(audioMark.exists());
		delete(sent, true);
		assertFalse(sent1.exists() || sent2.exists());

		Activity videos = Run.open(hub, R.id.rl_whatsapp_video, WhatsAppVideosHomeActivity.class);
		// a tick left on the sent screen is not deleted from the inbox screen
		Run.row(listView(list(videos, R.id.lv_sent, WhatsAppSentVideoActivity.class)), 0).findViewById(R.id.item_check_box).performClick();
		delete(list(videos, R.id.lv_inbox, WhatsAppInboxVideoActivity.class), false);
		assertTrue(sentClip.exists());
		delete(list(videos, R.id.lv_sent, WhatsAppSentVideoActivity.class), true);
		assertFalse(clip.exists() || sentClip.exists());

		Activity audio = Run.open(hub, R.id.rl_whatsapp_audio, WhatsAppAudioHomeActivity.class);
		WhatsAppInboxAudioActivity talks = list(audio, R.id.lv_inbox, WhatsAppInboxAudioActivity.class);
		assertEquals(2, listView(talks).getAdapter().getCount());
		delete(talks, true);
		assertFalse(talk.exists() || song.exists());
		delete(list(audio, R.id.lv_sent, WhatsAppSentAudioActivity.class), false);
		assertFalse(sentTalk.exists());

		// the inbox of audio is empty now, and select all has nothing to tick
		WhatsAppInboxAudioActivity empty = list(audio, R.id.lv_inbox, WhatsAppInboxAudioActivity.class);
		empty.findViewById(R.id.cb_select_all_whtsapps).performClick();
		Run.next(empty, WhatsAppEmptyActivity.class);
	}

	@Test
	public void emptiesVoiceNotesAndDeletesEverything() throws Exception {
		File note = media("WhatsApp Voice Notes/201501/n1.opus");
		File photo = media("WhatsApp Images/p.jpg");
		WhatsAppCleanerHome hub = hub();
		hub.findViewById(R.id.rl_whatsapp_voice).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Run.until(() -> !note.exists());
		assertTrue(photo.exists());

		hub.findViewById(R.id.rl_whatsapp_select_all).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File whatsApp = new File(Environment.getExternalStorageDirectory(), "WhatsApp");
		Run.until(() -> whatsApp.list().length == 0);
		assertFalse(photo.exists());
	}
}
