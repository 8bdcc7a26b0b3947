/*
 * Looks up an app's store category by fetching its Google Play details page with Jsoup. It reads
 * the title from div.document-title and the category from the href of each a.document-subtitle
 * link, matched against a fixed set of category paths. The result is "name,label", and a failed
 * fetch gives an empty string.
 */
package com.Bridazo.lock.applevel;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Categoriser {

	/**
	 * Blocks on network I/O, so on Android it must run off the main thread. Example: a page titled
	 * Foo whose subtitle link points to /store/apps/category/TOOLS gives "Foo,TOOLS".
	 */
	public static String getCategeory(String appId) {

		// Stays empty when no subtitle link is found, so the result looks like "Foo," with nothing
		// after the comma.
		String s = "";
		Document d = null;
		try {

			// Jsoup reports HTTP error statuses as HttpStatusException, a subclass of IOException,
			// so an unknown package id also ends in the catch below and returns an empty string.
			d = Jsoup.connect("https://play.google.com/store/apps/details?id=" + appId).get();
			// text() joins the text of all matching elements and is empty when none match, so name
			// is never null.
			String name = d.select("div.document-title").text();
			Elements links = d.select("a.document-subtitle");
			// Each link overwrites s, so the last subtitle link decides the label. If a later link
			// matches no category path, it turns an earlier match into "Third Party app".
			for (Element link : links) {
				// Jsoup returns an empty string, not null, for an absent attribute, so a link
				// without an href reaches the else branch.
				if (link.attr("href") != null) {

					// Each label is the path's last segment with underscores turned into spaces,
					// so BOOKS_AND_REFERENCE becomes "BOOKS AND REFERENCE". Matching is exact
					// string equality, so a path with extra characters, such as a query string,
					// matches nothing.
					if (("/store/apps/category/COMMUNICATION").equals(link.attr("href"))) {
						s = "COMMUNICATION";
					} else if (("/store/apps/category/BOOKS_AND_REFERENCE").equals(link.attr("href"))) {
						s = "BOOKS AND REFERENCE";
					} else if (("/store/apps/category/BUSINESS").equals(link.attr("href"))) {
						s = "BUSINESS";
					} else if (("/store/apps/category/LIFESTYLE").equals(link.attr("href"))) {
						s = "LIFESTYLE";
					} else if (("/store/apps/category/COMICS").equals(link.attr("href"))) {
						s = "COMICS";
					} else if (("/store/apps/category/EDUCATION").equals(link.attr("href"))) {
						s = "EDUCATION";
					} else if (("/store/apps/category/FINANCE").equals(link.attr("href"))) {
						s = "FINANCE";
					} else if (("/store/apps/category/HEALTH_AND_FITNESS").equals(link.attr("href"))) {
						s = "HEALTH AND FITNESS";
					} else if (("/store/apps/category/LIBRARIES_AND_DEMO").equals(link.attr("href"))) {
						s = "LIBRARIES AND DEMO";
					} else if (("/store/apps/category/LIBRARIES_AND_DEMO").equals(link.attr("href"))) {
						s = "LIBRARIES AND DEMO";
					} else if (("/store/apps/category/APP_WALLPAPER").equals(link.attr("href"))) {
						s = "APP WALLPAPER";
					} else if (("/store/apps/category/MEDIA_AND_VIDEO").equals(link.attr("href"))) {
						s = "MEDIA AND VIDEO";
					} else if (("/store/apps/category/MEDICAL").equals(link.attr("href"))) {
						s = "MEDICAL";
					} else if (("/store/apps/category/MUSIC_AND_AUDIO").equals(link.attr("href"))) {
						s = "MUSIC AND AUDIO";
					} else if (("/store/apps/category/NEWS_AND_MAGAZINES").equals(link.attr("href"))) {
						s = "NEWS AND MAGAZINES";
					} else if (("/store/apps/category/PERSONALIZATION").equals(link.attr("href"))) {
						s = "PERSONALIZATION";
					} else if (("/store/apps/category/PHOTOGRAPHY").equals(link.attr("href"))) {
						s = "PHOTOGRAPHY";
					} else if (("/store/apps/category/PRODUCTIVITY").equals(link.attr("href"))) {
						s = "PRODUCTIVITY";
					} else if (("/store/apps/category/SHOPPING").equals(link.attr("href"))) {
						s = "SHOPPING";
					} else if (("/store/apps/category/SOCIAL").equals(link.attr("href"))) {
						s = "SOCIAL";
					} else if (("/store/apps/category/SPORTS").equals(link.attr("href"))) {
						s = "SPORTS";
					} else if (("/store/apps/category/TOOLS").equals(link.attr("href"))) {
						s = "TOOLS";
					} else if (("/store/apps/category/TRANSPORTATION").equals(link.attr("href"))) {
						s = "TRANSPORTATION";
					} else if (("/store/apps/category/TRAVEL_AND_LOCAL").equals(link.attr("href"))) {
						s = "TRAVEL AND LOCAL";
					} else if (("/store/apps/category/WEATHER").equals(link.attr("href"))) {
						s = "WEATHER";
					} else if (("/store/apps/category/APP_WIDGETS").equals(link.attr("href"))) {
						s = "APP WIDGETS";
					} else if (("/store/apps/category/ENTERTAINMENT").equals(link.attr("href"))) {
						s = "ENTERTAINMENT";
					} else if (("/store/apps/category/GAME_ACTION").equals(link.attr("href"))) {
						s = "GAME ACTION";
					} else if (("/store/apps/category/GAME_ADVENTURE").equals(link.attr("href"))) {
						s = "GAME ADVENTURE";
					} else if (("/store/apps/category/GAME_ARCADE").equals(link.attr("href"))) {
						s = "GAME ARCADE";
					} else if (("/store/apps/category/GAME_BOARD").equals(link.attr("href"))) {
						s = "GAME BOARD";
					} else if (("/store/apps/category/GAME_CARD").equals(link.attr("href"))) {
						s = "GAME CARD";
					} else if (("/store/apps/category/GAME_CASINO").equals(link.attr("href"))) {
						s = "GAME CASINO";
					} else if (("/store/apps/category/GAME_CASUAL").equals(link.attr("href"))) {
						s = "GAME CASUAL";
					} else if (("/store/apps/category/GAME_EDUCATIONAL").equals(link.attr("href"))) {
						s = "GAME EDUCATIONAL";
					} else if (("/store/apps/category/GAME_FAMILY").equals(link.attr("href"))) {
						s = "GAME FAMILY";
					} else if (("/store/apps/category/GAME_MUSIC").equals(link.attr("href"))) {
						s = "GAME MUSIC";
					} else if (("/store/apps/category/GAME_PUZZLE").equals(link.attr("href"))) {
						s = "GAME PUZZLE";
					} else if (("/store/apps/category/GAME_RACING").equals(link.attr("href"))) {
						s = "GAME RACING";
					} else if (("/store/apps/category/GAME_ROLE_PLAYING").equals(link.attr("href"))) {
						s = "GAME ROLE PLAYING";
					} else if (("/store/apps/category/GAME_SIMULATION").equals(link.attr("href"))) {
						s = "GAME SIMULATION";
					} else if (("/store/apps/category/GAME_SPORTS").equals(link.attr("href"))) {
						s = "GAME SPORTS";
					} else if (("/store/apps/category/GAME_STRATEGY").equals(link.attr("href"))) {
						s = "GAME STRATEGY";
					} else if (("/store/apps/category/GAME_TRIVIA").equals(link.attr("href"))) {
						s = "GAME TRIVIA";
					} else if (("/store/apps/category/GAME_WORD").equals(link.attr("href"))) {
						s = "GAME WORD";
					} else {
						// Any non-null href that is not listed above ends here.
						s = "Third Party app";
					}
				}

				System.out.println(link);
			}
			System.out.println("my string" + s);
			return name + "," + s;
		} catch (IOException e) {
		}
		// Reached only after an IOException; other exceptions propagate to the caller.
		return "";

	}

}
