/*
 * Turns website lock settings, given as single strings or as lists of string-keyed maps, into
 * writes on CryingWebTable. For list input, each entry's "lck" status picks the path: "0" and "1"
 * set a plain lock value for the domain, while "2" fills a CryingWebBean with three time windows
 * for each of seven days and stores that bean. splitTime pads or keeps each day's comma-separated
 * windows so there are three, and fixed character positions then cut every window into its start
 * and end. Every method that writes to the table first calls CryingWebTable.init with the caller's
 * context, and the class itself keeps no state.
 */
package com.Bridazo.utility;

import android.content.Context;
import android.util.Log;

import com.Bridazo.lock.weblevel.CryingWebBean;
import com.Bridazo.lock.weblevel.CryingWebTable;

import java.util.List;
import java.util.Map;

public class WebUtility 
{
	/**
	 * Applies one numeric lock value to the entry keyed by site through updateCatogery. lck must
	 * parse as an int, so "1" becomes 1 while "x" raises NumberFormatException, which the catch
	 * passes on unchanged to the caller.
	 */
	public static void alwaysCatoLock(String site, String lck,Context context) throws Exception
	{
		try
		{
			Log.e("name", "wwwwwwwwwwww" + site +"  value :  " + lck);
			CryingWebTable.init(context);
			CryingWebTable.updateCatogery(site,Integer.parseInt(lck));
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Walks the list in order and handles each map on its own, reading "lck" for the status, "app"
	 * for the domain and "cat" for the category. Any exception, such as a missing key or a
	 * malformed time string, ends the loop at that entry and is rethrown, so table calls already
	 * made for earlier entries are not undone here and later entries are not processed.
	 */
	public static void updateTime(List<Map<String, Object>> CustomizeWeb,Context context) throws Exception
	{
		try
		{			
			// init runs once before the loop here, not once per entry as in customTask.
			CryingWebTable.init(context);
			for (int i = 0; i < CustomizeWeb.size(); i++) {

				CryingWebBean cwBean = new CryingWebBean();
				// get first data from list.
				Map<String, Object> map = CustomizeWeb.get(i);
				// The three values are cast straight to String, so a non-String value throws
				// ClassCastException, and a missing "lck" makes the equals checks below throw
				// NullPointerException. Status values other than "0", "1" and "2" match no branch,
				// and the entry is skipped.
				String status = (String) map.get("lck");
				String domain = (String) map.get("app");
				String cato = (String) map.get("cat");
				// check status

				if (status.equals("0"))
				{
					// completely unlock
					Log.e("particular unlock  ", "website = " + domain
							+ "+ status = " + status);
					// Statuses "0" and "1" both go through updateAlways and differ only in the int
					// passed, 0 or 1.
					CryingWebTable.updateAlways(domain,0);
				}
				else if (status.equals("1"))
				{
					// completely lock, status updated forever or lock
					Log.e("particular lock  ", "website = " + domain
							+ "+ status = " + status);
					CryingWebTable.updateAlways(domain,1);
				}
				else if (status.equals("2")) {
					// The literal domain "all" switches the bean to category mode: only
					// setCategeory is called, with the "cat" value, and no domain is set. Any
					// other domain takes the else branch, which sets the domain but not the
					// category.
					if (domain.equals("all")) {
						Log.e("particular all time based lock  ", "cato = "
								+ domain + " status = " + status);
						cwBean.setCategeory(cato);
					// Keys "daytime1" through "daytime7" are read in that order, following the day
					// comments and starting with Sunday. Each value must be non-null, since
					// splitTime calls split on it.
					String sunTime = (String) map.get("daytime1");
					// splitTime fills three slots for zero to three windows, so one[0], one[1] and
					// one[2] exist even when fewer windows were sent, and the missing ones come
					// back as "00:00-00:00".
					String[] one = splitTime(sunTime);
					// Each window is read as "HH:MM-HH:MM": characters 0 to 4 give the start and 6
					// to 10 give the end, skipping the dash at index 5. For "08:30-12:00" this
					// gives "08:30" and "12:00". A window shorter than 11 characters throws
					// StringIndexOutOfBoundsException.
					String sunML = one[0].substring(0,5);
					String sunMu = one[0].substring(6,11);
					String sunNL = one[1].substring(0,5);
					String sunNU = one[1].substring(6,11);
					String sunEL = one[2].substring(0,5);
					String sunEU = one[2].substring(6,11);
					//set sunday timings
					cwBean.setSuml(sunML);
					cwBean.setSumu(sunMu);
					cwBean.setSunl(sunNL);
					cwBean.setSunu(sunNU);
					cwBean.setSuel(sunEL);
					cwBean.setSueu(sunEU);
					
					//monday timings
					String monTime = (String) map.get("daytime2");
					// Monday repeats the Sunday steps with "daytime2": three windows, each cut at
					// the same fixed positions.
					String[] two = splitTime(monTime);
					String monML = two[0].substring(0,5);
					String monMU = two[0].substring(6,11);
					String monNL = two[1].substring(0,5);
					String monNU = two[1].substring(6,11);
					String monEL = two[2].substring(0,5);
					String monEU = two[2].substring(6,11);
					//set monday timings
					cwBean.setMml(monML);
					cwBean.setMmu(monMU);
					cwBean.setMnl(monNL);
					cwBean.setMnu(monNU);
					cwBean.setMel(monEL);
					cwBean.setMeu(monEU);
					
					//tusday timings
					String tusTime = (String) map.get("daytime3");
					String[] three = splitTime(tusTime);
					
					String tusML = three[0].substring(0,5);
					String tusMU = three[0].substring(6,11);
					String tusNL = three[1].substring(0,5);
					String tusNU = three[1].substring(6,11);
					String tusEL = three[2].substring(0,5);
					String tusEU = three[2].substring(6,11);
					//set tuesday time
					cwBean.setTml(tusML);
					cwBean.setTmu(tusMU);
					cwBean.setTnl(tusNL);
					cwBean.setTnu(tusNU);
					cwBean.setTel(tusEL);
					cwBean.setTeu(tusEU);
					
					//wednesday time
					String wedTime = (String) map.get("daytime4");
					String[] four =  splitTime(wedTime);
					String wedML = four[0].substring(0,5);
					String wedMU = four[0].substring(6,11);
					String wedNL = four[1].substring(0,5);
					String wedNU = four[1].substring(6,11);
					String wedEL = four[2].substring(0,5);
					String wedEU = four[2].substring(6,11);
					//set wednesday time
					cwBean.setWml(wedML);
					cwBean.setWmu(wedMU);
					cwBean.setWnl(wedNL);
					cwBean.setWnu(wedNU);
					cwBean.setWel(wedEL);
					cwBean.setWeu(wedEU);
					
					//thrusday time
					String thrTime = (String) map.get("daytime5");
					String[] five =  splitTime(thrTime);
					String thrML = five[0].substring(0,5);
					String thrMU = five[0].substring(6,11);
					String thrNL = five[1].substring(0,5);
					String thrNU = five[1].substring(6,11);
					String thrEL = five[2].substring(0,5);
					String thrEU = five[2].substring(6,11);
					//set thrusday time
					cwBean.setThml(thrML);
					cwBean.setThmu(thrMU);
					cwBean.setThnl(thrNL);
					cwBean.setThnu(thrNU);
					cwBean.setThel(thrEL);
					cwBean.setTheu(thrEU);
					
					//friday time
					String firTime = (String) map.get("daytime6");
					String[] six =  splitTime(firTime);
					String firML = six[0].substring(0,5);
					String firMU = six[0].substring(6,11);
					String firNL = six[1].substring(0,5);
					String firNU = six[1].substring(6,11);
					String firEL = six[2].substring(0,5);
					String firEU = six[2].substring(6,11);
					//set friday setting
					cwBean.setFml(firML);
					cwBean.setFmu(firMU);
					cwBean.setFnl(firNL);
					cwBean.setFnu(firNU);
					cwBean.setFel(firEL);
					cwBean.setFeu(firEU);
					//saturdey setting
					String satTime = (String) map.get("daytime7");
					// Saturday, "daytime7", is the last day read, so after these setters the bean
					// holds windows for all seven days.
					String[] seven =  splitTime(satTime);
					String satML = seven[0].substring(0,5);
					String satMU = seven[0].substring(6,11);
					String satNL = seven[1].substring(0,5);
					String satNU = seven[1].substring(6,11);
					String satEL = seven[2].substring(0,5);
					String satEU = seven[2].substring(6,11);
					//setting satuerday setting
					cwBean.setSml(satML);
					cwBean.setSmu(satMU);
					cwBean.setSnl(satNL);
					cwBean.setSnu(satNU);
					cwBean.setSel(satEL);
					cwBean.setSeu(satEU);
					} 
					else
					{
						Log.e("particular time based lock  ", "website = "
								+ domain + " status = " + status);
						// In domain mode the bean is keyed by the domain from "app". The seven day
						// blocks that follow are identical to the category branch above, and the
						// same steps appear twice more in customTask, so a change to the window
						// format has to be made in all four copies.
						cwBean.setDomain(domain);
						
						String sunTime = (String) map.get("daytime1");
						String[] one = splitTime(sunTime);
						String sunML = one[0].substring(0,5);
						String sunMu = one[0].substring(6,11);
						String sunNL = one[1].substring(0,5);
						String sunNU = one[1].substring(6,11);
						String sunEL = one[2].substring(0,5);
						String sunEU = one[2].substring(6,11);
						//set sunday timings
						cwBean.setSuml(sunML);
						cwBean.setSumu(sunMu);
						cwBean.setSunl(sunNL);
						cwBean.setSunu(sunNU);
						cwBean.setSuel(sunEL);
						cwBean.setSueu(sunEU);
						
						//monday timings
						String monTime = (String) map.get("daytime2");
						String[] two = splitTime(monTime);
						String monML = two[0].substring(0,5);
						String monMU = two[0].substring(6,11);
						String monNL = two[1].substring(0,5);
						String monNU = two[1].substring(6,11);
						String monEL = two[2].substring(0,5);
						String monEU = two[2].substring(6,11);
						//set monday timings
						cwBean.setMml(monML);
						cwBean.setMmu(monMU);
						cwBean.setMnl(monNL);
						cwBean.setMnu(monNU);
						cwBean.setMel(monEL);
						cwBean.setMeu(monEU);
						
						//tusday timings
						String tusTime = (String) map.get("daytime3");
						String[] three = splitTime(tusTime);
						
						String tusML = three[0].substring(0,5);
						String tusMU = three[0].substring(6,11);
						String tusNL = three[1].substring(0,5);
						String tusNU = three[1].substring(6,11);
						String tusEL = three[2].substring(0,5);
						String tusEU = three[2].substring(6,11);
						//set tuesday time
						cwBean.setTml(tusML);
						cwBean.setTmu(tusMU);
						cwBean.setTnl(tusNL);
						cwBean.setTnu(tusNU);
						cwBean.setTel(tusEL);
						cwBean.setTeu(tusEU);
						
						//wednesday time
						String wedTime = (String) map.get("daytime4");
						String[] four =  splitTime(wedTime);
						String wedML = four[0].substring(0,5);
						String wedMU = four[0].substring(6,11);
						String wedNL = four[1].substring(0,5);
						String wedNU = four[1].substring(6,11);
						String wedEL = four[2].substring(0,5);
						String wedEU = four[2].substring(6,11);
						//set wednesday time
						cwBean.setWml(wedML);
						cwBean.setWmu(wedMU);
						cwBean.setWnl(wedNL);
						cwBean.setWnu(wedNU);
						cwBean.setWel(wedEL);
						cwBean.setWeu(wedEU);
						
						//thrusday time
						String thrTime = (String) map.get("daytime5");
						String[] five =  splitTime(thrTime);
						String thrML = five[0].substring(0,5);
						String thrMU = five[0].substring(6,11);
						String thrNL = five[1].substring(0,5);
						String thrNU = five[1].substring(6,11);
						String thrEL = five[2].substring(0,5);
						String thrEU = five[2].substring(6,11);
						//set thrusday time
						cwBean.setThml(thrML);
						cwBean.setThmu(thrMU);
						cwBean.setThnl(thrNL);
						cwBean.setThnu(thrNU);
						cwBean.setThel(thrEL);
						cwBean.setTheu(thrEU);
						
						//friday time
						String firTime = (String) map.get("daytime6");
						String[] six =  splitTime(firTime);
						String firML = six[0].substring(0,5);
						String firMU = six[0].substring(6,11);
						String firNL = six[1].substring(0,5);
						String firNU = six[1].substring(6,11);
						String firEL = six[2].substring(0,5);
						String firEU = six[2].substring(6,11);
						//set friday setting
						cwBean.setFml(firML);
						cwBean.setFmu(firMU);
						cwBean.setFnl(firNL);
						cwBean.setFnu(firNU);
						cwBean.setFel(firEL);
						cwBean.setFeu(firEU);
						
						//saturdey setting
						String satTime = (String) map.get("daytime7");
						String[] seven =  splitTime(satTime);
						String satML = seven[0].substring(0,5);
						String satMU = seven[0].substring(6,11);
						String satNL = seven[1].substring(0,5);
						String satNU = seven[1].substring(6,11);
						String satEL = seven[2].substring(0,5);
						String satEU = seven[2].substring(6,11);
						//setting satuerday setting
						cwBean.setSml(satML);
						cwBean.setSmu(satMU);
						cwBean.setSnl(satNL);
						cwBean.setSnu(satNU);
						cwBean.setSel(satEL);
						cwBean.setSeu(satEU);
					}
					// One updateDomainTime call stores the bean for status "2" entries from both
					// branches, whether the bean carries a category or a domain.
					CryingWebTable.updateDomainTime(cwBean);
				}
			}
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Same steps as alwaysCatoLock without the log line. The parsed lck value goes to
	 * updateCatogery for site, so whether this locks or unlocks is decided by the value passed,
	 * not by the method.
	 */
	public static void removeCatoLock(String site, String lck,Context context) throws Exception
	{
		try
		{
			CryingWebTable.init(context);
			CryingWebTable.updateCatogery(site,Integer.parseInt(lck));
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	// splits up to three comma separated "HH:MM-HH:MM" ranges, padding missing ones with "00:00-00:00"
	public static String[] splitTime(String concatTime)
	{
		String[] time = new String[3];
		// split runs before the empty check, so a null input throws NullPointerException here.
		// split also drops trailing empty pieces, so "08:00-09:00," counts as one window.
		String[] two = concatTime.split(",");
		// Empty input gives three padded slots. Without this branch, "".split(",") would return
		// one empty piece, and the substring calls in the callers would fail on it.
		if(concatTime.equals(""))
		{
			for(int i = 0 ; i<time.length; i++)
			{
				time[i] = "00:00-00:00";
			}
		}
		else if(two.length ==3)
		{
			
			 // With exactly three windows, the split array itself is returned in place of the new
			 // one.
			 time = two;
		}
		else if(two.length ==2)
		{
			// Two windows, for example "08:00-10:00,13:00-14:00", become those two plus
			// "00:00-00:00" in the third slot.
			time[0] = two[0];
			time[1] = two[1];
			time[2] = "00:00-00:00";
			 
		}
		else if(two.length ==1)
		{
			time[0] = two[0];
			time[1] = "00:00-00:00";
			time[2] = "00:00-00:00";
		}	
		// With four or more windows no branch matches, and all three slots are returned as null.
		return time;
	}
	
	public static void addCustom()
	{}
	
	/**
	 * Parses checked to an int, so "1" stores 1, and passes web and cato unchanged to
	 * CryingWebTable.addCustom. A non-numeric checked throws NumberFormatException before init
	 * runs.
	 */
	public static void addCustom(Context context,String web, String checked,String cato)
	{
		String domain = web;
		int lock_unlock = Integer.parseInt(checked);
		CryingWebTable.init(context);
		CryingWebTable.addCustom(domain, lock_unlock, cato);
	}
	
	public static void addCustomTime(Context context,List<Map<String, Object>> customizeWeb) 
	{
		CryingWebBean cwBean = new CryingWebBean();
		CryingWebTable.init(context);
		CryingWebTable.addTimeCustom(cwBean);
	}
	
	/**
	 * Works like updateTime, but first asks the table about each domain and then issues either
	 * update or add calls. The domain is read from "web" rather than "app". There is no try block
	 * here, so unchecked exceptions propagate directly and stop the loop at the failing entry.
	 */
	public static void customTask(List<Map<String, Object>> CustomizeWeb, Context context)
	{
		for (int i = 0; i < CustomizeWeb.size(); i++) {
    		
			CryingWebBean cwBean = new CryingWebBean();
			// get first data from list.
			Map<String, Object> map = CustomizeWeb.get(i);
			String status = (String) map.get("lck");
			String domain = (String) map.get("web");
			String cato = (String) map.get("cat");
			
			// init runs inside the loop before checkCustom, and again before each table write
			// below.
			CryingWebTable.init(context);
			// The boolean from checkCustom picks the block: true leads to update calls, and false
			// leads to addCustom or addTimeCustom for statuses "1" and "2".
			boolean	response = CryingWebTable.checkCustom(domain);
			
			if(response)
			{
				if (status.equals("0")) 
				{
					// completely unlock
					// now unlock this website so only change this website status in table
					CryingWebTable.init(context);
					// Status "0" calls updateStatus(domain, 0) in both blocks, while updateTime
					// uses updateAlways for the same status value.
					CryingWebTable.updateStatus(domain, 0);

				}
				else if (status.equals("1")) {
					// completely lock, status updated forever or lock
					CryingWebTable.init(context);
					// For a domain that checkCustom reports, "1" goes through updateAlways;
					// otherwise the else block uses addCustom with 1 and the category.
					CryingWebTable.updateAlways(domain, 1);

				} else if (status.equals("2")) {
					// particular time based lock
					CryingWebTable.init(context);
					// Here the bean gets both domain and category, unlike updateTime, where the
					// "all" check picks only one of them.
					cwBean.setDomain(domain);
					cwBean.setCategeory(cato);
					
					String sunTime = (String) map.get("daytime1");
					String[] one = splitTime(sunTime);
					String sunML = one[0].substring(0,5);
					String sunMu = one[0].substring(6,11);
					String sunNL = one[1].substring(0,5);
					String sunNU = one[1].substring(6,11);
					String sunEL = one[2].substring(0,5);
					String sunEU = one[2].substring(6,11);
					//set sunday timings
					cwBean.setSuml(sunML);
					cwBean.setSumu(sunMu);
					cwBean.setSunl(sunNL);
					cwBean.setSunu(sunNU);
					cwBean.setSuel(sunEL);
					cwBean.setSueu(sunEU);
					
					//monday timings
					String monTime = (String) map.get("daytime2");
					String[] two = splitTime(monTime);
					String monML = two[0].substring(0,5);
					String monMU = two[0].substring(6,11);
					String monNL = two[1].substring(0,5);
					String monNU = two[1].substring(6,11);
					String monEL = two[2].substring(0,5);
					String monEU = two[2].substring(6,11);
					//set monday timings
					cwBean.setMml(monML);
					cwBean.setMmu(monMU);
					cwBean.setMnl(monNL);
					cwBean.setMnu(monNU);
					cwBean.setMel(monEL);
					cwBean.setMeu(monEU);
					
					//tusday timings
					String tusTime = (String) map.get("daytime3");
					String[] three = splitTime(tusTime);
					
					String tusML = three[0].substring(0,5);
					String tusMU = three[0].substring(6,11);
					String tusNL = three[1].substring(0,5);
					String tusNU = three[1].substring(6,11);
					String tusEL = three[2].substring(0,5);
					String tusEU = three[2].substring(6,11);
					//set tuesday time
					cwBean.setTml(tusML);
					cwBean.setTmu(tusMU);
					cwBean.setTnl(tusNL);
					cwBean.setTnu(tusNU);
					cwBean.setTel(tusEL);
					cwBean.setTeu(tusEU);
					
					//wednesday time
					String wedTime = (String) map.get("daytime4");
					String[] four =  splitTime(wedTime);
					String wedML = four[0].substring(0,5);
					String wedMU = four[0].substring(6,11);
					String wedNL = four[1].substring(0,5);
					String wedNU = four[1].substring(6,11);
					String wedEL = four[2].substring(0,5);
					String wedEU = four[2].substring(6,11);
					//set wednesday time
					cwBean.setWml(wedML);
					cwBean.setWmu(wedMU);
					cwBean.setWnl(wedNL);
					cwBean.setWnu(wedNU);
					cwBean.setWel(wedEL);
					cwBean.setWeu(wedEU);
					
					//thrusday time
					String thrTime = (String) map.get("daytime5");
					String[] five =  splitTime(thrTime);
					String thrML = five[0].substring(0,5);
					String thrMU = five[0].substring(6,11);
					String thrNL = five[1].substring(0,5);
					String thrNU = five[1].substring(6,11);
					String thrEL = five[2].substring(0,5);
					String thrEU = five[2].substring(6,11);
					//set thrusday time
					cwBean.setThml(thrML);
					cwBean.setThmu(thrMU);
					cwBean.setThnl(thrNL);
					cwBean.setThnu(thrNU);
					cwBean.setThel(thrEL);
					cwBean.setTheu(thrEU);
					
					//friday time
					String firTime = (String) map.get("daytime6");
					String[] six =  splitTime(firTime);
					String firML = six[0].substring(0,5);
					String firMU = six[0].substring(6,11);
					String firNL = six[1].substring(0,5);
					String firNU = six[1].substring(6,11);
					String firEL = six[2].substring(0,5);
					String firEU = six[2].substring(6,11);
					//set friday setting
					cwBean.setFml(firML);
					cwBean.setFmu(firMU);
					cwBean.setFnl(firNL);
					cwBean.setFnu(firNU);
					cwBean.setFel(firEL);
					cwBean.setFeu(firEU);
					
					//saturdey setting
					String satTime = (String) map.get("daytime7");
					String[] seven =  splitTime(satTime);
					String satML = seven[0].substring(0,5);
					String satMU = seven[0].substring(6,11);
					String satNL = seven[1].substring(0,5);
					String satNU = seven[1].substring(6,11);
					String satEL = seven[2].substring(0,5);
					String satEU = seven[2].substring(6,11);
					//setting satuerday setting
					cwBean.setSml(satML);
					cwBean.setSmu(satMU);
					cwBean.setSnl(satNL);
					cwBean.setSnu(satNU);
					cwBean.setSel(satEL);
					cwBean.setSeu(satEU);
					
					// Reported domains store the bean with updateDomainTime, while the matching
					// branch in the else block uses addTimeCustom instead.
					CryingWebTable.updateDomainTime(cwBean);
				}
			}
			else
			{
				// Status "0" still uses updateStatus here, the same call as for a reported domain,
				// rather than an add.
				if (status.equals("0")) 
				{
					CryingWebTable.init(context);
					CryingWebTable.updateStatus(domain, 0);
				}
				else if (status.equals("1")) 
				{
					CryingWebTable.init(context);
					CryingWebTable.addCustom(domain, 1,cato);
				} 
				else if (status.equals("2")) 
				{
					CryingWebTable.init(context);
					// Same seven-day fill as the block above, with "daytime1" to "daytime7" each
					// cut at positions 0 to 5 and 6 to 11.
					cwBean.setDomain(domain);
					cwBean.setCategeory(cato);
					
					String sunTime = (String) map.get("daytime1");
					String[] one = splitTime(sunTime);
					String sunML = one[0].substring(0,5);
					String sunMu = one[0].substring(6,11);
					String sunNL = one[1].substring(0,5);
					String sunNU = one[1].substring(6,11);
					String sunEL = one[2].substring(0,5);
					String sunEU = one[2].substring(6,11);
					//set sunday timings
					cwBean.setSuml(sunML);
					cwBean.setSumu(sunMu);
					cwBean.setSunl(sunNL);
					cwBean.setSunu(sunNU);
					cwBean.setSuel(sunEL);
					cwBean.setSueu(sunEU);
					
					//monday timings
					String monTime = (String) map.get("daytime2");
					String[] two = splitTime(monTime);
					String monML = two[0].substring(0,5);
					String monMU = two[0].substring(6,11);
					String monNL = two[1].substring(0,5);
					String monNU = two[1].substring(6,11);
					String monEL = two[2].substring(0,5);
					String monEU = two[2].substring(6,11);
					//set monday timings
					cwBean.setMml(monML);
					cwBean.setMmu(monMU);
					cwBean.setMnl(monNL);
					cwBean.setMnu(monNU);
					cwBean.setMel(monEL);
					cwBean.setMeu(monEU);
					
					//tusday timings
					String tusTime = (String) map.get("daytime3");
					String[] three = splitTime(tusTime);
					
					String tusML = three[0].substring(0,5);
					String tusMU = three[0].substring(6,11);
					String tusNL = three[1].substring(0,5);
					String tusNU = three[1].substring(6,11);
					String tusEL = three[2].substring(0,5);
					String tusEU = three[2].substring(6,11);
					//set tuesday time
					cwBean.setTml(tusML);
					cwBean.setTmu(tusMU);
					cwBean.setTnl(tusNL);
					cwBean.setTnu(tusNU);
					cwBean.setTel(tusEL);
					cwBean.setTeu(tusEU);
					
					//wednesday time
					String wedTime = (String) map.get("daytime4");
					String[] four =  splitTime(wedTime);
					String wedML = four[0].substring(0,5);
					String wedMU = four[0].substring(6,11);
					String wedNL = four[1].substring(0,5);
					String wedNU = four[1].substring(6,11);
					String wedEL = four[2].substring(0,5);
					String wedEU = four[2].substring(6,11);
					//set wednesday time
					cwBean.setWml(wedML);
					cwBean.setWmu(wedMU);
					cwBean.setWnl(wedNL);
					cwBean.setWnu(wedNU);
					cwBean.setWel(wedEL);
					cwBean.setWeu(wedEU);
					
					//thrusday time
					String thrTime = (String) map.get("daytime5");
					String[] five =  splitTime(thrTime);
					String thrML = five[0].substring(0,5);
					String thrMU = five[0].substring(6,11);
					String thrNL = five[1].substring(0,5);
					String thrNU = five[1].substring(6,11);
					String thrEL = five[2].substring(0,5);
					String thrEU = five[2].substring(6,11);
					//set thrusday time
					cwBean.setThml(thrML);
					cwBean.setThmu(thrMU);
					cwBean.setThnl(thrNL);
					cwBean.setThnu(thrNU);
					cwBean.setThel(thrEL);
					cwBean.setTheu(thrEU);
					
					//friday time
					String firTime = (String) map.get("daytime6");
					String[] six =  splitTime(firTime);
					String firML = six[0].substring(0,5);
					String firMU = six[0].substring(6,11);
					String firNL = six[1].substring(0,5);
					String firNU = six[1].substring(6,11);
					String firEL = six[2].substring(0,5);
					String firEU = six[2].substring(6,11);
					//set friday setting
					cwBean.setFml(firML);
					cwBean.setFmu(firMU);
					cwBean.setFnl(firNL);
					cwBean.setFnu(firNU);
					cwBean.setFel(firEL);
					cwBean.setFeu(firEU);
					
					//saturdey setting
					String satTime = (String) map.get("daytime7");
					String[] seven =  splitTime(satTime);
					String satML = seven[0].substring(0,5);
					String satMU = seven[0].substring(6,11);
					String satNL = seven[1].substring(0,5);
					String satNU = seven[1].substring(6,11);
					String satEL = seven[2].substring(0,5);
					String satEU = seven[2].substring(6,11);
					//setting satuerday setting
					cwBean.setSml(satML);
					cwBean.setSmu(satMU);
					cwBean.setSnl(satNL);
					cwBean.setSnu(satNU);
					cwBean.setSel(satEL);
					cwBean.setSeu(satEU);
					// Domains that checkCustom did not report store the filled bean through
					// addTimeCustom.
					CryingWebTable.addTimeCustom(cwBean);
				}
			}
		}
		
	}
}
