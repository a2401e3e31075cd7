/*
 * Declares no fields, so an instance carries no metadata values.
 */
package com.example.giftworld.models.stripe;

public class Metadata {
}
