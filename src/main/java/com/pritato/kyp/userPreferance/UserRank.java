/*
 * Declares an empty class with no fields or methods.
 */
package com.pritato.kyp.userPreferance;

public class UserRank {
}
