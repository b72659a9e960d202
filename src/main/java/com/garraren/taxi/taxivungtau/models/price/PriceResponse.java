/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.garraren.taxi.taxivungtau.models.price;

public class PriceResponse {
}
