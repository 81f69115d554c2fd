/*
 * Stand-in for xUtils 2's annotation of the same name (no registry serves xUtils): the column that
 * holds the referenced entity's value of the column named by foreign.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
	String column();

	String foreign();
}
