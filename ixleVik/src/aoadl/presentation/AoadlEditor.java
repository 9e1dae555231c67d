/*
 * Opens one AOADL resource into an EMF editing domain and shows the whole resource set in a tree.
 * One composed adapter factory adapts the model objects reflectively and feeds the tree, the
 * outline page and the property sheet. A content adapter on the resource set, not the command
 * stack, drives the dirty flag, and doSave writes the writable resources and clears it.
 * createPartControl must run before getSelection and setFocus, because both use the viewer it
 * builds.
 */
package aoadl.presentation;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.action.LoadResourceAction;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.util.EditUIUtil;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

import ixlevik.actions.AvaliableChanges;

/**
 * Tree editor of AOADL models. It shows the resources of its editing domain and their contents,
 * edits them through the command stack, feeds the Properties view and can load a second model,
 * such as a conceptual model, beside the one it opened; its outline page lists them all in the
 * Conceptual Models view. Its adapter factory tells the live
 * validation of every change.
 */
public class AoadlEditor extends EditorPart implements IEditingDomainProvider, IMenuListener {
	public static final String ID = "aoadl.presentation.AoadlEditorID";

	/**
	 * Shared by the editing domain, the tree, the outline page and the property sheet, so all of
	 * them use the same item providers. It is disposed in dispose.
	 */
	protected ComposedAdapterFactory adapterFactory;

	protected AdapterFactoryEditingDomain editingDomain;

	protected TreeViewer selectionViewer;

	protected IContentOutlinePage contentOutlinePage;

	/**
	 * Set by the content adapter on a real change and cleared only by a doSave in which every
	 * write succeeded.
	 */
	protected boolean dirty;

	public AoadlEditor() {
		adapterFactory = new ComposedAdapterFactory();
		// Resource items give the top-level nodes, and the reflective factory adapts any model
		// object through its EClass.
		adapterFactory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		// The listener hears the change notifications that item providers pass up through this
		// factory.
		adapterFactory.addListener(new AvaliableChanges());

		// A BasicCommandStack is required, because doSave casts to it to record the save point.
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
		// Keeps the undo and redo actions of the action bar contributor up to date.
		editingDomain.getCommandStack().addCommandStackListener(event -> firePropertyChange(PROP_DIRTY));
		// Any change of a model object outside loading makes the editor dirty, also a change made
		// without a command, as the conceptual model view makes.
		editingDomain.getResourceSet().eAdapters().add(new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				// Calling super keeps the adapter attached to objects added to the contents and
				// detaches it from removed ones, so changes to newly added objects are still seen.
				super.notifyChanged(notification);
				// Notifications from a Resource or the ResourceSet itself, such as a root being
				// added, are not EObjects and leave the flag alone. Touch notifications change no
				// value.
				if (notification.getNotifier() instanceof EObject && !notification.isTouch()) {
					Resource resource = ((EObject)notification.getNotifier()).eResource();
					// Changes made while a resource loads are not edits, but an object with no
					// resource still counts. The cast assumes the resource implements
					// Resource.Internal, as ResourceImpl does.
					if (resource == null || !((Resource.Internal)resource).isLoading()) {
						setDirty(true);
					}
				}
			}
		});
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public ISelection getSelection() {
		return selectionViewer.getSelection();
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		// Loads the input's resource on demand. If loading fails, getResource throws and no viewer
		// is built.
		Resource resource = editingDomain.getResourceSet().getResource(EditUIUtil.getURI(getEditorInput()), true);

		selectionViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		selectionViewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		selectionViewer.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		// Because the input is the whole resource set, any resource added later through Load
		// Resource appears as another top-level node.
		selectionViewer.setInput(editingDomain.getResourceSet());
		selectionViewer.setSelection(new StructuredSelection(resource), true);
		getSite().setSelectionProvider(selectionViewer);

		MenuManager contextMenu = new MenuManager("#PopUp");
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);
		selectionViewer.getControl().setMenu(contextMenu.createContextMenu(selectionViewer.getControl()));
		getSite().registerContextMenu(contextMenu, selectionViewer);
	}

	/**
	 * Fills the context menu with the editing actions of the action bar contributor, Load Resource
	 * and the contributions of other plug-ins.
	 */
	public void menuAboutToShow(IMenuManager menuManager) {
		((IMenuListener)getEditorSite().getActionBarContributor()).menuAboutToShow(menuManager);
		// The contributor must implement IMenuListener and provide an additions-end entry;
		// otherwise the cast or insertAfter throws.
		menuManager.insertAfter("additions-end", new LoadResourceAction(editingDomain));
	}

	@Override
	public <T> T getAdapter(Class<T> key) {
		if (key.equals(IPropertySheetPage.class)) {
			PropertySheetPage propertySheetPage = new PropertySheetPage();
			propertySheetPage.setPropertySourceProvider(new AdapterFactoryContentProvider(adapterFactory));
			return key.cast(propertySheetPage);
		}
		if (key.equals(IContentOutlinePage.class)) {
			if (contentOutlinePage == null) {
				contentOutlinePage = new ContentOutlinePage() {
					@Override
					public void createControl(Composite parent) {
						super.createControl(parent);
						// The providers can be set only once the page's tree exists, which is why
						// this is done in createControl.
						getTreeViewer().setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
						getTreeViewer().setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
						getTreeViewer().setInput(editingDomain.getResourceSet());
					}
				};
			}
			return key.cast(contentOutlinePage);
		}
		return super.getAdapter(key);
	}

	protected void setDirty(boolean dirty) {
		if (this.dirty != dirty) {
			this.dirty = dirty;
			firePropertyChange(PROP_DIRTY);
		}
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void doSave(IProgressMonitor progressMonitor) {
		try {
			// Resources are written in resource-set order with default options. An IOException
			// stops the loop, leaves the later resources unsaved and keeps the editor dirty.
			for (Resource resource : editingDomain.getResourceSet().getResources()) {
				if (!editingDomain.isReadOnly(resource)) {
					resource.save(Collections.emptyMap());
				}
			}
			((BasicCommandStack)editingDomain.getCommandStack()).saveIsDone();
			setDirty(false);
		}
		catch (IOException exception) {
			MessageDialog.openError(getSite().getShell(), "IxleVik", exception.getMessage());
		}
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public void setFocus() {
		selectionViewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Disposing the composed factory disposes the factories added in the constructor and the
		// adapters they created.
		adapterFactory.dispose();
		super.dispose();
	}
}
