/*
 * Static assertBoolean overloads, with or without a tip; both bodies are empty.
 */
package com.cynotor.utils;

public class AssertTools {
    public static void assertBoolean(boolean condition){
    }

    public static void assertBoolean(boolean condition,String tip){
    }
}
