package com.Bridazo.optimize.duplicatecontact;

import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.add;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.data;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.follow;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.names;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.open;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.until;
import static com.Bridazo.manage.contactsmanager.sirius.ContactsKit.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Bridazo.manage.contactsmanager.sirius.ContactsKit;
import com.Bridazo.utility.duplicatecontactmanager.ContactModel;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.pelbero.remooptimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuplicateContactsTest {

	/** Optimize, Duplicate contacts. */
	static Activity duplicatesHome() {
		return open(open(ContactsKit.start(), R.id.lv_optimize), R.id.ll_duplicate_number_finder);
	}

	/** Opens a finder row and waits for its scan; gives the screen. */
	static ListActivity scan(Activity home, int row) {
		ListActivity screen = (ListActivity) open(home, row);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** Each group shown, as "name:count/members", sorted. */
	static List<String> groups(ListActivity screen) {
		List<String> groups = new ArrayList<String>();
		ListAdapter rows = screen.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			DuplicateContactModel group = (DuplicateContactModel) rows.getItem(i);
			groups.add(group.name + ":" + group.count + "/" + group.contactModels.size());
		}
		Collections.sort(groups);
		return groups;
	}

	@Test
	public void eachFinderListsTheGroupsItFinds() {
		Activity home = duplicatesHome();
		add("Ann Lee", "555-1", "ann@x.com");
		add("Ann Lee", "555-1", "ann@x.com");
		add("Ann Lee", "555-3");
		add("Bob Ray", "555-3", "bob@x.com");
		add("Rob Ray", "bob@x.com");
		add("Bobby Rayner");
		add("Al", "555-6");

		assertEquals(Arrays.asList("Ann Lee:2/2"), groups(scan(home, R.id.lv_duplicate_contacts_exact_name)));
		assertEquals(Arrays.asList("Ann Lee:3/3"), groups(scan(home, R.id.lv_duplicate_contacts_by_name)));
		assertEquals(Arrays.asList("ann@x.com:2/2", "bob@x.com:2/2"),
				groups(scan(home, R.id.lv_duplicate_contacts_by_emails)));
		assertEquals(Arrays.asList("555-1:2/2", "555-3:2/2"), groups(scan(home, R.id.lv_duplicate_contacts_by_number)));
		assertEquals(Arrays.asList("Ann Lee:3/3", "Bob Ray:3/3"),
				groups(scan(home, R.id.lv_duplicate_contacts_similar_name)));
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The detail rows of the merge screen: their text, and ticks them all when asked. */
	static List<String> details(Activity merge, boolean tick) {
		List<String> shown = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) merge.findViewById(R.id.ll_name);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			CheckBox box = (CheckBox) row.findViewById(R.id.detailsItemSelect);
			if (box == null)
				continue;
			if (tick && !box.isChecked())
				box.performClick();
			shown.add(((TextView) row.findViewById(R.id.showDetail)).getText().toString());
		}
		Collections.sort(shown);
		return shown;
	}

	@Test
	public void customMergeJoinsTheTickedContactsIntoOne() {
		Activity home = duplicatesHome();
		long first = add("Ann Lee", "555-1", "ann@x.com");
		data(first, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, "1 Elm St",
				StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
		data(first, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme");
		add("Ann Lee", "555-3", "555-1");
		add("Bob", "555-5");
		add("Bob", "555-6");
		ListActivity byName = scan(home, R.id.lv_duplicate_contacts_by_name);
		ListView groupList = byName.getListView();
		int ann = ((DuplicateContactModel) groupList.getAdapter().getItem(0)).name.equals("Ann Lee") ? 0 : 1;
		row(groupList, ann).performClick();
		Activity pick = follow(byName);

		ListView people = (ListView) pick.findViewById(R.id.lv_duplicate_list_by_list);
		row(people, 0).findViewById(R.id.contactRadioButton).performClick();
		pick.findViewById(R.id.btn_next).performClick();
		assertEquals(pick.getString(R.string.select_two_records), ShadowToast.getTextOfLatestToast());
		pick.findViewById(R.id.btn_select_all).performClick();
		pick.findViewById(R.id.btn_next).performClick();
		Intent next = shadowOf(pick).peekNextStartedActivity();
		assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("models")).size());
		Activity merge = follow(pick);
		// Building the screen deletes nothing, though both list 555-1.
		assertEquals(Arrays.asList("Ann Lee", "Ann Lee", "Bob", "Bob"), names());

		List<String> ticked = details(merge, true);
		merge.findViewById(R.id.preview).performClick();
		Activity preview = follow(merge);
		assertEquals(View.GONE, preview.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals(ticked.size(), details(preview, false).size());

		merge.findViewById(R.id.mergeAndDelete).performClick();
		until(merge::isFinishing);
		ListActivity after = (ListActivity) follow(merge);
		assertEquals(Arrays.asList("Ann Lee", "Bob", "Bob"), names());
		assertEquals(Arrays.asList(" 5551", " 5553", "555-5", "555-6"), values(Phone.CONTENT_ITEM_TYPE));
		assertEquals(Arrays.asList(" ann@x.com"), values(Email.CONTENT_ITEM_TYPE));
		assertEquals(Arrays.asList("1 Elm St"), values(StructuredPostal.CONTENT_ITEM_TYPE));
		assertEquals(Arrays.asList("Acme"), values(Organization.CONTENT_ITEM_TYPE));
		// The by-name screen shows the groups that the merge stored, not a new scan.
		assertEquals(Arrays.asList("Bob:2/2"), groups(after));
		assertSame(new StorageUtility().getFilterValue().get(0), after.getListView().getAdapter().getItem(0));
		assertTrue(ticked.toString(), ticked.contains("Ann Lee"));
	}

	@Test
	public void theDetailScreenListsTheNumbersAndEmailsOfTheContact() {
		Activity home = duplicatesHome();
		add("Ann Lee", "555-1", "ann@x.com");
		add("Ann Lee", "555-1", "ann@x.com");
		ListActivity exact = scan(home, R.id.lv_duplicate_contacts_exact_name);
		ContactModel ann = ((DuplicateContactModel) exact.getListView().getAdapter().getItem(0)).contactModels.get(0);
		Activity detail = Robolectric.buildActivity(DuplicateListDetailActivity.class,
				new Intent().putExtra("contactValue", ann)).setup().get();
		ViewGroup numbers = (ViewGroup) detail.findViewById(R.id.ll_number);
		ViewGroup emails = (ViewGroup) detail.findViewById(R.id.ll_email);
		assertEquals(1, numbers.getChildCount());
		assertTrue(((TextView) numbers.getChildAt(0).findViewById(R.id.name)).getText().toString().startsWith("555-1"));
		assertEquals(1, emails.getChildCount());
		assertTrue(((TextView) emails.getChildAt(0).findViewById(R.id.name)).getText().toString().startsWith("ann@x.com"));
	}
}
