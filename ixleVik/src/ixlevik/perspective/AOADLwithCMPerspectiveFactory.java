/*
 * Lays out the perspective around the editor area: the project explorer on the left, the tree
 * editor on the right, and a bottom folder whose tabs hold the error listing and the Properties
 * view.
 */
package ixlevik.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class AOADLwithCMPerspectiveFactory implements IPerspectiveFactory {
    private static final String PROJECTEXPLORER_ID = "ixlevik.navigator.views.AOADLwithCMProjectExplorer";
    private static final String TREEEDITOR_ID = "ixlevik.views.AOADLwithCMTreeEditor";
    /**
     * Same string as AOADLwithCMErrorsListing.ID.
     */
    private static final String ErrorListing_ID = "ixlevik.views.AOADLwithCMErrorsListing";

    public void createInitialLayout(IPageLayout layout) {

        // get the editor area
        String editorArea = layout.getEditorArea();

        // put project explorer to the left of the editor area
        layout.addView(PROJECTEXPLORER_ID, IPageLayout.LEFT, 0.25f, editorArea);
        // Each ratio is the share kept by the left or top part. The explorer takes 25%, the editor
        // keeps 66% beside the tree editor, and it keeps 66% above the bottom folder.
        layout.addView(TREEEDITOR_ID, IPageLayout.RIGHT, (float) 0.66, editorArea);

        IFolderLayout bottom =
            layout.createFolder("bottom", IPageLayout.BOTTOM, (float) 0.66, editorArea);
        bottom.addView(ErrorListing_ID);
        bottom.addView(IPageLayout.ID_PROP_SHEET);
    }

}
