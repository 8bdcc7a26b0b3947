package com.Bridazo.remomore;

public class SmsReceiver extends BroadCastreceiver {
	

}
