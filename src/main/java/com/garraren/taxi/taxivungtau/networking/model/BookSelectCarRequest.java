/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BookSelectCarRequest {
}
