package com.garraren.taxi.taxivungtau.models;

/**
 * The promotion chosen for the next booking, kept in the app config.
 */
public class PromoSelected {
}
