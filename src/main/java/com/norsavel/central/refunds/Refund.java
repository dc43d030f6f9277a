/*
 * Declares an empty type; RefundFragment keeps a list of its instances.
 */
package com.norsavel.central.refunds;

public class Refund {

}
