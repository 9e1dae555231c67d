package aoadl;

import org.eclipse.emf.common.util.EList;

/**
 * A component, classified by component instances of a conceptual model.
 */
public interface Component extends ArchitecturalElement {
	/**
	 * Holds several classifiers when composed from concepts. An empty list is reported as a
	 * missing classifier.
	 */
	EList<ComponentInstance> getClassifier();

	EList<InterfaceCompositeComponent> getInterface();
}
