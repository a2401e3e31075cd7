package com.example.giftworld.models;

import java.time.LocalDate;

/**
 * One occurrence of a contact's event (birthday or special date) on a given day.
 */
public class Reminder {

    private Contact contact;
    /**
     * The day this occurrence falls on, already projected onto a concrete year.
     */
    private LocalDate date;
    /**
     * The event's type (for example "Birthday") and its stored value.
     */
    private TypeValueModel event;

    public Reminder(Contact contact, LocalDate date, TypeValueModel event) {
        this.contact = contact;
        this.date = date;
        this.event = event;
    }

    public Contact getContact() {
        return contact;
    }

    public LocalDate getDate() {
        return date;
    }

    public TypeValueModel getEvent() {
        return event;
    }
}
