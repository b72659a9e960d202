/*
 * Declares an empty utility class with no fields or methods.
 */
package com.garraren.taxi.taxivungtau.utils;

public class GetFormatMoney {
}
