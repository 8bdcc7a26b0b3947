package com.Bridazo.lock.weblevel;

/**
 * Plain data holder for one web lock entry, like lock/applevel/CryingAppBean with the domain and its
 * category in place of the app's name and package. String fields are null and status is 0 until set.
 * The short time fields are the per-weekday (su, m, t, w, th, f, s) morning, noon and evening
 * lower and upper bounds.
 */
public class CryingWebBean {

	String domain;
	String categeory;
	int status;
	String suml;
	String sumu;
	String sunl;
	String sunu;
	String suel;
	String sueu;
	String mml;
	String mmu;
	String mnl;
	String mnu;
	String mel;
	String meu;
	String tml;
	String tmu;
	String tnl;
	String tnu;
	String tel;
	String teu;
	String wml;
	String wmu;
	String wnl;
	String wnu;
	String wel;
	String weu;
	String thml;
	String thmu;
	String thnl;
	String thnu;
	String thel;
	String theu;
	String fml;
	String fmu;
	String fnl;
	String fnu;
	String fel;
	String feu;
	String sml;
	String smu;
	String snl;
	String snu;
	String sel;
	String seu;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getCategeory() {
		return categeory;
	}

	public void setCategeory(String categeory) {
		this.categeory = categeory;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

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
