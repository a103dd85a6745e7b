/*
 * Page-type id and its matching query-string fragment for the koala page.
 */
package com.baidu.k12edu.xpage;

public class KoalaConstants {
	public static final int TYPE_KOALA = 0;
	
	public static final String PARAMS = "id=miti_android_koala&";
}
