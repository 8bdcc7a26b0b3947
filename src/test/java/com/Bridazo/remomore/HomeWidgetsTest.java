package com.Bridazo.remomore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.Bridazo.utility.widget.MyWidgetProvider;
import com.Bridazo.utility.widget.RecycleBinWidgetProvider;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the memory and recycle-bin widgets on the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomePhone.PhoneActivityManager.class)
public class HomeWidgetsTest {

	private static ShadowAppWidgetManager launcher() {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void memoryWidgetShowsFreeRamAndItsTapFreesMore() {
		HomePhone.start();
		HomePhone.app("org.example.game", 0, 4321, 50000);
		int id = launcher().createWidget(MyWidgetProvider.class, R.layout.taskmanager_widget_demo);
		int other = launcher().createWidget(MyWidgetProvider.class, R.layout.taskmanager_widget_demo);
		TextView ram = (TextView) launcher().getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("1000 MB", ram.getText().toString());

		launcher().getViewFor(id).findViewById(R.id.root_layout).performClick();
		HomePhone.settle();
		assertEquals("org.example.game", shadowOf(HomePhone.am()).getBackgroundPackage());
		assertEquals("48 MB Free", ShadowToast.getTextOfLatestToast());
		ram = (TextView) launcher().getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("1048 MB", ram.getText().toString());
		ram = (TextView) launcher().getViewFor(other).findViewById(R.id.widget_button);
		assertEquals("1048 MB", ram.getText().toString());

		// nothing left to kill: nothing freed
		launcher().getViewFor(id).findViewById(R.id.root_layout).performClick();
		HomePhone.settle();
		assertEquals(" 0 No free space", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recycleBinWidgetOpensTheBin() {
		HomePhone.start();
		int id = launcher().createWidget(RecycleBinWidgetProvider.class, R.layout.recycle_bin_widget);
		View image = launcher().getViewFor(id).findViewById(R.id.widget_image);
		image.performClick();
		assertEquals(RecycleBinHomeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
