package com.Bridazo.optimize.privacycleaner;

import java.io.File;

public class CleanWipeSpaceUtility {

	public long sdcard;

    public CleanWipeSpaceUtility() {
	}
	
	/**
	 * Checks a fixed list of candidate mount paths in order and uses only the first one that
	 * exists. sdcard keeps its earlier value, 0 on a new instance, when no path exists, when the
	 * total space is 0, or when an exception is thrown.
	 */
	public long calculateStorage(){
		try{
        	File external_card = new File("/ext_card/");
        	File external_card1 = new File("/mnt/sdcard/external_sd/");
        	File external_card2 = new File("/storage/extSdCard/");
        	File external_card3 = new File("/mnt/extSdCard/");
            File external_card4 = new File("/mnt/sdcard/external_sd/");
            File external_card5 = new File("storage/sdcard1/");
            if (external_card.exists()) {
               if(external_card.getTotalSpace() > 0){
            	   sdcard = external_card.getTotalSpace();
               }
			   }else if(external_card1.exists()) {
                if(external_card1.getTotalSpace() > 0){
            	   sdcard = external_card1.getTotalSpace();
               }
			   }else if (external_card2.exists()) {
				   if(external_card2.getTotalSpace() > 0){
		           sdcard = external_card2.getTotalSpace();
                }
			   }else if (external_card3.exists()) {
				   if(external_card3.getTotalSpace() > 0){
		           sdcard = external_card3.getTotalSpace();
                }
			   }else if (external_card4.exists()) {
				   if(external_card4.getTotalSpace() > 0){
		           sdcard = external_card4.getTotalSpace();
                }
			   }else if (external_card5.exists()) {
				   if(external_card5.getTotalSpace() > 0){
		           sdcard = external_card5.getTotalSpace();
                } 
			   }	   
		}catch (Exception ex) {      				   
		}									
		return sdcard;
	}
	
	}
