/*
 * A workbench view that shows, as a tree, the other document roots reachable from the model open
 * in the active editor, each root's architectures, and those architectures' component and
 * connector instances. The active editor can be a GMF diagram editor or the AoadlEditor tree
 * editor. On each fill, the content provider saves the active model's root in the shared field
 * root. The instantiate and double-click actions read that field and add new Component or
 * Connector elements to its repositories. For this to work, the tree must have been filled by the
 * refresh action before those actions run.
 */
package ixlevik.views;

import aoadl.AoadlPackage;
import aoadl.Architecture;
import aoadl.Component;
import aoadl.ComponentInstance;
import aoadl.Connector;
import aoadl.ConnectorInstance;
import aoadl.impl.AoadlFactoryImpl;
import aoadl.impl.DocumentRootImpl;
import aoadl.presentation.AoadlEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts.DiagramDocumentEditor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.Bundle;

/**
 * Content and label providers are only installed by the refresh action, so the tree stays empty
 * until it runs once.
 */
public class AOADLwithCMTreeEditor extends ViewPart {

	
	public static final String ID = "ixlevik.views.AOADLwithCMTreeEditor";


	private TreeViewer viewer;
	private Action instantiateConcept;
	private Action instantiateComposedConcepts;
	private Action refresh;

	private Action doubleClickAction;


	/**
	 * Set when the part is created and set again by each refresh; every provider method checks it
	 * for null first.
	 */
	IWorkbenchPage page = null;
	/**
	 * Root of the active editor's model, written by getElements and read by the actions; it stays
	 * null until the tree has been filled once.
	 */
	DocumentRootImpl root = null;

	/*
	 * The content provider class is responsible for
	 * providing objects to the view. It can wrap
	 * existing objects in adapters or simply return
	 * objects as-is. These objects may be sensitive
	 * to the current input of the view, or ignore
	 * it and always show the same content
	 * (like Task List, for example).
	 */

	class ViewContentProvider implements ITreeContentProvider {

		/**
		 * The input (the view site) is ignored; every call to getElements reads the active editor
		 * again instead.
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		public void dispose() {
		}
		/**
		 * Returns null when there is no page and an empty array when no editor is active;
		 * otherwise it finds the editor reference whose title matches the active editor's, and if
		 * several match, the last one wins.
		 */
		public synchronized Object[] getElements(Object parent) {
			
			if(page == null){
				return null;
			}
			// With no editor open there is no model to list.
			if(page.getActiveEditor() == null){
				return new Object[0];
			}
			
			IEditorReference[] editors = page.getEditorReferences();
			
			IEditorReference activeEditor = null;
			for(int i=0; i < editors.length; i++){
				if(page.getActiveEditor().getTitle().equals(editors[i].getTitle())){
					activeEditor = editors[i];
				}
			}
			// Both branches below set root and then list each reachable document root except root
			// itself; if the editor is neither kind, the list stays empty and root keeps its old
			// value.
			ArrayList<CDOObject> listInstances = new ArrayList<CDOObject>();
			if(activeEditor.getPart(false) instanceof DiagramDocumentEditor){
				DiagramDocumentEditor aoadlEditor = (DiagramDocumentEditor) activeEditor.getPart(false);
				// The diagram's semantic element is taken as the document root.
				root = (DocumentRootImpl) aoadlEditor.getDiagram().getElement();
				
				Collection<EObject> listCM = ItemPropertyDescriptor.getReachableObjectsOfType(root, AoadlPackage.Literals.DOCUMENT_ROOT);
				
				// root is itself among the reachable roots, so it is removed and only the other
				// roots become top-level entries.
				listCM.remove(root);
								 
				Iterator<EObject> ite = listCM.iterator();
				 while(ite.hasNext()){
					 CDOObject obj = (CDOObject) ite.next();
					 listInstances.add(obj);
					 }
			}
			else if(activeEditor.getPart(false) instanceof AoadlEditor){
				CDOObject objTree = null;
				AoadlEditor aoadlEditor = (AoadlEditor) activeEditor.getPart(false);
				if(((TreeSelection) aoadlEditor.getSelection()).getFirstElement() instanceof CDOObject){
					// walk up the containment tree to the document root
					objTree = (CDOObject) ((TreeSelection) aoadlEditor.getSelection()).getFirstElement();
					// Climbs one container at a time from the selected object until a
					// DocumentRootImpl is found, so the selected object must be one or sit
					// somewhere under one.
					while(!(objTree instanceof DocumentRootImpl)){
						objTree = (CDOObject) objTree.eContainer();
					}
					root = (DocumentRootImpl) objTree;
				}
				else{
					// Otherwise the first selected element is taken to be the resource node
					// itself.
					XMIResourceImpl xmiResource = (XMIResourceImpl) ((TreeSelection) aoadlEditor.getSelection()).getFirstElement();
					// With nothing selected, the editor's own model is taken.
					if(xmiResource == null){
						// The first resource of the editor's resource set is used.
						xmiResource = (XMIResourceImpl) aoadlEditor.getEditingDomain().getResourceSet().getResources().get(0);
					}
					// The resource's first content object is taken as the document root.
					root = (DocumentRootImpl) xmiResource.getContents().get(0);		
				}
				Collection<EObject> listCM = ItemPropertyDescriptor.getReachableObjectsOfType(root, AoadlPackage.Literals.DOCUMENT_ROOT);
				
				 listCM.remove(root);
				 
				 Iterator<EObject> ite = listCM.iterator();
				 
				 while(ite.hasNext()){
					 CDOObject obj = (CDOObject) ite.next();
					 listInstances.add(obj);
				 }
			}
			return listInstances.toArray();
		}

		/**
		 * Maps each tree level to its owner: an architecture to its repository's document root,
		 * and an instance to its architecture; roots and all other objects have no parent.
		 */
		public Object getParent(Object child) {
			if(page == null){
				return null;
			}
			if(child instanceof Architecture){
				return ((Architecture) child).getOwnerArchitectureRepository().getOwnerDocumentRoot(); 
			}
			else if(child instanceof ComponentInstance){
				return ((ComponentInstance) child).getOwnerArchitecture(); 
			}
			else if(child instanceof ConnectorInstance){
				return ((ConnectorInstance) child).getOwnerArchitecture(); 
			}
			return null;
		}
		/**
		 * A root yields the architectures of its architecture repository; an architecture yields
		 * its component instances followed by its connector instances, so 2 components and 1
		 * connector give 3 children in that order; anything else yields null.
		 */
		public Object [] getChildren(Object parent) {
			if(page == null){
				return new Object [0];
			}
			ArrayList<CDOObject> listObject = new ArrayList<CDOObject>();
			if(parent instanceof Architecture){
				listObject.addAll(((Architecture) parent).getComponentInstances());
				listObject.addAll(((Architecture) parent).getConnectorInstances());
				return listObject.toArray();
			}
			else if(parent instanceof DocumentRootImpl){
				return ((DocumentRootImpl) parent).getArchitectureRepository().getArchitectures().toArray();
			}
			return null;
		}
		/**
		 * Roots and architectures report children even when their lists are empty, so they always
		 * show an expand arrow; instances are leaves.
		 */
		public boolean hasChildren(Object parent) {
			if(page == null){
				return false;
			}
			if(parent instanceof DocumentRootImpl){
				return true;
			}
			else if(parent instanceof Architecture){
				return true;
			}
			return false;
		}
	}


	class ViewLabelProvider implements ILabelProvider {

		/**
		 * Keyed by the resolved file path, so each icon file is loaded once per provider.
		 */
		private Map<String, Image> images = new HashMap<String, Image>();

		/**
		 * Roots are shown as "root"; architectures and instances show their model name.
		 */
		public String getText(Object obj) {
			if(obj == null){
				return "";
			}
			if(obj instanceof DocumentRootImpl){
				return "root";
			}
			if(obj instanceof Architecture){
				return ((Architecture) obj).getName();
			}
			if(obj instanceof ComponentInstance){
				return ((ComponentInstance) obj).getName();
			}
			if(obj instanceof ConnectorInstance){
				return ((ConnectorInstance) obj).getName();
			}
			return "";
		}
		/**
		 * Resolves the icon of the installed bundle to a local file, extracted from the bundle
		 * when it is a jar, then loads an Image from it once; the images are disposed with the
		 * provider.
		 */
		public Image getImage(Object obj) {
			// The path starts empty and each matching type appends its icon path; for an object of
			// none of these types it stays empty.
			String path = "";
			Bundle bundle = Platform.getBundle("ixleVik");
			if(obj instanceof DocumentRootImpl){
				path = path.concat("icons/root_tree.gif");
			}
			if(obj instanceof Architecture){
				path = path.concat("icons/architecture.gif");
			}
			if(obj instanceof ComponentInstance){
				path = path.concat("icons/Component.gif");
			}
			if(obj instanceof ConnectorInstance){
				path = path.concat("icons/connector.gif");
			}
			try{
				// If the conversion throws an IOException, the path is left as the bundle-relative
				// string.
				path = FileLocator.toFileURL(bundle.getEntry(path)).getPath();
			}
			catch(IOException ioe){
				ioe.printStackTrace();
			}
			Image image = images.get(path);
			if(image == null){
				image = new Image(getSite().getShell().getDisplay(),path);
				images.put(path, image);
			}
			return image;
		}
		public void addListener(ILabelProviderListener listener) {
		}
		/**
		 * Each cached image is released here; refresh creates a new provider every time, with an
		 * empty cache.
		 */
		public void dispose() {
			for(Image image : images.values()){
				image.dispose();
			}
		}
		public boolean isLabelProperty(Object obj, String property) {
			return false;
		}
		public void removeListener(ILabelProviderListener listener) {
		}
	}
	class NameSorter extends ViewerSorter {
	}

	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		// MULTI allows several instances to be selected for the composed-concept action.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		// getElements reads this page until a refresh replaces it.
		page = PlatformUI.getWorkbench()
		  .getActiveWorkbenchWindow()
		  .getActivePage();

		// Create the help context id for the viewer's control
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "ixleVik.viewer");
		// The actions must exist before the menus and the toolbar add them, so makeActions runs
		// first.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied when it opens and refilled by fillContextMenu each time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				AOADLwithCMTreeEditor.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plug-ins contribute to the "additions" group.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(instantiateConcept);
		manager.add(instantiateComposedConcepts);
		manager.add(new Separator());
		manager.add(refresh);
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(instantiateConcept);
		manager.add(instantiateComposedConcepts);
		manager.add(refresh);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
	}
	
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(instantiateConcept);
		manager.add(instantiateComposedConcepts);
		manager.add(refresh);
	}

	private void makeActions() {
		// For a selected component instance, creates a Component with the same name, adds the
		// instance to its classifier list and stores it in root's component repository; a
		// connector instance gets a Connector whose single classifier is that instance. Any other
		// first element does nothing.
		instantiateConcept = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if(obj instanceof ComponentInstance){
					ComponentInstance compInst = ((ComponentInstance)obj);
					Component comp = AoadlFactoryImpl.eINSTANCE.createComponent();
					comp.setName(compInst.getName());
					comp.getClassifier().add(compInst);
					root.getComponentRepository().getComponents().add(comp);
				}
				else if(obj instanceof ConnectorInstance){
					ConnectorInstance cnnInst = ((ConnectorInstance) obj);
					Connector cnn = AoadlFactoryImpl.eINSTANCE.createConnector();
					cnn.setName(cnnInst.getName());
					cnn.setClassifier(cnnInst);
					root.getConnectorRepository().getConnectors().add(cnn);
				}
			}
		};
		instantiateConcept.setText("Instantiate Concept");
		instantiateConcept.setToolTipText("Instantiate Concept");
		instantiateConcept.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ADD));
		
		instantiateComposedConcepts = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				List list = ((IStructuredSelection)selection).toList();
				// Only the first element's type is checked; of the selected elements, only the
				// component instances are then taken.
				if(!list.isEmpty() && list.get(0) instanceof ComponentInstance){
					Component comp = AoadlFactoryImpl.eINSTANCE.createComponent();
					comp.setName("composedInst");
					for(int i=0; i < list.size(); i++){
						if(list.get(i) instanceof ComponentInstance)
							comp.getClassifier().add((ComponentInstance) list.get(i));
					}					
					root.getComponentRepository().getComponents().add(comp);
				}
			}
		};
		instantiateComposedConcepts.setText("Instantiate Composed Concepts");
		instantiateComposedConcepts.setToolTipText("Instantiate Concepts");
		instantiateComposedConcepts.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT));
		
		// Reads the active page again, installs new providers and sets the view site as input;
		// setting the input makes the viewer call getElements, which recomputes root.
		refresh  = new Action() {
			public void run() {
				page = PlatformUI.getWorkbench()
						  .getActiveWorkbenchWindow()
						  .getActivePage();
				if(page != null){
					viewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
					viewer.setContentProvider(new ViewContentProvider());
					viewer.setLabelProvider(new ViewLabelProvider());
					viewer.setInput(getViewSite());
				}
				// The redraw runs even when no page was found.
				viewer.getTree().redraw();
			}
		};
		refresh.setText("Refresh");
		refresh.setToolTipText("Refresh Tree View");
		refresh.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ELCL_SYNCED));
		
		// Does the same as instantiateConcept for the first selected element, so double-clicking
		// an instance creates its Component or Connector at once.
		doubleClickAction = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if(obj instanceof ComponentInstance){
					ComponentInstance compInst = ((ComponentInstance)obj);
					Component comp = AoadlFactoryImpl.eINSTANCE.createComponent();
					comp.setName(compInst.getName());
					comp.getClassifier().add(compInst);
					root.getComponentRepository().getComponents().add(comp);
				}
				else if(obj instanceof ConnectorInstance){
					ConnectorInstance cnnInst = ((ConnectorInstance) obj);
					Connector cnn = AoadlFactoryImpl.eINSTANCE.createConnector();
					cnn.setName(cnnInst.getName());
					cnn.setClassifier(cnnInst);
					root.getConnectorRepository().getConnectors().add(cnn);
				}
			}
		};
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}
	/**
	 * Opens an information dialog titled "AOADLwithCM View" over the viewer's shell.
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(
			viewer.getControl().getShell(),
			"AOADLwithCM View",
			message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
