package com.Bridazo.remomore;

public class Snippet {
	public static void main(String[] ss) {
	}
}
