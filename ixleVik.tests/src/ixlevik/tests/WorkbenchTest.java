/*
 * Drives the plug-in's perspective, views, AOADL editor and popup actions inside a running
 * workbench. Before each test, openPerspective switches to the plug-in's perspective, closes every
 * editor without saving and rewrites ARCH/cm.aoadl in the project workbench, so each test starts
 * from the CM sample even after a test has changed it. Tests open ARCH files in the editor and
 * change the model only through the editing domain's command stack. They read results from the
 * errors view's table, the conceptual models tree and its toolbar actions, and reach private view
 * fields by reflection through field.
 */
package ixlevik.tests;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.junit.Before;
import org.junit.Test;

import aoadl.AoadlPackage;
import aoadl.Attachment;
import aoadl.Component;
import aoadl.Connector;
import aoadl.Interface;
import aoadl.impl.DocumentRootImpl;
import aoadl.presentation.AoadlEditor;
import ixlevik.views.AOADLwithCMConceptualModels;
import ixlevik.views.AOADLwithCMErrorsListing;
import ixlevik.views.AOADLwithCMTreeEditor;

/**
 * The workbench parts as the IDE joins them through plugin.xml: the perspective and its views, the
 * AOADL editor, Validate Architecture, the live validation and the conceptual models tree.
 */
public class WorkbenchTest {
	/**
	 * Must match the perspective id declared in plugin.xml, or showPerspective fails.
	 */
	private static final String PERSPECTIVE = "ixlevik.perspective.AOADLwithCMPerspective";

	/**
	 * The same prefix as in Models, used here to build the extra attachment of bad.aoadl.
	 */
	private static final String ARCH = "//@architectureRepository/@architectures.0/";

	/**
	 * Set anew before each test, from the active window.
	 */
	private IWorkbenchPage page;

	@Before
	public void openPerspective() throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		PlatformUI.getWorkbench().showPerspective(PERSPECTIVE, window);
		page = window.getActivePage();
		// false discards unsaved editors from earlier tests, so reopening a file reads it from
		// disk.
		page.closeAllEditors(false);
		// Restores cm.aoadl, which validateArchitectureListsTheInconsistencies rewrites without
		// one of its component references.
		Models.write("workbench", "ARCH/cm.aoadl", Models.CM);
	}

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		assertEquals(PERSPECTIVE, page.getPerspective().getId());
		CommonNavigator explorer = (CommonNavigator) page.findView("ixlevik.navigator.views.AOADLwithCMProjectExplorer");
		assertSame(ResourcesPlugin.getWorkspace().getRoot(), explorer.getCommonViewer().getInput());
		assertTrue(page.findView(AOADLwithCMTreeEditor.ID) instanceof AOADLwithCMTreeEditor);
		assertTrue(page.findView(AOADLwithCMErrorsListing.ID) instanceof AOADLwithCMErrorsListing);
		assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET));
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		// Loads cm.aoadl into the editor's resource set after the editor's own file, so the
		// outline lists a.aoadl first and cm.aoadl second.
		editor.getEditingDomain().loadResource(URI.createPlatformResourceURI("/workbench/ARCH/cm.aoadl", true).toString());
		// The outline view shows the page of the active editor, so the editor is activated before
		// the view is shown.
		page.activate(editor);
		AOADLwithCMConceptualModels outline = (AOADLwithCMConceptualModels) page.showView("ixlevik.views.AOADLwithCMConceptualModels");
		Tree tree = (Tree) outline.getCurrentPage().getControl();
		((IContentOutlinePage) outline.getCurrentPage()).setSelection(new StructuredSelection(root(editor)));
		TreeItem[] resources = tree.getItems();
		assertEquals("platform:/resource/workbench/ARCH/a.aoadl", resources[0].getText());
		assertEquals("platform:/resource/workbench/ARCH/cm.aoadl", resources[1].getText());
		// The tree item holds the same DocumentRoot object as the editor, not a copy.
		assertSame(root(editor), resources[0].getItems()[0].getData());
	}

	@Test
	public void validateArchitectureListsTheInconsistencies() throws Exception {
		// Adds a component Cache with no classifier, an instance Orphan with no component, and a
		// third attachment with no interface or role. The expected list has one message for each,
		// in that order.
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/bad.aoadl", Models.ARCHITECTURE
				.replace("</componentRepository>", "<components name=\"Cache\"/></componentRepository>")
				.replace("</architectures>", "<componentInstances name=\"Orphan\"/><attachments component=\"" + ARCH
						+ "@componentInstances.0\" connector=\"" + ARCH + "@connectorInstances.0\"/></architectures>")));
		// A null message means no IxleVik dialog opened when inconsistencies were found; they
		// appear only in the errors view.
		assertNull(Models.closingDialog(() -> validate(editor)));
		assertEquals(Arrays.asList("It's supposed to set a Classifier to Cache Component.",
				"It's supposed to set a Component to Orphan Component Instance.",
				"There are inconsistences in some Attachments."), errors());

		// A classifier instance without its component: the checks go on and find no pattern.
		Models.write("workbench", "ARCH/cm.aoadl", Models.CM.replace(" component=\"//@componentRepository/@components.0\"", ""));
		AoadlEditor classified = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		assertNull(Models.closingDialog(() -> validate(classified)));
		assertEquals(Arrays.asList("p Provided Insterface couldn't be fit to any pattern  in Db Component."), errors());
	}

	@Test
	public void validateArchitectureOfAConsistentModelSaysSo() throws Exception {
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		assertEquals("There isn't inconsistences in Architecture.", Models.closingDialog(() -> validate(editor)));
		assertEquals(Arrays.asList(), errors());
		// Selects the root so that ValidateModelElement, which runs on the editor's selection,
		// receives the root element.
		select(editor, root(editor));
		assertEquals("There isn't inconsistences in Architecture.", Models.closingDialog(() -> Models.popupAction("ixlevik.ValidateModelElement",
				editor.getSelection())));
	}

	@Test
	public void editOfAClassifierIsValidatedLive() throws Exception {
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		// The errors view stays open from one test to the next, so earlier messages are cleared
		// first.
		errorsView().clearErrors();
		Connector connector = root(editor).getConnectorRepository().getConnectors().get(0);
		// Clearing the connector's classifier through the stack triggers the live check, which
		// adds one message that names the connector.
		execute(editor, SetCommand.create(editor.getEditingDomain(), connector, feature(connector, "classifier"), null));
		assertEquals(Arrays.asList("Set a Classifier for Connector cnn1"), errors());
		// The edit went through the command stack, so the editor counts it as unsaved.
		assertTrue(editor.isDirty());
	}

	@Test
	public void liveValidationPicksTheValidatorByFeature() throws Exception {
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		errorsView().clearErrors();
		DocumentRootImpl root = root(editor);
		Component component = root.getComponentRepository().getComponents().get(0);
		Interface store = root.getInterfaceRepository().getInterfaces().get(0);
		// Kept so the RemoveCommand below can remove this exact classifier element.
		Object concept = component.getClassifier().get(0);
		execute(editor, SetCommand.create(editor.getEditingDomain(), component, feature(component, "name"), "Database"));
		execute(editor, SetCommand.create(editor.getEditingDomain(), component, feature(component, "aspectual"), true));
		// Changing the name and aspectual adds no message. The new name appears in the component's
		// message later.
		assertEquals(Arrays.asList(), errors());
		// Adds the first expected message, for the interface Store.
		execute(editor, SetCommand.create(editor.getEditingDomain(), store, feature(store, "classifier"), null));
		// Attachments whose interface role lost its classifier are skipped on either side.
		for (String role : new String[] {"providedRole", "requiredRole"}) {
			// Attachment 0 carries the provided role and attachment 1 the required role, in the
			// order the template writes them.
			Attachment attachment = root.getArchitectureRepository().getArchitectures().get(0).getAttachments().get(role.startsWith("p") ? 0 : 1);
			Object value = attachment.eGet(feature(attachment, role));
			execute(editor, SetCommand.create(editor.getEditingDomain(), attachment, feature(attachment, role), null));
			// Setting each role to null and back is checked again, but the role's interface Store
			// has no classifier now, so the expected list gains no message.
			execute(editor, SetCommand.create(editor.getEditingDomain(), attachment, feature(attachment, role), value));
		}
		// Removing the component's classifier adds the second message, which uses the new name
		// Database.
		execute(editor, RemoveCommand.create(editor.getEditingDomain(), component, feature(component, "classifier"), concept));
		assertEquals(Arrays.asList("Set a Classifier for Interface Store", "Set a Classifier for Component Database"), errors());
	}

	@Test
	public void editorSavesItsEditsThroughTheCommandStack() throws Exception {
		IFile file = Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE);
		AoadlEditor editor = Models.open(file);
		Connector connector = root(editor).getConnectorRepository().getConnectors().get(0);
		execute(editor, SetCommand.create(editor.getEditingDomain(), connector, feature(connector, "name"), "bus"));
		assertTrue(editor.isDirty());
		// canUndo shows that the rename was recorded on the stack, which is what doSave and
		// isDirty follow.
		assertTrue(editor.getEditingDomain().getCommandStack().canUndo());
		assertNotNull(editor.getAdapter(IPropertySheetPage.class));
		// A null monitor is passed. After the save the file on disk holds the rename and the
		// editor is no longer dirty.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		try (var in = file.getContents()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<connectors name=\"bus\">"));
		}
	}

	@Test
	public void conceptualModelsTreeInstantiatesConcepts() throws Exception {
		AoadlEditor editor = Models.open(Models.write("workbench", "ARCH/a.aoadl", Models.ARCHITECTURE));
		// cm.aoadl is loaded so the conceptual models tree has a model to show.
		editor.getEditingDomain().loadResource(URI.createPlatformResourceURI("/workbench/ARCH/cm.aoadl", true).toString());
		AOADLwithCMTreeEditor view = (AOADLwithCMTreeEditor) page.findView(AOADLwithCMTreeEditor.ID);
		// The tree viewer is a private field, so it is read by reflection.
		TreeViewer viewer = field(view, "viewer");
		run(view, "Refresh");
		viewer.expandAll();
		TreeItem cm = viewer.getTree().getItems()[0];
		// Two resources are loaded but the tree shows one top item. Of the two, only cm.aoadl has
		// cM set to true.
		assertEquals(1, viewer.getTree().getItemCount());
		assertEquals("root", cm.getText());
		Image icon = cm.getImage();
		viewer.refresh();
		// Refreshing the viewer alone keeps the same image object. Refresh from the view disposes
		// it, as checked below.
		assertSame(icon, cm.getImage());
		select(editor, root(editor));
		run(view, "Refresh");
		// With the root selected, and then with an empty selection, Refresh still shows the same
		// single top item.
		assertEquals(1, viewer.getTree().getItemCount());
		select(editor);
		run(view, "Refresh");
		assertEquals(1, viewer.getTree().getItemCount());
		assertTrue(icon.isDisposed());
		viewer.expandAll();
		cm = viewer.getTree().getItems()[0];
		assertEquals("ClientServer", cm.getItems()[0].getText());
		List<String> instances = new ArrayList<String>();
		for (TreeItem item : cm.getItems()[0].getItems()) {
			instances.add(item.getText());
		}
		// The instances appear in document order: the two component instances first, then the
		// connector instance.
		assertEquals(Arrays.asList("ServerInst", "ClientInst", "LinkInst"), instances);

		viewer.setSelection(new StructuredSelection(cm.getItems()[0].getItems()[0].getData()));
		// Adds a component at the end of the repository, named after the selected instance and
		// classified by it alone.
		run(view, "Instantiate Concept");
		List<Component> components = root(editor).getComponentRepository().getComponents();
		Component concept = components.get(components.size() - 1);
		assertEquals("ServerInst", concept.getName());
		assertEquals(Arrays.asList(cm.getItems()[0].getItems()[0].getData()), concept.getClassifier());

		viewer.setSelection(new StructuredSelection(Arrays.asList(cm.getItems()[0].getItems()[0].getData(),
				cm.getItems()[0].getItems()[1].getData())));
		// Two selected instances give one component named composedInst with both instances as
		// classifiers.
		run(view, "Instantiate Composed Concepts");
		// components is the live list, so its size now counts the component just added.
		Component composed = components.get(components.size() - 1);
		assertEquals("composedInst", composed.getName());
		assertEquals(2, composed.getClassifier().size());
		assertTrue(editor.isDirty());

		page.closeAllEditors(false);
		run(view, "Refresh");
		// With no editor open, Refresh leaves the tree empty.
		assertEquals(0, viewer.getTree().getItemCount());
	}

	private static DocumentRootImpl root(AoadlEditor editor) {
		// The editor's own file is its first resource, because any other resource is loaded into
		// the set after it.
		Resource resource = editor.getEditingDomain().getResourceSet().getResources().get(0);
		assertSame(AoadlPackage.Literals.DOCUMENT_ROOT, resource.getContents().get(0).eClass());
		return (DocumentRootImpl) resource.getContents().get(0);
	}

	/**
	 * Runs Validate Architecture as the editor's popup menu runs it, on the editor's selection: the
	 * resource, which the editor selects on opening.
	 */
	private static void validate(AoadlEditor editor) {
		Models.popupAction("ixlevik.ValidateResource", editor.getSelection());
	}

	/** Executes the command on the editor's stack, where it lands unless a listener failed. */
	private static void execute(AoadlEditor editor, Command command) {
		editor.getEditingDomain().getCommandStack().execute(command);
		assertSame(command, editor.getEditingDomain().getCommandStack().getMostRecentCommand());
	}

	private static void select(AoadlEditor editor, Object... elements) {
		// select(editor) with no elements clears the selection. The assertion confirms that
		// getSelection now returns exactly these elements.
		editor.getSite().getSelectionProvider().setSelection(new StructuredSelection(elements));
		assertEquals(Arrays.asList(elements), ((StructuredSelection) editor.getSelection()).toList());
	}

	private static EStructuralFeature feature(EObject object, String name) {
		// Returns null if the object's class has no feature with that name.
		return object.eClass().getEStructuralFeature(name);
	}

	private static void run(AOADLwithCMTreeEditor view, String text) {
		// Runs every toolbar action whose label equals text. A label that matches nothing runs
		// nothing and does not fail.
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem && text.equals(((ActionContributionItem) item).getAction().getText())) {
				((ActionContributionItem) item).getAction().run();
			}
		}
	}

	private AOADLwithCMErrorsListing errorsView() {
		// Returns null if the view is not open in the page.
		return (AOADLwithCMErrorsListing) page.findView(AOADLwithCMErrorsListing.ID);
	}

	private List<String> errors() throws Exception {
		List<String> errors = new ArrayList<String>();
		// tableCM is read by reflection. Each row contributes the text of its first column.
		for (TableItem item : WorkbenchTest.<Table>field(errorsView(), "tableCM").getItems()) {
			errors.add(item.getText());
		}
		return errors;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses, and
		// throws NoSuchFieldException otherwise. The cast to T is unchecked, so a wrong type fails
		// where the caller uses the value.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
