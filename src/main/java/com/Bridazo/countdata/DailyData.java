/*
 * Serializable holder for one day's figures: a date string and three long counters, with getters
 * and setters matching the columns DBAdapter reads and writes.
 */
package com.Bridazo.countdata;

import java.io.Serializable;

public class DailyData implements Serializable{

String tdate;
long jfc;
long bkmrks;
long chtdata;


public String getTdate()
{
	return tdate;
	
}

public void setTdate(String _date)
{
	tdate=_date;
}

public long getJfc()
{
	return jfc;
}

public void setJfc(long _JFC)
{
	jfc=_JFC;
}

public long getBkmrks()
{
	return bkmrks;
}

public void setBkmrks(long _Bkmrks)
{
	bkmrks=_Bkmrks;
}

public long getChtdata()
{
	return chtdata;
}

public void setChtdata(long _chtdata)
{
	chtdata=_chtdata;
}

}
