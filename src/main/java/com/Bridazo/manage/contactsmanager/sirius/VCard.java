package com.Bridazo.manage.contactsmanager.sirius;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;

import com.Bridazo.manage.contactsmanager.storage.Serializable;
import com.Bridazo.utility.duplicatecontactmanager.Base64EnCoder;
import com.Bridazo.utility.duplicatecontactmanager.QuotedPrintable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One contact as a vCard. It holds the contact's data rows as ContactsContract.Data columns (one
 * ContentValues per row, with Data.MIMETYPE), serialize writes them as vCard 3.0 and deserialize
 * reads them back from vCard 2.1 (quoted-printable, BASE64) or 3.0. A group membership row carries
 * the group's title under Groups.TITLE in place of its row id, which means nothing on another
 * phone.
 */
public class VCard implements Serializable {

	private static final String CRLF = "\r\n";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** Lines are read as ISO-8859-1, which keeps every byte, and decoded once the charset is known. */
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final int MAX_LINE = 75;

	/*
	 * TYPE values by the kind's type code. "" is the code written with no TYPE and read for a value
	 * that has none. A custom type (code 0) is written as "X-" and its label.
	 */
	private static final String[] PHONE_TYPES = { null, "HOME", "CELL", "WORK", "WORK,FAX", "HOME,FAX", "PAGER", "",
			"X-CALLBACK", "CAR", "X-COMPANY-MAIN", "ISDN", "X-MAIN", "FAX", "X-RADIO", "X-TELEX", "X-TTY-TDD",
			"WORK,CELL", "WORK,PAGER", "X-ASSISTANT", "MSG" };
	private static final String[] EMAIL_TYPES = { null, "HOME", "WORK", "", "CELL" };
	private static final String[] WEBSITE_TYPES = { null, "HOMEPAGE", "BLOG", "PROFILE", "HOME", "WORK", "FTP", "" };
	private static final String[] HOME_WORK_TYPES = { null, "HOME", "WORK", "" };
	private static final String[] RELATION_TYPES = { null, "ASSISTANT", "BROTHER", "CHILD", "DOMESTIC-PARTNER",
			"FATHER", "FRIEND", "MANAGER", "MOTHER", "PARENT", "PARTNER", "REFERRED-BY", "RELATIVE", "SISTER",
			"SPOUSE" };
	private static final String[] EVENT_TYPES = { null, "ANNIVERSARY", "", "BIRTHDAY" };
	private static final String[] NICKNAME_TYPES = { null, "", "OTHER-NAME", "MAIDEN-NAME", "SHORT-NAME", "INITIALS" };
	private static final String[] ORGANIZATION_TYPES = { null, "", "OTHER" };
	/** Types that say nothing about the kind of value and are left out when matching. */
	private static final Set<String> IGNORED_TYPES = new HashSet<String>(Arrays.asList("PREF", "VOICE", "INTERNET"));

	/** Kinds of one value with a type and a label (data1, data2, data3), by vCard property. */
	private static final String[] SIMPLE_PROPERTIES = { "TEL", "EMAIL", "URL", "X-SIP", "X-RELATION", "X-EVENT",
			"NICKNAME", "NOTE" };
	private static final String[] SIMPLE_MIMETYPES = { Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
			Website.CONTENT_ITEM_TYPE, SipAddress.CONTENT_ITEM_TYPE, Relation.CONTENT_ITEM_TYPE,
			Event.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE, Note.CONTENT_ITEM_TYPE };
	private static final String[][] SIMPLE_TYPES = { PHONE_TYPES, EMAIL_TYPES, WEBSITE_TYPES, HOME_WORK_TYPES,
			RELATION_TYPES, EVENT_TYPES, NICKNAME_TYPES, null };

	/** IM properties by Im.PROTOCOL code 0 to 8. A custom protocol is X-IM with its name in X-PROTOCOL. */
	private static final String[] IM_PROPERTIES = { "X-AIM", "X-MSN", "X-YAHOO", "X-SKYPE-USERNAME", "X-QQ",
			"X-GOOGLE-TALK", "X-ICQ", "X-JABBER", "X-NETMEETING" };
	private static final String IM_CUSTOM = "X-IM";

	/** Organization columns after ORG, each written as its own property after the ORG line. */
	private static final String[] ORGANIZATION_PROPERTIES = { "TITLE", "ROLE", "X-ORG-SYMBOL",
			"X-ORG-PHONETIC-NAME", "X-ORG-OFFICE-LOCATION" };
	private static final String[] ORGANIZATION_COLUMNS = { Organization.TITLE, Organization.JOB_DESCRIPTION,
			Organization.SYMBOL, Organization.PHONETIC_NAME, Organization.OFFICE_LOCATION };

	/** ADR fields in vCard order: post office box, extended address, street, city, region, code, country. */
	private static final String[] ADDRESS_COLUMNS = { StructuredPostal.POBOX, StructuredPostal.NEIGHBORHOOD,
			StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.POSTCODE,
			StructuredPostal.COUNTRY };
	/** N fields in vCard order: family, given, middle, prefix, suffix. */
	private static final String[] NAME_COLUMNS = { StructuredName.FAMILY_NAME, StructuredName.GIVEN_NAME,
			StructuredName.MIDDLE_NAME, StructuredName.PREFIX, StructuredName.SUFFIX };

	private ContentValues name;
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	/**
	 * Adds one data row. The first structured name row becomes the card's name, later ones are
	 * dropped.
	 */
	public void addRow(ContentValues row) {
		if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(Data.MIMETYPE))) {
			if (name == null)
				name = row;
		} else
			rows.add(row);
	}

	/** All rows, the name first when there is one. */
	public List<ContentValues> getRows() {
		List<ContentValues> all = new ArrayList<ContentValues>();
		if (name != null)
			all.add(name);
		all.addAll(rows);
		return all;
	}

	/** The display name, or null when the card has none. */
	public String getDisplayName() {
		return name == null ? null : name.getAsString(StructuredName.DISPLAY_NAME);
	}

	@Override
	public String toString() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			serialize(new DataOutputStream(bytes));
		} catch (IOException e) {
			// Not thrown by an in-memory stream.
		}
		return new String(bytes.toByteArray(), UTF8);
	}

	/**
	 * Writes the card as vCard 3.0 in UTF-8 with CRLF line ends, folding lines at 75 bytes.
	 */
	@Override
	public void serialize(DataOutputStream pOut) throws IOException {
		writeLine(pOut, "BEGIN:VCARD");
		writeLine(pOut, "VERSION:3.0");
		String[] nameParts = new String[NAME_COLUMNS.length];
		for (int i = 0; i < NAME_COLUMNS.length; i++)
			nameParts[i] = name == null ? null : name.getAsString(NAME_COLUMNS[i]);
		writeLine(pOut, "N:" + join(nameParts, ';'));
		writeLine(pOut, "FN:" + escape(getDisplayName()));
		List<String> groups = new ArrayList<String>();
		for (ContentValues row : rows) {
			String mimetype = row.getAsString(Data.MIMETYPE);
			int simple = Arrays.asList(SIMPLE_MIMETYPES).indexOf(mimetype);
			if (simple == 5 && "3".equals(row.getAsString(Event.TYPE))) {
				writeLine(pOut, "BDAY:" + escape(row.getAsString(Event.START_DATE)));
			} else if (simple >= 0) {
				writeLine(pOut, SIMPLE_PROPERTIES[simple] + typeParameter(SIMPLE_TYPES[simple], row) + ":"
						+ escape(row.getAsString(Data.DATA1)));
			} else if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
				int protocol = toInt(row.getAsString(Im.PROTOCOL), -1);
				String property = protocol >= 0 && protocol < IM_PROPERTIES.length ? IM_PROPERTIES[protocol]
						: IM_CUSTOM + ";X-PROTOCOL=" + quote(row.getAsString(Im.CUSTOM_PROTOCOL));
				writeLine(pOut, property + typeParameter(HOME_WORK_TYPES, row) + ":" + escape(row.getAsString(Im.DATA)));
			} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
				String[] parts = new String[ADDRESS_COLUMNS.length];
				for (int i = 0; i < parts.length; i++)
					parts[i] = row.getAsString(ADDRESS_COLUMNS[i]);
				String type = typeParameter(HOME_WORK_TYPES, row);
				writeLine(pOut, "ADR" + type + ":" + join(parts, ';'));
				if (!isEmpty(row.getAsString(StructuredPostal.FORMATTED_ADDRESS)))
					writeLine(pOut, "LABEL" + type + ":" + escape(row.getAsString(StructuredPostal.FORMATTED_ADDRESS)));
			} else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
				writeLine(pOut, "ORG" + typeParameter(ORGANIZATION_TYPES, row) + ":"
						+ join(new String[] { row.getAsString(Organization.COMPANY), row.getAsString(Organization.DEPARTMENT) }, ';'));
				for (int i = 0; i < ORGANIZATION_COLUMNS.length; i++) {
					if (!isEmpty(row.getAsString(ORGANIZATION_COLUMNS[i])))
						writeLine(pOut, ORGANIZATION_PROPERTIES[i] + ":" + escape(row.getAsString(ORGANIZATION_COLUMNS[i])));
				}
			} else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
				byte[] photo = row.getAsByteArray(Photo.PHOTO);
				if (photo == null || photo.length == 0)
					continue;
				// The picture starts on a folded line of its own, and mimeEncode folds the rest.
				StringBuilder line = new StringBuilder("PHOTO;ENCODING=b;TYPE=");
				line.append(photo.length > 1 && photo[0] == (byte) 0x89 && photo[1] == 'P' ? "PNG" : "JPEG");
				line.append(":").append(CRLF).append(' ');
				Base64EnCoder.mimeEncode(line, photo, MAX_LINE - 1, CRLF + " ");
				pOut.write(line.toString().getBytes(LATIN1));
				pOut.write(CRLF.getBytes(LATIN1));
			} else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimetype)) {
				if (!isEmpty(row.getAsString(Groups.TITLE)))
					groups.add(row.getAsString(Groups.TITLE));
			}
		}
		if (!groups.isEmpty())
			writeLine(pOut, "CATEGORIES:" + join(groups.toArray(new String[groups.size()]), ','));
		writeLine(pOut, "END:VCARD");
	}

	/**
	 * Reads the next card of the stream, skipping anything before its BEGIN:VCARD, up to and with
	 * its END:VCARD. Throws EOFException when the stream holds no further card.
	 */
	@Override
	public void deserialize(DataInputStream pIn) throws IOException {
		String line = readLine(pIn);
		while (line != null && !line.trim().equalsIgnoreCase("BEGIN:VCARD"))
			line = readLine(pIn);
		if (line == null)
			throw new EOFException();
		line = readLine(pIn);
		while (line != null && !line.trim().equalsIgnoreCase("END:VCARD")) {
			// Unfolds the property: a quoted-printable soft break ("=" at the end) joins the next line
			// with its line break, which QuotedPrintable.decode removes; a line starting with a space
			// or tab continues the previous one.
			StringBuilder property = new StringBuilder(line);
			int colon = indexOfUnquoted(line, ':');
			boolean quotedPrintable = colon > 0 && line.substring(0, colon).toUpperCase(Locale.US).contains("QUOTED-PRINTABLE");
			String next;
			while ((next = readLine(pIn)) != null) {
				if (quotedPrintable && property.length() > 0 && property.charAt(property.length() - 1) == '=')
					property.append(CRLF).append(next);
				else if (next.length() > 0 && (next.charAt(0) == ' ' || next.charAt(0) == '\t'))
					property.append(next.substring(1));
				else
					break;
			}
			parseProperty(property.toString());
			line = next;
		}
	}

	private void parseProperty(String line) {
		int colon = indexOfUnquoted(line, ':');
		if (colon <= 0)
			return;
		List<String> head = splitUnquoted(new String(line.substring(0, colon).getBytes(LATIN1), UTF8), ';');
		String property = head.get(0).toUpperCase(Locale.US);
		property = property.substring(property.lastIndexOf('.') + 1);
		List<String> types = new ArrayList<String>();
		String encoding = "", charset = "UTF-8", protocol = null;
		for (int i = 1; i < head.size(); i++) {
			String parameter = head.get(i);
			int equals = parameter.indexOf('=');
			String key = equals < 0 ? "TYPE" : parameter.substring(0, equals).trim().toUpperCase(Locale.US);
			String value = equals < 0 ? parameter : parameter.substring(equals + 1).trim();
			String upper = value.toUpperCase(Locale.US);
			if (key.equals("ENCODING") || upper.equals("QUOTED-PRINTABLE") || upper.equals("BASE64"))
				encoding = upper;
			else if (key.equals("CHARSET"))
				charset = value;
			else if (key.equals("X-PROTOCOL"))
				protocol = unquote(value);
			else if (key.equals("TYPE")) {
				if (value.startsWith("\""))
					types.add(unquote(value));
				else
					types.addAll(Arrays.asList(value.split(",")));
			}
		}
		byte[] raw = line.substring(colon + 1).getBytes(LATIN1);
		if (property.equals("PHOTO")) {
			if (encoding.equals("B") || encoding.equals("BASE64")) {
				StringBuffer data = new StringBuffer(new String(raw, LATIN1));
				int length = Base64EnCoder.decodeInPlace(data);
				byte[] photo = new byte[length];
				for (int i = 0; i < length; i++)
					photo[i] = (byte) data.charAt(i);
				ContentValues row = newRow(Photo.CONTENT_ITEM_TYPE);
				row.put(Photo.PHOTO, photo);
				rows.add(row);
			}
			return;
		}
		String value;
		if (encoding.equals("QUOTED-PRINTABLE"))
			value = QuotedPrintable.decode(raw, charset);
		else {
			try {
				value = new String(raw, charset);
			} catch (java.io.UnsupportedEncodingException e) {
				value = new String(raw, UTF8);
			}
		}

		int simple = Arrays.asList(SIMPLE_PROPERTIES).indexOf(property);
		int im = Arrays.asList(IM_PROPERTIES).indexOf(property);
		if (property.equals("FN")) {
			if (unescape(value).length() > 0)
				nameRow().put(StructuredName.DISPLAY_NAME, unescape(value));
		} else if (property.equals("N")) {
			List<String> parts = splitEscaped(value, ';');
			for (int i = 0; i < NAME_COLUMNS.length && i < parts.size(); i++) {
				if (parts.get(i).length() > 0)
					nameRow().put(NAME_COLUMNS[i], parts.get(i));
			}
		} else if (property.equals("BDAY") || property.equals("ANNIVERSARY")) {
			ContentValues row = newRow(Event.CONTENT_ITEM_TYPE);
			row.put(Event.START_DATE, unescape(value));
			row.put(Event.TYPE, property.equals("BDAY") ? "3" : "1");
			rows.add(row);
		} else if (simple >= 0) {
			ContentValues row = newRow(SIMPLE_MIMETYPES[simple]);
			row.put(Data.DATA1, unescape(value));
			if (SIMPLE_TYPES[simple] != null)
				putType(row, SIMPLE_TYPES[simple], types);
			rows.add(row);
		} else if (im >= 0 || property.equals(IM_CUSTOM)) {
			ContentValues row = newRow(Im.CONTENT_ITEM_TYPE);
			row.put(Im.DATA, unescape(value));
			row.put(Im.PROTOCOL, String.valueOf(im >= 0 ? im : Im.PROTOCOL_CUSTOM));
			if (im < 0)
				row.put(Im.CUSTOM_PROTOCOL, protocol);
			putType(row, HOME_WORK_TYPES, types);
			rows.add(row);
		} else if (property.equals("ADR")) {
			ContentValues row = newRow(StructuredPostal.CONTENT_ITEM_TYPE);
			List<String> parts = splitEscaped(value, ';');
			for (int i = 0; i < ADDRESS_COLUMNS.length && i < parts.size(); i++)
				putIfSet(row, ADDRESS_COLUMNS[i], parts.get(i));
			putType(row, HOME_WORK_TYPES, types);
			rows.add(row);
		} else if (property.equals("LABEL")) {
			// The formatted form of the ADR before it, or an address of its own.
			ContentValues row = lastRow(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS);
			if (row == null) {
				row = newRow(StructuredPostal.CONTENT_ITEM_TYPE);
				putType(row, HOME_WORK_TYPES, types);
				rows.add(row);
			}
			row.put(StructuredPostal.FORMATTED_ADDRESS, unescape(value));
		} else if (property.equals("ORG")) {
			ContentValues row = newRow(Organization.CONTENT_ITEM_TYPE);
			List<String> parts = splitEscaped(value, ';');
			putIfSet(row, Organization.COMPANY, parts.get(0));
			if (parts.size() > 1)
				putIfSet(row, Organization.DEPARTMENT, parts.get(1));
			putType(row, ORGANIZATION_TYPES, types);
			rows.add(row);
		} else if (Arrays.asList(ORGANIZATION_PROPERTIES).contains(property)) {
			// Belongs to the ORG before it, or starts an organization of its own.
			String column = ORGANIZATION_COLUMNS[Arrays.asList(ORGANIZATION_PROPERTIES).indexOf(property)];
			ContentValues row = lastRow(Organization.CONTENT_ITEM_TYPE, column);
			if (row == null) {
				row = newRow(Organization.CONTENT_ITEM_TYPE);
				row.put(Organization.TYPE, String.valueOf(Organization.TYPE_WORK));
				rows.add(row);
			}
			row.put(column, unescape(value));
		} else if (property.equals("CATEGORIES")) {
			for (String group : splitEscaped(value, ',')) {
				if (group.length() > 0) {
					ContentValues row = newRow(GroupMembership.CONTENT_ITEM_TYPE);
					row.put(Groups.TITLE, group);
					rows.add(row);
				}
			}
		}
	}

	private ContentValues nameRow() {
		if (name == null)
			name = newRow(StructuredName.CONTENT_ITEM_TYPE);
		return name;
	}

	private static ContentValues newRow(String mimetype) {
		ContentValues row = new ContentValues();
		row.put(Data.MIMETYPE, mimetype);
		return row;
	}

	/** The last row of this kind, if it has no value in the column yet. */
	private ContentValues lastRow(String mimetype, String column) {
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (mimetype.equals(rows.get(i).getAsString(Data.MIMETYPE)))
				return isEmpty(rows.get(i).getAsString(column)) ? rows.get(i) : null;
		}
		return null;
	}

	/** Empty fields are left out, as the provider leaves them null. */
	private static void putIfSet(ContentValues row, String column, String value) {
		if (value.length() > 0)
			row.put(column, value);
	}

	/** ";TYPE=..." for the row's type (data2) and label (data3), or "" when it has none to write. */
	private static String typeParameter(String[] types, ContentValues row) {
		int type = toInt(row.getAsString(Data.DATA2), -1);
		String label = row.getAsString(Data.DATA3);
		if (type > 0 && type < types.length && types[type].length() > 0)
			return ";TYPE=" + types[type];
		if (type == 0 && !isEmpty(label))
			return ";TYPE=" + quote("X-" + label);
		return "";
	}

	/**
	 * Sets the row's type (data2) from TYPE values: the code whose values match them all, else the
	 * first code whose values they hold, else a custom type for one "X-" value, else the code
	 * written without TYPE.
	 */
	private static void putType(ContentValues row, String[] table, List<String> types) {
		Set<String> wanted = new HashSet<String>();
		String custom = null;
		for (String type : types) {
			String upper = type.trim().toUpperCase(Locale.US);
			if (upper.length() == 0 || IGNORED_TYPES.contains(upper))
				continue;
			wanted.add(upper);
			if (upper.startsWith("X-"))
				custom = type.trim().substring(2);
		}
		int exact = -1, partial = -1, plain = 0;
		for (int i = 1; i < table.length; i++) {
			if (table[i].length() == 0) {
				plain = i;
				if (wanted.isEmpty())
					exact = i;
				continue;
			}
			Set<String> values = new HashSet<String>(Arrays.asList(table[i].split(",")));
			if (values.equals(wanted)) {
				exact = i;
				break;
			}
			if (partial < 0 && wanted.containsAll(values))
				partial = i;
		}
		int type = exact >= 0 ? exact : partial >= 0 ? partial : custom != null && wanted.size() == 1 ? 0 : plain;
		row.put(Data.DATA2, String.valueOf(type));
		if (type == 0 && custom != null)
			row.put(Data.DATA3, custom);
	}

	private static void writeLine(DataOutputStream out, String line) throws IOException {
		// Folds before any character that would take the line past 75 bytes. A continuation line
		// starts with a space, which counts.
		ByteArrayOutputStream folded = new ByteArrayOutputStream();
		int length = 0;
		for (int i = 0; i < line.length(); ) {
			int codePoint = line.codePointAt(i);
			byte[] bytes = new String(Character.toChars(codePoint)).getBytes(UTF8);
			if (length + bytes.length > MAX_LINE) {
				folded.write(CRLF.getBytes(LATIN1));
				folded.write(' ');
				length = 1;
			}
			folded.write(bytes);
			length += bytes.length;
			i += Character.charCount(codePoint);
		}
		folded.write(CRLF.getBytes(LATIN1));
		out.write(folded.toByteArray());
	}

	/** One line without its line end, bytes as ISO-8859-1 characters, or null at the end. */
	private static String readLine(DataInputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n')
			line.write(b);
		if (b == -1 && line.size() == 0)
			return null;
		String text = new String(line.toByteArray(), LATIN1);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	static String escape(String value) {
		if (value == null)
			return "";
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == ',' || c == ';')
				escaped.append('\\').append(c);
			else if (c == '\n')
				escaped.append("\\n");
			else if (c != '\r')
				escaped.append(c);
		}
		return escaped.toString();
	}

	static String unescape(String value) {
		StringBuilder plain = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				char next = value.charAt(i + 1);
				if (next == 'n' || next == 'N') {
					plain.append('\n');
					i++;
					continue;
				}
				if (next == '\\' || next == ',' || next == ';' || next == ':') {
					plain.append(next);
					i++;
					continue;
				}
			}
			plain.append(c);
		}
		return plain.toString();
	}

	private static String join(String[] values, char separator) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				joined.append(separator);
			joined.append(escape(values[i]));
		}
		return joined.toString();
	}

	/** Splits at separators not escaped by a backslash and unescapes each part. */
	private static List<String> splitEscaped(String value, char separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == '\\')
				i++;
			else if (value.charAt(i) == separator) {
				parts.add(unescape(value.substring(start, i)));
				start = i + 1;
			}
		}
		parts.add(unescape(value.substring(start)));
		return parts;
	}

	private static int indexOfUnquoted(String text, char wanted) {
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '"')
				quoted = !quoted;
			else if (text.charAt(i) == wanted && !quoted)
				return i;
		}
		return -1;
	}

	private static List<String> splitUnquoted(String text, char separator) {
		List<String> parts = new ArrayList<String>();
		int index;
		while ((index = indexOfUnquoted(text, separator)) >= 0) {
			parts.add(text.substring(0, index));
			text = text.substring(index + 1);
		}
		parts.add(text);
		return parts;
	}

	/** A parameter value in double quotes, which may then hold ",", ";" and ":" but no quote. */
	private static String quote(String value) {
		return "\"" + (value == null ? "" : value.replace("\"", "").replace("\r", "").replace("\n", " ")) + "\"";
	}

	private static String unquote(String value) {
		return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	private static int toInt(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}
}
