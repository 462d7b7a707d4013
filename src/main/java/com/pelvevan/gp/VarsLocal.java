/*
 * Holds shared references to the running game, fonts and a file path, and builds the billing
 * public key from its pieces.
 */
package com.pelvevan.gp;

import android.graphics.Typeface;

import java.io.File;

public class VarsLocal {

	public static BaseGame game;
	public static Typeface txtFace = null;
	public static File mFilePath;
	public static Typeface deffont;
	public static final int TestInbox = 1890;
	public static boolean inapp = false;
	public static boolean loadInbox = true;
	
    // Pieces of the billing public key, joined in a fixed order by getAppKey()
    static String[] pieces = {
		"YOUR_PUBLIC_KEY_PART_00",
		"YOUR_PUBLIC_KEY_PART_01",
		"YOUR_PUBLIC_KEY_PART_02",
		"YOUR_PUBLIC_KEY_PART_03",
		"YOUR_PUBLIC_KEY_PART_04",
		"YOUR_PUBLIC_KEY_PART_05",
		"YOUR_PUBLIC_KEY_PART_06",
		"YOUR_PUBLIC_KEY_PART_07",
		"YOUR_PUBLIC_KEY_PART_08",
		"YOUR_PUBLIC_KEY_PART_09",
		"YOUR_PUBLIC_KEY_PART_10",
		};	
	
	public static String getAppKey(){
		String ak = "";
		
		// Uses each of the eleven pieces once, trimmed, in the order 1, 0, 4, 5, 2, 3, 9, 10, 6,
		// 7, 8; changing a piece or the order changes the key that the billing activity hands to
		// its helper.
		ak = (pieces[1].trim() + pieces[0].trim() + pieces[4].trim() + pieces[5].trim() + pieces[2].trim() + pieces[3].trim() + pieces[9].trim() + pieces[10].trim() + pieces[6].trim() + pieces[7].trim() + pieces[8].trim());
		
		return ak;
	}
}
