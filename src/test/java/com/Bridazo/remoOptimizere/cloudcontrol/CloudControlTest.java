package com.Bridazo.remoOptimizere.cloudcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.Bridazo.recover.singleclickrecyclebin.MiscRun;
import com.Bridazo.utility.RemoUsageTracker;
import com.Bridazo.utility.applock.ApplockService;
import com.Bridazo.utility.applock.DBPkgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;

import host.SoapServer;

@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {

	private Application app;

	@Before
	public void setUp() {
		MiscRun.phone();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void soapCallsReachTheServerAtTheSetAddressAndReturnItsAnswer() throws IOException {
		// the build sets the address (pom.xml) away from the default port
		SoapServer server = new SoapServer(URI.create(System.getProperty("remo.soap.server")).getPort());
		try {
			server.reply("Info_Trans", "{\"r\":\"a<b & c\"}");
			server.reply("GetJlist", "[\"viber\"]");
			assertEquals("{\"r\":\"a<b & c\"}", new CallSoap().Call("7", "u&1", "dev", "<p k=\"v\"/>"));
			assertEquals("[\"viber\"]", new ChatSoap().Call("8", "u2", "dev2", "q"));

			SoapServer.Call trans = server.calls().get(0);
			assertEquals("/rmo_t_json.asmx", trans.path);
			assertEquals(Arrays.asList("CIUID", "UniqueIdentifier", "Params", "DID"), new ArrayList<String>(trans.params.keySet()));
			assertEquals(Arrays.asList("7", "u&1", "<p k=\"v\"/>", "dev"), new ArrayList<String>(trans.params.values()));
			SoapServer.Call jlist = server.calls().get(1);
			assertEquals("/Blocker_Breaches.asmx", jlist.path);
			assertEquals("GetJlist", jlist.operation);
		} finally {
			server.stop();
		}
		assertEquals("", new CallSoap().Call("7", "u", "dev", "p"));
		assertEquals("", new ChatSoap().Call("8", "u", "dev", "q"));
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void cloudLockLocksAndUnlocksTheNamedChatAppWhenInstalled() {
		install("com.whatsapp");
		install("com.twitter.android");
		DBPkgs locked = new DBPkgs(app);

		new CloudAppLock(app).appToLock(3);
		new CloudAppLock(app).appToLock(1);
		new MugShotWithAppLock(app).get(1, app);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(locked.IsLocked("com.whatsapp"));
		assertTrue(locked.IsLocked("com.twitter.android"));
		assertFalse(locked.IsLocked("com.viber.voip"));
		assertEquals(ApplockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(2, app.getSharedPreferences(RemoUsageTracker.USAGE_PREF, Context.MODE_PRIVATE).getInt("Locker", 0));

		new CloudAppLock(app).unlock(3);
		new MugShotWithAppLock(app).unlock(1);
		assertFalse(locked.IsLocked("com.whatsapp"));
		assertFalse(locked.IsLocked("com.twitter.android"));
	}

	@Test
	public void aMapIsWrittenToTheAppsFileAndReadBack() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("lock", 3);
		map.put("who", "phone");
		FileCreationOrUpdation files = new FileCreationOrUpdation();

		assertTrue(files.writeToFile("cloud", map, app, Context.MODE_WORLD_READABLE));
		assertEquals(map, files.getFileValue("cloud", app));
		// an update in append mode is what is read back, not the first map
		map.put("lock", 4);
		assertTrue(files.writeToFile("cloud", map, app, Context.MODE_APPEND));
		assertEquals(map, files.getFileValue("cloud", app));
		assertTrue(files.writeToFile("private", map, app, Context.MODE_PRIVATE));
		assertEquals(map, files.getFileValue("private", app));
	}
}
