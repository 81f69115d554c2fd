/*
 * Empty public class with no fields, constructors or methods.
 */
package com.pritato.kyp.userTools;

public class About {
	
}
