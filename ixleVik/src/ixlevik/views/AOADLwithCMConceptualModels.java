/*
 * Reuses the workbench content outline view unchanged, showing whatever outline page the active
 * editor provides.
 */
package ixlevik.views;

import org.eclipse.ui.views.contentoutline.ContentOutline;

public class AOADLwithCMConceptualModels extends ContentOutline {

}
