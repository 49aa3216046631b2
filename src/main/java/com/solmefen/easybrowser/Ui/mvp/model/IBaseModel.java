/*
 * Empty interface that WindowsModel and XxlModel extend as their shared model type.
 */
package com.solmefen.easybrowser.Ui.mvp.model;

public interface IBaseModel {
}
