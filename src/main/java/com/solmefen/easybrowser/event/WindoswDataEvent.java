package com.solmefen.easybrowser.event;

/**
 * The list of open windows changed.
 */
public class WindoswDataEvent extends BusBaseEvent {
}
