/*
 * Declares an empty class with only the implicit default constructor and Object's inherited
 * methods.
 */
package com.cynotor.model;

public class OrderItem {
}
