/*
 * Holds one app's record in mutable fields with plain getters and setters: the name, the package,
 * the ints status and alive, the category, the id, a time string, and a block of short-named
 * string fields. No setter checks or converts its argument. Every field has package access, so
 * classes in com.Bridazo.lock.applevel can read or write them without the accessors.
 */
package com.Bridazo.lock.applevel;

public class CryingAppBean {

	/**
	 * Fields are null, or 0 for the ints, until they are set, and each getter returns the stored
	 * value unchanged.
	 */
	String appName;
	String appPckge;
	int status;
	/**
	 * The 42 short-named fields form 21 pairs that share a prefix, one ending in u and one in l,
	 * such as seu and sel or suml and sumu. Each field has its own getter and setter.
	 */
	String seu;
	String sel;
	String snu;
	String snl;
	String suml;
	String sumu;
	String sunl;
	String sunu;
	String suel;
	String sueu;
	String sml;
	String smu;
	String wnu;
	String wnl;
	String wel;
	String weu;
	String tnl;
	String tnu;
	String tel;
	String teu;
	String thml;
	String thmu;
	String thnu;
	String thnl;
	String thel;
	String theu;
	String fml;
	String fmu;
	String fnl;
	String fnu;
	String fel;
	String feu;
	String mml;
	String mmu;
	String mnl;
	String mnu;
	String mel;
	String meu;
	String tml;
	String tmu;
	String wml;
	String wmu;
	/**
	 * time is kept as an unparsed String, so its format is whatever the caller stores.
	 */
	String time;
	/**
	 * alive is a plain int with no range enforced; setAlive accepts any value.
	 */
	int alive;

	public int getAlive() {
		return alive;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	/**
	 * appCate, like id further down, is declared between methods but is an ordinary field like the
	 * rest.
	 */
	String appCate;

	public String getAppCate() {
		return appCate;
	}

	public void setAppCate(String appCate) {
		this.appCate = appCate;
	}

	/**
	 * getId returns null until setId is called, and id stays a String with no parsing.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	String id;

	public String getAppName() {
		return appName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * status takes any int; the bean defines no named values for it.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAppPckge() {
		return appPckge;
	}

	public void setAppPckge(String appPckge) {
		this.appPckge = appPckge;
	}

	/**
	 * From here on, each getter returns exactly what its setter stored, null included.
	 */
	public String getSuml() {
		return suml;
	}

	public void setSuml(String suml) {
		this.suml = suml;
	}

	public String getSumu() {
		return sumu;
	}

	public void setSumu(String sumu) {
		this.sumu = sumu;
	}

	public String getSunl() {
		return sunl;
	}

	public void setSunl(String sunl) {
		this.sunl = sunl;
	}

	public String getSunu() {
		return sunu;
	}

	public void setSunu(String sunu) {
		this.sunu = sunu;
	}

	public String getSuel() {
		return suel;
	}

	public void setSuel(String suel) {
		this.suel = suel;
	}

	public String getSueu() {
		return sueu;
	}

	public void setSueu(String sueu) {
		this.sueu = sueu;
	}

	public String getMml() {
		return mml;
	}

	public void setMml(String mml) {
		this.mml = mml;
	}

	public String getMmu() {
		return mmu;
	}

	public void setMmu(String mmu) {
		this.mmu = mmu;
	}

	public String getMnl() {
		return mnl;
	}

	public void setMnl(String mnl) {
		this.mnl = mnl;
	}

	public String getMnu() {
		return mnu;
	}

	public void setMnu(String mnu) {
		this.mnu = mnu;
	}

	public String getMel() {
		return mel;
	}

	public void setMel(String mel) {
		this.mel = mel;
	}

	public String getMeu() {
		return meu;
	}

	public void setMeu(String meu) {
		this.meu = meu;
	}

	public String getTml() {
		return tml;
	}

	public void setTml(String tml) {
		this.tml = tml;
	}

	public String getTmu() {
		return tmu;
	}

	public void setTmu(String tmu) {
		this.tmu = tmu;
	}

	public String getTnl() {
		return tnl;
	}

	public void setTnl(String tnl) {
		this.tnl = tnl;
	}

	public String getTnu() {
		return tnu;
	}

	public void setTnu(String tnu) {
		this.tnu = tnu;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTeu() {
		return teu;
	}

	public void setTeu(String teu) {
		this.teu = teu;
	}

	public String getWml() {
		return wml;
	}

	public void setWml(String wml) {
		this.wml = wml;
	}

	public String getWmu() {
		return wmu;
	}

	public void setWmu(String wmu) {
		this.wmu = wmu;
	}

	public String getWnl() {
		return wnl;
	}

	public void setWnl(String wnl) {
		this.wnl = wnl;
	}

	public String getWnu() {
		return wnu;
	}

	public void setWnu(String wnu) {
		this.wnu = wnu;
	}

	public String getWel() {
		return wel;
	}

	public void setWel(String wel) {
		this.wel = wel;
	}

	public String getWeu() {
		return weu;
	}

	public void setWeu(String weu) {
		this.weu = weu;
	}

	public String getThml() {
		return thml;
	}

	public void setThml(String thml) {
		this.thml = thml;
	}

	public String getThmu() {
		return thmu;
	}

	public void setThmu(String thmu) {
		this.thmu = thmu;
	}

	public String getThnl() {
		return thnl;
	}

	public void setThnl(String thnl) {
		this.thnl = thnl;
	}

	public String getThnu() {
		return thnu;
	}

	public void setThnu(String thnu) {
		this.thnu = thnu;
	}

	public String getThel() {
		return thel;
	}

	public void setThel(String thel) {
		this.thel = thel;
	}

	public String getTheu() {
		return theu;
	}

	public void setTheu(String theu) {
		this.theu = theu;
	}

	public String getFml() {
		return fml;
	}

	public void setFml(String fml) {
		this.fml = fml;
	}

	public String getFmu() {
		return fmu;
	}

	public void setFmu(String fmu) {
		this.fmu = fmu;
	}

	public String getFnl() {
		return fnl;
	}

	public void setFnl(String fnl) {
		this.fnl = fnl;
	}

	public String getFnu() {
		return fnu;
	}

	public void setFnu(String fnu) {
		this.fnu = fnu;
	}

	public String getFel() {
		return fel;
	}

	public void setFel(String fel) {
		this.fel = fel;
	}

	public String getFeu() {
		return feu;
	}

	public void setFeu(String feu) {
		this.feu = feu;
	}

	public String getSml() {
		return sml;
	}

	public void setSml(String sml) {
		this.sml = sml;
	}

	public String getSmu() {
		return smu;
	}

	public void setSmu(String smu) {
		this.smu = smu;
	}

	public String getSnl() {
		return snl;
	}

	public void setSnl(String snl) {
		this.snl = snl;
	}

	public String getSnu() {
		return snu;
	}

	public void setSnu(String snu) {
		this.snu = snu;
	}

	public String getSel() {
		return sel;
	}

	public void setSel(String sel) {
		this.sel = sel;
	}

	public String getSeu() {
		return seu;
	}

	public void setSeu(String seu) {
		this.seu = seu;
	}

}
