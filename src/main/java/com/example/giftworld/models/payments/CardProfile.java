/*
 * Describes one stored customer by identifiers and contact details and owns the list of payment
 * profiles tied to that customer.
 */
package com.example.giftworld.models.payments;

import java.util.List;

public class CardProfile {
    public String merchantCustomerId;
    public String description;
    public String email;
    public String customerProfileId;
    public List<PaymentProfile> paymentProfiles;
    public String profileType;
}
