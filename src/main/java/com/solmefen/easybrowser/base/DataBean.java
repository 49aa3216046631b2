/*
 * Empty base class used as the upper bound for response payload types.
 */
package com.solmefen.easybrowser.base;

public class DataBean {
}
