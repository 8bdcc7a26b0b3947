/*
 * Looks up an app's display name and store category by fetching its Play Store details page with
 * Jsoup and reading two parts of the HTML. getCategeory is a single static call that blocks during
 * the network request. It returns a "name,category" string, or an empty string when the fetch
 * throws IOException. The category comes from matching the href of each subtitle link against a
 * fixed table of category paths and mapping it to a readable label.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Sample {
	public static String  getCategeory(String appIdPackageName) {
		String myDocument="";
		
		try {
			// Jsoup.connect(...).get() performs a blocking HTTP GET and parses the response into a
			// Document; the package name is appended to the query string exactly as given.
			Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id="+appIdPackageName).get();
			// Jsoup joins the text of all matching elements, and an empty selection yields an
			// empty name.
			Elements name=doc.select("div.document-title");
			System.out.println("document name"+name.text());
			String documnetName=name.text();
			// Links are visited in page order and each one overwrites myDocument, so only the last
			// link's href decides the category.
			Elements links1 = doc.select("a.document-subtitle");
			
			for (Element e : links1) {
				System.out.println(e.attr("href"));
				// Jsoup returns an empty string for a missing attribute, and an empty href matches
				// no path, so it falls through to the final else.
				if(e.attr("href")!=null){
					// Most labels swap underscores for spaces; for example,
					// /store/apps/category/HEALTH_AND_FITNESS becomes "HEALTH AND FITNESS".
					// BOOKS_AND_REFERENCE and GAME_CASINO keep their underscores, and "GAME
					// ROLE_PLAYING" mixes both.
					if("/store/apps/category/COMMUNICATION".equals(e.attr("href"))){
						
						myDocument="COMMUNICATION";
					}else if("/store/apps/category/BOOKS_AND_REFERENCE".equals(e.attr("href"))){
						
						
						myDocument="BOOKS_AND_REFERENCE";
					}else if("/store/apps/category/BUSINESS".equals(e.attr("href"))){
						
						
						myDocument="BUSINESS";
					}else if("/store/apps/category/LIFESTYLE".equals(e.attr("href"))){
						
						
						myDocument="LIFESTYLE";
					}else if("/store/apps/category/COMICS".equals(e.attr("href"))){
						
						
						myDocument="COMICS";
					}else if("/store/apps/category/EDUCATION".equals(e.attr("href"))){
						
						
						myDocument="EDUCATION";
					} else if("/store/apps/category/FINANCE".equals(e.attr("href"))){
						
						
						myDocument="FINANCE";
					}else if("/store/apps/category/HEALTH_AND_FITNESS".equals(e.attr("href"))){
						
						
						myDocument="HEALTH AND FITNESS";
					}else if("/store/apps/category/LIBRARIES_AND_DEMO".equals(e.attr("href"))){
						
						
						myDocument="LIBRARIES AND DEMO";
					}else if("/store/apps/category/APP_WALLPAPER".equals(e.attr("href"))){
						
						
						myDocument="APP WALLPAPER";
					}else if("/store/apps/category/MEDIA_AND_VIDEO".equals(e.attr("href"))){
						
						
						myDocument="MEDIA AND VIDEO";
					}else if("/store/apps/category/MEDICAL".equals(e.attr("href"))){
						
						
						myDocument="MEDICAL";
					}else if("/store/apps/category/MUSIC_AND_AUDIO".equals(e.attr("href"))){
						
						
						myDocument="MUSIC AND AUDIO";
					}else if("/store/apps/category/NEWS_AND_MAGAZINES".equals(e.attr("href"))){
						
						
						myDocument="NEWS AND MAGAZINES";
					}else if("/store/apps/category/PERSONALIZATION".equals(e.attr("href"))){
						
						
						myDocument="PERSONALIZATION";
					}else if("/store/apps/category/PHOTOGRAPHY".equals(e.attr("href"))){
						
						
						myDocument="PHOTOGRAPHY";
					}else if("/store/apps/category/PRODUCTIVITY".equals(e.attr("href"))){
						
						
						myDocument="PRODUCTIVITY";
					}else if("/store/apps/category/SHOPPING".equals(e.attr("href"))){
						
						
						myDocument="SHOPPING";
					}else if("/store/apps/category/SOCIAL".equals(e.attr("href"))){
						
						
						myDocument="SOCIAL";
					}else if("/store/apps/category/SPORTS".equals(e.attr("href"))){
						
						
						myDocument="SPORTS";
					}else if("/store/apps/category/TOOLS".equals(e.attr("href"))){
						
						
						myDocument="TOOLS";
					}else if("/store/apps/category/TRANSPORTATION".equals(e.attr("href"))){
						
						
						myDocument="TRANSPORTATION";
					}else if("/store/apps/category/TRAVEL_AND_LOCAL".equals(e.attr("href"))){
						
						
						myDocument="TRAVEL AND LOCAL";
					}else if("/store/apps/category/WEATHER".equals(e.attr("href"))){
						
						
						myDocument="WEATHER";
					}else if("/store/apps/category/APP_WIDGETS".equals(e.attr("href"))){
						
						
						myDocument="APP WIDGETS";
					}else if("/store/apps/category/ENTERTAINMENT".equals(e.attr("href"))){
						
						
						myDocument="ENTERTAINMENT";
					}else if("/store/apps/category/GAME_ACTION".equals(e.attr("href"))){
						
						
						myDocument="GAME ACTION";
					}else if("/store/apps/category/GAME_ADVENTURE".equals(e.attr("href"))){
						
						
						myDocument="GAME ADVENTURE";
					}else if("/store/apps/category/GAME_ARCADE".equals(e.attr("href"))){
						
						
						myDocument="GAME ARCADE";
					}else if("/store/apps/category/GAME_BOARD".equals(e.attr("href"))){
						
						
						myDocument="GAME BOARD";
					}else if("/store/apps/category/GAME_CARD".equals(e.attr("href"))){
						
						
						myDocument="GAME CARD";
					}else if("/store/apps/category/GAME_CASINO".equals(e.attr("href"))){
						
						
						myDocument="GAME_CASINO";
					}else if("/store/apps/category/GAME_CASUAL".equals(e.attr("href"))){
						
						
						myDocument="GAME CASUAL";
					}else if("/store/apps/category/GAME_EDUCATIONAL".equals(e.attr("href"))){
						
						
						myDocument="GAME EDUCATIONAL";
					}else if("/store/apps/category/GAME_FAMILY".equals(e.attr("href"))){
						
						
						myDocument="GAME FAMILY";
					}else if("/store/apps/category/GAME_MUSIC".equals(e.attr("href"))){
						
						
						myDocument="GAME MUSIC";
					}else if("/store/apps/category/GAME_PUZZLE".equals(e.attr("href"))){
						
						
						myDocument="GAME PUZZLE";
					}else if("/store/apps/category/GAME_RACING".equals(e.attr("href"))){
						
						
						myDocument="GAME RACING";
					}else if("/store/apps/category/GAME_ROLE_PLAYING".equals(e.attr("href"))){
						
						
						myDocument="GAME ROLE_PLAYING";
					}else if("/store/apps/category/GAME_SIMULATION".equals(e.attr("href"))){
						
						
						myDocument="GAME SIMULATION";
					}else if("/store/apps/category/GAME_SPORTS".equals(e.attr("href"))){
						
						
						myDocument="GAME SPORTS";
					}else if("/store/apps/category/GAME_STRATEGY".equals(e.attr("href"))){
						
						
						myDocument="GAME STRATEGY";
					}else if("/store/apps/category/GAME_TRIVIA".equals(e.attr("href"))){
						
						
						myDocument="GAME TRIVIA";
					}else if("/store/apps/category/GAME_WORD".equals(e.attr("href"))){
						
						
						myDocument="GAME WORD";
					}else{
					
						
						// Any href outside the table sets this label. Links
						// [/store/apps/developer?id=x, /store/apps/category/TOOLS] give TOOLS, but
						// the reverse order gives "Third Party app".
						myDocument="Third Party app";
					}
				}
				
				System.out.println(e);

			}
			System.out.println("my string"+myDocument);
			
			// With no subtitle links the category stays empty, so the result is just "Name,". The
			// title itself may contain commas, so splitting on the first comma does not reliably
			// separate the two parts.
			return documnetName+","+myDocument;
			
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is reached only after an IOException, so an empty string marks a failed fetch;
		// unchecked exceptions are not caught here and propagate to the caller.
		return "";

	}
	
	
}
