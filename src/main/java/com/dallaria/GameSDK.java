package com.dallaria;

public class GameSDK {
	public static void initSDK(){
	}
}
