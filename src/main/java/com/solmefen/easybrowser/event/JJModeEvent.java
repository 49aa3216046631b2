package com.solmefen.easybrowser.event;

/**
 * The minimalist-mode setting changed.
 */
public class JJModeEvent extends BusBaseEvent {
}
