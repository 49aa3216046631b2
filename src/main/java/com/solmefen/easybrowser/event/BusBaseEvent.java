package com.solmefen.easybrowser.event;

/**
 * Common type of the events the index fragments subscribe to.
 */
public class BusBaseEvent {
}
