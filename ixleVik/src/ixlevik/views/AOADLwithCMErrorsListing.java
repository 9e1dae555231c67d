/*
 * Shows error messages as rows of a one-column, checkable table in a workbench view. Other code
 * empties and fills it through clearErrors and addError.
 */
package ixlevik.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

public class AOADLwithCMErrorsListing  extends ViewPart {
    public static String ID = "ixlevik.views.AOADLwithCMErrorsListing";
    
    protected Table tableCM;
  
    /**
     * Both methods use tableCM, which exists only after createPartControl has run. As SWT calls,
     * they must run on the UI thread.
     */
    public void clearErrors() {
        tableCM.removeAll();
    }

    public void addError(String strError) {
        // Each call appends one row at the end, and repeated messages are kept. The one-element
        // array fills the single column.
        TableItem item = new TableItem(tableCM, SWT.NONE);
        item.setText(new String[] {strError});
    }

    public void createPartControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        FillLayout filllayout = new FillLayout();
        composite.setLayout(filllayout);

        GridData gd = new GridData();
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(gd);

        // SWT.CHECK gives every row a checkbox, and FULL_SELECTION highlights the whole row.
        tableCM = new Table(composite, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        tableCM.setHeaderVisible(true);
        tableCM.setLinesVisible(true);

        TableColumn tc;

        tc = new TableColumn(tableCM, SWT.NONE);
        tc.setText("Error Listing");
        tc.setWidth(800);
    }

    public void setFocus() {
    }
}
