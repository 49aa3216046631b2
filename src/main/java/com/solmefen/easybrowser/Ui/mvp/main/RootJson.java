/*
 * Empty type that bounds MainView's type parameter for success payloads.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

public class RootJson {
}
