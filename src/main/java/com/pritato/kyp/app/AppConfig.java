/*
 * Holds the server endpoint URLs as constants, each built by appending a page and action query to
 * URL_HOST, apart from URL_FRIENDS, which is a full address of its own.
 */
package com.pritato.kyp.app;

public class AppConfig {
	/**
	 * Changing this one value moves every endpoint built from it; VersionManager reads URL_VERSION
	 * for its update check.
	 */
	public static final String URL_HOST = "https://host.example";
	
	/********************************************************/
	/*	for the rank
	 */
	public static final String URL_RANK = URL_HOST + "?page_id=4&kybaction=rank";
	
	/********************************************************/
	/*	for the discuss 
	 */
	public static final String URL_FRIENDS = "http://forum.example?kybaction=friends";
	
	
	/********************************************************/
	/*	for the register  
	 */
	public static final String URL_REG = URL_HOST + "/wp-login.php?kybaction=register";
	
	
	
	/********************************************************/
	/*	for the score  
	 */
	public static final String URL_SCORE = URL_HOST + "?page_id=21&kybaction=score";
	
	
	
	
	/********************************************************/
	/*	for the tips 
	 */
	public static final String URL_TIPS = URL_HOST + "?pageid=23&kybaction=tips";
	
	
	/********************************************************/
	/*	for the version check 
	 */
	public static final String URL_VERSION = URL_HOST+"/appVersion?action=appversion";

}
