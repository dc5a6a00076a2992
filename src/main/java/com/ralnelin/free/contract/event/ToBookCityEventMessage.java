/*
 * Carries no fields, so an event of this type signals only by its class.
 */
package com.ralnelin.free.contract.event;

/**
 * ToBookCity之event
 */

public class ToBookCityEventMessage {

    public ToBookCityEventMessage() {
    }

}
